/*
 * Reacts to UrlDownloader callbacks for the terms document by changing the UserSignFragment that
 * created it, through that fragment's package-private views and view model. Each callback first
 * looks up the fragment's activity and returns if there is none. Otherwise it posts its work to
 * the main thread.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign;

import android.app.Activity;
import android.view.View;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.UrlDownloader;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

class TermsDownloadListener implements UrlDownloader.DownloadListener2 {
    final UserSignFragment fragment;

    TermsDownloadListener(UserSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Does nothing once the fragment is detached, because getActivity() returns null then.
        // runOnUiThread makes the view updates run on the main thread, whichever thread calls
        // back.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the terms as read, so canContinue can turn true once the checkbox is also
                // ticked. It then reveals and enables the accept checkbox and shows the checked
                // document icon.
                fragment.viewModel.setTermsRead(true);
                fragment.tvChecboxAccept.setVisibility(View.VISIBLE);
                fragment.cbAccept.setVisibility(View.VISIBLE);
                fragment.cbAccept.setEnabled(true);
                fragment.ivDocument.setImageDrawable(activity.getDrawable(R.drawable.va_document_check));
            }
        });
    }

    @Override
    public void onError(ServiceError serviceErrorAux) {
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) activity).showError(serviceErrorAux);
            }
        });
    }

}
