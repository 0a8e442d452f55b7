package es.dalbevik.unicajamovil.core.views.activities;

import static es.dalbevik.unicajamovil.core.views.activities.MainSession.await;
import static es.dalbevik.unicajamovil.core.views.activities.MainJobsTest.call;
import static es.dalbevik.unicajamovil.core.views.activities.MainJobsTest.loadPage;
import static es.dalbevik.unicajamovil.core.views.activities.MainJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.dalbevik.unicajamovil.core.views.fragments.ActivateNotificationsConfirmationFragment;
import es.dalbevik.unicajamovil.core.views.fragments.ActivateNotificationsFragment;
import es.dalbevik.unicajamovil.core.views.fragments.CompleteLoginWithScaFragment;
import es.dalbevik.unicajamovil.core.views.fragments.DeactivateNotificationsFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MiAreaFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * PARKED: stops in NotificationActivity.onCreate -> SecurityViewModel.registerDevice -> SecurityKeyManager.generateKeyPair
 * -> KeySecurity.getAppSecurityKeyName(): the security library's hidden key-alias table is empty in the source (hidden
 * strings stay hidden), so no device key can be made, checked or used; deactivation (isDeviceRegistered) and the PSD2
 * confirmation (decryptNotification, signData) stop at the same place.
 *
 * The jobs of the main screen that rest on the device's push registration: turning push notifications on and off
 * from the user's area, and confirming a PSD2 payment the bank sends by push. Firebase can't be had: the app gets its
 * token and the bank's pushes as Firebase hands them to the app's messaging service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainPushJobsTest.PlayServices.class)
public class MainPushJobsTest {

    /** Play services as the device has them. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    private Movement contract;

    @Before
    public void login() throws Exception {
        contract = MainSession.login("12345678Z", "clave123");
        Robolectric.setupService(MessagingService.class).onNewToken("fcm-token-1");
    }

    private static <T extends Fragment> T shownIn(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = type.cast(f);
        }
        return found;
    }

    private static JsonObject device() {
        for (JsonElement e : BankServer.state().getAsJsonArray("pushDevices")) return e.getAsJsonObject();
        return null;
    }

    /** The user's area page, loaded in the main screen's My Area section. */
    private static WebView myArea(MainActivity main) throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_menu_option);
        shadowOf(Looper.getMainLooper()).idle();
        main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView().findViewById(R.id.btnMiArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = ((MiAreaFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host)).getWebView();
        loadPage(web, "/mi-area");
        return web;
    }

    /** Signs the device registration with the coordinate of the user's card the screen asks for. */
    private static void signWithCoordinate(NotificationActivity screen) throws Exception {
        CompleteLoginWithScaFragment sign = shownIn(screen, CompleteLoginWithScaFragment.class);
        String shown = text(sign.getView()).replace("-", "");
        JsonObject card = null;
        for (JsonElement e : BankServer.state().getAsJsonArray("coordinateCards")) {
            if ("12345678Z".equals(e.getAsJsonObject().get("usuario").getAsString())) card = e.getAsJsonObject();
        }
        String value = null;
        for (Map.Entry<String, JsonElement> p : card.getAsJsonObject("posiciones").entrySet()) {
            if (shown.contains(p.getKey())) value = p.getValue().getAsString();
        }
        assertNotNull("the coordinate asked for: " + shown, value);
        // the coordinate field comes first, the security key (not asked for here) after it
        firstEditText(sign.getView()).setText(value);
        sign.getView().findViewById(R.id.btnSign).performClick();
    }

    private static EditText firstEditText(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText e = firstEditText(((android.view.ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * From the user's area page, push notifications are turned on (the device registered at the bank after the
     * coordinate signature, the page told) and then off (the registration ended at the bank).
     */
    @Test
    public void pushNotificationsAreTurnedOnAndOff() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        WebView web = myArea(main);
        call(web, "{\"type\":\"activateRegisterNotifications\",\"arg\":[true],\"callBack\":\"/mi-area\"}");
        ShadowActivity.IntentForResult on = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NotificationActivity.class.getName(), on.intent.getComponent().getClassName());

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, on.intent).setup().get();
        await(() -> shownIn(screen, ActivateNotificationsFragment.class) != null);
        shownIn(screen, ActivateNotificationsFragment.class).getView().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        signWithCoordinate(screen);
        await(() -> shownIn(screen, ActivateNotificationsConfirmationFragment.class) != null);
        assertEquals("fcm-token-1", device().get("token").getAsString());
        shownIn(screen, ActivateNotificationsConfirmationFragment.class).getView().findViewById(R.id.btnPositive).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(200, shadowOf(screen).getResultCode());

        shadowOf(main).receiveResult(on.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sendMessageToSPA({ type: 'goTo', arg: ['/mi-area']});", shadowOf(web).getLastEvaluatedJavascript());

        call(web, "{\"type\":\"activateRegisterNotifications\",\"arg\":[false]}");
        ShadowActivity.IntentForResult off = shadowOf(main).getNextStartedActivityForResult();
        NotificationActivity offScreen = Robolectric.buildActivity(NotificationActivity.class, off.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shownIn(offScreen, DeactivateNotificationsFragment.class).getView().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownIn(offScreen, DeactivateNotificationsFragment.class).getView().findViewById(R.id.btnPositive).performClick();
        await(() -> device() == null);
        assertTrue(offScreen.isFinishing());
    }
}
