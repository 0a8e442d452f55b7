/*
 * Shows a close-session confirmation and replaces any empty text with a default string from the
 * app resources before filling the bundle. Resources come from the fragment when one was set,
 * otherwise from the activity. With neither host set, show returns without displaying anything. A
 * failure to show is logged instead of thrown.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import android.content.res.Resources;
import android.util.Log;

import es.unicajabanco.app.R;

public class CloseSessionDialog extends DialogBuilder {

    /**
     * Log tag used when showing the dialog fails.
     */
    public static final String TAG = "d";

    String cancelButtonText = "";


    public static CloseSessionDialog newInstance() {
        return new CloseSessionDialog();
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
            // Without a host there are no resources, no bundle and no fragment manager, so nothing
            // can be shown.
            return;
        }

        // Fall back to the default close-session texts when none were set
        if (title.length() == 0) {
            title = resources.getString(R.string.dialog_close_session_title);
        }

        if (message.length() == 0) {
            message = resources.getString(R.string.dialog_close_session_message);
        }

        if (acceptButtonText.length() == 0) {
            acceptButtonText = resources.getString(R.string.dialog_close_session_btn_accept);
        }

        if (cancelButtonText.length() == 0) {
            cancelButtonText = resources.getString(R.string.dialog_close_session_btn_cancel);
        }

        arguments.putInt ("DIALOG_TYPE", DialogType.SAVE_DRAFT.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putString ("DIALOG_CANCELBUTTON_TEXT", cancelButtonText);
        arguments.putInt("DIALOG_DRAWABLE_ID", drawableId);

        dialogFragment.setArguments(arguments);
        // FragmentManager throws IllegalStateException when a dialog is shown after the host saved
        // its state; catching it logs the error and drops the dialog instead of crashing.
        try {
            dialogFragment.show(getFragmentManager(), tag);
        }
        catch (IllegalStateException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
