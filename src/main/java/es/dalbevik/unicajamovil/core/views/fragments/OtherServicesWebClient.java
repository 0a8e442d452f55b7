/*
 * Web view client that drives OtherServicesFragment's toolbar back button and its bar-code
 * injection. Page start posts PageFinishedCheck, every intercepted request queues a
 * BackStateUpdater, and page finish schedules a BarCodeInjector while a bar code argument is
 * pending. All three read and write the fragment's fields through this client.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;

class OtherServicesWebClient extends ContractWebFragment.ContractWebViewClient {

    final OtherServicesFragment fragment;
    boolean isMainOpt5;

    private UnicajaBancoToolBar toolbar;

    OtherServicesWebClient(final OtherServicesFragment fragment) {
        // Qualified superclass constructor call: ContractWebViewClient is an inner class of
        // ContractWebFragment, so the fragment is bound as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
        // Fixed once at construction from the current fragment key, so later section changes are
        // not followed.
        this.isMainOpt5 = this.fragment.activity instanceof MainActivity && "OPT_5".equals(((MainActivity) this.fragment.activity).getCurrentFragmentKey());
        this.toolbar = this.fragment.activity != null ? this.fragment.activity.getToolBar() : null;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Hand the scanned bar code to the page once it has loaded
        if (url.contains(this.fragment.url)) {

            if (this.fragment.argName != null && "barCodeResult".endsWith(fragment.argName)) {

                // The no-argument Handler posts to the calling thread's looper, so the injection
                // runs on the UI thread 500 ms after the page finishes.
                new Handler().postDelayed(new BarCodeInjector(this, view), 500L);
            }
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        view.post(new PageFinishedCheck(this));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        this.updateBackState(view);
        return response;
    }

    void setShowBack(boolean showBack) {
        fragment.showingBack = showBack;
        if (this.toolbar != null) {
            this.toolbar.setNormalShowBack(showBack);
        }
    }

    public void updateBackState(final WebView webView) {
        // shouldInterceptRequest is called off the UI thread, so the history check is handed to
        // runOnUiThread.
        this.fragment.activity.runOnUiThread(new BackStateUpdater(this, webView));
    }
}
