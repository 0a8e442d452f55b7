package es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign;

import android.view.View;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.UrlDownloader;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

/**
 * Download callbacks for the terms document. Terms count as read only through onCancel.
 */
class TermsDownloadListener implements UrlDownloader.DownloadListener2 {
    final UserSignFragment fragment;

    TermsDownloadListener(UserSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // The fragment must still be attached, because getActivity() returns null otherwise.
        // runOnUiThread makes the view updates run on the main thread, whichever thread calls
        // back.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks the terms read first, so canContinue is recomputed before the checkbox
                // becomes usable.
                fragment.viewModel.setTermsRead(true);
                fragment.tvChecboxAccept.setVisibility(View.VISIBLE);
                fragment.cbAccept.setVisibility(View.VISIBLE);
                fragment.cbAccept.setEnabled(true);
                fragment.ivDocument.setImageDrawable(fragment.getActivity().getDrawable(R.drawable.va_document_check));
            }
        });
    }

    @Override
    public void onError(ServiceError serviceErrorAux) {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((BaseActivity) fragment.getActivity()).showError(serviceErrorAux);
            }
        });
    }

}
