/*
 * Builds an advertisement dialog from a title, subtitle, message, accept and cancel texts and an
 * image id. It packs these into the shared arguments bundle under fixed keys and shows the
 * AlertDialogFragment. setFragment or setActivity must run before show, because they create the
 * bundle and the fragment.
 */
package es.dalbevik.unicajamovil.common.views.dialog;


public class AdvertisementTextDialog extends DialogBuilder {

    /**
     * Starts empty, so a caller that never sets it sends an empty cancel label rather than null.
     */
    String cancelButtonText = "";
    /**
     * Stays null unless setSubtitle is called, and that null is put into the bundle unchanged.
     */
    String subtitle;

    public static AdvertisementTextDialog newInstance() {
        return new AdvertisementTextDialog();
    }

    @Override
    public void show(String tag) {

        // DIALOG_TYPE is the code the shared fragment receives for this dialog kind; the other
        // keys carry the texts.
        arguments.putInt("DIALOG_TYPE", DialogType.ADVERTISEMENT_TEXT.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString("DIALOG_SUBTITLE", subtitle);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public AdvertisementTextDialog setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public AdvertisementTextDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }
}
