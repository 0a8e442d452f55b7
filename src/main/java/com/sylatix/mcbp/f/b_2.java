package com.sylatix.mcbp.f;

import android.content.Context;

/**
 * The SDK: started once by the wallet with its settings; k() gives the running instance.
 */
public abstract class b_2 {
    static b_2 instance;

    /**
     * @return The running SDK, or null before it is started
     */
    public static b_2 k() {
        return instance;
    }

    /**
     * Starts the SDK
     *
     * @param context              Application context
     * @param version              Protocol of the CMS-HCE
     * @param notificationIcon     Icon of the SDK notifications
     * @param settings             SDK settings (CMS URL)
     * @param rnsId                Messages token of the device
     * @param settingsActivity     Activity to choose the default payment app
     * @param noTokensMessage      Text shown when a card has no keys left
     * @param noCardsMessage       Text shown when there is no card
     * @param paymentActivity      Activity of the payments
     * @param mpaKey               Key of the local store
     * @param idPinning            Raw resource with the pinned certificates
     * @param passPinning          Masked pinning data (hex)
     * @param geolocation          Send the location with the payments
     * @param directPaymentBlocked Payments started from the app are blocked
     * @param newDesign            Use the new screens
     */
    public static void start(Context context, SdkImpl.CmsProtocol version, int notificationIcon, com.sylatix.mcbp.settings.CmsSettings settings,
                         String rnsId, Class<?> settingsActivity, int noTokensMessage, int noCardsMessage,
                         Class<?> paymentActivity, String mpaKey, int idPinning, String passPinning,
                         boolean geolocation, boolean directPaymentBlocked, boolean newDesign) {
        instance = new SdkImpl(context.getApplicationContext(), version, notificationIcon, settings, rnsId,
                settingsActivity, noTokensMessage, noCardsMessage, paymentActivity, mpaKey, idPinning, passPinning,
                geolocation, directPaymentBlocked, newDesign);
    }

    /**
     * @return Application context
     */
    public abstract Context b();

    /**
     * @return The payment engine switch
     */
    public abstract PaymentEngine getPaymentEngine();

    /**
     * @return Settings that can change while running
     */
    public abstract SdkSettings getSettings();

    /**
     * @return Error reports and the link with the CMS-HCE
     */
    public abstract ErrorHandler l();

    /**
     * @return The activity launched for payments
     */
    public abstract Class<?> getActivityClass();

    /**
     * @return Text resource shown when a card has no keys left
     */
    public abstract int getNoTokensMessage();

    /**
     * @return Text resource shown when there is no card
     */
    public abstract int getNoCardMessage();

    /**
     * @return Icon of the SDK notifications
     */
    public abstract int getNotificationIcon();

    /**
     * @return Activity to choose the default payment app
     */
    public abstract Class<?> getSettingsActivity();
}
