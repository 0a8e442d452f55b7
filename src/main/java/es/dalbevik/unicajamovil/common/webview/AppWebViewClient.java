/*
 * Decides where WebView navigations go and watches the resources a page loads. handleUrl sends
 * phone, mail, maps, WhatsApp and Telegram links, and any link that is neither excluded nor an
 * operation URL, to outside apps, and returns false only for excluded paths so the WebView loads
 * them itself. shouldInterceptRequest fetches operation URLs with OkHttp and opens the content URL
 * found in their JSON answer outside the app. onPageStarted and onPageFinished keep the last
 * started URL and a loaded flag, which JsBridge reads to vet page messages.
 */
package es.dalbevik.unicajamovil.common.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.OkHttpClient;

public class AppWebViewClient extends WebViewClient {
    /**
     * Set to "tg" in the constructor. Like the other schemes it is matched as a plain,
     * case-sensitive prefix of the URL.
     */
    private String telegramScheme;
    private String tag = AppWebViewClient.class.getSimpleName();
    private String telScheme = "tel";
    private String mailtoScheme = "mailto";
    private String whatsappScheme = "whatsapp";
    private String mapsUrl = "https://www.google.com/maps";
    /**
     * Opened only when launching a Telegram link finds no app that can handle it.
     */
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=org.telegram.messenger&hl=es_419";


    /**
     * Matched as substrings anywhere in the URL. handleUrl keeps such URLs from navigating, and
     * shouldInterceptRequest fetches them instead.
     */
    private String [] operationMarkers = {
            "idoperacion=GLOBAL-INFO-TARCRE",
            "idoperacion=GLOBAL-INFO-FINAN",
            "idoperacion=GLOBAL-INFO-TARDEB"
    };

    /**
     * URLs containing any of these substrings, anywhere in the URL, are loaded inside the WebView
     * instead of being opened externally.
     */
    private String [] excludedPaths = {
            "/prvd/soporte-para-pagina-de-cookies-privada",
            "/servlet/OpMovil?",
            "servlet/OpWeb?"
    };

    /**
     * Built lazily from the context of the first WebView that needs it, then reused for every
     * later request.
     */
    OkHttpClient httpClient;

    /**
     * Shape of the JSON an operation URL returns. Only content is read, as the URL to open outside
     * the app.
     */
    private class ContentPayload {
        @SerializedName("identificadorcontenido")
        String contentId;

        @SerializedName("contenido")
        String content;
    }

    /**
     * Null until the first onPageStarted. After that it holds the most recently started URL, even
     * if that page never finishes.
     */
    private String lastPageUrl = null;

    /**
     * Becomes true on the first finished page and is never reset here.
     */
    private boolean pageLoaded = false;

    public AppWebViewClient() {
        this.telegramScheme = "tg";
    }

    public String getLastPageUrl() {
        return lastPageUrl;
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageLoaded = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        lastPageUrl = url;
    }

    /**
     * The request-based overload passes the URL string to the string overload, so both overloads
     * go through handleUrl.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    /**
     * A null URL is ignored. A URL that no installed app can open throws ActivityNotFoundException
     * back to the caller.
     */
    private void openExternal(Context context, String url) {
        if (url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Only the To address is taken from the mailto URL, and CC is an array holding one empty
     * string. The chooser asks the user for a mail app matching message/rfc822.
     */
    private void openEmail(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_SEND);
        MailTo mt = MailTo.parse(url);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
        i.putExtra(Intent.EXTRA_CC, new String[]{""});
        i.setType("message/rfc822");
        context.startActivity(Intent.createChooser(i, "Email"));
    }
    /**
     * First tries the Google Maps activity by explicit class name. If that launch throws for any
     * reason, a generic view intent is sent that any handler may take.
     */
    private void openMaps(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void dialNumber(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * The WebView calls this for every resource, off the UI thread. Returning null lets the
     * WebView load the resource as usual, while a WebResourceResponse supplies the content
     * instead.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // With interceptEnabled set, every request takes this branch. Otherwise only URLs that do
        // not contain the base URL take it.
        if (interceptEnabled || !request.getUrl().toString().contains(WebViewUtils.getBaseUrl())) {
            // An operation URL is fetched synchronously. If the fetch or the JSON parse fails,
            // control falls through to super.
            if (isOperationUrl(request.getUrl().toString())) {
                if (httpClient == null) {
                    httpClient = OkHttpClientFactory.createClient(view.getContext());
                }
                okhttp3.Request okRequest = new okhttp3.Request.Builder()
                        .url(request.getUrl().toString())
                        .build();
                try {
                    okhttp3.Response okResponse = httpClient.newCall(okRequest).execute();
                    // The body is decoded as UTF-8 whatever charset the server names. An empty
                    // body makes Gson return null, so nothing is opened. A body that is not valid
                    // JSON throws JsonParseException, which is caught below.
                    ContentPayload payload = new GsonBuilder().create().fromJson(new String(okResponse.body().bytes(), "UTF-8"), new ContentPayload().getClass());
                    if (payload != null) {
                        openExternal(view.getContext(), payload.content);
                    }
                    // Null is returned even after the content URL has been opened, so the WebView
                    // still requests the operation URL itself.
                    return null;

                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, request);
        } else {
            // After an SSL peer failure has been reported, sslFailed skips the fetch, and every
            // later request on this path reaches the final return null.
            if (!sslFailed) {
                if (httpClient == null) {
                    httpClient = OkHttpClientFactory.createClient(view.getContext());
                }
                okhttp3.Request okRequest = new okhttp3.Request.Builder()
                        .url(request.getUrl().toString())
                        .build();
                try {
                    okhttp3.Response okResponse = httpClient.newCall(okRequest).execute();
                    // Without a Content-Type header the fetched response is not used, and super
                    // decides how the resource loads.
                    String contentType = okResponse.header("Content-Type");

                    if (contentType != null) {
                        InputStream is = okResponse.body().byteStream();
                        // Construct an Android WebResourceResponse with the return values
                        String mimeType = parseMimeType(contentType);
                        // For "text/html; charset=utf-8" the mime type is "text/html" and the
                        // charset is "UTF-8". The WebView reads the page from the OkHttp body
                        // stream.
                        String charset = extractCharset(contentType);
                        return new WebResourceResponse(mimeType, charset, is);
                    }
                    return super.shouldInterceptRequest(view, request);
                } catch (IOException e) {
                    // The class must equal SSLPeerUnverifiedException exactly, so its subclasses
                    // and all other IOExceptions fall back to super. The listener is notified only
                    // once, because sslFailed stops all further fetches on this path.
                    if (e.getClass().equals(SSLPeerUnverifiedException.class)) {
                        if (errorListener != null) {
                            errorListener.onSslError(new ServiceError(ServiceError.ErrorType.SSLPEERUNVERIFIEDEXCEPTION));
                            sslFailed = true;
                            return null;
                        } else {
                            return super.shouldInterceptRequest(view, request);
                        }
                    } else {
                        return super.shouldInterceptRequest(view, request);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Starts true and has no setter.
     */
    private boolean interceptEnabled = true;

    /**
     * Package-visible. Once set, requests in the base-URL branch are no longer fetched with
     * OkHttp.
     */
    boolean sslFailed = false;
    private boolean isExcluded(String url) {
        for (String pattern : excludedPaths) {
            if (url.contains(pattern)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Substring test, so a URL such as ".../op?idoperacion=GLOBAL-INFO-FINAN&x=1" counts as an
     * operation URL.
     */
    private boolean isOperationUrl(String url) {
        for (String pattern : operationMarkers) {
            if (url.contains(pattern)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Called from shouldInterceptRequest, so it runs on the WebView's background thread, not the
     * UI thread.
     */
    public interface ErrorListener {
        void onSslError(ServiceError error);
    }

    ErrorListener errorListener = null;

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }


    /**
     * Only the second ;-separated part is examined. For example, "text/html; charset=iso-8859-1"
     * gives "ISO-8859-1". A value without a semicolon, or whose second part does not start with
     * "charset", gives "UTF-8".
     */
    String extractCharset(String contentType) {
        String contentTypeTrimmed = contentType;
        if (contentType.contains(";")) {
            String privateContentType = contentType;
            contentTypeTrimmed = privateContentType.split(";")[1];
            String[] charSetArr = contentTypeTrimmed.split("=");
            if (charSetArr[0].trim().startsWith("charset")) {
                return charSetArr[1].trim().toUpperCase();
            }
        }
        return "UTF-8";
    }

    /**
     * Keeps the text before the first semicolon, trimmed. A value without a semicolon is returned
     * whole and untrimmed.
     */
    private String parseMimeType(String contentType) {
        if(contentType.contains(";")) {
            String[] splitContentType = contentType.split(";");
            return splitContentType[0].trim();
        }
        else {
            return contentType;
        }
    }

    /**
     * Returns false only for excluded URLs that match none of the special prefixes, letting the
     * WebView navigate to them. In every other case it returns true, so the page stays where it
     * is: after an app launch, for an operation URL, or when a launch fails.
     */
    protected boolean handleUrl(WebView view, String url) {
        Context context = null;
        try {
            context = view.getContext();
            // The checks run in this order and the first matching prefix wins, so a URL starting
            // with "tel" is dialled before the "tg" test is reached.
            if (url.startsWith(telScheme)) {
                dialNumber(context, url);
            } else if (url.startsWith(mailtoScheme)) {
                openEmail(context,url);
            } else if (url.startsWith(mapsUrl)) {
                openMaps(context,url);
            } else if (url.startsWith(whatsappScheme)) {
                openExternal(context,url);
            } else if (url.startsWith(telegramScheme)) {
                openExternal(context,url);
            } else if (!isOperationUrl(url)) {
                if (!isExcluded(url)) {
                    openExternal(context,url);
                } else {
                   return false;
                }
            }
        } catch (ActivityNotFoundException e) {
            // A Telegram link with no app to open it sends the user to the Play Store page
            // instead. Other missing handlers are ignored.
            if (url.startsWith(telegramScheme)) {
                openExternal(context, playStoreUrl);
            }
        } catch (Exception e) {
            // Any other failure, for example a URL that starts with "mailto" but that MailTo
            // cannot parse, is logged, and the URL still counts as handled.
            Log.e(tag, e.getMessage());
        }
        return true;
    }


}
