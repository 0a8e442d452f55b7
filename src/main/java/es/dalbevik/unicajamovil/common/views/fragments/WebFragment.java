/*
 * Hosts a WebView and builds it in a fixed order in onCreateView: progress indicator, ready
 * callbacks, renderer and settings, user agent, cookies, web and chrome clients, JavaScript
 * bridge, then the first load. Subclasses supply each step through the abstract hooks. The url and
 * title come from the arguments in onCreate, and query parameters for platform, locale and decimal
 * separator are appended before loading. Later loads through setUrl, loadUrl and reload need the
 * view and its client to exist.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.views.OnReadyCallback;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.common.webview.AlertChromeClient;
import es.dalbevik.unicajamovil.common.webview.AppWebViewClient;
import es.dalbevik.unicajamovil.common.webview.WebViewSettingsHelper;
import es.dalbevik.unicajamovil.binding.WebViewBinding;

import java.util.ArrayList;
import java.util.List;

abstract public class WebFragment extends BaseFragment {

    protected WebViewBinding binding;

    protected String title;

    public String url;

    /**
     * Created once and reused when the view is recreated, so it keeps its error listener.
     */
    AppWebViewClient webViewClient = null;

    AlertChromeClient webChromeClient = null;

    /**
     * Set by subclasses before onCreateView, which attaches it to the client when the client is
     * first created.
     */
    AppWebViewClient.ErrorListener errorListener = null;

    /**
     * Created on the first add; the callbacks are notified when the view is created.
     */
    List<OnReadyCallback> listeners = null;

    abstract void setupWebView();

    abstract void attachJsBridge(AppWebViewClient client);

    abstract String getBaseUrl();

    abstract AlertChromeClient createWebChromeClient();

    abstract AppWebViewClient createWebViewClient();

    abstract void configureCookies();

    /**
     * Appends platform=app, locale from the activity, and radix from the decimal separator type
     * after any existing query. For example, "page?id=7" becomes
     * "page?id=7&platform=app&locale=…&radix=…".
     */
    private String appendParams(String url) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("platform", "app");
        uriBuilder.appendQueryParameter("locale", WebViewUtils.getLanguageCode(activity));
        uriBuilder.appendQueryParameter("radix", WebViewUtils.getDecimalSeparatorType());
        return uriBuilder.build().toString();
    }

    private void notifyListeners() {
        if (this.listeners!= null) {
            for (OnReadyCallback l: this.listeners) {
                l.onReady();
            }
        }
    }

    public void addOnReadyCallback(OnReadyCallback response) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates, as judged by equals, are ignored.
        if (!listeners.contains(response)) {
            listeners.add(response);
        }
    }

    /**
     * Only calls WebViewSettingsHelper.appendUserAgent on the WebView; nothing is cleared here.
     */
    private void clearWebCache() {
        if (binding != null) {
            WebViewSettingsHelper.appendUserAgent(binding.webView);
        }
    }

    public void setUrl(String url) {
        this.url = url;
        // Before the view exists, or before the first page has loaded, the URL is only stored and
        // used by the next onCreateView.
        if (binding != null && binding.webView != null &&
                this.webViewClient.isPageLoaded()) {
            this.binding.webView.loadUrl(this.url);
        }
    }

    public WebView getWebView() {
        return binding != null ? binding.webView : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.url = getArguments().getString("urlArgument");
            this.title = getArguments().getString("titleArgument");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_operation, container, false);

        if (binding != null) {

            // The progress bar is shown only for URLs on the online service, and never inside a
            // BrowserActivity.
            if (this.url != null && !this.url.isEmpty() && this.url.contains(System.getProperty("unicaja.url.online", "https://online.bank.example"))) { // mostrar progress en aquellas que toocn la API
                if (getActivity() != null && !(getActivity() instanceof BrowserActivity) ) {
                    showProgress();
                }
            }

            // notificar initialized
            notifyListeners();
            View rootView = binding.getRoot();
            final WebView webView = binding.webView;

            WebViewSettingsHelper.configureRenderer(webView);
            setupWebView();
            clearWebCache();
            configureCookies();

            // The clients survive view recreation, so they are created only the first time and the
            // error listener is attached once.
            if (webViewClient == null) {
                webViewClient = createWebViewClient();
                webViewClient.setErrorListener(errorListener);
            }
            webView.setWebViewClient(webViewClient);

            if (webChromeClient == null) {
                webChromeClient = createWebChromeClient();
                webChromeClient.setActivity(getActivity());
            }
            webView.setWebChromeClient(webChromeClient);

            // Runs after the client is set, so the bridge gets the same client the WebView uses.
            attachJsBridge(webViewClient);

            String baseUrl = getBaseUrl();
            if (baseUrl != null) {
                baseUrl = appendParams(baseUrl);
            }

            // The radix check keeps a URL that already has the parameters from getting them twice.
            if (url != null && Uri.parse(url).getQueryParameter("radix") == null) {
                url = appendParams(url);
            }

            if (baseUrl != null) {
                // With a base URL, an empty HTML document is loaded with that URL as its base, and
                // url is not loaded here.
                webView.loadDataWithBaseURL(baseUrl, "<html><head></head><body></body></html>", "text/html", "UTF-8", "");
            } else {
                webView.loadUrl(url);
            }

            return rootView;

        }
        // Null only when inflation produced no binding.
        return null;
    }

    public void hideProgress() {
        // Skipped once the activity is finishing or destroyed. The binding is checked again inside
        // the runnable, because the runnable runs later.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && binding.progressBar != null) {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    public void reload() {
        if (binding != null && binding.webView != null && webViewClient !=null) {
            clearWebCache();
            // Reloads the WebView's current URL with the parameters appended, after the user agent
            // step.
            binding.webView.loadUrl(appendParams(getWebView().getUrl()));
        }
    }

    public void loadUrl() {
        // Same condition as setUrl: nothing happens until the first page has loaded.
        if (binding != null && binding.webView != null && webViewClient.isPageLoaded()) {
            binding.webView.loadUrl(this.url);
        }
    }

    public void showProgress() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && binding.progressBar != null) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

}
