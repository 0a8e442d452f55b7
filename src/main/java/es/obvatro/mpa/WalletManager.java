package es.obvatro.mpa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylatix.mcbp.api.f_2;
import com.sylatix.mcbp.card.verification.VerificationListener;
import com.sylatix.mcbp.card.verification.CardholderVerification;
import com.sylatix.mcbp.listeners.CardSessionListener;
import com.sylatix.mobile_api.bytes.ByteArray;

import es.obvatro.mpa.models.PaymentChannel;
import es.obvatro.mpa.models.WalletCard;

import java.util.ArrayList;

/**
 * This class holds the selected digital card, the parameters of the launching intent
 * and flags set along the payment flow
 */
public enum WalletManager { //Enum Singleton pattern
    /**
     * Enum singleton with one instance per process, so the selected card, extras and flags are
     * shared by every caller.
     */
    INSTANCE;

    /**
     * Updates the SDK scale
     *
     * @param scaleF The new scale to set
     */
    public static void setSdkScale(float scaleF) {
        f_2.setScale(scaleF);
    }

    /**
     * Starts a card session and forwards its events to the given listener
     *
     * @param paymentListener Callback for the session events
     * @param wrapResponse    Combine the response with a 0x00 byte before passing it to the SDK ?
     */
    public static void initDigitization(final CardSessionListener paymentListener, boolean done, boolean offlineSta, final boolean wrapResponse) {
        // A new session is built on each call, and every session event is passed straight to
        // paymentListener.
        CardholderVerification cardSession = new CardholderVerification();

        cardSession.setListener(new VerificationListener() {
            @Override
            public void onPinRequest(com.sylatix.mcbp.card.listeners.CardState state) {
                paymentListener.onPinRequest(state);
            }

            @Override
            public void onAuthenticationMessage(String message) {
                paymentListener.onAuthenticationMessage(message);
            }

            @Override
            public void onAuthenticationStarted() {
                paymentListener.onAuthenticationStarted();
            }

            @Override
            public void onAuthenticationFailed() {
                paymentListener.onAuthenticationFailed();
            }
        });

        // The first argument is always null here, and done and offlineSta are passed through
        // unchanged.
        cardSession.start(null, wrapResponse, done, offlineSta,
            new com.sylatix.mcbp.card.verification.VerificationCallback() {
                @Override
                public void onVerified(ByteArray data) {
                    // The listener is notified before the response, combined or not, is handed to
                    // the SDK.
                    ByteArray response = wrapResponse ? data.concat(ByteArray.fromByte((byte) 0x00)) : data;

                    paymentListener.onCardholderVerified();

                    f_2.setPendingVerification(response);
                }
            });
    }

    /**
     * Only these keys are copied from the launching URI into extras.
     */
    private static final String[] QUERY_KEYS = {
        "amount",
        "merchant",
        "merchantLogo",
        "currency",
        "callback"
    };
    /**
     * Active enrolled fingerprint to be used by the SDK to operate with cardholder verification
     */
    public static void activateFingerprint() {
        com.sylatix.mcbp.f.b_2.k().getSettings().getFingerprintAuthenticator().resume();
    }

    /**
     * Clears the card set in the SDK
     */
    public static void clearActiveCard() {
        // Passing null clears the card and then the verification waiting for the next tap.
        f_2.setCurrentCard(null);
        f_2.setPendingVerification(null);
    }

    /**
     * Deactivate fingerprint to be used by the SDK to operate with cardholder verification
     */
    public static void deactivateFingerprint() {
        com.sylatix.mcbp.f.b_2.k().getSettings().getFingerprintAuthenticator().stop();
    }

    /**
     * Retrieve the SDK version
     *
     * @return Version reported by the SDK
     */
    public static String getSdkVersion() {
        return f_2.getVersion();
    }

    /**
     * Check whether the SDK is ready
     *
     * @return True if the SDK is ready for operations. False otherwise
     */
    public static boolean isSdkReady() {
        return f_2.f();
    }

    /**
     * Prepare the fingerprint support of the library
     */
    public static void prepareFingerprint() {
        com.sylatix.mcbp.f.b_2.k().getSettings().getFingerprintAuthenticator().pause();
    }


    /**
     * Store user anwers about his fingerprint presence
     *
     * @param enus Is fingerprint enrollment enabled ?
     */
    public static void setFingerprintState(boolean enus) {
        com.sylatix.mcbp.f.b_2.k().getSettings().getFingerprintAuthenticator().setFingerprintEnabled(enus);
    }

    private WalletCard card = null;
    private Bundle extras;
    private PaymentChannel paymentType = PaymentChannel.NONE;
    private boolean pinPending = false;
    private boolean callbackPending = false;
    private boolean tokenPending = false;
    private boolean enrolled = false;

    /**
     * Retrieve the selected digital card
     *
     * @return The card with available channels
     */
    public WalletCard getCard() {
        return card;
    }

    /**
     * Find a card by id
     * @param cardId The ID of the card to find
     * @return A WalletCard or null
     */
    public WalletCard findCardById(String cardId) {
        ArrayList<com.sylatix.mcbp.card.DigitizedCard> cards = f_2.getCards(true);
        if (null != cards) {
            for (com.sylatix.mcbp.card.DigitizedCard card : cards) {
                // Matching ignores case and the first match wins. A null cardId never matches and
                // yields null. A new WalletCard wrapper is built on every call.
                if (card.getDigitizedCardId().equalsIgnoreCase(cardId))
                    return new WalletCard(card);
            }
        }

        return null;
    }

    /**
     * Retrieve the digital cards
     *
     * @param addExpired It specifies whether expired cards must be included
     * @return The list of digital cards
     */
    public ArrayList<WalletCard> getCards(boolean addExpired) {
        ArrayList<com.sylatix.mcbp.card.DigitizedCard> cards = f_2.getCards(addExpired);

        // A null list from the SDK stays null here rather than becoming empty, so callers must
        // check.
        if (null == cards)
            return null;

        ArrayList<WalletCard> wcs = new ArrayList<>();
        for (com.sylatix.mcbp.card.DigitizedCard card : cards)
            wcs.add(new WalletCard(card));

        return wcs;
    }

    /**
     * Set the payment type given on the intent (launch mode) and the parameters sent
     *
     * @param i Intent sent by the OS
     */
    public void handleIntent(Intent i) {
        // A null intent clears the extras and resets the type to NONE.
        if (i != null) {
            parseIntentParams(i);
            //Retrieve action from the intent
            String action = i.getAction();

            PaymentChannel pt = PaymentChannel.NONE;
            // Actions are matched ignoring case. An empty action or MAIN gives NONE, VIEW gives
            // REMOTE, and the four payment actions give CONTACTLESS.
            if (!TextUtils.isEmpty(action) && !action.equalsIgnoreCase(Intent.ACTION_MAIN)) {
                if (action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
                    //Remote payment
                    pt = PaymentChannel.REMOTE;
                } else if (action.equalsIgnoreCase("firstTap") ||
                        action.equalsIgnoreCase("noPin") ||
                        action.equalsIgnoreCase("onlinePin") ||
                        action.equalsIgnoreCase("directPayment")) {
                    //Contactless
                    pt = PaymentChannel.CONTACTLESS;
                } else {
                    //Other actions keep the current payment type
                    return;
                }
            }

            // Unknown actions return before this line, so the type keeps its old value while the
            // extras have already been replaced by parseIntentParams.
            setPaymentType(pt);
        } else {
            extras = null;
            setPaymentType(PaymentChannel.NONE);
        }
    }

    /**
     * Parses into the WalletManager values the intent sent with a digitized card and merchant info
     *
     * @param intent The Android intent sent by the arriving app.
     */
    private void parseIntentParams(Intent intent) {
        // Extras are replaced on every call and stay null when the intent has none and no key is
        // found.
        extras = intent.getExtras();
        // toUri(0) renders the whole intent as a URI string, so the query keys come from its data
        // part. getQueryParameters throws for opaque URIs such as mailto: links.
        Uri uri = Uri.parse(intent.toUri(0));

        for (String key : QUERY_KEYS) {
            if (uri.getQueryParameters(key) != null && uri.getQueryParameters(key).size() > 0) {
                if (extras == null)
                    extras = new Bundle();
                // Only the first value of a repeated key is kept, and it overwrites an extra with
                // the same name.
                extras.putString(key, uri.getQueryParameters(key).get(0));
            }
        }
    }

    /**
     * Set the card to launch a card payment
     *
     * @param card Card involved in the payment
     */
    public void setCard(WalletCard card) {
        this.card = card;
        // The selection is mirrored into the SDK, and null clears both.
        f_2.setCurrentCard(this.card != null ? this.card.getCard() : null);
    }

    /**
     * Clears the pending callback flag
     */
    public void resetCallback() {
        callbackPending = false;
    }

    /**
     * Delete all cards and preferences in local storage
     *
     * @param logout Also unregister from the CMS ? True to unregister, false to just delete everything
     * @return Operation result
     */
    public boolean resetWallet(boolean logout) {
        // When f_2.deleteAll() is false, nothing is cleared and false is returned. In-memory state is
        // cleared before the stored preferences, and the unregister step runs last, only when
        // logout is true.
        if (f_2.deleteAll()) {
            setCard(null);
            handleIntent(null);
            resetCallback();
            resetTokenPending();
            resetPinPending();
            clearDigitizationPrefs();
            clearDemoPin();

            if (logout) {
                com.sylatix.mcbp.f.b_2.k().l().unregister();
            }

            return true;
        } else
            return false;
    }

    /**
     * Clears the pending token flag
     */
    public void resetTokenPending() {
        tokenPending = false;
    }

    /**
     * Enabled flag for the sdk internal purposes
     *
     * @param value Enabled flag for the sdk internal purposes
     */
    public void setCardDeleteReceived(boolean value) {
        // Needs MPApplication.onCreate to have run. This flag lives in the same file that
        // clearDigitizationPrefs wipes.
        Context context = MPApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("DIGITIZATION", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("cardDeleteReceived", value);
        edit.apply();
    }

    /**
     * Clears the pending pin flag
     */
    public void resetPinPending() {
        pinPending = false;
    }

    /**
     * Reset data which allows to recover digitalization
     */
    public void clearDigitizationPrefs() {
        Context context = MPApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("DIGITIZATION", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the file is empty when this returns. Clearing it also
        // drops cardDeleteReceived.
        sp.edit().clear().commit();
    }

    /**
     * The user has enrolled his fingerprints onto the device?
     *
     * @param enrolled The user has enrolled his fingerprints onto the device?
     */
    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    public void clearDemoPin() {
        Context context = MPApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("DEMO_PREFERENCE_PIN", Context.MODE_PRIVATE);
        // A synchronous commit, as in clearDigitizationPrefs.
        sp.edit().clear().commit();
    }

    /**
     * Which type of payment is the user performing
     *
     * @return Which type of payment is the user performing
     */
    public PaymentChannel getPaymentType() {
        return paymentType;
    }

    /**
     * Get the extras sent in the launching intent
     *
     * @return the extras
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Is there a pin waiting to be verified by the user ?
     *
     * @return Is there a pin waiting to be verified by the user ?
     */
    public boolean isPinPending() {
        return pinPending;
    }

    /**
     * Marks a pin as waiting to be verified by the user
     */
    public void setPinPending() {
        pinPending = true;
    }

    /**
     * Sets the payment type
     */
    private void setPaymentType(PaymentChannel pt) {
        paymentType = pt;
    }

    /**
     * The user has enrolled his fingerprints onto the device?
     *
     * @return The user has enrolled his fingerprints onto the device?
     */
    public boolean isEnrolled() {
        return enrolled;
    }
}
