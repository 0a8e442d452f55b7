/*
 * Static helpers, each applying one group of WebView settings: renderer priority, a user-agent
 * suffix carrying the app version, caching, and JavaScript support. enableCache sets LOAD_DEFAULT
 * and enableJavascriptSettings sets LOAD_NO_CACHE, so whichever runs last decides the cache mode.
 * Both also force text zoom back to 100 percent.
 */
package es.dalbevik.unicajamovil.common.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import es.unicajabanco.app.R;

public class WebViewSettingsHelper {

    public static void configureRenderer(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);

        // Configurar la prioridad de renderizado
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, keeps the renderer at important priority. Passing false
            // means that priority is kept even while the view is not visible.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false);
        }
    }

    public static void appendUserAgent(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        Context context = webView.getContext();
        if (webSettings != null && context != null) {
            // Obtener el valor por defecto del user-agent
            String defaultUserAgent = webSettings.getUserAgentString();
            // Obtener la versión de la app
            String versionName = "";
            // A null versionName is appended as the text "null" by string concatenation.
            try {
                versionName += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("WebViewHelper", "Error al obtener la versión android");
            } finally {
                // The suffix is set in finally, so it is added even when the version lookup fails,
                // in which case the version is empty. Each call appends again, so calling this
                // twice adds the suffix twice.
                webSettings.setUserAgentString(defaultUserAgent + ";" +
                       context.getString(R.string.user_agent_pattern, versionName));
            }
        }
    }

    public static void enableCache(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        Context context = webView.getContext();
        if(webSettings != null && context != null) {
            if (webSettings.getTextZoom() != 100)
                webSettings.setTextZoom(100);

            // Cache Settings
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // Points the application cache at the app's cache directory.
            webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            webSettings.setAppCacheEnabled(true);
            webSettings.setUseWideViewPort(true);
        }
    }

    public static void enableJavascriptSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        if (webSettings != null) {
            if(webSettings.getTextZoom() != 100)
                webSettings.setTextZoom(100);

            // Javascript Settings
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Form data typed into pages is not saved.
            webSettings.setSaveFormData(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
        }
    }
}
