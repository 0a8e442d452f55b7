package app.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import configuration.AppContextSource;
import configuration.ConfiguratorHolder;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The fingerprint fragment on Robolectric's fingerprint sensor: a finger that isn't recognised,
 * then one that is; the key pair kept in the preferences (devices without a key store) then signs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintFragmentTest {

    @Test
    public void recognisedFingerUnlocksTheKeyKeptInPreferences() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        ConfiguratorHolder.configurator = new KeySecurityConfigurator(new AppContextSource(app), (byte) 0);
        new LegacyKeyPairCreator().create(app, null, "device", 2048, "RSA");
        PreferenceKeyStore store = new PreferenceKeyStore();
        store.initPreferences();
        assertTrue(store.hasKeyPair("device"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> results = new ArrayList<>();
        FingerprintFragment fragment = FingerprintFragment.newInstance();
        fragment.clientCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onError(int errorCode, CharSequence errString) {
                results.add("error " + errorCode);
            }

            @Override
            public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                results.add("ok");
            }

            @Override
            public void onFailed() {
                results.add("failed");
            }
        };
        fragment.executor = Runnable::run;
        fragment.handler = new Handler(Looper.getMainLooper());
        fragment.handlerHolder = new FingerprintFragment.HandlerHolder(fragment.handler);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "fingerprint").commitNow();

        sensor.authenticationFails();
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed, ok]", results.toString());
        assertTrue(fragment.isDetached());

        PrivateKey privateKey = store.getPrivateKey("device");
        assertNotNull(privateKey);
        byte[] data = "challengeuuid".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(privateKey);
        signer.update(data);
        byte[] signature = signer.sign();
        RSAPrivateCrtKey crt = (RSAPrivateCrtKey) privateKey;
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent()));
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(publicKey);
        verifier.update(data);
        assertTrue(verifier.verify(signature));
    }
}
