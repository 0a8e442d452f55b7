package es.obvatro.mpa.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.R;
import es.obvatro.mpa.WalletManager;
import es.obvatro.mpa.gcm.Foreground;
import es.obvatro.mpa.models.BaseCard;
import es.obvatro.mpa.models.ErrorReport;
import es.obvatro.mpa.models.PaymentChannel;
import es.obvatro.mpa.models.PaymentConfirmation;
import es.obvatro.mpa.models.UICard;
import es.obvatro.mpa.models.UIPayment;
import es.obvatro.mpa.models.WalletCard;
import es.obvatro.mpa.widgets.CodeInput;

/**
 * The state field is the single source for what is drawn, and it is written from intent handling,
 * card-session callbacks, dialog buttons and TapWaitTask.onPostExecute, each of which then calls
 * refreshUi.
 */
public class CardActivity extends SecurityActivity {

    private final Logger log = LoggerFactory.getInstance().createLogger(this);

    // Basic widgets
    private TextView aliasText;
    /**
     * Bound only by the classic layout in uiInitialization; under the des layout it stays null, so
     * it is only touched in classic branches.
     */
    private TextView pan;
    private View cardItemView;
    private ImageView defaultBadge;
    private ImageView cardImage;
    private TextView headerAmount;
    private TextView cardName;
    private ImageView headerImage;
    private TextView titleText;
    private TextView backText;
    private ImageView backIcon;
    private View headerBasic;

    /**
     * Bound only by the des layout; it is shown while the payment has not started and made
     * INVISIBLE while waiting for the second tap.
     */
    private LinearLayout paymentWarning;


    // All the possible layouts
    private View startPaymentLayout;
    /**
     * Classic layout only. It holds paymentAmountText, the slot where the classic branch of
     * showPaymentState writes the amount taken from the WalletManager extras.
     */
    private View paymentAmountLayout;
    private TextView paymentAmountText;
    /**
     * Classic layout only; in that layout, WAITING_SECOND_TAP shows this timer view in place of
     * the start-payment layout.
     */
    private View timerLayout;
    private View performLayout;
    private View performOnlineLayout;
    private View successLayout;
    private View failureLayout;
    private View ticketLayout;
    /**
     * Looked up in onCreate and again in the ENTERING_PIN branch of refreshUi; every redraw hides
     * it first, and only ENTERING_PIN shows it again.
     */
    private View pinpadLayout;
    private View fingerprintLayout;
    private View warningLayout;
    private View ticketButtonLayout;
    /**
     * Classic layout's PIN button in the fingerprint layout; fingerprintPinButtonDes is the des
     * counterpart, and both run the same click handler.
     */
    private View fingerprintPinButton;

    // Status texts
    private TextView startPaymentWarning;
    private TextView failureText;

    // Ticket widgets
    private TextView ticketActivity;
    private TextView ticketMerchant;
    private TextView ticketAmount;
    private TextView ticketDatetime;
    private TextView ticketDate;
    private TextView ticketHour;
    private TextView ticketConcept;
    private TextView ticketAuthNumber;

    // Fingerprint dialog message
    private String fingerprintMessage;

    // Code input
    private CodeInput pinpad;

    // Actionbar button
    private TextView barAction;

    // Selected card
    private WalletCard selectedCard;

    // Payment confirmation
    private PaymentConfirmation confirmation = null;

    // Async Task for managing tap retry
    private TapWaitTask waitingTask;

    // Timedout
    private boolean timedOut = false;

    // Display controller
    PaymentState state = PaymentState.PAYMENT_NOT_STARTED;

    // Dialog shown when a direct payment times out
    private AlertDialog.Builder timeoutDialog = null;
    /**
     * Holds the dialog shown from timeoutDialog. onResume shows timeoutDialog again when this is
     * null or not on screen, so the timeout prompt comes back after the activity resumes.
     */
    private AlertDialog shownTimeoutDialog = null;

    /**
     * Set to true when a confirmation is handled or drawn, and never set back to false in this
     * class. In the des layout, once it is true, later redraws without a confirmation skip the
     * card and amount header.
     */
    private boolean ticketShown = false;

    /**
     * Acquired only in keepScreenOn, for the contactless channel, and released in onPause if it is
     * held; each resume can create and acquire a new one.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Created by showFingerprintDialog and set to null when the PIN button is chosen. refreshUi
     * dismisses it in any state other than the three fingerprint states and WAITING_SECOND_TAP.
     */
    private AlertDialog fingerprintDialog;


    // DES
    private RelativeLayout fingerprintPinButtonDes;
    /**
     * Des-only brand images in the header; updateCardItem makes one of them visible when a
     * confirmation names a known card.
     */
    private ImageView masterImage;
    private ImageView visaImage;

    //Payment Listener
    com.sylatix.mcbp.listeners.CardSessionListener paymentListener = new com.sylatix.mcbp.listeners.CardSessionListener() {

        // Each PIN request switches to ENTERING_PIN and re-arms the pinpad with this callback's
        // cardState, so the code is sent to the card state that asked for it. refreshUi then shows
        // the pinpad layout.
        @Override
        public void onPinRequest(final com.sylatix.mcbp.card.listeners.CardState cardState) {
            state = PaymentState.ENTERING_PIN;
            pinpad.setCodeInputListener(new CodeInput.CodeInputListener() {
                @Override
                public boolean validateCode(byte[] code) {
                    // Every entered code is converted by ByteArray.wrap and forwarded to cardState, and
                    // true is returned regardless of what cardState does with it.
                    cardState.onAuthenticationSucceeded(com.sylatix.mobile_api.bytes.ByteArray.wrap(code));
                    return true;
                }

                @Override
                public void onCleared() {
                }
            });
            refreshUi();
        }

        // Acts only while a fingerprint attempt is under way (ENTERING, ERROR or FAILED). In any
        // other state, for example after the PIN button moved the flow to ENTERING_PIN, the
        // message is dropped. The FINGERPRINT_ERROR redraw shows the text through
        // updateFingerprintStatus.
        @Override
        public void onAuthenticationMessage(final String errorMessage) {
            if (state == PaymentState.FINGERPRINT_ENTERING || state == PaymentState.FINGERPRINT_ERROR ||
                    state == PaymentState.FINGERPRINT_FAILED) {
                state = PaymentState.FINGERPRINT_ERROR;
                fingerprintMessage = errorMessage;
                refreshUi();
            }
        }

        // Sets state but does not redraw. The later fingerprint callbacks need this value to pass
        // their state checks.
        @Override
        public void onAuthenticationStarted() {
            state = PaymentState.FINGERPRINT_ENTERING;
        }

        @Override
        public void onOnlinePinRequest(final com.sylatix.mcbp.transaction.StatusProvider statusProvider) {
        }

        // Uses the same guard as onAuthenticationMessage but shows the fixed failure string.
        // updateFingerprintStatus draws any text other than the success string with the error icon
        // and color.
        @Override
        public void onAuthenticationFailed() {
            if (state == PaymentState.FINGERPRINT_ENTERING || state == PaymentState.FINGERPRINT_ERROR ||
                    state == PaymentState.FINGERPRINT_FAILED) {
                state = PaymentState.FINGERPRINT_FAILED;
                fingerprintMessage = getString(R.string.ceca_hce_fingerprint_failed);
                refreshUi();
            }
        }

        // Clears the waitingTask reference before refreshUi, because the WAITING_SECOND_TAP branch
        // there starts a new TapWaitTask and stores it in the same field.
        @Override
        public void onCardholderVerified() {
            state = PaymentState.WAITING_SECOND_TAP;
            waitingTask = null;
            refreshUi();
        }

        // Maps the transaction's final status to a state. FAILED becomes PAYMENT_TIMEOUT instead
        // of PAYMENT_FAILED when the TapWaitTask timeout path has set timedOut, and the flag is
        // cleared so a later failure reads as a plain failure. Statuses with no case keep the
        // current state but still trigger a redraw.
        @Override
        public void onStatusChanged(com.sylatix.mcbp.transaction.StatusProvider status) {
            switch (status.getStatus()) {

                case FAILED:
                    if (timedOut) {
                        state = PaymentState.PAYMENT_TIMEOUT;
                        timedOut = false;
                    } else {
                        state = PaymentState.PAYMENT_FAILED;
                    }
                    break;

                case COMPLETED:
                    state = PaymentState.PAYMENT_SUCCESSFUL;
                    break;

                case CANCELED:
                    state = PaymentState.PAYMENT_CANCELED;
                    break;

                case DECLINED:
                    state = PaymentState.PAYMENT_DECLINED;
                    break;

                default:
                    break;
            }
            refreshUi();
            // After any status, the pending-PIN flag and the intent held by WalletManager are
            // cleared. From then on onNewIntent handles new intents again, and onBackPressed no
            // longer asks for confirmation.
            WalletManager.INSTANCE.resetPinPending();
            WalletManager.INSTANCE.handleIntent(null);
        }
    };

    /**
     * Handles both the launch intent and intents from onNewIntent. An intent with
     * EXTRA_PAYMENT_CONFIRMATION_ID is a ticket: its JSON becomes confirmation, and getResult()
     * decides between the success and error states. Any other intent is a payment request that
     * selects a card and picks a state from the channel and action. Every path that does not call
     * finish ends in refreshUi.
     */
    private void handleIntent(Intent intent) {
        // RESULT_OK is the default result; each early exit below replaces it with RESULT_CANCELED
        // and an EXTRA_ERROR_DESCRIPTION text.
        setResult(RESULT_OK);
        // Reset here so that a payment intent arriving after a ticket does not redraw the old
        // ticket, since showPaymentState and updateCardItem branch on whether confirmation is
        // null.
        confirmation = null;

        if (intent.hasExtra("EXTRA_PAYMENT_CONFIRMATION_ID")) {   // Payment confirmation recieved
            log.info("pIt");
            // ticketShown is set even when parsing fails, although that path then finishes at
            // once.
            ticketShown = true;
            confirmation = PaymentConfirmation.fromJson(intent.getStringExtra("EXTRA_PAYMENT_CONFIRMATION_ID"));
            if (confirmation == null) {
                Intent result = new Intent();
                result.putExtra("EXTRA_ERROR_DESCRIPTION", "No payment info");

                setResult(RESULT_CANCELED, result);
                finish();
                return;
            } else if (confirmation.getResult() == 0) {  // Payment Success
                state = PaymentState.PAYMENT_CONFIRMED_SUCCESS;
            } else {        // Payment error
                state = PaymentState.PAYMENT_CONFIRMED_ERROR;
            }

        } else {       // Payment intent recieved

            log.info("pIp");

            // The intent goes to WalletManager before resolveSelectedCard runs, and on the
            // contactless channel resolveSelectedCard reads the card id from
            // WalletManager.getExtras().
            WalletManager.INSTANCE.handleIntent(intent);

            selectedCard = resolveSelectedCard(intent);

            if (selectedCard == null) {
                Intent result = new Intent();
                result.putExtra("EXTRA_ERROR_DESCRIPTION", "No card has been selected");
                setResult(RESULT_CANCELED, result);
                finish();
                return;

            }

            // Runs for every payment intent that resolved a card, before any channel check, so the
            // NONE, contactless and other channels all prepare the card first.
            com.sylatix.mcbp.api.CardOperations.prepareForPayment(selectedCard.getCard());

            // For the NONE channel, a tap-wait task starts only if getCard().getSingleUseKeyCount() is positive.
            // Otherwise the activity finishes with "No tokens available".
            if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.NONE) {
                if (selectedCard.getCard().getSingleUseKeyCount() > 0) {
                    // Start the tap wait task
                    state = PaymentState.PAYMENT_NOT_STARTED;
                    // With state PAYMENT_NOT_STARTED, the task waits up to 40 s for
                    // isPaymentInProgress() to become true. If the time runs out, onPostExecute
                    // cancels the session and shows PAYMENT_TIMEOUT.
                    waitingTask = new TapWaitTask();
                    waitingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    state = PaymentState.PAYMENT_NOT_STARTED;
                } else {
                    Intent result = new Intent();
                    result.putExtra("EXTRA_ERROR_DESCRIPTION", "No tokens available");
                    setResult(RESULT_CANCELED, result);
                    finish();
                    return;
                }

            } else if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS) {

                // firstTap calls startPayment with fingerprint requested, unless a PIN is already
                // pending. A repeated firstTap therefore does not personalize the card a second
                // time while the first attempt is open.
                if (intent.getAction().contentEquals("firstTap")) {
                    if (!WalletManager.INSTANCE.isPinPending()) {
                        startPayment(true);

                    }

                } else if (intent.getAction().contentEquals("noPin")
                        || intent.getAction().contentEquals("directPayment")) {

                    // An error extra takes priority over the action. The two known codes open a
                    // dialog and return the screen to not started; any other code shows
                    // NO_PIN_ERROR.
                    if (intent.hasExtra("EXTRA_ERROR_DESCRIPTION")) {
                        if (intent.getStringExtra("EXTRA_ERROR_DESCRIPTION")
                                .contentEquals("ERROR_VERSION")) {

                            showUpgradeDialog();
                            state = PaymentState.PAYMENT_NOT_STARTED;
                        } else if (intent.getStringExtra("EXTRA_ERROR_DESCRIPTION")
                                .contentEquals("ERROR_DEVELOP")) {

                            showDeveloperDialog();
                            state = PaymentState.PAYMENT_NOT_STARTED;

                        } else {
                            state = PaymentState.NO_PIN_ERROR;
                        }
                    } else {
                        // With no error, directPayment goes to PAYMENT_SUCCESSFUL only when a
                        // currency extra is present, and otherwise waits for a second tap. noPin
                        // always goes to PAYMENT_SUCCESSFUL.
                        if (intent.getAction().contentEquals("directPayment")) {
                            if (intent.hasExtra("currency")) {
                                state = PaymentState.PAYMENT_SUCCESSFUL;
                            } else {
                                state = PaymentState.WAITING_SECOND_TAP;
                            }
                        } else {
                            state = PaymentState.PAYMENT_SUCCESSFUL;
                        }
                    }

                } else if (intent.getAction().contentEquals("onlinePin")) {
                    // onlinePin is shown as an online success with no further checks. Any other
                    // action on the contactless channel, and any channel other than NONE or
                    // contactless, leaves state unchanged before the redraw.
                    state = PaymentState.PAYMENT_ONLINE_SUCCESSFUL;
                }
            }
        }
        refreshUi();
    }

    /**
     * Starts card personalization for a payment. With fingerprint=false (the PIN button path),
     * both fingerprint flags stay false. With true, fingerprint is requested, and it counts as
     * available only when getSettings().getFingerprintAuthenticator() is non-null and its isAvailable() is true.
     */
    private void startPayment(boolean fingerprint) {
        if (selectedCard.getCard().getSingleUseKeyCount() > 0) {

            // The pending flag is set before personalization. Until onStatusChanged or onPause
            // clears it, onNewIntent ignores new intents and onBackPressed asks before cancelling.
            WalletManager.INSTANCE.setPinPending();
            // Binding here sends every card-session callback of this attempt to paymentListener,
            // which drives state and redraws.
            selectedCard.bindListener(paymentListener);

            // Removes digits left from an earlier attempt before a new PIN request can arrive.
            pinpad.clearCode();

            CardProvider data;

            if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS) {
                // Amount and currency arrive as strings in the WalletManager extras. parseLong and
                // parseInt throw NumberFormatException if either is missing or not numeric. For
                // example, amount "1250" and currency "978" give CardProvider(1250L, 978, true).
                Bundle extras = WalletManager.INSTANCE.getExtras();
                long amount = Long.parseLong(extras.getString("amount"));
                int currency_code = Integer.parseInt(extras.getString("currency"));
                data = new CardProvider(amount, currency_code, true);
            } else {
                // Channels other than contactless personalize with the no-argument CardProvider,
                // which carries no amount or currency from the extras.
                data = new CardProvider();
            }


            boolean fingerprintAvailable = false;
            boolean useFingerpint = false;

            // The authenticator is read on both paths but is used only when fingerprint is true;
            // on the PIN path it has no effect.
            com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator fi = com.sylatix.mcbp.f.b_2.k().getSettings().getFingerprintAuthenticator();

            if (fingerprint) {
                useFingerpint = true;
                fingerprintAvailable = fi != null && fi.isAvailable();
            }

            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            // Lock state is read at the moment of the call: isKeyguardLocked tells whether the
            // device is locked now, and isKeyguardSecure whether a PIN, pattern or password is
            // set.
            selectedCard.personalize(data, myKM.isKeyguardLocked(), myKM.isKeyguardSecure(), fingerprintAvailable, useFingerpint);

        } else {
            // When getSingleUseKeyCount() is not positive, a non-cancelable dialog must be acknowledged before the
            // activity finishes with "No tokens available". The isFinishing check keeps a dialog
            // from opening on a window that is going away.
            com.sylatix.mcbp.api.CardOperations.prepareForPayment(selectedCard.getCard());
            if (isFinishing()) {
                return;
            }

            new AlertDialog.Builder(CardActivity.this, R.style.ceca_hce_dialog_theme)
                    .setMessage(getString(R.string.ceca_hce_you_do_not_have_sufficient_tokens_to_make_a_payment))
                    .setPositiveButton(getString(R.string.ceca_hce_dialog_accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent result = new Intent();
                            result.putExtra("EXTRA_ERROR_DESCRIPTION", "No tokens available");

                            setResult(RESULT_CANCELED, result);

                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Contactless payments take the card id from the "current_card_used" extra in WalletManager.
     * Other channels take EXTRA_CARD_ID from the intent being handled. Returns null when no id is
     * present, or for contactless when the id is unknown.
     */
    private WalletCard resolveSelectedCard(Intent intent) {
        WalletCard currentCard = null;

        if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS) {
            Bundle b = WalletManager.INSTANCE.getExtras();
            if (b != null && b.containsKey("current_card_used")) {
                currentCard = WalletManager.INSTANCE.findCardById(b.getString("current_card_used"));
                if (currentCard != null) {
                    // Only a card that was found is stored in WalletManager; an unknown id leaves
                    // WalletManager's card as it was and returns null.
                    WalletManager.INSTANCE.setCard(currentCard);
                }
            }
        } else {
            if (intent.hasExtra("EXTRA_CARD_ID")) {
                // On this path the result of findCardById is stored even when it is null, and the
                // returned card is read back from WalletManager.
                WalletManager.INSTANCE.setCard(
                        WalletManager.INSTANCE.findCardById(intent.getStringExtra("EXTRA_CARD_ID")));
                currentCard = WalletManager.INSTANCE.getCard();
            }
        }
        return currentCard;
    }

    /**
     * Only the contactless channel wakes the screen, dismisses the keyguard and shows the activity
     * over the lock screen. onResume calls this each time it passes the NFC and non-confirmation
     * checks.
     */
    private void keepScreenOn() {
        if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS) {

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at full
            // brightness. The lock is acquired with no timeout and is held until onPause releases
            // it.
            wakeLock = mPowerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "CardActivity");
            wakeLock.acquire();
        }
    }

    /**
     * Resets the selected card's session. A WrongStateException from reset is logged and not
     * rethrown, so the callers carry on: the back dialog still exits, and the timeout path still
     * shows PAYMENT_TIMEOUT.
     */
    private void cancelPayment() {
        try {
            selectedCard.reset();
        } catch (com.sylatix.mcbp.utils.errors.state.WrongStateException e) {
            log.error("cCP: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // UI management
    private void refreshUi() {
        UICard uiCard = new UICard(selectedCard, confirmation);
        UIPayment uiPayment = new UIPayment(confirmation);

        // The pinpad layout is hidden on every redraw and shown again only in the ENTERING_PIN
        // branch below.
        if (pinpadLayout != null) {
            pinpadLayout.setVisibility(View.GONE);
        }

        // The dialog stays open through the three fingerprint states and WAITING_SECOND_TAP. In
        // WAITING_SECOND_TAP it first shows the success message and is dismissed after a delay.
        if (state != PaymentState.FINGERPRINT_ENTERING && state != PaymentState.FINGERPRINT_FAILED &&
                state != PaymentState.FINGERPRINT_ERROR && state != PaymentState.WAITING_SECOND_TAP) {
            if (fingerprintDialog != null) {
                fingerprintDialog.dismiss();
            }
        }

        if (state == PaymentState.PAYMENT_NOT_STARTED) {
            log.debug("paymentNotStarted");
            paymentNotStarted(uiCard);

        } else if (state == PaymentState.ENTERING_PIN) {
            log.debug("enteringPin");
            // noPinCounter is read from getIntent(), the launch intent. Intents delivered later
            // through onNewIntent do not change it, since setIntent is never called in this class.
            enteringPin(uiCard, uiPayment, getIntent().getBooleanExtra("noPinCounter", false));
            pinpadLayout = findViewById(R.id.ceca_hce_card_layout_pinpad);
            pinpad = (CodeInput) findViewById(R.id.ceca_hce_card_pinpad);
            pinpad.setCodeLength(4, 4);
            if (pinpadLayout != null) {
                pinpadLayout.setVisibility(View.VISIBLE);
            }

        } else if (state == PaymentState.FINGERPRINT_ENTERING) {
            log.debug("fingerprintEntering");
            fingerprintEntering(uiCard, uiPayment, getIntent().getBooleanExtra("noPinCounter", false));

        } else if (state == PaymentState.FINGERPRINT_FAILED) {
            log.debug("fingerprintFailed");
            updateFingerprintStatus();

        } else if (state == PaymentState.FINGERPRINT_ERROR) {
            log.debug("fingerprintError");
            updateFingerprintStatus();

        } else if (state == PaymentState.WAITING_SECOND_TAP) {

            // Each entry into WAITING_SECOND_TAP starts a new TapWaitTask. Outside a directPayment
            // launch it waits up to 40 s for isPaymentInProgress() to turn false.
            waitingTask = new TapWaitTask();
            waitingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            final Handler handler = new Handler();
            if (fingerprintDialog != null) {
                try {
                    // Setting the success string makes updateFingerprintStatus draw the success
                    // icon and color. The cancel button is hidden so the user cannot go back to
                    // FINGERPRINT_ENTERING after verification.
                    fingerprintMessage = getString(R.string.ceca_hce_fingerprint_success);
                    fingerprintDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    updateFingerprintStatus();

                    // The dialog shows the success state for 2000 ms and is then dismissed through
                    // a Handler tied to the thread that ran refreshUi.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            fingerprintDialog.dismiss();
                        }
                    }, 2000);

                } catch (Exception e) {
                    // Any exception while updating the dialog is only logged, so the vibration and
                    // the redraw below still run.
                    log.info("aUTCS: " + e.getMessage());
                }
            }

            // The configuration switch is checked each time the second-tap state is drawn, so
            // every redraw in this state can vibrate again.
            if (MPApplication.getConfiguration().isVibrateOnSecondTap()) {

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // The pattern alternates off and on in milliseconds: 200 off, 100 on, 300 off, 100
                // on, 300 off, or 1000 ms in total. A repeat index of -1 plays it once.
                v.vibrate(new long[]{200, 100, 300, 100, 300}, -1);
            }
            log.debug("waitingSecondTap");
            waitingSecondTap(uiCard, uiPayment);

        } else if (state == PaymentState.PAYMENT_SUCCESSFUL) {
            log.debug("paymentSuccessful");
            paymentSuccessful(uiCard, uiPayment);

        } else if (state == PaymentState.PAYMENT_FAILED) {
            log.debug("paymentFailed");
            paymentFailed(uiCard, uiPayment);

        } else if (state == PaymentState.PAYMENT_DECLINED) {
            log.debug("paymentDeclined");
            paymentDeclined(uiCard, uiPayment);

        } else if (state == PaymentState.PAYMENT_CANCELED) {
            log.debug("paymentCanceled");
            paymentCanceled(uiCard, uiPayment);

        } else if (state == PaymentState.PAYMENT_TIMEOUT) {
            log.debug("paymentTimeout");
            paymentTimeout(uiCard, uiPayment);
        } else if (state == PaymentState.PAYMENT_CONFIRMED_SUCCESS) {
            log.debug("paymentConfirmedSuccess");
            paymentConfirmedSuccess(uiCard, uiPayment);
        } else if (state == PaymentState.PAYMENT_CONFIRMED_ERROR) {
            log.debug("paymentConfirmedError");
            paymentConfirmedError(uiCard, uiPayment);
        } else if (state == PaymentState.NO_PIN_ERROR) {
            log.debug("noPinError");
            noPinError(uiCard);
        } else if (state == PaymentState.PAYMENT_ONLINE_SUCCESSFUL) {
            log.debug("paymentOnlineSuccessful");
            paymentOnlineSuccessful(uiCard, uiPayment);
        }

    }

    /**
     * Draws the current state in one of two layout variants, chosen by the same isNewDesign() check as
     * uiInitialization. Each branch touches only the views its layout binds, since the other set
     * stays null, so this check must match uiInitialization.
     */
    private void showPaymentState() {
        if (com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getSettings() != null && com.sylatix.mcbp.f.b_2.k().getSettings().isNewDesign()) {
            if (confirmation != null) {

                // A confirmation always draws the ticket. Setting ticketShown here keeps later
                // redraws without a confirmation from drawing the not-started header over it.
                ticketShown = true;
                ticketActivity.setText(confirmation.getActivity());
                ticketMerchant.setText(confirmation.getMerchant());

                // The merchant's line count is known only after layout, so a global layout
                // listener checks it. When the merchant text wraps to more than one line, the top
                // margin is set to the short ticket margin. The listener removes itself once a
                // layout exists, so it runs at most until that first measured pass.
                ticketMerchant.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getSettings() != null && com.sylatix.mcbp.f.b_2.k().getSettings().isNewDesign()) {
                            if (ticketMerchant.getLayout() != null) {
                                ticketMerchant.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            if (ticketMerchant.getLayout() != null && ticketMerchant.getLayout().getLineCount() > 1) {
                                ViewGroup.MarginLayoutParams msl = (ViewGroup.MarginLayoutParams) ticketMerchant.getLayoutParams();
                                // Layout params are replaced only when the margin differs, because
                                // setLayoutParams requests another layout pass.
                                if (msl.topMargin != (int) (getResources().getDimension(R.dimen.ceca_hce_ticket_business_margin_short))) {
                                    msl.setMargins(msl.leftMargin, (int) getResources().getDimension(R.dimen.ceca_hce_ticket_business_margin_short), msl.rightMargin, msl.bottomMargin);
                                    ticketMerchant.setLayoutParams(msl);
                                }
                            }
                        }
                    }
                });
                ticketAmount.setText(com.sylatix.mcbp.api.CmsClient.addCurrencySymbol(PaymentConfirmation.formatDisplayableAmount(confirmation.getAmount()), confirmation.getCurrencyCode()));
                // getDateTimeStr() is cut at fixed offsets from its end. For a 19-character value,
                // the datetime keeps characters 0 to 15 (the last 3 are dropped), the date keeps 0
                // to 9, and the hour keeps 10 to 15. A value shorter than 9 characters throws
                // StringIndexOutOfBoundsException.
                ticketDatetime.setText(confirmation.getDateTimeStr().substring(0, confirmation.getDateTimeStr().length() - 3));
                // The concept falls back to the fixed string resource when the confirmation has
                // none.
                ticketConcept.setText(confirmation.getConcept() != null ? confirmation.getConcept() : getString(R.string.ceca_hce_ticket_concept_tcu));
                ticketAuthNumber.setText(confirmation.getAuthorizationNumber());
                ticketDate.setText(confirmation.getDateTimeStr().substring(0, confirmation.getDateTimeStr().length() - 9));
                ticketHour.setText(confirmation.getDateTimeStr().substring(confirmation.getDateTimeStr().length() - 9, confirmation.getDateTimeStr().length() - 3));

                headerAmount.setText(com.sylatix.mcbp.api.CmsClient.addCurrencySymbol(PaymentConfirmation.formatDisplayableAmount(confirmation.getAmount()), confirmation.getCurrencyCode()));
                titleText.setText("Ticket");
                backIcon.setVisibility(View.GONE);
                headerAmount.setVisibility(View.VISIBLE);

                updateCardItem();
                barAction.setVisibility(View.VISIBLE);

            } else if (!ticketShown) {
                updateCardItem();
                barAction.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);

                //DES
                if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS) {
                    Bundle b = WalletManager.INSTANCE.getExtras();
                    if (b != null) {
                        String amount = null;
                        String currencyCode = null;

                        if (b.containsKey("amount")) {
                            amount = b.getString("amount", null);
                        }

                        if (b.containsKey("currency")) {
                            currencyCode = b.getString("currency", null);
                        }

                        if (amount != null && currencyCode != null) {
                            String displayAmount = com.sylatix.mcbp.api.CmsClient.formatAmount(amount, currencyCode);
                            displayAmount = displayAmount.replace(".", ",");
                            headerAmount.setText(displayAmount);
                            headerAmount.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // Hide all the layouts
            headerBasic.setVisibility(View.VISIBLE);
            // Every state layout is hidden first, and then only the one for the current state is
            // shown, so a layout from an earlier state cannot stay visible.
            startPaymentLayout.setVisibility(View.GONE);
            performLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.GONE);
            warningLayout.setVisibility(View.GONE);
            fingerprintLayout.setVisibility(View.GONE);

            // These seven states share the result area. CONFIRMED_SUCCESS shows the ticket, and
            // the other six show the failure layout with a text for their state.
            if (state == PaymentState.PAYMENT_FAILED || state == PaymentState.PAYMENT_DECLINED ||
                    state == PaymentState.PAYMENT_CANCELED || state == PaymentState.PAYMENT_TIMEOUT ||
                    state == PaymentState.PAYMENT_CONFIRMED_SUCCESS || state == PaymentState.PAYMENT_CONFIRMED_ERROR ||
                    state == PaymentState.NO_PIN_ERROR) {
                successLayout.setVisibility(View.GONE);

                if (state == PaymentState.PAYMENT_CONFIRMED_SUCCESS) {
                    ticketLayout.setVisibility(View.VISIBLE);
                } else {
                    headerBasic.setVisibility(View.VISIBLE);
                    failureLayout.setVisibility(View.VISIBLE);

                    // NO_PIN_ERROR shows neither the amount nor the warning layout. Every other
                    // failure shows the warning, and shows the header amount when the extras
                    // contain an amount key.
                    if (state != PaymentState.NO_PIN_ERROR) {
                        if (WalletManager.INSTANCE.getExtras() != null && WalletManager.INSTANCE.getExtras().containsKey("amount")) {

                            // The header text is overwritten only when a confirmation exists;
                            // otherwise the header keeps the amount set earlier from the extras.
                            if (confirmation != null) {

                                headerAmount.setText(com.sylatix.mcbp.api.CmsClient.addCurrencySymbol(PaymentConfirmation.formatDisplayableAmount(confirmation.getAmount()), confirmation.getCurrencyCode()));
                            }
                            headerAmount.setVisibility(View.VISIBLE);
                        }

                        warningLayout.setVisibility(View.VISIBLE);
                    }

                    if (state == PaymentState.PAYMENT_FAILED) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_failed));

                    } else if (state == PaymentState.PAYMENT_TIMEOUT) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_timeout));

                    } else if (state == PaymentState.PAYMENT_DECLINED) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_declined));

                    } else if (state == PaymentState.PAYMENT_CANCELED) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_canceled));

                    } else if (state == PaymentState.PAYMENT_CONFIRMED_ERROR) {
                        // The rejection cause is appended after " : " only when it is non-null, so
                        // a null cause leaves just the failure text.
                        failureText.setText(getString(R.string.ceca_hce_ticket_failure) + (confirmation.getRejectionCause() != null ? " : " + confirmation.getRejectionCause() : ""));
                    } else if (state == PaymentState.NO_PIN_ERROR) {
                        failureText.setText(getString(R.string.ceca_hce_you_do_not_have_sufficient_tokens_to_make_a_payment));
                    }
                    // The same text is built again, apart from what is displayed, to become the
                    // message of the error report sent below.
                    String errorMessage = "";
                    switch (state) {
                        case PAYMENT_CANCELED:
                            errorMessage = getString(R.string.ceca_hce_card_payment_canceled);
                            break;
                        case PAYMENT_CONFIRMED_ERROR:
                            errorMessage = getString(R.string.ceca_hce_ticket_failure)
                                    + (confirmation.getRejectionCause() != null ?
                                    " : " + confirmation.getRejectionCause() : "");
                            break;
                        case PAYMENT_DECLINED:
                            errorMessage = getString(R.string.ceca_hce_card_payment_declined);
                            break;
                        case PAYMENT_FAILED:
                            errorMessage = getString(R.string.ceca_hce_card_payment_failed);
                            break;
                        case PAYMENT_TIMEOUT:
                            errorMessage = getString(R.string.ceca_hce_card_payment_timeout);
                            break;
                        case NO_PIN_ERROR:
                            errorMessage = getString(R.string.ceca_hce_you_do_not_have_sufficient_tokens_to_make_a_payment);
                            break;
                    }

                    if (!errorMessage.equals("")) {
                        // Each drawn failure sends an ErrorReport built from fixed fields,
                        // b_2.k().b(), a DeviceInfo2 string and the message. Any further redraw of
                        // the same failure sends another report.
                        com.sylatix.mcbp.f.b_2.k().l().a(new ErrorReport("9734",
                                com.sylatix.mcbp.f.b_2.k().b(),
                                new com.sylatix.mobile_api.e.DeviceInfo2().toString(),
                                "1", errorMessage, "1"));
                    }
                }

            } else {
                headerBasic.setVisibility(View.VISIBLE);

                if (WalletManager.INSTANCE.getExtras() != null) {
                    WalletManager.INSTANCE.getExtras().containsKey("amount");
                }
                if (state == PaymentState.PAYMENT_NOT_STARTED) {
                    startPaymentLayout.setVisibility(View.VISIBLE);
                    // The warning is VISIBLE while the payment has not started; the second-tap
                    // branch makes it INVISIBLE instead of GONE, so it keeps its space and the
                    // layout does not shift between the two states.
                    paymentWarning.setVisibility(View.VISIBLE);

                    String info = getString(R.string.ceca_hce_card_start_payment_warning_info_no_pin);
                    // The "X€" placeholder in the resource text becomes r()/100 with integer
                    // division, so 2050 shows as "20€". getCard() must be a ContactlessCardImpl here, or the cast
                    // throws ClassCastException.
                    info = info.replace("X\u20AC", "" + (((com.sylatix.mcbp.card.ContactlessCardImpl) selectedCard.getCard()).getCvmLimit() / 100) + "\u20AC");
                    startPaymentWarning.setText(info);
                    ImageView paymentIcon = (ImageView) findViewById(R.id.ceca_hce_card_start_payment_img);
                    paymentIcon.setBackgroundResource(R.drawable.ceca_hce_payment_animation);
                    // The cast assumes the background set just above is an AnimationDrawable;
                    // start() then runs its frames.
                    AnimationDrawable frameAnimation = (AnimationDrawable) paymentIcon.getBackground();
                    frameAnimation.start();
                } else if (state == PaymentState.WAITING_SECOND_TAP) {
                    startPaymentLayout.setVisibility(View.VISIBLE);
                    paymentWarning.setVisibility(View.INVISIBLE);
                    ImageView paymentIcon = (ImageView) findViewById(R.id.ceca_hce_card_start_payment_img);
                    paymentIcon.setBackgroundResource(R.drawable.ceca_hce_payment_animation);
                    AnimationDrawable frameAnimation = (AnimationDrawable) paymentIcon.getBackground();
                    frameAnimation.start();
                } else if (state == PaymentState.PAYMENT_SUCCESSFUL) {
                    headerBasic.setVisibility(View.VISIBLE);
                    performLayout.setVisibility(View.VISIBLE);
                    ImageView spinnerIcon = (ImageView) findViewById(R.id.ceca_hce_card_payment_perfom_spinner);
                    spinnerIcon.setBackgroundResource(R.drawable.ceca_hce_spinner_animation);
                    AnimationDrawable frameAnimation = (AnimationDrawable) spinnerIcon.getBackground();
                    frameAnimation.start();

                    // After 3000 ms on a plain thread, the spinner layout is swapped for the
                    // success layout through a Handler tied to the redraw thread. An interruption
                    // is only logged, and the swap still happens.
                    final Handler handler = new Handler();
                    Thread successTask = new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                log.info("uCU: " + e.getMessage());
                            }
                            handler.post(new Runnable() {
                                public void run() {
                                    performLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                    successTask.start();
                } else if (state == PaymentState.FINGERPRINT_ENTERING) {
                    headerBasic.setVisibility(View.VISIBLE);
                    fingerprintLayout.setVisibility(View.VISIBLE);
                } else if (state == PaymentState.PAYMENT_ONLINE_SUCCESSFUL) {
                    headerBasic.setVisibility(View.VISIBLE);
                    successLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // In the classic layout the ticket fields are filled the same way, but there are no
            // separate date and hour views and no merchant margin adjustment, and backText is used
            // in place of backIcon.
            if (confirmation != null) {
                ticketActivity.setText(confirmation.getActivity());
                ticketMerchant.setText(confirmation.getMerchant());
                ticketAmount.setText(com.sylatix.mcbp.api.CmsClient.addCurrencySymbol(PaymentConfirmation.formatDisplayableAmount(confirmation.getAmount()), confirmation.getCurrencyCode()));
                // The same cut as in the des ticket: the last 3 characters of getDateTimeStr() are
                // dropped.
                ticketDatetime.setText(confirmation.getDateTimeStr().substring(0, confirmation.getDateTimeStr().length() - 3));
                ticketConcept.setText(confirmation.getConcept() != null ? confirmation.getConcept() : getString(R.string.ceca_hce_ticket_concept_tcu));
                ticketAuthNumber.setText(confirmation.getAuthorizationNumber());

                backText.setVisibility(View.GONE);
                updateCardItem();
                barAction.setVisibility(View.VISIBLE);

            } else {
                updateCardItem();
                barAction.setVisibility(View.GONE);
                backText.setVisibility(View.VISIBLE);

                if (WalletManager.INSTANCE.getPaymentType() == PaymentChannel.CONTACTLESS) {
                    Bundle b = WalletManager.INSTANCE.getExtras();
                    if (b != null) {
                        String amount = null;
                        String currencyCode = null;

                        if (b.containsKey("amount")) {
                            amount = b.getString("amount", null);
                        }

                        if (b.containsKey("currency")) {
                            currencyCode = b.getString("currency", null);
                        }

                        if (amount != null && currencyCode != null) {
                            String displayAmount = com.sylatix.mcbp.api.CmsClient.formatAmount(amount, currencyCode);
                            displayAmount = displayAmount.replace(".", ",");
                            // In the classic layout the formatted amount goes to
                            // paymentAmountText, not to a header field. Whether it shows is
                            // decided by the paymentAmountLayout visibility rules below.
                            paymentAmountText.setText(displayAmount);
                        }
                    }
                }
            }


            // Hide all the layouts
            headerBasic.setVisibility(View.GONE);
            // Unlike the des branch, headerBasic starts hidden here, and each state branch below
            // shows it again.
            paymentAmountLayout.setVisibility(View.GONE);
            startPaymentLayout.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
            performLayout.setVisibility(View.GONE);
            performOnlineLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
            ticketLayout.setVisibility(View.GONE);
            warningLayout.setVisibility(View.GONE);
            fingerprintLayout.setVisibility(View.GONE);

            if (state == PaymentState.PAYMENT_FAILED || state == PaymentState.PAYMENT_DECLINED ||
                    state == PaymentState.PAYMENT_CANCELED || state == PaymentState.PAYMENT_TIMEOUT ||
                    state == PaymentState.PAYMENT_CONFIRMED_SUCCESS || state == PaymentState.PAYMENT_CONFIRMED_ERROR ||
                    state == PaymentState.NO_PIN_ERROR) {
                successLayout.setVisibility(View.GONE);
                if (state == PaymentState.PAYMENT_CONFIRMED_SUCCESS) {
                    ticketLayout.setVisibility(View.VISIBLE);
                } else {
                    headerBasic.setVisibility(View.VISIBLE);
                    failureLayout.setVisibility(View.VISIBLE);

                    if (state != PaymentState.NO_PIN_ERROR) {
                        if (WalletManager.INSTANCE.getExtras() != null && WalletManager.INSTANCE.getExtras().containsKey("amount")) {
                            // For failures other than NO_PIN_ERROR, the amount row appears only
                            // when the extras contain an amount key.
                            paymentAmountLayout.setVisibility(View.VISIBLE);
                        }

                        warningLayout.setVisibility(View.VISIBLE);
                    }

                    if (state == PaymentState.PAYMENT_FAILED) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_failed));

                    } else if (state == PaymentState.PAYMENT_TIMEOUT) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_timeout));

                    } else if (state == PaymentState.PAYMENT_DECLINED) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_declined));

                    } else if (state == PaymentState.PAYMENT_CANCELED) {
                        failureText.setText(getString(R.string.ceca_hce_card_payment_canceled));

                    } else if (state == PaymentState.PAYMENT_CONFIRMED_ERROR) {
                        failureText.setText(getString(R.string.ceca_hce_ticket_failure) + (confirmation.getRejectionCause() != null ? " : " + confirmation.getRejectionCause() : ""));

                    } else if (state == PaymentState.NO_PIN_ERROR) {
                        failureText.setText(getString(R.string.ceca_hce_you_do_not_have_sufficient_tokens_to_make_a_payment));
                    }

                    // This rebuilds the shown failure text as the message for the error report,
                    // the same as in the des branch.
                    String errorMessage = "";
                    switch (state) {
                        case PAYMENT_CANCELED:
                            errorMessage = getString(R.string.ceca_hce_card_payment_canceled);
                            break;
                        case PAYMENT_CONFIRMED_ERROR:
                            errorMessage = getString(R.string.ceca_hce_ticket_failure)
                                    + (confirmation.getRejectionCause() != null ?
                                    " : " + confirmation.getRejectionCause() : "");
                            break;
                        case PAYMENT_DECLINED:
                            errorMessage = getString(R.string.ceca_hce_card_payment_declined);
                            break;
                        case PAYMENT_FAILED:
                            errorMessage = getString(R.string.ceca_hce_card_payment_failed);
                            break;
                        case PAYMENT_TIMEOUT:
                            errorMessage = getString(R.string.ceca_hce_card_payment_timeout);
                            break;
                        case NO_PIN_ERROR:
                            errorMessage = getString(R.string.ceca_hce_you_do_not_have_sufficient_tokens_to_make_a_payment);
                            break;
                    }

                    if (!errorMessage.equals("")) {
                        com.sylatix.mcbp.f.b_2.k().l().a(new ErrorReport("9734",
                                com.sylatix.mcbp.f.b_2.k().b(),
                                new com.sylatix.mobile_api.e.DeviceInfo2().toString(),
                                "1", errorMessage, "1"));
                    }
                }

            } else {
                headerBasic.setVisibility(View.VISIBLE);
                // The amount row is shown for any non-result state whose extras contain an amount,
                // and PAYMENT_NOT_STARTED then hides it again, so only later states display it.
                if (WalletManager.INSTANCE.getExtras() != null && WalletManager.INSTANCE.getExtras().containsKey("amount")) {
                    paymentAmountLayout.setVisibility(View.VISIBLE);
                }
                if (state == PaymentState.PAYMENT_NOT_STARTED) {
                    paymentAmountLayout.setVisibility(View.GONE);
                    startPaymentLayout.setVisibility(View.VISIBLE);
                    String info = getString(R.string.ceca_hce_card_start_payment_warning_info_no_pin);
                    info = info.replace("X\u20AC", "" + (((com.sylatix.mcbp.card.ContactlessCardImpl) selectedCard.getCard()).getCvmLimit() / 100) + "\u20AC");
                    startPaymentWarning.setText(info);

                    ImageView paymentIcon = (ImageView) findViewById(R.id.ceca_hce_card_start_payment_img);
                    paymentIcon.setBackgroundResource(R.drawable.ceca_hce_payment_animation);
                    AnimationDrawable frameAnimation = (AnimationDrawable) paymentIcon.getBackground();
                    frameAnimation.start();
                } else if (state == PaymentState.WAITING_SECOND_TAP) {
                    // The classic layout shows a separate timer view for the second tap instead of
                    // reusing the start-payment layout.
                    timerLayout.setVisibility(View.VISIBLE);
                    ImageView timerIcon = (ImageView) findViewById(R.id.ceca_hce_card_timer_img);
                    timerIcon.setBackgroundResource(R.drawable.ceca_hce_payment_animation);
                    AnimationDrawable frameAnimation = (AnimationDrawable) timerIcon.getBackground();
                    frameAnimation.start();
                } else if (state == PaymentState.PAYMENT_SUCCESSFUL) {
                    performLayout.setVisibility(View.VISIBLE);
                    ImageView spinnerIcon = (ImageView) findViewById(R.id.ceca_hce_card_payment_perfom_spinner);
                    spinnerIcon.setBackgroundResource(R.drawable.ceca_hce_spinner_animation);
                    AnimationDrawable frameAnimation = (AnimationDrawable) spinnerIcon.getBackground();
                    frameAnimation.start();

                    final Handler handler = new Handler();
                    Thread successTask = new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                log.info("uCU: " + e.getMessage());
                            }
                            handler.post(new Runnable() {
                                public void run() {
                                    performLayout.setVisibility(View.GONE);
                                    successLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                    successTask.start();
                } else if (state == PaymentState.FINGERPRINT_ENTERING) {
                    headerBasic.setVisibility(View.VISIBLE);
                    fingerprintLayout.setVisibility(View.VISIBLE);
                } else if (state == PaymentState.PAYMENT_ONLINE_SUCCESSFUL) {
                    headerBasic.setVisibility(View.VISIBLE);
                    // The classic online success uses performOnlineLayout, while the des layout
                    // shows successLayout for the same state.
                    performOnlineLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Draws the card header, either for the card named by the confirmation's getDcId() or for
     * selectedCard. In the des layout a confirmation hides the card item and shows a brand image.
     * In the classic layout the card item shows the alias or PAN, the contactless default badge,
     * and an image loaded with Picasso.
     */
    private void updateCardItem() {
        if (com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getSettings() != null && com.sylatix.mcbp.f.b_2.k().getSettings().isNewDesign()) {
            if (confirmation != null) {

                cardItemView.setVisibility(View.GONE);

                // A null or empty getDcId() leaves the header untouched. An id that findCardById
                // cannot resolve also changes nothing in the des layout, while the classic branch
                // hides the card item.
                if (confirmation.getDcId() != null && !confirmation.getDcId().isEmpty()) {
                    ticketShown = true;
                    BaseCard bCard = WalletManager.INSTANCE.findCardById(confirmation.getDcId());
                    if (bCard != null) {
                        // masterImage is shown when getBrand() equals the literal compared here,
                        // and visaImage for any other brand; in both cases headerImage becomes
                        // INVISIBLE so it keeps its space.
                        if (bCard.getCard().getBrand().equals("MASTERCARD")) {
                            headerImage.setVisibility(View.INVISIBLE);
                            masterImage.setVisibility(View.VISIBLE);
                        } else {
                            headerImage.setVisibility(View.INVISIBLE);
                            visaImage.setVisibility(View.VISIBLE);
                        }

                        // Header texts and cardName are written only for a card with a non-empty
                        // alias; otherwise they keep their layout defaults.
                        if (bCard.getAlias() != null && !bCard.getAlias().isEmpty()) {
                            ((TextView) findViewById(R.id.ceca_hce_card_header_basic_info))
                                    .setText(bCard.getAlias());
                            ((TextView) findViewById(R.id.ceca_hce_card_header_basic_info_sub))
                                    .setText(bCard.getBrand());
                            cardName.setText(bCard.getAlias());
                        }
                    }
                }
            } else {
                aliasText.setVisibility(View.VISIBLE);
                aliasText.setText(selectedCard.getAlias());

                // In PAYMENT_SUCCESSFUL a null or empty alias hides the alias line instead of
                // showing it blank; in other states it shows whatever getAlias() returns.
                if (state == PaymentState.PAYMENT_SUCCESSFUL) {
                    if (selectedCard.getAlias() != null && !selectedCard.getAlias().isEmpty()) {
                        aliasText.setText(selectedCard.getAlias());
                    } else {
                        aliasText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (confirmation != null) {
                if (confirmation.getDcId() != null && !confirmation.getDcId().isEmpty()) {
                    BaseCard bCard = WalletManager.INSTANCE.findCardById(confirmation.getDcId());
                    if (bCard != null) {

                        aliasText.setVisibility(View.VISIBLE);

                        pan.setVisibility(View.VISIBLE);
                        // An alias replaces the PAN: with an alias only the alias shows, and
                        // without one only getRealPan() shows.
                        if (bCard.getAlias() != null && !bCard.getAlias().isEmpty()) {
                            aliasText.setText(bCard.getAlias());
                            pan.setVisibility(View.GONE);
                        } else {
                            aliasText.setVisibility(View.GONE);
                            pan.setText(bCard.getRealPan());
                        }

                        // INVISIBLE instead of GONE keeps the item's width the same whether or not
                        // contactless is the selected channel.
                        defaultBadge.setVisibility(bCard.isChannelSelected(PaymentChannel.CONTACTLESS) ? View.VISIBLE : View.INVISIBLE);

                        // Picasso loads getBrandIcon() when it is non-null and getImage()
                        // otherwise. The loading drawable shows until the image arrives, and the
                        // error drawable shows if the load fails.
                        RequestCreator creator = Picasso.with(CardActivity.this).load(bCard.getBrandIcon() != null ? bCard.getBrandIcon() : bCard.getImage());
                        creator.placeholder(R.drawable.ceca_hce_card_loading);
                        creator.error(R.drawable.ceca_hce_card_error);
                        creator.into(cardImage);

                        cardItemView.setVisibility(View.VISIBLE);
                    } else {
                        cardItemView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without a confirmation, both alias and PAN are shown in every state except
                // PAYMENT_SUCCESSFUL, where only one of them stays, as in the confirmation branch.
                aliasText.setVisibility(View.VISIBLE);
                pan.setVisibility(View.VISIBLE);

                aliasText.setText(selectedCard.getAlias());
                pan.setText(selectedCard.getRealPan());
                if (state == PaymentState.PAYMENT_SUCCESSFUL) {
                    if (selectedCard.getAlias() != null && !selectedCard.getAlias().isEmpty()) {
                        aliasText.setText(selectedCard.getAlias());
                        pan.setVisibility(View.GONE);
                    } else {
                        aliasText.setVisibility(View.GONE);
                        pan.setText(selectedCard.getRealPan());
                    }
                }

                defaultBadge.setVisibility(selectedCard.isChannelSelected(PaymentChannel.CONTACTLESS) ? View.VISIBLE : View.INVISIBLE);

                RequestCreator creator = Picasso.with(CardActivity.this).load(selectedCard.getBrandIcon() != null ? selectedCard.getBrandIcon() : selectedCard.getImage());
                creator.placeholder(R.drawable.ceca_hce_card_loading);
                creator.error(R.drawable.ceca_hce_card_error);
                creator.into(cardImage);

                cardItemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflates one of two layouts by the isNewDesign() check and binds only that layout's views. The des
     * layout leaves pan, defaultBadge, cardImage, backText, timerLayout, performOnlineLayout and
     * paymentAmountLayout null. The classic layout leaves backIcon, headerAmount, headerImage,
     * cardName, ticketDate, ticketHour, paymentWarning and both brand images null. Any use of a
     * view must stay inside the matching branch.
     */
    protected void uiInitialization() {
        if (com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getSettings() != null && com.sylatix.mcbp.f.b_2.k().getSettings().isNewDesign()) {
            setContentView(R.layout.ceca_hce_activity_card_des);

            // getSupportActionBar() is dereferenced directly, so the activity's theme must supply
            // an action bar. The title is hidden, and the custom bar layout supplies the title,
            // back and action views used below.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.ceca_hce_bar_layout_des);
            getSupportActionBar().setElevation(0.0F);

            // Bar
            titleText = (TextView) findViewById(R.id.ceca_hce_bar_title);
            backIcon = (ImageView) findViewById(R.id.ceca_hce_bar_back);
            barAction = (TextView) findViewById(R.id.ceca_hce_bar_action);

            // Basic header
            headerBasic = findViewById(R.id.ceca_hce_card_header_basic);
            headerImage = (ImageView) findViewById(R.id.ceca_hce_card_header_basic_img);
            cardItemView = findViewById(R.id.ceca_hce_carditem_view);
            aliasText = (TextView) findViewById(R.id.ceca_hce_carditem_alias_des);

            // Start payment layout
            startPaymentLayout = findViewById(R.id.ceca_hce_card_layout_start_payment);
            paymentWarning = (LinearLayout) findViewById(R.id.ceca_hce_card_payment_warning);

            // Perform layout
            performLayout = findViewById(R.id.ceca_hce_card_layout_perform_des);

            // Failure layout
            failureLayout = findViewById(R.id.ceca_hce_card_layout_failure);
            failureText = (TextView) findViewById(R.id.ceca_hce_card_payment_failure);

            // Success layout
            successLayout = findViewById(R.id.ceca_hce_card_layout_success);

            // Ticket layout
            ticketLayout = findViewById(R.id.ceca_hce_card_layout_ticket);
            ticketActivity = (TextView) findViewById(R.id.ceca_hce_ticket_activity_des);
            ticketMerchant = (TextView) findViewById(R.id.ceca_hce_ticket_business);
            cardName = (TextView) findViewById(R.id.ceca_hce_ticket_card_name);
            headerAmount = (TextView) findViewById(R.id.ceca_hce_header_amount_text);
            ticketAmount = (TextView) findViewById(R.id.ceca_hce_ticket_amount);
            ticketDatetime = (TextView) findViewById(R.id.ceca_hce_ticket_datetime);
            ticketDate = (TextView) findViewById(R.id.ceca_hce_ticket_header_date);
            ticketHour = (TextView) findViewById(R.id.ceca_hce_ticket_header_hour);
            ticketAuthNumber = (TextView) findViewById(R.id.ceca_hce_ticket_authorization_number_des);
            ticketConcept = (TextView) findViewById(R.id.ceca_hce_ticket_concept_tcu);

            // Warning layout
            warningLayout = findViewById(R.id.ceca_hce_card_layout_warning);
            startPaymentWarning = (TextView) findViewById(R.id.ceca_hce_card_start_payment_warning_info);

            masterImage = (ImageView) findViewById(R.id.ceca_hce_card_header_master_img);
            visaImage = (ImageView) findViewById(R.id.ceca_hce_card_header_visa_img);

            // Layout buttons
            fingerprintLayout = findViewById(R.id.ceca_hce_card_layout_fingerprint);
            fingerprintPinButtonDes = (RelativeLayout) findViewById(R.id.ceca_hce_card_layout_fingerprint_pin_button);


            // Initialize widgets
            titleText.setText(getString(R.string.ceca_hce_card_title_des));
            // The back icon starts INVISIBLE; showPaymentState makes it visible only while no
            // ticket is shown.
            backIcon.setVisibility(View.INVISIBLE);

            // The bar action and back icon act like the system back key, so they go through the
            // pending-PIN confirmation in onBackPressed.
            View.OnClickListener exit = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            };

            barAction.setOnClickListener(exit);
            backIcon.setOnClickListener(exit);

            // The PIN button leaves fingerprint mode. Fingerprint is turned off in WalletManager,
            // the dialog reference is dropped so the redraws stop touching that dialog, and
            // startPayment runs again with fingerprint false.
            fingerprintPinButtonDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WalletManager.INSTANCE.deactivateFingerprint();
                    fingerprintDialog = null;
                    startPayment(false);
                }
            });
        } else {
            setContentView(R.layout.ceca_hce_activity_card);

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setCustomView(R.layout.ceca_hce_bar_layout);
            getSupportActionBar().setElevation(0.0F);

            // Bar
            titleText = (TextView) findViewById(R.id.ceca_hce_bar_title);
            backText = (TextView) findViewById(R.id.ceca_hce_bar_back);
            barAction = (TextView) findViewById(R.id.ceca_hce_bar_action);

            // Basic header
            headerBasic = findViewById(R.id.ceca_hce_card_header_basic);
            paymentAmountLayout = findViewById(R.id.ceca_hce_card_payment_amount);
            paymentAmountText = (TextView) findViewById(R.id.ceca_hce_card_payment_amount_text);
            cardItemView = findViewById(R.id.ceca_hce_carditem_view);
            pan = (TextView) findViewById(R.id.ceca_hce_carditem_pan);
            aliasText = (TextView) findViewById(R.id.ceca_hce_carditem_alias);
            defaultBadge = (ImageView) findViewById(R.id.ceca_hce_carditem_default);
            cardImage = (ImageView) findViewById(R.id.ceca_hce_carditem_img);

            // Start payment layout
            startPaymentLayout = findViewById(R.id.ceca_hce_card_layout_start_payment);

            // Timer layout
            timerLayout = findViewById(R.id.ceca_hce_card_layout_timer);

            // Perform layout
            performLayout = findViewById(R.id.ceca_hce_card_layout_perform);
            performOnlineLayout = findViewById(R.id.ceca_hce_card_layout_perform_online);

            // Failure layout
            failureLayout = findViewById(R.id.ceca_hce_card_layout_failure);
            failureText = (TextView) findViewById(R.id.ceca_hce_card_payment_failure);

            // Success layout
            successLayout = findViewById(R.id.ceca_hce_card_layout_success);

            // Ticket layout
            ticketLayout = findViewById(R.id.ceca_hce_card_layout_ticket);
            ticketButtonLayout = findViewById(R.id.ceca_hce_card_layout_ticket_button);
            ticketActivity = (TextView) findViewById(R.id.ceca_hce_ticket_activity);
            ticketMerchant = (TextView) findViewById(R.id.ceca_hce_ticket_mechant);
            ticketAmount = (TextView) findViewById(R.id.ceca_hce_ticket_amount);
            ticketDatetime = (TextView) findViewById(R.id.ceca_hce_ticket_datetime);
            ticketAuthNumber = (TextView) findViewById(R.id.ceca_hce_ticket_authorization_number);
            ticketConcept = (TextView) findViewById(R.id.ceca_hce_ticket_concept);

            // Warning layout
            warningLayout = findViewById(R.id.ceca_hce_card_layout_warning);
            startPaymentWarning = (TextView) findViewById(R.id.ceca_hce_card_start_payment_warning_info);

            // Layout buttons
            fingerprintLayout = findViewById(R.id.ceca_hce_card_layout_fingerprint);
            fingerprintPinButton = (View) findViewById(R.id.ceca_hce_card_layout_fingerprint_pin_button);


            // Initialize widgets
            titleText.setText(getString(R.string.ceca_hce_card_title));
            backText.setVisibility(View.INVISIBLE);

            View.OnClickListener exit = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            };

            barAction.setOnClickListener(exit);
            backText.setOnClickListener(exit);
            // Only the classic layout has a ticket button, and it closes the screen the same way
            // as the bar buttons.
            ticketButtonLayout.setOnClickListener(exit);

            fingerprintPinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WalletManager.INSTANCE.deactivateFingerprint();
                    fingerprintDialog = null;
                    startPayment(false);
                }
            });
        }
    }

    /**
     * Only the des layout shows counter text: the pinpad instruction in ENTERING_PIN, and the
     * fingerprint info text in any other state. The classic layout is left unchanged.
     */
    private void showNoPinCounter() {
        if (com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getSettings() != null && com.sylatix.mcbp.f.b_2.k().getSettings().isNewDesign()) {
            if (state == PaymentState.ENTERING_PIN) {
                ((TextView) findViewById(R.id.ceca_hce_pinpad_enter_pin_instructions)).setText(getString(R.string.ceca_hce_no_pin_counter));
            } else {
                ((TextView) findViewById(R.id.ceca_hce_card_layout_fingerprint_info)).setText(getString(R.string.ceca_hce_no_pin_counter_fingerprint));
            }
        }
    }

    /**
     * Builds a non-cancelable dialog whose view matches the active design and stores it in
     * fingerprintDialog. Its cancel button returns to FINGERPRINT_ENTERING and redraws first; that
     * redraw keeps the dialog open, so the button then dismisses it itself.
     */
    private void showFingerprintDialog() {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder dialogBuilder = null;

        if (com.sylatix.mcbp.f.b_2.k() != null && com.sylatix.mcbp.f.b_2.k().getSettings() != null && com.sylatix.mcbp.f.b_2.k().getSettings().isNewDesign()) {
            dialogBuilder = new AlertDialog.Builder(CardActivity.this, R.style.ceca_hce_dialog_theme)
                    .setView(getLayoutInflater().inflate(R.layout.ceca_hce_fingerprint_dialog_des, null))
                    .setTitle(R.string.ceca_hce_fingerprint_title);

        } else {
            dialogBuilder = new AlertDialog.Builder(CardActivity.this, R.style.ceca_hce_dialog_theme)
                    .setView(getLayoutInflater().inflate(R.layout.ceca_hce_fingerprint_dialog, null))
                    .setTitle(R.string.ceca_hce_fingerprint_title);

        }

        fingerprintDialog = dialogBuilder
                .setNegativeButton(getString(R.string.ceca_hce_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                state = PaymentState.FINGERPRINT_ENTERING;
                                CardActivity.this.refreshUi();
                                dialog.dismiss();
                            }
                        })
                .setCancelable(false).show();

        // getButton returns the button only after show() has created it, so the color is set last.
        fingerprintDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(CardActivity.this.getResources().getColor(R.color.ceca_hce_fingerprint_success));
    }

    /**
     * Posts to the UI thread, so callers need not be on it. In ENTERING_PIN it does nothing. With
     * the dialog showing, the icon, color and text follow fingerprintMessage: the success string
     * picks the success look and any other text the error look. Without a showing dialog it opens
     * one and posts itself once more to fill it in.
     */
    private void updateFingerprintStatus() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (state != PaymentState.ENTERING_PIN) {
                    if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                        TextView status = (TextView) fingerprintDialog.findViewById(R.id.ceca_hce_fingerprint_status);
                        ImageView icon = (ImageView) fingerprintDialog.findViewById(R.id.ceca_hce_fingerprint_icon);

                        // fingerprintMessage is set before every call: the FAILED and ERROR
                        // callbacks and the second-tap branch each assign it before redrawing.
                        if (fingerprintMessage.contentEquals(getString(R.string.ceca_hce_fingerprint_success))) {
                            icon.setImageResource(R.drawable.ceca_hce_ic_fingerprint_success);
                            status.setTextColor(CardActivity.this.getResources().getColor(R.color.ceca_hce_fingerprint_success));

                        } else {
                            icon.setImageResource(R.drawable.ceca_hce_ic_fingerprint_error);
                            status.setTextColor(CardActivity.this.getResources().getColor(R.color.ceca_hce_fingerprint_error));
                        }

                        status.setText(fingerprintMessage);
                    } else {
                        // showFingerprintDialog returns without a dialog while the activity is
                        // finishing, so the second call is made only when a dialog is actually
                        // showing, and that call takes the filling branch.
                        showFingerprintDialog();
                        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
                            updateFingerprintStatus();
                        }
                    }
                }
            }
        });
    }

    // UI Callbacks
    protected void paymentNotStarted(UICard card) {
        // Per-state hooks for subclasses to override. Each draws through showPaymentState, and
        // refreshUi builds the UICard and UIPayment arguments fresh on every call.
        showPaymentState();
    }

    /**
     * The no-PIN counter text is added only when the launch intent has noPinCounter set to true.
     */
    protected void enteringPin(UICard card, UIPayment payment, boolean noPinCounter) {
        showPaymentState();
        if (noPinCounter) {
            showNoPinCounter();
        }
    }

    protected void fingerprintEntering(UICard card, UIPayment payment, boolean noPinCounter) {
        showPaymentState();
        if (noPinCounter) {
            showNoPinCounter();
        }
    }

    protected void waitingSecondTap(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentSuccessful(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentFailed(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentDeclined(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentCanceled(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentTimeout(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentConfirmedSuccess(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void paymentConfirmedError(UICard card, UIPayment payment) {
        showPaymentState();
    }

    protected void noPinError(UICard card) {
        showPaymentState();
    }

    protected void paymentOnlineSuccessful(UICard card, UIPayment payment) {
        showPaymentState();
    }

    /**
     * The active card is cleared first in every case. While a PIN is pending, a dialog asks before
     * cancelling: yes cancels the card session and exits, and no calls activateFingerprint after
     * the prepareFingerprint call made here. With nothing pending, the normal back handling runs
     * and the app exits.
     */
    @Override
    public void onBackPressed() {
        log.info("oBP");
        WalletManager.clearActiveCard();

        if (WalletManager.INSTANCE.isPinPending()) {
            WalletManager.INSTANCE.prepareFingerprint();
            if (isFinishing()) {
                return;
            }

            new AlertDialog.Builder(CardActivity.this, R.style.ceca_hce_dialog_theme)
                    .setMessage(getString(R.string.ceca_hce_dialog_are_you_sure_cancel))
                    .setPositiveButton(getString(R.string.ceca_hce_dialog_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancelPayment runs before exitApplication and finish, so the card
                            // session is reset while the activity still exists.
                            cancelPayment();
                            dialog.dismiss();

                            ExitActivity.exitApplication(CardActivity.this);

                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.ceca_hce_dialog_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WalletManager.INSTANCE.activateFingerprint();
                        }
                    }).setCancelable(false).show();


        } else {
            super.onBackPressed();
            ExitActivity.exitApplication(CardActivity.this);
        }
    }

    /**
     * A relaunch from recents is closed at once unless it carries a payment confirmation, so an
     * old payment request is not replayed, while a ticket can still be reopened.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.info("c");

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0 && !getIntent().hasExtra("EXTRA_PAYMENT_CONFIRMATION_ID")) {
            finish();
        } else {

            Foreground.init(this.getApplication());
            log.info("uiInitialization");
            uiInitialization();

            // The pinpad is looked up before handleIntent because startPayment clears it and can
            // run before any ENTERING_PIN redraw. Both layouts must contain it, or setCodeLength
            // throws a NullPointerException.
            pinpadLayout = findViewById(R.id.ceca_hce_card_layout_pinpad);
            pinpad = (CodeInput) findViewById(R.id.ceca_hce_card_pinpad);
            pinpad.setCodeLength(4, 4);

            handleIntent(getIntent());
        }
    }

    /**
     * New intents are ignored while a PIN is pending, so a second intent cannot restart an attempt
     * in progress. getIntent() still returns the launch intent, because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        log.info("oNI");
        super.onNewIntent(intent);
        if (!WalletManager.INSTANCE.isPinPending()) {
            handleIntent(intent);
        }

    }

    /**
     * setEnrolled(false) here is paired with setEnrolled(true) in onResume, and the wake lock is
     * released on every pause. The full teardown happens only when finishing: the current
     * TapWaitTask is cancelled, and the pending flag, card, stored intent, fingerprint state and
     * active card in WalletManager are all reset.
     */
    @Override
    protected void onPause() {
        super.onPause();
        log.info("oP");
        WalletManager.INSTANCE.setEnrolled(false);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (isFinishing()) {
            if (waitingTask != null) {
                waitingTask.cancel(true);
            }
            WalletManager.INSTANCE.resetPinPending();
            WalletManager.INSTANCE.setCard(null);
            WalletManager.INSTANCE.handleIntent(null);
            WalletManager.INSTANCE.deactivateFingerprint();
            WalletManager.clearActiveCard();
        }
    }

    /**
     * keepScreenOn runs on every resume that has NFC support and is not in a confirmation state. A
     * timeout dialog that was built but is not showing is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        log.info("oR");
        WalletManager.INSTANCE.setEnrolled(true);

        if (checkNFCSupport() && state != PaymentState.PAYMENT_CONFIRMED_SUCCESS &&
                state != PaymentState.PAYMENT_CONFIRMED_ERROR) {
            keepScreenOn();
        }

        if (timeoutDialog != null && (shownTimeoutDialog == null || !shownTimeoutDialog.isShowing())) {
            shownTimeoutDialog = timeoutDialog.show();
        }
    }


    /**
     * Waits on a background thread for the value read from f_2.getCurrentCard().isPaymentInProgress() to change, for at most 40
     * seconds. It returns true only when 40000 ms pass with the value unchanged. It returns false
     * when the value flips or f_2.getCurrentCard() becomes null.
     */
    private class TapWaitTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            log.info("ttdIB");
            long startMilis = System.currentTimeMillis();

            // The wait direction depends on state and on getIntent(), which is the launch intent.
            // In WAITING_SECOND_TAP outside a directPayment launch it waits while isPaymentInProgress() is true; in
            // every other case it waits while isPaymentInProgress() is false.
            if (state == PaymentState.WAITING_SECOND_TAP && (getIntent().getAction() == null ||
                    (getIntent().getAction() != null &&
                            !getIntent().getAction().contentEquals("directPayment")))) {
                // Busy-polls the card with no pause between checks, and the task finishes only on
                // a status change, a null card or the 40 s limit.
                while (com.sylatix.mcbp.api.f_2.getCurrentCard() != null && com.sylatix.mcbp.api.f_2.getCurrentCard().isPaymentInProgress()) {

                    // 40000L is 40 s; elapsed time is checked on every pass, so the task returns
                    // true on the first pass at or past that mark.
                    if (System.currentTimeMillis() - startMilis >= 40000L) {
                        return true;
                    }
                }

            } else {
                while (com.sylatix.mcbp.api.f_2.getCurrentCard() != null && !com.sylatix.mcbp.api.f_2.getCurrentCard().isPaymentInProgress()) {

                    if (System.currentTimeMillis() - startMilis >= 40000L) {
                        return true;
                    }
                }
            }
            // Here the wait ended because f_2.getCurrentCard() went null rather than because isPaymentInProgress() changed. This
            // is only logged, and the task still returns false.
            if (com.sylatix.mcbp.api.f_2.getCurrentCard() == null) {
                log.debug("ttdIB-gCCn");
            }

            return false;
        }

        /**
         * Runs on the main thread. On a timeout in WAITING_SECOND_TAP for a directPayment launch,
         * it reports "User timeout" and shows a dialog whose accept button finishes and starts a
         * new direct payment. Any other timeout cancels the card session and shows
         * PAYMENT_TIMEOUT.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            log.info("ttoPE");

            if (result) {
                if (state == PaymentState.WAITING_SECOND_TAP
                        && getIntent().getAction() != null &&
                        getIntent().getAction().contentEquals("directPayment")) {

                    WalletManager.clearActiveCard();

                    if (isFinishing()) {
                        return;
                    }

                    com.sylatix.mcbp.f.b_2.k().l().a(new ErrorReport("9734",
                            com.sylatix.mcbp.f.b_2.k().b(),
                            new com.sylatix.mobile_api.e.DeviceInfo2().toString(),
                            "1", "User timeout", "1"));

                    // The builder is kept in timeoutDialog so onResume can show it again. Accept
                    // clears the field after finish, so a later resume does not bring the dialog
                    // back.
                    timeoutDialog = new AlertDialog.Builder(CardActivity.this, R.style.ceca_hce_dialog_theme)
                            .setMessage(R.string.ceca_hce_card_list_timeout_text)
                            .setPositiveButton(R.string.ceca_hce_dialog_accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    timeoutDialog = null;
                                    MPApplication.startDirectPayment();
                                }
                            })
                            .setCancelable(false);

                    shownTimeoutDialog = timeoutDialog.show();

                } else {
                    // timedOut is set before cancelPayment, so a FAILED status that arrives
                    // through onStatusChanged is drawn as PAYMENT_TIMEOUT, and the flag is cleared
                    // there.
                    timedOut = true;
                    cancelPayment();
                    state = PaymentState.PAYMENT_TIMEOUT;
                    refreshUi();
                }


            } else {
                // The wait ended without timing out. If f_2.getCurrentCard() exists and isPaymentInProgress() is false, another
                // task starts with a new 40 s window. When f_2.getCurrentCard() is null nothing restarts.
                if (com.sylatix.mcbp.api.f_2.getCurrentCard() != null && !com.sylatix.mcbp.api.f_2.getCurrentCard().isPaymentInProgress()) {
                    waitingTask.cancel(false);
                    waitingTask = new TapWaitTask();
                    waitingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * refreshUi has a branch for every one of these fifteen values. showPaymentState groups the
     * seven failure, cancel, timeout, confirmation and no-PIN states as result screens.
     */
    public enum PaymentState {
        PAYMENT_NOT_STARTED,
        ENTERING_PIN,
        /**
         * These three fingerprint states are the only ones in which the fingerprint callbacks
         * change state, and together with WAITING_SECOND_TAP they keep the fingerprint dialog open
         * across redraws.
         */
        FINGERPRINT_ERROR,
        FINGERPRINT_FAILED,
        FINGERPRINT_ENTERING,
        /**
         * Entered after cardholder verification or a directPayment without currency; each entry
         * starts a TapWaitTask and may vibrate.
         */
        WAITING_SECOND_TAP,
        PAYMENT_SUCCESSFUL,
        PAYMENT_FAILED,
        PAYMENT_DECLINED,
        PAYMENT_CANCELED,
        PAYMENT_TIMEOUT,
        /**
         * The two confirmed states come only from a confirmation intent, and onResume skips
         * keepScreenOn while either one is current.
         */
        PAYMENT_CONFIRMED_SUCCESS,
        PAYMENT_CONFIRMED_ERROR,
        NO_PIN_ERROR,
        PAYMENT_ONLINE_SUCCESSFUL
    }
}
