package es.dalbevik.unicajamovil.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.core.views.activities.SPAWebActivity;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/**
 * Which pages may call the app through the bridge: only https pages of the allowed hosts. A page
 * elsewhere (another host, plain http) reaches no handler, and neither does a malformed message.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeRulesTest {

    private SPAWebActivity activity;

    @Before
    public void open() throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer.sharedForApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPAWebActivity.class)
                .putExtra("urlArgument", "/posicion-global");
        activity = Robolectric.buildActivity(SPAWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at pageUrl posts message; answers the toolbar title afterwards. */
    private String post(String pageUrl, String message) {
        ContractWebFragment fragment = (ContractWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        WebView webView = fragment.getWebView();
        ((AppWebViewClient) shadowOf(webView).getWebViewClient()).onPageStarted(webView, pageUrl, null);
        ((JsBridge) shadowOf(webView).getJavascriptInterface("jsBridge")).postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.getToolBar().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void onlyHttpsPagesOfTheAllowedHostsReachTheHandlers() {
        String change = "{\"type\":\"changeTitle\",\"arg\":[\"Posicion global\"]}";
        assertNotEquals("Posicion global", post("https://evil.example/posicion-global", change));
        assertNotEquals("Posicion global", post("http://www.mobilebank.example/posicion-global", change));
        assertNotEquals("Posicion global", post("https://www.mobilebank.example/x", "{not json"));
        assertEquals("Posicion global", post("https://www.mobilebank.example/posicion-global", change));
        assertEquals("Mi area", post("https://portal.mobilebank.example/mi-area", "{\"type\":\"changeTitle\",\"arg\":[\"Mi area\"]}"));
    }
}
