/*
 * Shows a remove-contact confirmation: empty message, accept and cancel texts are filled from
 * string resources and written back into the fields, then sent with the REMOVE_CONTACT type code
 * and icon under the caller's tag.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import android.content.res.Resources;

import es.unicajabanco.app.R;

public class RemoveContactDialog extends DialogBuilder {

    /**
     * There is no setter in this class, so unless the field is set directly within the package,
     * show replaces this empty value with the resource cancel text.
     */
    String cancelButtonText = "";

    public static RemoveContactDialog newInstance() {
        return new RemoveContactDialog();
    }

    @Override
    public void show(String tag) {

        // Defaults are read from the fragment, or from the activity when only setActivity ran.
        Resources resources = fragment != null ? fragment.getResources() : activity.getResources();
        // Only an empty string is replaced; a null text set through a setter fails here on
        // length().
        if (message.length() == 0) {
            message = resources.getString(R.string.dialog_remove_contact_message);
        }

        if (acceptButtonText.length() == 0) {
            acceptButtonText = resources.getString(R.string.dialog_remove_contact_accept_text);
        }

        if (cancelButtonText.length() == 0) {
            cancelButtonText = resources.getString(R.string.dialog_remove_contact_cancel_text);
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
