/*
 * Receives messages that the page posts through a JavaScript interface and hands each one to the
 * JsHandler registered for its type. postMessage runs a chain of checks, and any failed check
 * stops the chain. The checks are: the AppWebViewClient still exists; its last started URL is set
 * and allowed; the JSON parses into a message with a type; a handler exists for that type; and the
 * fragment's activity is started with this fragment or its parent among the visible ones. Only
 * then is the handler run, and a non-null result is rendered on the activity.
 */
package es.dalbevik.unicajamovil.common.webview;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.util.AppLogger;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class JsBridge {

    private static final String TAG = "a";

    /**
     * Held weakly, so the bridge does not keep the client or activity from being collected. get()
     * may return null.
     */
    private final WeakReference<AppWebViewClient> viewClient;

    private final WeakReference<BaseActivity> activity;

    private TreeMap<String, JsHandler> handlers;

    private CookieWebFragment fragment;

    public JsBridge(AppWebViewClient webViewClient, CookieWebFragment fragment) {
        super();
        this.fragment = fragment;
        this.handlers = new TreeMap<>();
        this.viewClient = new WeakReference<>(webViewClient);
        // The activity is captured once, at construction. If getBaseActivity is null at that
        // point, render later receives null.
        this.activity = new WeakReference<>(fragment.getBaseActivity());
    }

    /**
     * Handlers are keyed by getType(), and a second handler with the same type replaces the first.
     * A TreeMap with natural ordering throws on a null key, so getType must not return null.
     */
    public void registerHandler(JsHandler handler) {
        handlers.put(handler.getType(), handler);
    }

    /**
     * The WebView calls this on its own background thread, not the UI thread. No exception reaches
     * the page: malformed JSON is dropped silently, and any other exception is recorded in
     * Crashlytics and logged.
     */
    @JavascriptInterface
    public void postMessage(String webViewMessageStr) {
        try {

            // The progress indicator is hidden for every message, accepted or not, as long as the
            // fragment still has its base activity.
            if (fragment != null && fragment.getBaseActivity() != null) {
                fragment.hideProgress();
            }

            AppWebViewClient appViewClient = viewClient.get();
            // Holds the running verdict. Each later check runs only while it is still true.
            boolean condicionMensajesJS = appViewClient != null;

            if (fragment != null) {
                logRejection(!condicionMensajesJS, "Mensaje rechazado por appViewClient nulo",
                        fragment.getClass().getName());

                String urlLastPageStarted = null;

                if (condicionMensajesJS) {
                    urlLastPageStarted = appViewClient.getLastPageUrl();
                    // Null until the client has seen its first onPageStarted, so messages posted
                    // before any page has started are refused.
                    condicionMensajesJS = urlLastPageStarted != null;
                    logRejection(!condicionMensajesJS, "Mensaje rechazado por urlLastPageStarted nulo",
                            fragment.getClass().getName());
                }

                if (condicionMensajesJS) {
                    condicionMensajesJS = isAllowedUrl(urlLastPageStarted);
                    logRejection(!condicionMensajesJS, "Mensaje rechazado por urlLastPageStarted no aceptada",
                            fragment.getClass().getName());
                }

                JsMessage webViewMessage = null;

                if (condicionMensajesJS) {
                    // Gson returns null for an empty string, which is refused here. Malformed JSON
                    // throws JsonSyntaxException, which is caught below.
                    webViewMessage = new GsonBuilder().create().fromJson(webViewMessageStr, JsMessage.class);
                    condicionMensajesJS = webViewMessage != null;
                    logRejection(!condicionMensajesJS, "Mensaje rechazado por webViewMessage nulo",
                            fragment.getClass().getName());
                }

                String type = null;

                if (condicionMensajesJS) {
                    type = webViewMessage.getType();
                    condicionMensajesJS = type != null;
                    logRejection(!condicionMensajesJS, "Mensaje rechazado por tipo nulo",
                            fragment.getClass().getName());
                }

                JsHandler handler = null;

                if (condicionMensajesJS) {
                    handler = handlers.get(type);
                    condicionMensajesJS = handler != null;
                    logRejection(!condicionMensajesJS, "Mensaje rechazado por handler nulo",
                            fragment.getClass().getName());
                }

                if (condicionMensajesJS) {
                    // getActivity returns null once the fragment is detached from its activity.
                    FragmentActivity fragmentActivity = fragment.getActivity();
                    if (fragmentActivity != null) {
                        // Requires the STARTED or RESUMED state. A created or stopped activity
                        // refuses the message.
                        condicionMensajesJS = fragmentActivity.getLifecycle().getCurrentState()
                                .isAtLeast(Lifecycle.State.STARTED);
                        if (condicionMensajesJS) {
                            List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                            // With exactly one fragment in the activity, it must be this fragment
                            // or its parent. Visibility is not checked in this case.
                            if (fragments.size() == 1) {
                                Fragment currentFragment = fragment.getParentFragment();
                                Fragment fragmentsFragment = fragments.get(0);
                                condicionMensajesJS = (fragmentsFragment.equals(currentFragment) ||
                                        fragmentsFragment.equals(fragment));
                            } else {
                                // With zero or several fragments, the loop stops at the first one
                                // that is this fragment or its parent and is visible. If none
                                // qualifies, the message is refused.
                                condicionMensajesJS = false;
                                // The loop variable shadows the field, which is why the field is
                                // written as this.fragment inside the loop.
                                for (Fragment fragment : fragments) {
                                    if (fragment.equals(this.fragment.getParentFragment()) ||
                                            fragment.equals(this.fragment)) {
                                        condicionMensajesJS = fragment.isVisible();
                                    }
                                    if (condicionMensajesJS) {
                                        break;
                                    }
                                }
                            }
                            logRejection(!condicionMensajesJS, "Mensaje rechazado por fragmento no visible",
                                    fragment.getClass().getName());
                        } else {
                            logRejection(true, "Mensaje rechazado por FragmentActivity pausada",
                                    fragment.getClass().getName());
                        }
                    } else {
                        logRejection(true, "Mensaje rechazado por fragmentActivity nulo",
                                fragment.getClass().getName());
                        condicionMensajesJS = false;
                    }
                }

                if (condicionMensajesJS) {
                    // handle and render both run on the bridge thread. render receives the weakly
                    // held activity, which may be null by then, and its boolean result is not
                    // used.
                    Object object = handler.handle(webViewMessage);
                    if (object != null) {
                        handler.render(activity.get(), object);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            // Malformed messages are ignored
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            AppLogger.logError(TAG, "postMessage", "Exception: " + e.getMessage());
        }
    }

    private boolean isAllowedUrl(String url) {
        if (url.startsWith(WebViewUtils.getBaseUrl() + "/")) return true;
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return host.equals("featurepru.mobilebank.example") ||
                    host.equals("portal.mobilebank.example") ||
                    host.equals("www.mobilebank.example");
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private void logRejection(boolean conditionIsFalse, String errorString, String className) {
    }
}
