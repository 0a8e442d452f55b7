/*
 * Shows a save-draft confirmation and replaces each empty title, message, accept or cancel text
 * with a default string from resources. Resources come from the fragment if one was set, otherwise
 * from the activity. With neither host set, show returns without displaying anything. Texts the
 * caller set explicitly are sent unchanged.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import android.content.res.Resources;

import es.unicajabanco.app.R;

public class SaveDraftDialog extends DialogBuilder {

    String cancelButtonText = "";

    public static SaveDraftDialog newInstance() {
        return new SaveDraftDialog();
    }

    @Override
    public void show(String tag) {

        Resources resources;
        if (fragment != null) {
            resources = fragment.getResources();
        }
        else if (activity != null) {
            resources = activity.getResources();
        }
        else {
            // No host means no resources, bundle or fragment manager, so show stops here.
            return;
        }

        // Only a length of zero counts as unset; for example, a title of a single space is kept
        // and no default is used.
        if (title.length() == 0) {
            title = resources.getString(R.string.dialog_save_draft_title);
        }

        if (message.length() == 0) {
            message = resources.getString(R.string.dialog_save_draft_message);
        }

        if (acceptButtonText.length() == 0) {
            acceptButtonText = resources.getString(R.string.dialog_save_draft_accept_text);
        }

        if (cancelButtonText.length() == 0) {
            cancelButtonText = resources.getString(R.string.dialog_save_draft_cancel_text);
        }

        arguments.putInt ("DIALOG_TYPE", DialogType.SAVE_DRAFT.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public SaveDraftDialog setCancelButtonText(String cancelButtonText) {

        this.cancelButtonText = cancelButtonText;
        return this;
    }
}
