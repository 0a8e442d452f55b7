/*
 * Stand-in for the browser engine behind the app's WebViews, which Robolectric's WebView doesn't have: it records what
 * it is told to load and tells nobody. WebEngine.finishLoading(webView) plays the engine's part for the page the app
 * asked for last: it fetches the page (from the stand-in servers, over HTTP; hosts that can't be had, such as the
 * https *.mobilebank.example web app, are served by the bank stand-in at the same path) and reports it to the app's
 * WebViewClient, page started then page finished, as the engine does. The page's script can't run here: a test plays
 * it by calling the app's JavaScript interfaces (shadowOf(webView).getJavascriptInterface(name)).
 */
package standin.device;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

public final class WebEngine {

    /** Per WebView, the last load (URL, or base URL of the data) already reported to the app. */
    private static final Map<WebView, String> reported = new WeakHashMap<>();

    private WebEngine() {
    }

    /**
     * Loads the page the WebView was last asked for, if not reported yet, and reports it to the WebViewClient.
     * Returns the page's text (the data given for loadDataWithBaseURL), or null when nothing new was asked for.
     */
    public static String finishLoading(WebView view) throws IOException {
        ShadowWebView web = Shadow.extract(view);
        String url = web.getLastLoadedUrl();
        String body;
        if (url != null && !url.equals(reported.get(view))) {
            body = fetch(url);
        } else if (web.getLastLoadDataWithBaseURL() != null
                && !web.getLastLoadDataWithBaseURL().baseUrl.equals(reported.get(view))) {
            url = web.getLastLoadDataWithBaseURL().baseUrl;
            body = web.getLastLoadDataWithBaseURL().data;
        } else {
            return null;
        }
        reported.put(view, url);
        WebViewClient client = web.getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
            client.onPageFinished(view, url);
        }
        return body;
    }

    /** Fetches an http page; an https host is taken to be a web host that can't be had, served by the bank stand-in. */
    static String fetch(String url) throws IOException {
        URI uri = URI.create(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
            return "";
        }
        if ("https".equals(uri.getScheme())) {
            String bank = System.getProperty("unicaja.url.banking");
            if (bank == null) {
                throw new IOException("no stand-in serves " + url);
            }
            uri = URI.create(bank).resolve(uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(uri.toString()).openConnection();
        // the engine sends the cookies the app gave the WebView's cookie store for this address
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            http.setRequestProperty("Cookie", cookies);
        }
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            if (http.getResponseCode() >= 400) {
                throw new IOException(http.getResponseCode() + " from " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            http.disconnect();
        }
    }
}
