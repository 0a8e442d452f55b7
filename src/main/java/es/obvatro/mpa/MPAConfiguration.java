package es.obvatro.mpa;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.ByteBuffer;

/**
 * Settings of the wallet, given by the app through MPAConfigurationBuilder and kept in the
 * "MPAConfiguration" preferences so the wallet can be set up again on the next start.
 */
public class MPAConfiguration {
    private static final String PREFERENCES = "MPAConfiguration";

    private static String customPaymentActivity;
    private static boolean activateGeolocalization;

    private String cmsUrl;
    private String gcmId;
    private String mpaKey;
    private long[] appSign;
    private int idPinning;
    private long[] passPinning;
    private String appId;
    private boolean directPaymentBlocked;
    private boolean newDesign;
    private boolean vibrateOnSecondTap;

    MPAConfiguration(String cmsUrl, String gcmId, String mpaKey, long[] appSign, int idPinning, long[] passPinning,
                     String appId, boolean directPaymentBlocked, boolean newDesign, boolean vibrateOnSecondTap,
                     String customPaymentActivity, boolean activateGeolocalization) {
        this.cmsUrl = cmsUrl;
        this.gcmId = gcmId;
        this.mpaKey = mpaKey;
        this.appSign = appSign;
        this.idPinning = idPinning;
        this.passPinning = passPinning;
        this.appId = appId;
        this.directPaymentBlocked = directPaymentBlocked;
        this.newDesign = newDesign;
        this.vibrateOnSecondTap = vibrateOnSecondTap;
        MPAConfiguration.customPaymentActivity = customPaymentActivity;
        MPAConfiguration.activateGeolocalization = activateGeolocalization;
    }

    public static String getCustomPaymentActivity() {
        return customPaymentActivity;
    }

    public static boolean isActivateGeolocalization() {
        return activateGeolocalization;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public String getGcmId() {
        return gcmId;
    }

    public String getMpaKey() {
        return mpaKey;
    }

    /**
     * The masked signature, as given; it is unmasked only inside SignatureCheck.
     */
    public long[] getAppSign() {
        return appSign;
    }

    public int getIdPinning() {
        return idPinning;
    }

    /**
     * The masked pinning values as bytes (each value big-endian), still masked.
     */
    public byte[] getPassPinning() {
        if (passPinning == null)
            return new byte[0];
        ByteBuffer buffer = ByteBuffer.allocate(passPinning.length * 8);
        for (long l : passPinning)
            buffer.putLong(l);
        return buffer.array();
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDirectPaymentBlocked() {
        return directPaymentBlocked;
    }

    public boolean isNewDesign() {
        return newDesign;
    }

    public boolean isVibrateOnSecondTap() {
        return vibrateOnSecondTap;
    }

    /**
     * Stores the current configuration of MPApplication
     */
    public static void saveToPreferences(Context context) {
        MPAConfiguration conf = MPApplication.getConfiguration();
        if (conf == null)
            return;
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("cmsUrl", conf.cmsUrl)
                .putString("gcmId", conf.gcmId)
                .putString("mpaKey", conf.mpaKey)
                .putString("appSign", join(conf.appSign))
                .putInt("idPinning", conf.idPinning)
                .putString("passPinning", join(conf.passPinning))
                .putString("appId", conf.appId)
                .putBoolean("directPaymentBlocked", conf.directPaymentBlocked)
                .putBoolean("newDesign", conf.newDesign)
                .putBoolean("vibrateOnSecondTap", conf.vibrateOnSecondTap)
                .putString("customPaymentActivity", customPaymentActivity)
                .putBoolean("activateGeolocalization", activateGeolocalization)
                .apply();
    }

    /**
     * @return The stored configuration, or null when none was ever saved
     */
    public static MPAConfiguration loadFromPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (sp.getString("cmsUrl", null) == null)
            return null;
        return new MPAConfiguration(sp.getString("cmsUrl", null), sp.getString("gcmId", null),
                sp.getString("mpaKey", null), split(sp.getString("appSign", null)), sp.getInt("idPinning", 0),
                split(sp.getString("passPinning", null)), sp.getString("appId", null),
                sp.getBoolean("directPaymentBlocked", false), sp.getBoolean("newDesign", false),
                sp.getBoolean("vibrateOnSecondTap", false), sp.getString("customPaymentActivity", null),
                sp.getBoolean("activateGeolocalization", false));
    }

    /**
     * Keeps the stored package name in step with the running package, so values stored by
     * another build of the app are not taken for this one's.
     */
    public static void updatePackageDependentPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String packageName = context.getPackageName();
        if (!packageName.equals(sp.getString("packageName", null))) {
            SharedPreferences.Editor editor = sp.edit().putString("packageName", packageName);
            if (sp.getString("packageName", null) != null)
                editor.remove("appId");
            editor.apply();
        }
    }

    private static String join(long[] values) {
        if (values == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0)
                sb.append(',');
            sb.append(values[i]);
        }
        return sb.toString();
    }

    private static long[] split(String value) {
        if (value == null || value.isEmpty())
            return null;
        String[] parts = value.split(",");
        long[] values = new long[parts.length];
        for (int i = 0; i < parts.length; i++)
            values[i] = Long.parseLong(parts[i]);
        return values;
    }
}
