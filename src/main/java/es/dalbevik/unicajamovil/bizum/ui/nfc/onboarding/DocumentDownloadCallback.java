/*
 * Reacts to the outcome of a download started from the onboarding fragment by changing that
 * fragment's views and view model on the UI thread. onCancel marks the terms document as read and
 * shows and enables the accept checkbox. onError shows the error through the hosting activity.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding;

import android.app.Activity;
import android.view.View;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.UrlDownloader;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

class DocumentDownloadCallback implements UrlDownloader.DownloadListener2 {

    /**
     * Package-private fields of this fragment (viewModel and the bound views) are read directly,
     * so the callback must stay in the same package.
     */
    final NFCOnboardingFragment fragment;

    DocumentDownloadCallback(NFCOnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Does nothing once the fragment is detached, because getActivity() returns null then.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setDocumentRead recomputes the button state, so the continue button turns active
                // here if the terms checkbox is already checked.
                fragment.viewModel.setDocumentRead(true);
                fragment.tvChecboxAccept.setVisibility(View.VISIBLE);
                fragment.cbAccept.setVisibility(View.VISIBLE);
                fragment.cbAccept.setEnabled(true);
                fragment.ivDocument.setImageDrawable(activity.getDrawable(R.drawable.va_document_check));
            }
        });
    }

    @Override
    public void onError(ServiceError error) {
        // Same guard as onCancel: a detached fragment has no activity, and the callback returns
        // without doing anything.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The host activity is cast to BaseActivity, so this callback only works inside such an
        // activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).showError(error);
            }
        });
    }
}
