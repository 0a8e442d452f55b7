/*
 * Builds an advertisement dialog that carries a URL next to its title, message, button texts and
 * image id. show writes these into the bundle made by setFragment or setActivity and displays the
 * fragment through the manager from getFragmentManager.
 */
package es.dalbevik.unicajamovil.common.views.dialog;


public class AdvertisementUrlDialog extends DialogBuilder {

    String cancelButtonText = "";
    /**
     * Null unless setUrl is called, in which case DIALOG_URL holds null.
     */
    String url;

    public static AdvertisementUrlDialog newInstance() {
        return new AdvertisementUrlDialog();
    }

    @Override
    public void show(String tag) {

        // Uses the same keys as the text advertisement, except that DIALOG_URL replaces the
        // subtitle.
        arguments.putInt("DIALOG_TYPE", DialogType.ADVERTISEMENT_URL.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);
        arguments.putString ("DIALOG_URL", url);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public AdvertisementUrlDialog setCancelButtonText(String cancelButtonText) {

        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public AdvertisementUrlDialog setUrl(String url) {

        this.url = url;
        return this;
    }
}
