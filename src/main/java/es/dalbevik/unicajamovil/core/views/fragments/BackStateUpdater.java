/*
 * Runs on the UI thread to keep the toolbar back button in step with the web view history. It
 * writes through setShowBack so the fragment's showingBack flag and the toolbar stay matched.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.webkit.WebView;

class BackStateUpdater implements Runnable {

    final OtherServicesWebClient client;

    final WebView view;

    BackStateUpdater(final OtherServicesWebClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void run() {

        // In the OPT_5 section this only ever turns the button on, never off.
        if (this.client.isMainOpt5) {
            if (!this.client.fragment.showingBack) {
                this.client.setShowBack(true);
            }
        } else if ((!this.client.fragment.showingBack) && this.view.canGoBack()
                && !this.view.getOriginalUrl().equals(this.client.fragment.url)) {
            this.client.setShowBack(true);
        } else if (this.client.fragment.showingBack && !this.view.canGoBack()) {
            this.client.setShowBack(false);
        }
    }

}
