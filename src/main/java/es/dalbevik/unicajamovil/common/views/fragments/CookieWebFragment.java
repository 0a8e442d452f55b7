/*
 * Web fragment that prepares the WebView's cookies, exposes a JavaScript bridge and handles PDF
 * downloads. During view creation, configureCookies installs the download listener. For the bank's
 * own pages it then copies the HTTP client's session id into the WebView cookie store, along with
 * four consent cookies taken from the AnalyticsTagger flags. syncConsentFromCookies reads those
 * cookies back into the flags and into AppPreferences. PDFs that match the resource pattern, or
 * that no app can open, are kept in pendingDownload and downloaded once write permission is
 * available; onRequestPermissionsResult resumes a deferred download. The bridge added in
 * attachJsBridge is removed again in onDetach.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.AnalyticsTagger;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.UrlDownloader;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;
import es.dalbevik.unicajamovil.common.webview.JsBridge;
import es.dalbevik.unicajamovil.common.webview.AppWebViewClient;
import es.dalbevik.unicajamovil.bridge.handlers.BiometricAccessHandler;
import es.dalbevik.unicajamovil.bridge.handlers.CloseWebViewHandler;
import es.dalbevik.unicajamovil.bridge.handlers.ConfigureCookiesHandler;
import es.dalbevik.unicajamovil.bridge.handlers.LaunchBizumHandler;
import es.dalbevik.unicajamovil.bridge.handlers.ModalClosedHandler;
import es.dalbevik.unicajamovil.bridge.handlers.ModalOpenedHandler;
import es.dalbevik.unicajamovil.bridge.handlers.ReadBarcodeHandler;
import es.dalbevik.unicajamovil.bridge.handlers.RegisterNotificationsHandler;
import es.dalbevik.unicajamovil.app.handlers.accounts.AccountsFilterServiceUpdatedHandler;
import es.dalbevik.unicajamovil.app.handlers.accounts.AccountsFilterUpdatedHandler;
import es.dalbevik.unicajamovil.app.handlers.accounts.AccountsMessageHandler;
import es.dalbevik.unicajamovil.app.handlers.accounts.ShowMovementDetailHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.ActionsMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.AliasAvatarUpdatedMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.ChangeTitleMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.DefaultAmountHiddenMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.GetBlobMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.InvalidateSessionMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.NavBarColorsMessageHandler;
import es.dalbevik.unicajamovil.common.bridge.handlers.ShowBalanceMessageHandler;
import es.dalbevik.unicajamovil.messages.handlers.DraftTransferHandler;
import es.dalbevik.unicajamovil.messages.handlers.LaunchTransferencesHandler;
import es.dalbevik.unicajamovil.messages.handlers.MakeTransferPeriodicHandler;
import es.dalbevik.unicajamovil.messages.handlers.MovementMessageHandler;
import es.dalbevik.unicajamovil.messages.handlers.RepeatFavoriteTransferHandler;
import es.dalbevik.unicajamovil.messages.handlers.RepeatTransferHandler;
import es.dalbevik.unicajamovil.messages.handlers.UpdateFavoriteTransferHandler;
import es.dalbevik.unicajamovil.messages.handlers.UpdatePeriodicTransferHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class CookieWebFragment extends DefaultWebFragment {

    private static final String TAG = CookieWebFragment.class.getSimpleName();

    /**
     * Holds the URL, user agent, content disposition, MIME type and length of the PDF waiting to
     * be downloaded; only index 0 is read when downloading.
     */
    private String[] pendingDownload;

    /**
     * PDF URLs seen by the download listener, kept without duplicates; a new list is made each
     * time the listener is installed.
     */
    public List<String> pdfUrls;

    /**
     * Splits a Cookie header into trimmed name/value pairs; for "c_tech=true; c_analy=false" it
     * yields c_tech→"true" and c_analy→"false". A pair without "=" maps to null, a value is cut at
     * a second "=", and a repeated name keeps its last value.
     */
    private HashMap<String, String> parseCookies(String cookie) {

        HashMap<String, String> map = new HashMap<>();
        String[] parts = cookie.split(";");
        for (String part: parts){
            String [] split = part.split("=");
            String key = (split.length > 0) ? split[0].trim() : null;
            String value = (split.length > 1) ? split[1].trim() : null;
            map.put(key, value);

        }
        return map;
    }

    private void downloadPendingPdf() {
        // Does nothing when no PDF has been stored.
        if (pendingDownload != null) {
            UrlDownloader downloader = new UrlDownloader((BaseActivity) getActivity());
            try {
                downloader.startDownload(pendingDownload[0]);
            } catch (UnicajaBancoException e) {
                // A failed download is shown through the host activity, using the exception's
                // error code.
                ServiceError error = new ServiceError(e.getErrorCode());
                activity.showError(error);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one used by the download listener's permission request. Only the first
        // result is checked, since a single permission is requested.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadPendingPdf();
        }
    }

    private void setupDownloadListener() {
        // Reset on every call, so URLs collected before the latest configureCookies are forgotten.
        this.pdfUrls = new ArrayList<>();
        this.binding.webView.setDownloadListener(new DownloadListener()
        {
            // Read once, when the listener is created, which needs the fragment attached so it has
            // resources.
            private String urlPattern = getResources().getString(R.string.patron_url_control_servlet);

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // Downloads of any other MIME type are ignored.
                if (mimetype.equalsIgnoreCase("application/pdf")) {

                    if (!pdfUrls.contains(url)) {
                        pdfUrls.add(url);
                    }

                    // String.matches requires the whole URL to match the pattern. Matching PDFs
                    // are downloaded rather than opened in a viewer.
                    if (url.matches(urlPattern)) {
                        Log.i(TAG, "Pdf asociado a operación identificada. Se descarga el fichero ");
                        activity.hideLoading();
                        pendingDownload = new String[5];
                        pendingDownload[0] = url;
                        pendingDownload[1] = userAgent;
                        pendingDownload[2] = contentDisposition;
                        pendingDownload[3] = mimetype;
                        pendingDownload[4] = String.valueOf(contentLength);
                        // Below Android 13, saving needs WRITE_EXTERNAL_STORAGE. When it is
                        // missing, the fragment asks for it and downloadPendingPdf runs later from
                        // onRequestPermissionsResult; otherwise the download starts at once.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            downloadPendingPdf();
                        }
                    } else {
                        Log.i(TAG, "Pdf no asociado a operación identificada. Se intenta ver sin descarga");
                        // Asks another app to display the PDF, passing the WebView's cookie for
                        // the URL in a headers bundle under the browser headers extra. NO_HISTORY
                        // keeps the viewer out of the activity history.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Bundle headers = new Bundle();
                        String cookie = CookieManager.getInstance().getCookie(url);
                        headers.putString("Cookie", cookie);
                        intent.setDataAndType(Uri.parse(url), mimetype);
                        intent.putExtra("com.android.browser.headers", headers);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.setDataAndType(Uri.parse(url), mimetype);
                        try{
                            startActivity(intent);
                        }catch (ActivityNotFoundException e){
                            pendingDownload = new String[5];
                            pendingDownload[0] = url;
                            pendingDownload[1] = userAgent;
                            pendingDownload[2] = contentDisposition;
                            pendingDownload[3] = mimetype;
                            pendingDownload[4] = String.valueOf(contentLength);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                downloadPendingPdf();
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // binding is null if the view was never created. The bridge name matches the one added in
        // attachJsBridge, and loading a blank page replaces the current content.
        if (binding != null) {
            binding.webView.removeJavascriptInterface("jsBridge");
            binding.webView.loadUrl("about:blank");
        }
    }

    @Override
    public void configureCookies() {
        if (binding != null) {
            // The download listener is installed even for pages outside the bank's roots.
            this.setupDownloadListener();
            // Cookies are only changed for URLs under the base URL or the web root given by
            // WebViewUtils; a null url leaves them untouched.
            if (url != null && (url.startsWith(WebViewUtils.getBaseUrl()) || url.startsWith(WebViewUtils.getWebRoot()))) {
                WebView webView = binding.webView;
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Third-party cookies are accepted for this WebView as well.
                cookieManager.setAcceptThirdPartyCookies(webView, true);
                Cookie sessionId = null;
                List<Cookie> webCookies = OkHttpClientFactory.getSessionCookies();
                if (webCookies != null && !webCookies.isEmpty()) {
                    // If the list holds several JSESSIONID cookies, the last one wins.
                    for (Cookie cookie : webCookies) {
                        if (cookie.name().equals("JSESSIONID")) {
                            sessionId = cookie;
                        }
                    }
                }
                // The WebView store is emptied, then given the session id (when one was found) and
                // the four consent cookies.
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookies(null);
                if (sessionId != null) {
                    // The session cookie is set for the URL in the unicaja.url.online system
                    // property, or for its default when the property is unset.
                    cookieManager.setCookie(System.getProperty("unicaja.url.online", "https://online.bank.example"), sessionId.toString());
                }
                setPreferenceCookies(cookieManager);
                // Flush writes the cookie store to persistent storage.
                cookieManager.flush();
            }
        }
    }

    /**
     * Reads the current page's consent cookies back into AnalyticsTagger: c_analy into
     * analyticsEnabled, c_adver into verboseEnabled, c_perso into debugEnabled and c_tech into
     * loggingEnabled. A value counts as granted only when it is exactly "true".
     */
    public void syncConsentFromCookies() {
        WebView webView = binding.webView;
        String cookies = CookieManager.getInstance().getCookie(webView.getUrl());
        // When the page has no cookies, an empty string is parsed and no flag changes.
        HashMap<String, String> myCookies = parseCookies(cookies != null ? cookies : "");
        Boolean tech = null;
        Boolean perso = null;
        Boolean analy = null;
        Boolean adver = null;
        if (myCookies.containsKey("c_tech")) {
            tech = myCookies.get("c_tech").equals("true");
        }
        if (myCookies.containsKey("c_perso")) {
            perso = myCookies.get("c_perso").equals("true");
        }
        if (myCookies.containsKey("c_analy")) {
            analy = myCookies.get("c_analy").equals("true");
        }
        if (myCookies.containsKey("c_adver")) {
            adver = myCookies.get("c_adver").equals("true");
        }
        if (analy!= null) {
            AnalyticsTagger.analyticsEnabled = analy;
        }
        if (adver!= null) {
            AnalyticsTagger.verboseEnabled = adver;
        }
        if (perso!= null) {
            AnalyticsTagger.debugEnabled = perso;
        }
        if (tech!= null) {
            AnalyticsTagger.loggingEnabled = tech;
        }
        // All four preferences are written from the current flags, so a missing cookie stores the
        // flag's existing value.
        AppPreferences appPreferences = AppPreferences.getInstance(getContext());
        appPreferences.setAnalyticsConsent(AnalyticsTagger.analyticsEnabled);
        appPreferences.setAdvertisingConsent(AnalyticsTagger.verboseEnabled);
        appPreferences.setPersonConsent(AnalyticsTagger.debugEnabled);
        appPreferences.setTechConsent(AnalyticsTagger.loggingEnabled);
    }

    /**
     * Gives objects that hold this fragment access to the host BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * Writes the four AnalyticsTagger flags as c_tech, c_perso, c_analy and c_adver cookies with
     * path / and a fixed expiry. It uses the same mapping that syncConsentFromCookies reads back.
     */
    private void setPreferenceCookies(CookieManager cookieMng) {
        // Every "www" in the web root is removed before the root is used as the cookie URL.
        String site = WebViewUtils.getWebRoot().replace("www", "");
        cookieMng.setCookie(site, "c_tech=" + (
                AnalyticsTagger.loggingEnabled ? "true": "false")
                + "; path=/; expires=Thu, 01-Jan-2037 00:00:10 GMT");
        cookieMng.setCookie(site, "c_perso=" + (
                AnalyticsTagger.debugEnabled ? "true": "false")
                + "; path=/; expires=Thu, 01-Jan-2037 00:00:10 GMT");
        cookieMng.setCookie(site, "c_analy=" + (
                AnalyticsTagger.analyticsEnabled ? "true": "false")
                + "; path=/; expires=Thu, 01-Jan-2037 00:00:10 GMT");
        cookieMng.setCookie(site, "c_adver=" + (
                AnalyticsTagger.verboseEnabled ? "true": "false")
                + "; path=/; expires=Thu, 01-Jan-2037 00:00:10 GMT");
    }

    @Override
    public void attachJsBridge(AppWebViewClient client) {
        if (binding != null) {
            // Handlers are chosen by the host's type: a SessionActivity gets session invalidation,
            // and an activity that implements Marker gets the full set. Any other host gets a
            // bridge without these handlers.
            JsBridge jsBridge = new JsBridge(client, this);

            if (activity instanceof SessionActivity) {
                jsBridge.registerHandler(new InvalidateSessionMessageHandler());
            }
            if (activity instanceof Marker) {
                jsBridge.registerHandler(new AccountsFilterUpdatedHandler());
                jsBridge.registerHandler(new CloseWebViewHandler());
                jsBridge.registerHandler(new ConfigureCookiesHandler());
                jsBridge.registerHandler(new ChangeTitleMessageHandler());
                jsBridge.registerHandler(new NavBarColorsMessageHandler());
                jsBridge.registerHandler(new ActionsMessageHandler());
                jsBridge.registerHandler(new DefaultAmountHiddenMessageHandler());
                jsBridge.registerHandler(new ShowBalanceMessageHandler());
                jsBridge.registerHandler(new GetBlobMessageHandler());
                jsBridge.registerHandler(new ReadBarcodeHandler());
                jsBridge.registerHandler(new ShowMovementDetailHandler());
                jsBridge.registerHandler(new AccountsMessageHandler());
                jsBridge.registerHandler(new LaunchTransferencesHandler());
                jsBridge.registerHandler(new DraftTransferHandler());
                jsBridge.registerHandler(new RepeatFavoriteTransferHandler());
                jsBridge.registerHandler(new MakeTransferPeriodicHandler());
                jsBridge.registerHandler(new RepeatTransferHandler());
                jsBridge.registerHandler(new UpdateFavoriteTransferHandler());
                jsBridge.registerHandler(new UpdatePeriodicTransferHandler());
                jsBridge.registerHandler(new BiometricAccessHandler());
                jsBridge.registerHandler(new RegisterNotificationsHandler(this));
                jsBridge.registerHandler(new MovementMessageHandler());
                jsBridge.registerHandler(new AliasAvatarUpdatedMessageHandler());
                jsBridge.registerHandler(new LaunchBizumHandler());
                jsBridge.registerHandler(new AccountsFilterServiceUpdatedHandler());
                jsBridge.registerHandler(new ModalOpenedHandler());
                jsBridge.registerHandler(new ModalClosedHandler());
            }
            // Exposed to page scripts under the name jsBridge, which onDetach removes.
            binding.webView.addJavascriptInterface(jsBridge, "jsBridge");
        }
    }

    /**
     * Empty because the web content is loaded in onCreateView, not here.
     */
    @Override
    public void loadContent() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Empty tag interface: a hosting activity that implements it receives the full handler set in
     * attachJsBridge.
     */
    public interface Marker {

    }

    @Override
    public void onShowing() {
    }

}
