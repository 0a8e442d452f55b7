/*
 * Configures WebViews and supplies values that pages need: a language code, the decimal separator
 * style and site addresses. configureWebView installs a WebViewClient that can divert PDF links to
 * a listener and a WebChromeClient that keeps the default window behaviour, then turns on
 * JavaScript; setupWebView does the same with no listener. The addresses come from system
 * properties with built-in defaults.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

public class WebViewUtils {

    public interface PdfUrlListener {
        void onPdfUrl(String url);
    }

    private static boolean pdfHandlingEnabled;

    private static void setupWebViewClient(WebView wb, PdfUrlListener pdfUrlListener) {

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // A non-empty URL whose text ends in pdf, in any letter case, goes to the listener
                // and is not loaded; a query after the extension, as in doc.pdf?x=1, does not
                // match. Without a listener every URL takes the default path.
                if (pdfUrlListener != null &&
                        request != null &&
                        request.getUrl() != null &&
                        !request.getUrl().toString().isEmpty()) {
                    if (request.getUrl().toString().toUpperCase().endsWith("PDF")) {
                        pdfUrlListener.onPdfUrl(request.getUrl().toString());
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    private static void setupChromeClient(WebView wb) {
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });
    }

    private static void enableJavascript(WebView wb) {
        wb.getSettings().setJavaScriptEnabled(true);
    }

    public static WebView setupWebView(WebView wb) {
        return configureWebView(wb, null);
    }

    /**
     * Installs the client, then the chrome client, then enables JavaScript, and returns the same
     * WebView for chaining.
     */
    public static WebView configureWebView(WebView wb, PdfUrlListener pdfUrlListener) {
        setupWebViewClient(wb, pdfUrlListener);
        setupChromeClient(wb);
        enableJavascript(wb);
        return wb;
    }

    public static void loadPage(WebView wb, String url) {
        wb.loadUrl(url);
    }

    /**
     * Returns only the language subtag, such as es for a Spanish-Spain locale; a null locale or an
     * empty language gives null, and the country never changes the result.
     */
    public static String getLanguageCode(BaseActivity activity) {
        Locale locale = activity.getLocale();
        String lang;
        String country;
        if (Objects.nonNull(locale)) {
            lang = locale.getLanguage();
            country = locale.getCountry();

            if (Objects.nonNull(lang) && !lang.isEmpty()) {
                if (Objects.nonNull(country) && !country.isEmpty()) {
                    lang = String.format("%s", lang);
                }
            } else {
                lang = null;
            }
        } else {
            lang = null;
        }

        return lang;
    }

    public static String getDecimalSeparatorType() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        // Reads the default locale's symbols: a comma separator gives "comma", and any other
        // separator gives "dot".
        if (String.valueOf(symbols.getDecimalSeparator()).equals(",")) {
            return "comma";
        } else {
            return "dot";
        }
    }

    public static String getBaseUrl() {
        // Read from a system property on each call, falling back to a built-in default.
        return System.getProperty("unicaja.url.banking", "https://banking.example");
    }

    /** The bank's web site: the unicaja.url.web setting, whose default is the code's address. */
    public static String getWebUrl() {
        return System.getProperty("unicaja.url.web", "https://www.bank.example/es/");
    }

    /** The web site's root: its scheme and host, ending in "/". */
    public static String getWebRoot() {
        return java.net.URI.create(getWebUrl()).resolve("/").toString();
    }

    public static void setPdfHandlingEnabled(boolean enabled) {
        // A static flag, so the value is shared by all callers.
        pdfHandlingEnabled = enabled;
    }

}
