/*
 * Reacts to each ServiceError emitted by the signature fragment's message source, and always hides
 * the loading overlay first. While a signature is in progress, it clears that flag and
 * special-cases two codes: BTE0068 opens a dialog wired to CancelDialogListener, and MBE0465
 * schedules a TimeoutDialogRunnable on the UI thread. Any other error, or any error outside
 * signing, goes to a floating message when the transfer state is a periodic update, and otherwise
 * to the activity's showError. The fragment's message is cleared afterwards.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.dialog.SaveDraftDialog;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

/**
 * Observes the signature errors and handles the special ones. For the rest of errors there is a special component
 */
class ErrorObserver implements Observer<ServiceError> {
    /**
     * Gives access to the fragment's activity, its signingInProgress flag and its request
     * component, which are all read or written here.
     */
    final TransferencesSignatureFrg fragment;


    ErrorObserver(TransferencesSignatureFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ServiceError error) {
        // Null emissions are ignored, so nothing is hidden, shown or cleared for them.
        if (error != null ) {
            fragment.transferencesActivity.hideLoading();
            if(fragment.signingInProgress){
                // Reset before branching, so a later error only counts as a signing error if a new
                // sign tap sets the flag again.
                fragment.signingInProgress = false;
                String errorCode  = error.getCode();
                // The code is trimmed before comparing, so padding around it still matches.
                if(errorCode != null && ("BTE0068".equals(errorCode.trim()))) {
                    // Show the update error dialog
                    SaveDraftDialog dialog = SaveDraftDialog.newInstance();
                    dialog.setCancelButtonText(fragment.getString(R.string.fragment_update_periodic_error_cancel_button_text));
                    dialog.setActivity(fragment.getActivity());
                    dialog.setTitle(fragment.getString(R.string.fragment_update_periodic_error_title));
                    dialog.setMessage(fragment.getString(R.string.fragment_update_periodic_error_message));
                    dialog.setAcceptButtonText(fragment.getString(R.string.fragment_update_periodic_error_accept_button_text));
                    dialog.setDrawableId(R.drawable.oval_alert);
                    dialog.setListener(new CancelDialogListener(this));
                    dialog.show("");
                }else if(errorCode != null && ("MBE0465".equals(errorCode.trim()))){
                    // Timeout
                    FragmentActivity activity = fragment.getActivity();
                    // The timeout dialog needs a TransferencesActivity host; otherwise only the
                    // overlay hiding and message clearing take effect.
                    if(activity instanceof TransferencesActivity){
                        TransferencesActivity transferencesActivity = (TransferencesActivity)activity;
                        transferencesActivity.runOnUiThread(new TimeoutDialogRunnable(this,transferencesActivity,activity));
                    }

                }else{
                    // Generic error
                    if( ((AppComponent) fragment.request).getTransferState().isPeriodicUpdate() ) {
                        FloatingMessage.showError(fragment.transferencesActivity, R.string.update_periodic_error_message);
                }
                    else
                        ((BaseActivity) fragment.getActivity()).showError(error);
                }
            }
            else {
                // Generic error
                if( ((AppComponent) fragment.request).getTransferState().isPeriodicUpdate() )
                    FloatingMessage.showError(fragment.transferencesActivity, R.string.update_periodic_error_message);
                else
                    ((BaseActivity) fragment.getActivity()).showError(error);
            }

            // Clear the handled message
            if (fragment.request != null) {
                fragment.request.clearMessage();
            }

        }
    }
}
