/*
 * Answers the reader's command APDUs by handing them to the selected contactless card, after
 * gating on screen state, configuration checks and token availability, and turns the card's
 * outcome callbacks into activity launches or alerts. handleApdu drives the flow and calls
 * selectCard when nothing is selected yet or the current card has changed. selectCard validates
 * the configuration, picks the current or default card and starts the first-tap flow. The fields
 * currentCard, initialized, configValid and errorCode are shared across these steps. onLinkLoss
 * clears the selection, and errorCode is consumed by the next launchActivity.
 */
package com.sylatix.mcbp.hce;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;
import android.widget.Toast;

import com.sylatix.mcbp.card.ContactlessCard;
import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.f.b_2;
import com.sylatix.mcbp.api.f_2;
import com.sylatix.mcbp.api.CardSession;
import com.sylatix.mcbp.utils.logs.LogUtils;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.e.DeviceInfo2;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.R;
import es.obvatro.mpa.WalletManager;
import es.obvatro.mpa.activity.AlertActivity;
import es.obvatro.mpa.models.ErrorReport;
import es.obvatro.mpa.tamper.TamperCheck;

import java.util.Objects;

/**
 * Host card emulation service that processes the command APDUs sent by the POS.
 */
@SuppressLint("Registered")
public class DefaultHceService extends BaseHceService implements PaymentCallback {
    private final Logger logger = LoggerFactory.getInstance().createLogger(this);
    /**
     * Card that receives the APDUs; set by selectCard and cleared on link loss, and non-null
     * whenever initialized is true.
     */
    private ContactlessCard currentCard;
    /**
     * Set true only when selectCard finds a card; while false, the next APDU triggers a new
     * selection.
     */
    private boolean initialized = false;
    /**
     * Result of the latest checkConfiguration; while false, each APDU that reaches that check is
     * answered with 6985.
     */
    private boolean configValid = false;
    /**
     * One-shot error code sent as EXTRA_ERROR_DESCRIPTION by the next launchActivity, which then
     * clears it.
     */
    private String errorCode;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service, and SINGLE_TOP with
     * CLEAR_TOP delivers the intent to an existing instance. A pending errorCode replaces the
     * amount and currency extras: with ERROR_TOKENS set, only the error description and the token
     * id are sent.
     */
    private void launchActivity(String action, String amount, String currency) {
        Intent intent = new Intent(getApplicationContext(), b_2.k().getActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);

        if (errorCode != null) {
            intent.putExtra("EXTRA_ERROR_DESCRIPTION", errorCode);
        } else {
            logger.debug("amount: " + amount);
            intent.putExtra("amount", amount);
            intent.putExtra("currency", currency);
        }

        // currentCard must be non-null here because its token id is always added.
        intent.putExtra("current_card_used", currentCard.getTokenId());
        startActivity(intent);
        // Clearing after the launch keeps an error from reaching later launches such as a
        // successful payment.
        errorCode = null;
    }

    /**
     * From API 26 this always answers true. On API 20 to 25, any display not in STATE_OFF counts
     * as on, and below 20 PowerManager.isScreenOn decides.
     */
    private boolean isScreenOn() {
        if (Build.VERSION.SDK_INT < 26) {
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager dm = (DisplayManager) getBaseContext().getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = dm.getDisplays();
                for (Display display : displays) {
                    if (display.getState() != Display.STATE_OFF) {
                        return true;
                    }
                }
                return false;
            } else {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                return pm.isScreenOn();
            }
        }
        return true;
    }

    /**
     * When the first-tap callback fires, it opens the activity with action firstTap and the
     * amount, currency, card and noPinCounter values; unlike launchActivity, it ignores errorCode.
     */
    private void beginFirstTap() {
        if (currentCard == null)
            throw new IllegalArgumentException("No valid card available for first tap");

        com.sylatix.mcbp.api.CardOperations.startFirstTap(currentCard, new com.sylatix.mcbp.listeners.PaymentCallback() {
            @Override
            public void onFirstTap(String amount, String currency, String currentCardUsed, boolean noPinCounter) {
                Intent intent = new Intent(getApplicationContext(), b_2.k().getActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("firstTap");

                intent.putExtra("amount", amount);
                logger.debug("amount: " + amount);
                intent.putExtra("currency", currency);
                intent.putExtra("current_card_used", currentCardUsed);
                intent.putExtra("noPinCounter", noPinCounter);

                startActivity(intent);
            }
        });
    }

    private void showNotSecuredAlert() {
        //Put alert activity
        Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The message depends on whether direct payment is blocked; onBackgroundPaymentRefused
        // raises this alert.
        intent.putExtra("ALERT_MESSAGE", MPApplication.isDirectPaymentBlocked() ? R.string.ceca_hce_not_secured_cant_pay_direct_payment_blocked : R.string.ceca_hce_not_secured_cant_pay);
        intent.putExtra("ALERT_DIRECT_PAYMENT", true);
        startActivity(intent);

    }


    private void showDirectPaymentAlert() {
        //Put alert activity
        Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ALERT_MESSAGE", MPApplication.isDirectPaymentBlocked() ? R.string.ceca_hce_unlock_needed_for_payment : R.string.ceca_hce_direct_payment_needed);
        intent.putExtra("ALERT_DIRECT_PAYMENT", true);
        startActivity(intent);
    }

    @Override
    public void onPaymentRefused() {
        logger.debug("Error DirectPaymentError");

        // The alert is shown when the payment engine reports direct payment available or the
        // keyguard is locked, and direct payment starts only when neither holds. The null checks
        // let a missing b_2.k() or engine fall through to the keyguard test instead of throwing.
        if ((b_2.k() != null && b_2.k().getPaymentEngine() != null && b_2.k().getPaymentEngine().isDirectPaymentAvailable()) || (((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked())) {
            showDirectPaymentAlert();
        }
        else {
            MPApplication.startDirectPayment();
        }
    }

    @Override
    public void onSuccess(MppLiteData mppLiteData) {
        // The random value's hex goes into the amount extra and the digest's hex into the currency
        // extra.
        launchActivity("noPin", mppLiteData.getRandom().toHex(), mppLiteData.getDigest().toHex());
    }

    @Override
    public void onFailure(String errorMessage) {
        logger.debug("noPinSUKError: " + errorMessage);
        launchActivity("noPin", null, null);
    }

    @Override
    protected byte[] handleApdu(byte[] apdu) {
        boolean isScreenOn = isScreenOn();
        if (!isScreenOn) {
            // With the screen off, no response is returned for this command.
            return null;
        }
        MPApplication.hceServiceCalled();
        logger.debug("processApdu request: " + ByteArray.wrap(apdu).toHex());
        logger.debug("Initialized: " + String.valueOf(initialized));

        // Reselects when nothing is selected yet, or when f_2.getCurrentCard() returns a token id
        // different from the held card's, so a changed card takes effect on the next APDU.
        if (!initialized || (f_2.getCurrentCard() != null && !currentCard.getTokenId().contentEquals(f_2.getCurrentCard().getTokenId())))
            selectCard();

        // Status word 6985: conditions of use not satisfied
        if (!configValid){
            // An errorCode set by checkConfiguration, such as ERROR_VERSION or ERROR_DEVELOP,
            // travels in this launch.
            if (currentCard != null)
                launchActivity("noPin", null, null);
            return ByteArray.fromChar('\u6985').getBytes();
        }

        // A transaction count of zero is treated as having no tokens, so the card is refused with
        // ERROR_TOKENS.
        if (currentCard == null || (currentCard != null && currentCard.getTransactionCount() == 0)) {
            if (currentCard == null) {
                logger.debug("No card to process");
                Toast.makeText(getBaseContext(), b_2.k().getNoCardMessage(), Toast.LENGTH_SHORT).show();
            } else {
                logger.debug("No tokens available for card " + currentCard.getTokenId());
                errorCode = "ERROR_TOKENS";
                launchActivity("noPin", null, null);
            }
            return ByteArray.fromChar('\u6985').getBytes();
        }
        logger.debug("Card Id processed: " + currentCard.getTokenId());

        KeyguardManager myKM = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        LogUtils.initLogs();
        byte[] reponseApdu;
        try {
            Intent intent = new Intent();
            // A broadcast with this action is sent before each APDU reaches the card.
            intent.setAction("com.sylatix.mcbp.hce.StartPaymentReceiver");
            sendBroadcast(intent);
            // The keyguard's locked and secure states go to processApdu together with this service
            // as its PaymentCallback.
            reponseApdu = currentCard.processApdu(apdu, myKM.isKeyguardLocked(), myKM.isKeyguardSecure(), this);
        } catch (Exception ex) {
            // Any exception from the card becomes the 6985 status word instead of reaching the NFC
            // stack.
            logger.debug("Error processing responseApdu: " + ex.getMessage());
            return ByteArray.fromChar('\u6985').getBytes();
        }
        // The response carries payment data, so only its length is logged
        logger.debug("processApdu response length: " + (reponseApdu == null ? 0 : reponseApdu.length));
        return reponseApdu;
    }

    @Override
    public void onBackgroundPaymentRefused() {
        logger.debug("Error PaymentAmountError");
        showNotSecuredAlert();
    }

    @Override
    public void onApproved(MppLiteData mppLiteData) {
        // Same extras mapping as onSuccess, but with action onlinePin.
        launchActivity("onlinePin", mppLiteData.getRandom().toHex(), mppLiteData.getDigest().toHex());
    }

    @Override
    protected void selectCard() {
        // Cleared first so errorCode reflects only this selection's checks.
        errorCode = null;
        if (!MPApplication.isInitialized()) {
            MPApplication.setConfiguration(null);
        }
        configValid = checkConfiguration();
        // With no active session, selection stops here and currentCard and initialized keep their
        // previous values.
        if (!CardSession.isActive())
            return;

        try {
            currentCard = f_2.getCurrentCard();
        } catch (Exception i) {
            // If the lookup throws, the assignment is skipped, so a previously held card or the
            // default card below is used.
            logger.error("i: " + i.getMessage());
            b_2.k().l().a(new ErrorReport("7541", getBaseContext(), new DeviceInfo2().toString(), "1", "Can't get card in HCEService " + i.getMessage(), "1"));
        }

        if (currentCard == null) {
            currentCard = f_2.getDefaultContactlessCard();
            logger.debug("Favorite card.");
        } else {
            logger.debug("Current card when app is running.");
        }

        if (currentCard == null) {
            logger.debug("No favorite/current card");
            initialized = false;
        } else {
            // beginFirstTap runs before initialized is set; if it throws, initialized keeps its
            // previous value.
            beginFirstTap();
            initialized = true;
            logger.debug("Card Id selected: " + currentCard.getTokenId());
        }
    }

    @Override
    public void onDeclined(MppLiteData mppLiteData) {
        launchActivity("directPayment", mppLiteData.getRandom().toHex(), mppLiteData.getDigest().toHex());
    }

    @Override
    protected void onLinkLoss() {
        // The NFC field is down
        logger.debug("DEACTIVATION_LINK_LOSS");
        // Resetting makes the next APDU run selectCard again, even for the same card.
        initialized = false;
        if (currentCard != null) {
            currentCard.onDeactivated();
            currentCard = null;
        }
    }

    /**
     * Stops at the first failure: missing configuration, tamper check, database status, then ADB.
     * Only the last two set errorCode, so the first two fail without an error description.
     */
    protected boolean checkConfiguration() {
        if (MPApplication.getConfiguration() == null)
            return false;

        // Passes only when checkTamper returns an empty string; any other result is put in the
        // report, and the wallet is reset.
        boolean result = Objects.equals(TamperCheck.checkTamper(getApplicationContext(), MPApplication.getConfiguration().getAppSign()), "");
        if (!result) {
            b_2.k().l().a(new ErrorReport("9126", getBaseContext(), new DeviceInfo2().toString(), "1", "Security error " + TamperCheck.checkTamper(getApplicationContext(), MPApplication.getConfiguration().getAppSign()) + ". Wipe database", "1"));
            WalletManager.INSTANCE.resetWallet(true);
            return false;
        }
        if (!MPApplication.checkBDStatus()) {
            errorCode = "ERROR_VERSION";
            return false;
        }
        if (!TamperCheck.isAdbDisabled(this)) {
            errorCode = "ERROR_DEVELOP";
            return false;
        }

        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
