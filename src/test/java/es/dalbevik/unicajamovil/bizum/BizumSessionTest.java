package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * The Bizum session: opened on entering, refreshed when the next action comes after 8 idle minutes, and a session
 * the bank has let lapse logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumSessionTest {

    private DistributiveMainActivity home;

    private void enter() throws Exception {
        home = BizumFlow.home(() -> { });
        assertTrue(AppPreferences.getInstance(home).isCecaSessionOpenBizum());
        // the user leaves the phone for nine minutes
        AppPreferences prefs = AppPreferences.getInstance(home);
        prefs.setCecaSessionLastTimestampOpenBizum(System.currentTimeMillis() - 9 * 60 * 1000);
    }

    private PayActivity openPay() throws InterruptedException {
        Finger.tap(home.findViewById(R.id.rlButtonPay));
        return Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup().get();
    }

    @Test
    public void anActionAfterEightIdleMinutesRefreshesTheSession() throws Exception {
        enter();
        int served = BankServer.current().requests().size();
        openPay();
        BizumFlow.until(() -> {
            List<String> log = BankServer.current().requests();
            return log.subList(served, log.size()).contains("POST /services/rest/api/bizum/sesion/refrescaSesion");
        });
        BizumFlow.until(() -> System.currentTimeMillis() - AppPreferences.getInstance(home).getCecaSessionLastTimestampOpenBizum() < 60 * 1000);
    }

    @Test
    public void aSessionTheBankLetLapseLogsOut() throws Exception {
        enter();
        BankServer.state().getAsJsonObject("bizum").addProperty("sesionMinutos", 0);
        PayActivity pay = openPay();
        Intent out = BizumFlow.until(() -> shadowOf(pay).getNextStartedActivity());
        assertEquals(AnonymousActivity.class.getName(), out.getComponent().getClassName());
        assertTrue(out.getBooleanExtra("INTENT_KEY_ERROR", false));
    }
}
