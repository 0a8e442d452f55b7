/*
 * Handles the accept button of the signature timeout dialog. Accepting re-enables signing on the
 * transferences activity and navigates back to the signature step. Closing or cancelling does
 * nothing.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;

class TimeoutAcceptListener implements DialogActionListener {
    final TimeoutDialogRunnable runnable;

    TimeoutAcceptListener(TimeoutDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAccept(String extra) {
        runnable.transferencesActivity.setSignatureEnabled(true);
        runnable.transferencesActivity.navigateToSignature();
    }

    @Override
    public void onClose(String extra) {

    }

    @Override
    public void onCancel(String extra) {

    }
}
