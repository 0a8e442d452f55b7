/*
 * Handles the buttons of the dialog that ErrorObserver shows for error code BTE0068. Accepting
 * broadcasts a favorites refresh through the signature fragment and then finishes the
 * transferences activity. Closing or cancelling does nothing.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;

class CancelDialogListener implements DialogActionListener {
    final ErrorObserver observer;


    CancelDialogListener(ErrorObserver observer) {
        this.observer = observer;
    }


    @Override
    public void onAccept(String extra) {
        // Request to refresh favorite list
        observer.fragment.sendFavoritesRefresh();
        // Close the activity
        observer.fragment.transferencesActivity.finish();
    }

    @Override
    public void onClose(String extra) {

    }

    @Override
    public void onCancel(String extra) {

    }
}
