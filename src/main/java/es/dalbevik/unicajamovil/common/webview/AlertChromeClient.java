/*
 * Shows JavaScript alert() calls from a web page in the app's own error-style dialog instead of
 * the WebView's default alert box. setActivity must be called before any page raises an alert with
 * a non-empty message, because the dialog reads its strings from the activity and is shown on it.
 */
package es.dalbevik.unicajamovil.common.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;

public class AlertChromeClient extends WebChromeClient {
    private FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // An empty alert shows no dialog but is still confirmed below, so the page's script is
        // never left waiting.
        if (!message.isEmpty()) {
            ErrorDialog alertDialog = ErrorDialog.newInstance();
            alertDialog.setTitleWithCloseButton(false);
            alertDialog.setCancelable(false);
            alertDialog.setActivity(activity);
            alertDialog.setTitle(activity.getString(R.string.browser_title));
            alertDialog.setMessage(message);
            alertDialog.setAcceptButtonText(activity.getString(R.string.dialog_advertisement_accept));
            alertDialog.setDrawableId(R.drawable.oval_alert);
            // All three callbacks are empty, so closing the dialog has no effect beyond dismissing
            // it.
            alertDialog.setListener(new DialogActionListener() {
                @Override
                public void onAccept(String tag) {

                }

                @Override
                public void onClose(String tag) {

                }

                @Override
                public void onCancel(String tag) {

                }
            });
            alertDialog.show("");
        }
        // The alert is confirmed at once and true is returned, so the page's script resumes
        // without waiting for the user to close the dialog.
        result.confirm();
        return true;
    }
}
