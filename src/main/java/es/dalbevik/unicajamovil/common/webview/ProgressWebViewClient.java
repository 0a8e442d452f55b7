/*
 * Adds a progress bar to AppWebViewClient's page tracking. The bar appears when a page starts and
 * hides when it finishes, each time after the parent has recorded the URL or the loaded flag. A
 * null bar turns both steps into no-ops.
 */
package es.dalbevik.unicajamovil.common.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebViewClient extends AppWebViewClient {

    private ProgressBar progressBar;

    public ProgressWebViewClient(ProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    private void showProgress() {
        if (progressBar != null) {
            // Only a GONE bar is shown and reset to zero. A page that starts while the bar is
            // already visible keeps its current progress.
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideProgress();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgress();
    }


}
