package com.sylatix.mcbp.f;

import android.content.Context;

/**
 * Settings of the SDK that can change while it runs
 */
public class SdkSettings {
    private final Context context;
    private final boolean newDesign;
    private final com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator fingerprint;

    SdkSettings(Context context, boolean directPaymentBlocked, boolean newDesign) {
        this.context = context;
        this.newDesign = newDesign;
        this.fingerprint = new com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator(context);
        if (!context.getSharedPreferences("MCBP_SETTINGS", Context.MODE_PRIVATE).contains("directPaymentBlocked"))
            setDirectPaymentBlocked(directPaymentBlocked);
    }

    /**
     * Blocks or allows the payments started from the app
     */
    public void setDirectPaymentBlocked(boolean blocked) {
        context.getSharedPreferences("MCBP_SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("directPaymentBlocked", blocked).apply();
    }

    /**
     * @return The fingerprint helper
     */
    public com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator getFingerprintAuthenticator() {
        return fingerprint;
    }

    /**
     * @return Payments started from the app are blocked
     */
    public boolean isDirectPaymentBlocked() {
        return context.getSharedPreferences("MCBP_SETTINGS", Context.MODE_PRIVATE).getBoolean("directPaymentBlocked", false);
    }

    /**
     * @return The new screens are used
     */
    public boolean isNewDesign() {
        return newDesign;
    }
}
