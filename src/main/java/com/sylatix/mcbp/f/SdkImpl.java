package com.sylatix.mcbp.f;

import android.content.Context;

import com.sylatix.mcbp.listeners.WalletEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK as started by b_2.start(...)
 */
public class SdkImpl extends b_2 {
    /**
     * Protocols of the CMS-HCE
     */
    public enum CmsProtocol {
        McbpV1
    }

    private final Context context;
    private final CmsProtocol version;
    private final int notificationIcon;
    private final String rnsId;
    private final Class<?> settingsActivity;
    private final int noTokensMessage;
    private final int noCardsMessage;
    private final Class<?> paymentActivity;
    private final String mpaKey;
    private final int idPinning;
    private final String passPinning;
    private final boolean geolocation;
    private final PaymentEngine engine = new PaymentEngine();
    private final SdkSettings settings;
    private final ErrorHandler errorHandler;
    private final List<WalletEventListener> cmsListeners = new CopyOnWriteArrayList<>();

    SdkImpl(Context context, CmsProtocol version, int notificationIcon, com.sylatix.mcbp.settings.CmsSettings sdkSettings, String rnsId,
        Class<?> settingsActivity, int noTokensMessage, int noCardsMessage, Class<?> paymentActivity, String mpaKey,
        int idPinning, String passPinning, boolean geolocation, boolean directPaymentBlocked, boolean newDesign) {
        this.context = context;
        this.version = version;
        this.notificationIcon = notificationIcon;
        this.rnsId = rnsId;
        this.settingsActivity = settingsActivity;
        this.noTokensMessage = noTokensMessage;
        this.noCardsMessage = noCardsMessage;
        this.paymentActivity = paymentActivity;
        this.mpaKey = mpaKey;
        this.idPinning = idPinning;
        this.passPinning = passPinning;
        this.geolocation = geolocation;
        this.settings = new SdkSettings(context, directPaymentBlocked, newDesign);
        this.errorHandler = new ErrorHandler(context);
        if (rnsId != null)
            context.getSharedPreferences("RNS_MPA_ID_PREFERENCE", Context.MODE_PRIVATE).edit().putString("RNS_MPA_ID", rnsId).apply();
    }

    /**
     * Registers the callback of the CMS-HCE events (cards added, deleted, wipes...)
     */
    public void addCmsListener(WalletEventListener callback) {
        cmsListeners.add(callback);
    }

    /**
     * @return The callbacks of the CMS-HCE events
     */
    public List<WalletEventListener> getCmsListeners() {
        return cmsListeners;
    }

    @Override
    public Context b() {
        return context;
    }

    @Override
    public PaymentEngine getPaymentEngine() {
        return engine;
    }

    @Override
    public SdkSettings getSettings() {
        return settings;
    }

    @Override
    public ErrorHandler l() {
        return errorHandler;
    }

    @Override
    public Class<?> getActivityClass() {
        return paymentActivity;
    }

    @Override
    public int getNoTokensMessage() {
        return noTokensMessage;
    }

    @Override
    public int getNoCardMessage() {
        return noCardsMessage;
    }

    @Override
    public int getNotificationIcon() {
        return notificationIcon;
    }

    @Override
    public Class<?> getSettingsActivity() {
        return settingsActivity;
    }

    public CmsProtocol getVersion() {
        return version;
    }

    public String getMpaKey() {
        return mpaKey;
    }

    public boolean isGeolocation() {
        return geolocation;
    }
}
