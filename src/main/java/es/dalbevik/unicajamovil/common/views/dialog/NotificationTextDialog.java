/*
 * Reuses the text advertisement builder's fields, subtitle included, but sends the notification
 * type code and can make the dialog non-cancelable. Its show fully replaces the parent's, so a
 * cancel text set through the inherited setter is not put into the bundle.
 */
package es.dalbevik.unicajamovil.common.views.dialog;


public class NotificationTextDialog extends AdvertisementTextDialog{

    private boolean cancelable = true;

    public static NotificationTextDialog newInstance() {
        return new NotificationTextDialog();
    }

    public NotificationTextDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void show(String tag) {

        arguments.putInt("DIALOG_TYPE", DialogType.NOTIFICATION_TEXT.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString("DIALOG_SUBTITLE", subtitle);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        // Set on the fragment before it is shown; true by default.
        dialogFragment.setCancelable(cancelable);
        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }
}
