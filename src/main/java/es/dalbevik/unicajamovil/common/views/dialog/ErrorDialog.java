/*
 * Shows an error dialog and replaces an empty title or accept text with a default from resources;
 * the message gets no default. The caller can also choose whether the dialog can be dismissed and
 * whether its title carries a close button. With neither fragment nor activity set, show returns
 * without displaying anything.
 */
package es.dalbevik.unicajamovil.common.views.dialog;

import android.content.res.Resources;

import es.unicajabanco.app.R;

public class ErrorDialog extends DialogBuilder {

    /**
     * True by default and sent under DIALOG_TITLE_WITH_CLOSE_BUTTON.
     */
    private boolean titleWithCloseButton = true;
    /**
     * Applied directly to the fragment, not through the bundle; while true, the back key or an
     * outside tap can dismiss the dialog.
     */
    private boolean cancelable = true;

    public static ErrorDialog newInstance() {
        return new ErrorDialog();
    }

    public ErrorDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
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
            // Without a host there are no resources, no bundle and no fragment manager to use.
            return;
        }

        if (title.length() == 0) {
            title = resources.getString(R.string.dialog_error_title);
        }

        if (acceptButtonText.length() == 0) {
            acceptButtonText = resources.getString(R.string.dialog_error_accept_text);
        }

        arguments.putInt ("DIALOG_TYPE", DialogType.ERROR.getCode());
        arguments.putString ("DIALOG_TITLE", title);
        arguments.putString ("DIALOG_MESSAGE", message);
        arguments.putString ("DIALOG_ACCEPTBUTTON_TEXT", acceptButtonText);
        arguments.putInt ("DIALOG_DRAWABLE_ID", drawableId);
        arguments.putBoolean("DIALOG_TITLE_WITH_CLOSE_BUTTON", titleWithCloseButton);

        dialogFragment.setArguments(arguments);
        dialogFragment.setCancelable(cancelable);
        dialogFragment.show(getFragmentManager(), tag);
    }

    public ErrorDialog setTitleWithCloseButton(boolean titleWithCloseButton) {
        this.titleWithCloseButton = titleWithCloseButton;
        return this;
    }

}
