/*
 * Pushes values from the app into the single-page web app by running JavaScript in a WebView:
 * either a call to the page's sendMessageToSPA function with a type and one string argument, or a
 * sessionStorage write. Values are placed between single quotes as they are, so they must not
 * contain a single quote or a backslash. All calls must come from the UI thread, as
 * evaluateJavascript requires. A null WebView makes every method do nothing.
 */
package es.dalbevik.unicajamovil.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;

public class SpaMessageHelper {



    /**
     * For example, type updateBiometricType with param X runs sendMessageToSPA({ type:
     * 'updateBiometricType', arg: ['X']}); and then broadcasts refresh_webview with the extra
     * SPAMessageHelper=biometricType. The registration type sends notifDeviceActivated instead.
     * Other types, or a null activity, broadcast nothing.
     */
    public static void sendSpaMessage(WebView webView, String type, String param, Activity activity) {
        if (webView != null) {
            webView.evaluateJavascript(String.format("sendMessageToSPA({ type: '%s', arg: ['%s']});",
                    type, param), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Intent refresh = new Intent("refresh_webview");
                    if ("updateBiometricType".equals(type) && activity != null) {
                        refresh.putExtra("SPAMessageHelper", "biometricType");
                        activity.sendBroadcast(refresh);
                    }else if ("updateRegisterNotifitacionsType".equals(type) && activity != null){
                        refresh.putExtra("SPAMessageHelper", "notifDeviceActivated");
                        activity.sendBroadcast(refresh);
                    }
                }
            });
        }
    }
    /**
     * An empty param still sends a one-element array that holds an empty string.
     */
    public static void sendSpaMessage(WebView webView, String type){
        sendSpaMessage(webView, type,"");
    }
    public static void sendSpaMessage(WebView webView, String type, String param) {
        if (webView != null) {
            webView.evaluateJavascript(String.format("sendMessageToSPA({ type: '%s', arg: ['%s']});",
                    type, param), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    /**
     * When key is biometricType or notifDeviceActivated, fragment must be a ContractWebFragment,
     * because it is cast and reloaded after the write. For any other key the fragment is not used.
     */
    public static void storeSessionItem(WebView webView, String key, String value, Fragment fragment) {
        if (webView != null) {
            webView.evaluateJavascript(String.format("sessionStorage.setItem('%s', '%s');",
                    key, value), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if ("biometricType".equals(key)) {
                        ((ContractWebFragment) fragment).reload();
                    }else if ("notifDeviceActivated".equals(key)){
                        ((ContractWebFragment) fragment).reload();
                    }
                }
            });
        }
    }

    public enum SpaMode{
        S,
        N
    }
}
