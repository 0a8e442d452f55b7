package app.fingerprint;

import android.os.Build;
import android.webkit.WebView;

/**
 * Runs a script in a WebView's page.
 */
public final class WebViewScripts {

    private WebViewScripts() {
    }

    /**
     * @param post true to run it later on the WebView's thread, false to run it now (the caller is
     *             already on that thread)
     */
    public static void evaluate(final WebView webView, final String script, boolean post) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(script, null);
                } else {
                    webView.loadUrl("javascript:" + script);
                }
            }
        };
        if (post) {
            webView.post(run);
        } else {
            run.run();
        }
    }

    /** A JS string literal of the text (null gives null). */
    static String quote(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("'");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\'': sb.append("\\'"); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }
}
