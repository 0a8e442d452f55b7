package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ChangePassActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.fragments.CompleteLoginScaFragment;
import es.unicajabanco.app.R;
import standin.device.AndroidKeyStoreStandIn;

/** Where each server code of a login answer leads (LoginFlowController.handleServerCode). */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowControllerTest {

    private AnonymousActivity access;
    private LoginFlowController controller;

    @Before
    public void openAccess() {
        AndroidKeyStoreStandIn.install();
        access = Robolectric.buildActivity(AnonymousActivity.class).setup().get();
        shadowOf(access).getNextStartedActivity();
        controller = new LoginFlowController(access);
    }

    @After
    public void leaveTpp() {
        TppRedirectManager.setTppActive(false);
    }

    private static Configuration answer(String code, String phase) {
        Configuration c = new Configuration();
        c.setTitle(code);
        c.setSubtitle(phase);
        c.setHeader("12345678Z");
        c.setItems(new ArrayList<>());
        return c;
    }

    private Intent handle(String code, String phase) {
        controller.handleServerCode(answer(code, phase), false, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(access).getNextStartedActivity();
    }

    @Test
    public void pwdOpensTheForcedPasswordChange() {
        Intent next = handle("@PWD", "login");
        assertEquals(ChangePassActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otpAtLoginAsksForTheCode() {
        assertNull(handle("@OTP", "login"));
        assertTrue(controller.isDialogVisible());
        Fragment shown = access.getSupportFragmentManager().getFragments().get(access.getSupportFragmentManager().getFragments().size() - 1);
        assertTrue(shown instanceof CompleteLoginScaFragment);
    }

    @Test
    public void otpOfAnotherPhaseIsIgnored() {
        assertNull(handle("@OTP", "firma"));
        assertFalse(controller.isDialogVisible());
    }

    @Test
    public void invShowsTheSessionError() throws Exception {
        handle("@INV", "login");
        assertTrue(LoginScreens.awaitText(access, access.getString(R.string.session_error)));
    }

    @Test
    public void nookShowsTheScaDialog() throws Exception {
        assertNull(handle("NOOK", "login"));
        assertTrue(LoginScreens.awaitText(access, access.getString(R.string.complete_login_with_sca_dialog_title)));
    }

    @Test
    public void conInTppModeGoesToTheContracts() {
        TppRedirectManager.setTppActive(true);
        Intent next = handle("@CON", "login");
        assertNotNull(next);
        assertEquals(ContratosActivity.class.getName(), next.getComponent().getClassName());
    }
}
