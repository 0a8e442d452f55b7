/*
 * Starts document downloads through the activity's document view model and passes the outcome to
 * an optional listener. startDownload rejects unusable URLs, hides the loading indicator, observes
 * the view model's downloads and messages with the activity as lifecycle owner, and then requests
 * the download. An emission on downloads reaches the listener as onCancel, and a message reaches
 * it as onError.
 */
package es.dalbevik.unicajamovil.common.util;

import android.util.Log;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

public class UrlDownloader {

    private static final String TAG = "n";
    private final String webRoot = WebViewUtils.getWebRoot();
    /**
     * Built per instance from the web root; a URL counts as a PDF when it contains either entry.
     */
    String[] pdfUrls={webRoot + "content/dam/bank/recursos/pdf/bizum-terminos-y-condiciones.pdf",
    webRoot + "content/dam/bank/recursos/pdf/"
    };
    private BaseActivity activity = null;
    private DownloadListener2 listener = null;

    public UrlDownloader(final BaseActivity pActivity) {
        this(pActivity, null);
    }

    public UrlDownloader(final BaseActivity pActivity, final DownloadListener2 pListener) {
        activity = pActivity;
        listener = pListener;
    }

    private boolean isPdfUrl(String url){
        boolean contained=false;
        for(String s:pdfUrls){
            if(url.contains(s)){
                contained=true;
                break;
            }
        }
        return contained;
    }
    public void startDownload(final String pDownloadUrl) throws UnicajaBancoException {

        // Null, empty and blob: URLs fail with UNEXPECTED before the activity is touched.
        if (pDownloadUrl == null || pDownloadUrl.isEmpty() || pDownloadUrl.startsWith("blob:")) {
            throw new UnicajaBancoException(ServiceError.ErrorType.UNEXPECTED);
        }

        activity.hideLoading();
        Log.d(TAG, "Url de descarga: " + pDownloadUrl);

        activity.getDocumentViewModel().getDownloads().observe(activity, document -> notifyCancel());
        activity.getDocumentViewModel().getMessage().observe(activity, error -> notifyError(error));
            // URLs that match pdfUrls pass false as the second argument, and all others pass true.
            if(isPdfUrl(pDownloadUrl))
            activity.getDocumentViewModel().downloadDocument(pDownloadUrl, false);
            else activity.getDocumentViewModel().downloadDocument(pDownloadUrl, true);


    }

    /**
     * The one-argument constructor leaves the listener null, and then both notify methods do
     * nothing.
     */
    private void notifyError(final ServiceError pError) {

        if (listener != null) {

            listener.onError(pError);

        }
    }

    private void notifyCancel() {
        if (listener != null) {

            listener.onCancel();

        }
    }

    public interface DownloadListener2 {

        void onError(final ServiceError pError);

        void onCancel();

    }

}
