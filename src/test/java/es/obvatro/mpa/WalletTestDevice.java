package es.obvatro.mpa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Random;

import es.obvatro.mpa.cms.CMSRegistrationListener;
import standin.cms.CmsServer;

/**
 * The phone of the tests: NFC with card emulation on, the app signed with a test certificate, and
 * the wallet configured by the app with the signature of that certificate.
 */
public final class WalletTestDevice {
    public static final byte[] TEST_CERTIFICATE = "test certificate of the wallet tests".getBytes();

    private WalletTestDevice() {
    }

    /** A release build on a phone with NFC and card emulation, signed with TEST_CERTIFICATE */
    public static void prepare() {
        Context context = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[]{new Signature(TEST_CERTIFICATE)};
    }

    /** The configuration the app builds at start, with the test certificate's signature */
    public static void configure(String cmsUrl) {
        System.setProperty("unicaja.url.cms", cmsUrl);
        try {
            MPApplication.setConfiguration(new MPAConfigurationBuilder()
                    .setParameters("https://hce.welnoria.es/hceweb/210302", "fcm-token", new byte[32], signature())
                    .vibrateOnSecondTap()
                    .build());
        } finally {
            System.clearProperty("unicaja.url.cms");
        }
        MPApplication.lastRegistrationTime = 0;
    }

    /**
     * The test certificate's SHA-1 in the masked form the app carries its own signature in (the
     * inverse of SignatureCheck's unmasking, applied to the test's own value).
     */
    public static long[] signature() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(TEST_CERTIFICATE))
                hex.append(String.format("%02X", b));
            long seed = 4242L;
            Random rnd = new Random(seed);
            int chunks = (hex.length() + 7) / 8;
            long[] masked = new long[chunks + 1];
            masked[0] = seed;
            for (int i = 0; i < chunks; i++) {
                String chunk = hex.substring(i * 8, Math.min(hex.length(), i * 8 + 8));
                byte[] bytes = new StringBuilder(chunk).reverse().toString().getBytes();
                byte[] padded = new byte[8];
                System.arraycopy(bytes, 0, padded, 8 - bytes.length, bytes.length);
                masked[i + 1] = ByteBuffer.wrap(padded).getLong() ^ rnd.nextLong();
            }
            return masked;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The CMS stand-in with the user's cards enrolled under that activation code, and this device registered there by the wallet */
    public static CmsServer registered(String activationCode, CmsServer.Card... cards) throws Exception {
        CmsServer cms = CmsServer.start(0);
        cms.enrol("12345678Z", activationCode, "1234", cards);
        prepare();
        configure(cms.url());
        assertEquals("OK", register("12345678Z", activationCode));
        return cms;
    }

    /** Registers the device in the CMS as the app does and waits for the answer */
    public static String register(String userId, String activationCode) throws InterruptedException {
        final String[] outcome = new String[1];
        MPApplication.registerToCMS(userId, activationCode, new CMSRegistrationListener() {
            @Override
            public void onCMSRegistered() {
                outcome[0] = "OK";
            }

            @Override
            public void onCMSRegisterError(String error) {
                outcome[0] = error;
            }
        });
        for (int i = 0; i < 4000 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome[0];
    }
}
