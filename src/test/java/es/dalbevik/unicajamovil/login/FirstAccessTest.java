package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.unicajabanco.app.R;
import es.welnoria.security.keyguard.KeySecurity;

/** The first login shows the first-access slides; skipping them leads to the biometric offer of a phone with a fingerprint sensor. */
@RunWith(RobolectricTestRunner.class)
public class FirstAccessTest {

    @Test
    public void slidesShowAndSkipLeadsToTheBiometricOffer() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "clave123");
        Intent slides = LoginScreens.awaitNext(access, FirstAccessActivity.class);

        FirstAccessActivity first = Robolectric.buildActivity(FirstAccessActivity.class, slides).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] titles = first.getResources().getStringArray(R.array.first_access_titles);
        assertEquals(titles.length, ((PageIndicatorView) first.findViewById(R.id.pageIndicatorView)).getCount());
        assertTrue(LoginScreens.awaitText(first, titles[0]));

        Finger.tap(first.findViewById(R.id.fawfSaltar));
        LoginScreens.awaitNext(first, BiometricWizardActivity.class);
    }

    @Test
    public void registeringBiometricsGoesThroughTheLegalWarningToTheDeviceKey() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "clave123");
        BiometricWizardActivity wizard = LoginScreens.skipSlides(access);
        assertTrue(LoginScreens.awaitText(wizard, wizard.getString(R.string.biometric_wizard_finger_print_title)));

        View accept = wizard.findViewById(R.id.btnContinue);
        assertTrue(accept.isEnabled());
        Finger.tap(accept);
        assertTrue(LoginScreens.awaitText(wizard, wizard.getString(R.string.biometric_wizard_legal_warning_title)));

        assertTrue(accept.isEnabled());
        // USE_FINGERPRINT is granted at install, as the system does; registering reaches the device key (README).
        shadowOf(wizard.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        RuntimeException stop = assertThrows(RuntimeException.class, () -> Finger.tap(accept));
        assertEquals(KeySecurity.class.getName(), stop.getStackTrace()[0].getClassName());
    }
}
