package es.dalbevik.unicajamovil.common.views.dialog;

import es.unicajabanco.app.R;

public class RemoveContactDialog extends DialogBuilder {

    String cancelButtonText = "";

    public static RemoveContactDialog newInstance() {
        return new RemoveContactDialog();
    }

    @Override
    public void show(String tag) {

        // Defaults are read from the fragment only, so setFragment is required; setActivity alone
        // is not enough.
        if (message.length() == 0) {
            message = fragment.getResources().getString(R.string.dialog_remove_contact_message);
        }

        if (acceptButtonText.length() == 0) {
            acceptButtonText = fragment.getResources().getString(R.string.dialog_remove_contact_accept_text);
        }

        if (cancelButtonText.length() == 0) {
            cancelButtonText = fragment.getResources().getString(R.string.dialog_remove_contact_cancel_text);
        }

        // No title key is sent, so a value given to setTitle is unused.
        arguments.putInt ("DIALOG_TYPE", DialogType.REMOVE_CONTACT.getCode());
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }
}
