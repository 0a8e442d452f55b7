/*
 * Sends the authenticator's biometric level to the web view as an "updateBiometricType" message.
 * The level is read when the updater runs, not when it was scheduled.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import android.webkit.WebView;

import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;

class BiometricTypeUpdater implements Runnable{

    /**
     * Held only to reach the task's activity for sendSpaMessage.
     */
    final BiometricAccessTask task;
    final BiometricAuthenticator authenticator;
    final WebView webView;

    BiometricTypeUpdater(BiometricAccessTask task, BiometricAuthenticator authenticator, WebView webView){
        this.task = task;
        this.authenticator = authenticator;
        this.webView = webView;
    }

    @Override
    public void run() {
        String modifiedMode = String.valueOf(authenticator.getBiometricLevel());
        SpaMessageHelper.sendSpaMessage(webView, "updateBiometricType", modifiedMode, task.activity);
    }
}
