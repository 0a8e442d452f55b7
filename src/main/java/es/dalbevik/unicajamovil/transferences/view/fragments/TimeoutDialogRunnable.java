/*
 * Runs on the UI thread after a signing timeout. It first triggers the activity's back navigation,
 * then builds and shows an error dialog with the timeout texts. Its accept button is handled by
 * TimeoutAcceptListener, which reads transferencesActivity from this runnable.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.app.Activity;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

class TimeoutDialogRunnable implements Runnable {
    final TransferencesActivity transferencesActivity;
    final Activity activity;

    TimeoutDialogRunnable(ErrorObserver observer,TransferencesActivity transferencesActivity, Activity activity) {
        this.transferencesActivity = transferencesActivity;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Back navigation runs before the dialog is built, so the dialog appears over whatever
        // screen that step leaves.
        transferencesActivity.onBackPressed();

        DialogBuilder dialog = ErrorDialog.newInstance();
        dialog.setActivity(transferencesActivity);
        dialog.setTitle(activity.getString(R.string.fragment_signature_err_timeout_dialog_title));
        dialog.setMessage(activity.getString(R.string.fragment_signature_err_timeout_dialog_message));
        dialog.setAcceptButtonText(activity.getString(R.string.fragment_signature_err_timeout_dialog_accept));
        dialog.setListener(new TimeoutAcceptListener(this));
        dialog.show("");
    }
}
