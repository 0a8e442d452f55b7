/*
 * Posts the scanned bar code value to the loaded page as a barCodeResult message. It then clears
 * both arguments so later page loads do not resend it, and hides the loading indicator that
 * PageFinishedCheck showed.
 */
package es.dalbevik.unicajamovil.core.views.fragments;

import android.webkit.WebView;

import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;

class BarCodeInjector implements Runnable {

    final OtherServicesWebClient client;

    final WebView view;

    BarCodeInjector(final OtherServicesWebClient client, WebView view) {
        this.client = client;
        this.view = view;
    }

    @Override
    public void run() {

        SpaMessageHelper.sendSpaMessage(this.view, "barCodeResult", this.client.fragment.argValue);
        this.client.fragment.argName = null;
        this.client.fragment.argValue = null;
        this.client.fragment.activity.hideLoading();
    }
}
