package es.obvatro.mpa;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.sylatix.mcbp.api.f_2;
import com.sylatix.mcbp.f.b_2;
import com.sylatix.mcbp.utils.logs.ElkUtils;
import com.sylatix.mcbp.utils.logs.ElkLogger;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

import es.welnoria.logger.remote.LoggerManager;
import es.obvatro.mpa.activity.AlertActivity;
import es.obvatro.mpa.activity.CardActivity;
import es.obvatro.mpa.activity.CardListActivity;
import es.obvatro.mpa.activity.SettingDefaultActivity;
import es.obvatro.mpa.tamper.SignatureCheck;
import es.obvatro.mpa.tamper.TamperCheck;
import es.obvatro.mpa.cms.CMSRegistrationListener;
import es.obvatro.mpa.cms.CmsCallback;
import es.obvatro.mpa.gcm.Foreground;
import es.obvatro.mpa.models.CardBasicInfo;
import es.obvatro.mpa.models.PaymentChannel;
import es.obvatro.mpa.models.WalletCard;
import es.obvatro.mpa.device.AppInfo;
import es.obvatro.mpa.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Wrapper of the HCE APIs exposed in the SDK
 */
public class MPApplication extends Application {
    private final static Logger log = LoggerFactory.getInstance().createLogger(null);
    public static final String EXTRA_CARD_ID = "EXTRA_CARD_ID";
    public static final String EXTRA_ERROR_DESCRIPTION = "EXTRA_ERROR_DESCRIPTION";
    public static final String EXTRA_PAYMENT_CONFIRMATION_ID = "EXTRA_PAYMENT_CONFIRMATION_ID";
    /**
     * This is set through hceServiceCalled() and read by the delayed task posted in
     * setConfiguration, which skips its activation call when it is true.
     */
    public static boolean hceServiceCalled = false;


    private static MPAConfiguration configuration;

    /**
     * Set in onCreate. The static helpers that call getInstance() need onCreate to have run first.
     */
    private static MPApplication instance;

    /**
     * Time in milliseconds of the last registerToCMS call that passed the throttle, where 0 means
     * none yet.
     */
    static long lastRegistrationTime = 0;

    /**
     * Show an alert with or without a link to Google Play in a new view
     *
     * @param alertMessage Message resource
     * @param googlePlay   The alert has a link to Google Play
     */
    private static void showAlert(int alertMessage, boolean googlePlay) {
        Intent alert = new Intent(MPApplication.getInstance().getApplicationContext(), AlertActivity.class);
        // The activity is started from the Application context rather than from an Activity, so
        // Android requires the new task flag.
        alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alert.putExtra("ALERT_MESSAGE", alertMessage);
        // The Google Play extra is only added when true and is left out of the intent otherwise.
        if (googlePlay)
            alert.putExtra("ALERT_GOOGLE_PLAY", googlePlay);
        MPApplication.getInstance().startActivity(alert);
    }

    /**
     * Checks whether NFC and HCE are available and enabled
     *
     * @return The reason why they cannot be used, or null if everything is ok
     */
    private String checkNfc() {
        String result = null;
        NfcAdapter nfcAdapter =
                ((NfcManager) getSystemService(Context.NFC_SERVICE))
                        .getDefaultAdapter();
        // The checks run in this order, so only the first failing one is reported: no adapter,
        // then no HCE feature, then NFC switched off.
        if (nfcAdapter == null) {
            result = "NFC not supported";
        } else if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
            result = "HCE not supported";
        } else if (!nfcAdapter.isEnabled()) {
            result = "NFC is disabled";
        }

        return result;
    }

    /**
     * Checks that the version reported by the SDK is a supported one
     *
     * @return False if the version is not supported or the SDK is not available
     */
    public static boolean checkBDStatus() {
        log.debug("M.cBDS");
        boolean result;
        try {
            String version = WalletManager.INSTANCE.getSdkVersion();
            // Only these two exact version strings pass. A NullPointerException gives false, and
            // any other exception gives true.
            result = Objects.equals(version, "3.1.2") || Objects.equals(version, "3.1.3");
        } catch (NullPointerException e) {
            result = false;
        } catch (Exception e) {
            result = true;
        }

        return result;
    }

    public static void checkVersionForRemoteLogger(SharedPreferences sharedPreferences) {
        String sdkVersion = sharedPreferences.getString("sdk_version", "");
        // A missing key reads as empty, so the first run and every change of the stored value
        // trigger the log notification once. The new value is then stored, so later starts skip
        // it.
        if (!sdkVersion.equals("3.3.33")) {
            ElkUtils.manageLogNotificacion(MPApplication.getInstance().getApplicationContext(), 0, "d");
            sharedPreferences.edit().putString("sdk_version", "3.3.33").apply();
        }
    }

    /**
     * Clean all cards, tokens and credentials registered in the device
     *
     * @return Operation result
     */
    public static boolean clearWallet() {
        log.debug("M.cW");
        boolean result;
        try {
            // The reset only happens when the SDK version check passes. The result is still true
            // when it is skipped, since it only tells whether an exception was thrown.
            if (MPApplication.checkBDStatus())
                WalletManager.INSTANCE.resetWallet(false);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Check if there has been a security failure
     * @return Empty string if everything is ok or the reason why there has been a security failure
     */
    private static String checkSecurity() {
        // Needs getConfiguration() to be non-null. An empty result means all tests passed.
        String result = TamperCheck.checkTamper(
            MPApplication.getInstance().getApplicationContext(),
            MPApplication.getConfiguration().getAppSign());

        // A failure is reported before the reason is returned, so every caller that checks
        // security also files a report.
        if (!result.equals(""))
            b_2.k().l().a(
                    new es.obvatro.mpa.models.ErrorReport("9126", getInstance().getBaseContext(), new com.sylatix.mobile_api.e.DeviceInfo2().toString(), "1",
                            "Security error " + result + ". Wipe database",
                            "1"));

        return result;
    }

    /**
     * Cards registered in the CMS-HCE
     *
     * @return List of cards, with the cards retrieved before an error if one happens
     */
    public static List<CardBasicInfo> getCards() {
        log.debug("M.gC");
        List<CardBasicInfo> cards = new ArrayList<>();
        try {
            /*
              Security check to avoid attacks
              Retrieve all cards registered in the device
             */
            if (Objects.equals(checkSecurity(), "") && isInitialized() && isActivated()) {
                // A null list from WalletManager throws here and is caught below, so the caller
                // gets an empty list rather than null.
                for (WalletCard card : WalletManager.INSTANCE.getCards(true))
                   cards.add(new CardBasicInfo(card));
            }
        } catch (Throwable e) {
            // Return the cards retrieved so far
        }

        // Never null, and empty when any check fails.
        return cards;
    }

    /**
     * Returns the MPA ID generated by the CMS
     *
     * @return MPA ID from the CMS
     */
    public static String getCmsMpaId() {
        log.debug("M.gCMI");
        try {
            // Exceptions are turned into null, and the message is only logged.
            return com.sylatix.mcbp.api.CmsClient.getMpaId();
        } catch (Exception ex) {
            log.debug("M.gCMI: " + ex.getMessage());
            return null;
        }
    }

    public static MPAConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Returns the ID of the currently selected digital card
     *
     * @return Card ID or null
     */
    public static String getDcId() {
        log.debug("M.gDI");
        String ret = null;
        // The card comes from the in-memory selection held by WalletManager, which getCard() is
        // asked for twice.
        if (WalletManager.INSTANCE.getCard() != null)
            ret = WalletManager.INSTANCE.getCard().getCard().getDigitizedCardId();

        return ret;
    }

    /**
     * Returns the last enabled CardBasicInfo
     *
     * @return Return the ID of the card
     */
    public static String getDefaultCard() {
        log.debug("M.gDC");
        String result = null;
        // Null when security, initialization or activation fails, or when f_2.getDefaultContactlessCard() returns null.
        if (Objects.equals(checkSecurity(), "") && isInitialized() && isActivated() &&
            f_2.getDefaultContactlessCard() != null)
            result = f_2.getDefaultContactlessCard().getDigitizedCardId();

        return result;
    }

    /**
     * Retrieve the singleton instance of this Application class
     *
     * @return MPApplication The current Application instance
     */
    public static MPApplication getInstance() {
        return instance;
    }

    /**
     * Marks the HCE service as called, so the delayed activation set up in setConfiguration is skipped
     */
    public static void hceServiceCalled() {
        hceServiceCalled = true;
    }

    /**
     * Is the payment engine of the library activated and enabled to receive payment transactions
     * via contactless ?
     *
     * @return Is the library enabled ?
     */
    public static boolean isActivated() {
        log.debug("M.iA");
        try {
            //If this works isEnabled is true
            b_2.k().getPaymentEngine().enable(false);

            return true;
        } catch (Exception e) {
            log.info("iA: " + e.getMessage());
            return false;
        }
    }

    /**
     * Obtain if the direct payment is blocked
     */
    public static boolean isDirectPaymentBlocked() {
        log.debug("M.iDPB");
        boolean result;

        try {
            result = b_2.k().getSettings().isDirectPaymentBlocked();
        } catch (Exception e) { //If this fails, use the value from the configuration
            // This is also false when there is no configuration.
            result = getConfiguration() != null && getConfiguration().isDirectPaymentBlocked();
        }

        return result;
    }

    /**
     * Is the CMS HCE library active ?
     *
     * @return Is the library available ?
     */
    public static boolean isInitialized() {
        log.debug("M.iI");
        return b_2.k() != null;
    }

    /**
     * Register into CMS. This function requires NFC
     *
     * @param gcmToken  Messages token to receive notifications from the CMS
     * @param mpaKey    API key
     * @param listener  Callback of tasks success or failure
     */
    public static void registerToCMS(final String gcmToken, final String mpaKey, final CMSRegistrationListener listener) {
        // Calls within 50 seconds (50000 ms) of the last accepted call return at once and never
        // reach the listener. The time is stored before the checks below, so a call that then
        // fails still blocks retries. For example, a call at 0 s is accepted, one at 30 s is
        // dropped and one at 55 s is accepted.
        log.debug("M.rTC");
        //Avoid repeated registrations into CMS-HCE
        if (lastRegistrationTime != 0 &&
                (System.currentTimeMillis() - lastRegistrationTime) < 50000)
            return;
        else
            lastRegistrationTime = System.currentTimeMillis();

        String result = checkSecurity();

        if (!Objects.equals(result, "")) {
            // A failed security test wipes the wallet with true, which also runs the unregister
            // step in resetWallet.
            WalletManager.INSTANCE.resetWallet(true);
            if (listener != null)
                listener.onCMSRegisterError("Security tests failure. " + result);
            return;
        }

        // The call returns true when developer options are disabled, and registration only goes on
        // in that case.
        boolean isDeviceRooted = TamperCheck.isAdbDisabled(MPApplication.getInstance().getApplicationContext());
        if(!isDeviceRooted) {
            MPApplication.showAlert(R.string.ceca_hce_developer, false);
            if (listener != null)
                listener.onCMSRegisterError("Must disable developer options");
            return;
        }

        // Null means NFC and HCE are usable. instance must already have been set by onCreate.
        String errorNFC = instance.checkNfc();
        if (null != errorNFC) {
            if (null != listener)
                listener.onCMSRegisterError(errorNFC);

            return;
        }

        // The branch depends on whether a registration was done before. Both branches pass the
        // same token and key.
        com.sylatix.mcbp.listeners.RegistrationListener registerListener;
        //Checks if it is needed to do initial register
        if(!com.sylatix.mcbp.api.CmsClient.isRegistered()) { //First register
            registerListener = new com.sylatix.mcbp.listeners.RegistrationListener() {
                // This is read once, when the listener is built. It is only used in the log lines
                // below and may be null if no token was stored.
                final String gcmId = MPApplication.getInstance().getApplicationContext().
                        getSharedPreferences("MPAConfiguration", Context.MODE_PRIVATE).
                        getString("gcmId", null);

                @Override
                public void onRegistered() {
                    if (listener != null)
                        listener.onCMSRegistered();
                }

                @Override
                public void onRegistrationError(String s) {
                    String message = "Error while registering to CMS:" + s;
                    if (listener != null)
                        listener.onCMSRegisterError(message);

                    ElkLogger.sendToElk("ERROR", message);
                    ElkLogger.sendToElk("INFO", gcmId);
                }

                @Override
                public void onRequestSent() {
                    // Nothing is reported for this event.
                    return;
                }

                @Override
                public void onNetworkError() {
                    if (listener != null)
                        listener.onCMSRegisterError("Network error while registering to CMS");
                    ElkLogger.sendToElk("ERROR", "Network error while registering to CMS");
                    ElkLogger.sendToElk("INFO", gcmId);
                }

                @Override
                public void onUpdateRequired() {
                    if (null != listener)
                        listener.onCMSRegisterError("Must update MPA version");
                    ElkLogger.sendToElk("ERROR", "Must update MPA version");
                    ElkLogger.sendToElk("INFO", gcmId);
                }
            };
            com.sylatix.mcbp.api.CmsClient.register(gcmToken, mpaKey, registerListener);
        } else { //Registered before, register again only if there are no cards
            // getCards() returns an empty list when initialization or activation fails, so those
            // cases are reported here instead of leading to a new registration.
            if (!isInitialized() || !isActivated()) {
                if (listener != null)
                    listener.onCMSRegisterError("MPA not activated");
                return;
            }
            if(getCards().isEmpty()) {
                // Local data is cleared without unregistering from the CMS before registering
                // again.
                WalletManager.INSTANCE.resetWallet(false);

                registerListener = new com.sylatix.mcbp.listeners.RegistrationListener() {
                    final String gcmId = MPApplication.getInstance().getApplicationContext().
                            getSharedPreferences("MPAConfiguration", Context.MODE_PRIVATE).
                            getString("gcmId", null);

                    @Override
                    public void onRegistered() {
                        if (listener != null)
                            listener.onCMSRegistered();
                    }

                    @Override
                    public void onRegistrationError(String s) {
                        String message = "Error while registering to CMS:" + s;
                        if (listener != null)
                            listener.onCMSRegisterError(message);

                        ElkLogger.sendToElk("ERROR", message);
                        ElkLogger.sendToElk("INFO", gcmId);
                    }

                    @Override
                    public void onRequestSent() {
                    }

                    @Override
                    public void onNetworkError() {
                        if (listener != null)
                            listener.onCMSRegisterError("Network error while registering to CMS");
                        ElkLogger.sendToElk("ERROR", "Network error while registering to CMS");
                        ElkLogger.sendToElk("INFO", gcmId);
                    }

                    @Override
                    public void onUpdateRequired() {
                        if (listener != null)
                            listener.onCMSRegisterError("Must update MPA version");
                        ElkLogger.sendToElk("ERROR", "Must update MPA version");
                        ElkLogger.sendToElk("INFO", gcmId);
                    }
                };
                com.sylatix.mcbp.api.CmsClient.register(gcmToken, mpaKey, registerListener);
            } else {
                // Nothing is sent to the CMS in this case. The report counts the cards with a
                // second getCards() call, and the listener gets an error.
                b_2.k().l().a(
                        new es.obvatro.mpa.models.ErrorReport("1329", b_2.k().b(), new com.sylatix.mobile_api.e.DeviceInfo2().toString(), mpaKey,
                                "MPA ya esta registrada en el CMS. El usuario tiene " + getCards().size() + " tarjetas",
                                "1"));
                if (listener != null) {
                    listener.onCMSRegisterError("MPA already registered in CMS");
                }
            }
        }
    }

    /**
     * Apply a new configuration to communicate with CMS
     *
     * @param conf Configuration to be used in the application
     */
    public static void setConfiguration(MPAConfiguration conf) {
        log.debug("M.sC");
        // A null argument reloads the stored configuration, while a non-null one replaces it and
        // is saved. configuration can still be null after loading, and then the SDK is not set up.
        if (conf == null) {
            configuration = MPAConfiguration.loadFromPreferences(MPApplication.getInstance().getApplicationContext());
            MPAConfiguration.updatePackageDependentPreferences(MPApplication.getInstance().getApplicationContext());
        } else {
            configuration = conf;
            MPAConfiguration.saveToPreferences(MPApplication.getInstance().getApplicationContext());
        }

        if (configuration != null) {
            com.sylatix.mcbp.settings.CmsSettings settings = new com.sylatix.mcbp.settings.CmsSettings();
            // The CMS URL is set on the class, not on this settings instance.
            com.sylatix.mcbp.settings.CmsSettings.cmsUrl = configuration.getCmsUrl();
            Class mCustomPaymentActivity = CardActivity.class;

            // An empty or unknown class name falls back to CardActivity, and the lookup error is
            // only logged.
            if(MPAConfiguration.getCustomPaymentActivity() != null &&
                    !MPAConfiguration.getCustomPaymentActivity().isEmpty()) {
                try {
                    mCustomPaymentActivity =
                            Class.forName(MPAConfiguration.getCustomPaymentActivity());
                } catch (ClassNotFoundException e) {
                    log.error("c: " + e.getMessage());
                    mCustomPaymentActivity =
                        CardActivity.class;
                }
            }

            b_2.start(
                getInstance(),
                com.sylatix.mcbp.f.SdkImpl.CmsProtocol.McbpV1,
                R.drawable.ceca_hce_ic_notification,
                settings,
                configuration.getGcmId(),
                SettingDefaultActivity.class,
                R.string.ceca_hce_you_do_not_have_sufficient_tokens_to_make_a_payment,
                R.string.ceca_hce_no_cards_available_for_payment,
                mCustomPaymentActivity,
                configuration.getMpaKey(),
                configuration.getIdPinning(),
                SignatureCheck.toHex(configuration.getPassPinning()),
                MPAConfiguration.isActivateGeolocalization(),
                configuration.isDirectPaymentBlocked(),
                configuration.isNewDesign());

            ((com.sylatix.mcbp.f.SdkImpl) (b_2.k())).addCmsListener(new CmsCallback());
            // This is reset before posting, so a hceServiceCalled() call made for an earlier
            // configuration cannot suppress this activation.
            hceServiceCalled = false;
            // new Handler() binds to the calling thread's Looper, so setConfiguration must run on
            // a thread that has one, such as the main thread, or it throws.
            Handler handler = new Handler();
            // After 2 seconds (2000 ms), the activation call is made only if hceServiceCalled()
            // has not been called in the meantime. Its failure is only logged.
            handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!MPApplication.hceServiceCalled) {
                            try {
                                b_2.k().getPaymentEngine().enable(true);
                            } catch (Exception e) {
                                log.debug("sC: " + e.getMessage());
                            }
                        }
                    }
                }, 2000);
        }
    }

    /**
     * Sets the last enabled CardBasicInfo
     *
     * @param cardId ID of the card to enabled
     * @return Operation result
     */
    public static boolean setDefaultCard(String cardId) {
        log.debug("M.sDC");
        boolean result;
        try {
            // Only a card found by ID with a status above 0 is accepted. Enabling its contactless
            // channel is the only change made here.
            if (Objects.equals(checkSecurity(), "") && isInitialized() && isActivated()) {
                WalletCard card = WalletManager.INSTANCE.findCardById(cardId);
                if (card != null && card.getStatus() > 0) {
                    card.enableChannel(PaymentChannel.CONTACTLESS, null);
                    result = true;
                } else
                    result = false;
            } else
                result = false;
        } catch (Exception e) {
            log.info("sDC: " + e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * Block the direct payment
     * @param blockDirectPayment True if it is neccessary to block the payments through the app
     */
    public static void setDirectPaymentBlocked(boolean blockDirectPayment) {
        log.debug("M.sDPB");
        // There is no initialization check here, so b_2.k() must be non-null (see isInitialized)
        // or this throws.
        b_2.k().getSettings().setDirectPaymentBlocked(blockDirectPayment);
    }

    /**
     * Stores whether the user accepted the use of fingerprints
     *
     * @param accept Did the user accept the right of accessing fingerprints ?
     * @return Operation success?
     */
    public static boolean setEnrolledFingerprint(boolean accept) {
        log.debug("M.sEF");
        try {
            // Fails without saving when security or initialization fails. Activation is not
            // required here.
            if (Objects.equals(checkSecurity(), "") && isInitialized()){
                WalletManager.INSTANCE.setFingerprintState(accept);
                return true;
            }
        } catch (Exception e) {
            log.info("sEF: " + e.getMessage());
        }

        return false;
    }

    /**
     * Change the FCM token currently in use in any following CMS transactions
     * To be call when the app has detect a token renewed request by the FCM service
     * or has detected the token has change.
     *
     * @param token The new FCM token to be used
     */
    public static void setNotificationsToken(String token) {
        log.debug("M.sNT");
        Context context = MPApplication.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("MPAConfiguration", Context.MODE_PRIVATE);
        SharedPreferences rns = context.getSharedPreferences("RNS_MPA_ID_PREFERENCE", Context.MODE_PRIVATE);

        // The same token is written to both files. registerToCMS reads gcmId from the first one
        // for its log lines.
        sp.edit().putString("gcmId", token).apply();
        rns.edit().putString("RNS_MPA_ID", token).apply();
    }

    /**
     * The remote log level can only be changed from the debug libraries;
     * this build only logs a warning.
     *
     * @param logLevel  Remote log level
     * @param logKey    Remote logger public key
     */
    public static void setRemoteLogger(int logLevel, String logKey) {
        // Both parameters are ignored in this build.
        log.debug("M.sRL");
        Log.w("HCE", "Solamente se puede modificar el nivel de logs remotos desde las librerías de debug");
    }

    /**
     * Start the direct payment activity
     */
    public static void startDirectPayment() {
        log.debug("M.sDP");
        Intent directPayment = new Intent(MPApplication.getInstance().getApplicationContext(), CardListActivity.class);
        directPayment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MPApplication.getInstance().
            getApplicationContext().
            startActivity(directPayment);
    }

    /**
     * Clean all cards, tokens and credentials stored in the device
     *
     * @return Operation result
     */
    public static boolean wipeWallet() {
        log.debug("M.wW");
        boolean result;
        try {
            // This resets without the SDK version check that clearWallet applies. The result is
            // still true when resetWallet returns false.
            WalletManager.INSTANCE.resetWallet(false);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        // The SDK is only set up at the end of this method when the phone state condition holds.
        // Otherwise it stays uninitialized until setConfiguration is called elsewhere. If
        // configuration is still null at that point, that call reloads it from preferences.
        super.onCreate();
        // instance must be set first, because checkVersionForRemoteLogger and setConfiguration
        // reach the application through getInstance().
        instance = this;
        SharedPreferences sp = instance.getSharedPreferences("MPAConfiguration", Context.MODE_PRIVATE);
        checkVersionForRemoteLogger(sp);
        Foreground.init(this);

        try {
            // A failure to clear log files is logged and does not stop startup.
            AppInfo.clearLogFiles();
        } catch (Exception ex) {
            log.error("M.oC.cLL: " + ex.getMessage());
        }

        log.debug("M.oC");

        LoggerManager.getInstance().setPrefsPublicKey(instance.getApplicationContext(), "");

        //Configure only when the phone state permission is not needed or already granted
        if (sp.getBoolean("use_ssaid", false) ||
            !DeviceUtils.hasPermission(instance.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) ||
            DeviceUtils.isSdkAtLeast(Build.VERSION_CODES.P) ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
            setConfiguration(configuration);
    }
}
