package com.sylatix.mcbp.card.verification;

import com.sylatix.mcbp.card.listeners.CardState;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * A card session: asks the cardholder for the PIN through the listener and hands the entered
 * value to the callback.
 */
public class CardholderVerification {
    private VerificationListener listener;
    private boolean keyguardLocked;
    private boolean keyguardSecure;

    public void setListener(VerificationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the verification
     *
     * @param card           Card of the session, or null for the card selected in the wallet
     * @param fingerprint    The cardholder may use the fingerprint instead of the PIN
     * @param keyguardLocked The device is locked
     * @param keyguardSecure The device has a secure lock
     * @param callback       Receives the verification data
     */
    public void start(com.sylatix.mcbp.card.DigitizedCard card, boolean fingerprint, boolean keyguardLocked, boolean keyguardSecure,
                  final VerificationCallback callback) {
        this.keyguardLocked = keyguardLocked;
        this.keyguardSecure = keyguardSecure;
        if (listener == null)
            throw new IllegalStateException("No listener for the card session");
        com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator authenticator =
                com.sylatix.mcbp.f.b_2.k() == null ? null : com.sylatix.mcbp.f.b_2.k().getSettings().getFingerprintAuthenticator();
        if (fingerprint && authenticator != null && authenticator.isAvailable()) {
            // The fingerprint stands for the PIN
            authenticator.start(new com.sylatix.mcbp.card.listeners.AuthListener() {
                @Override
                public void onAuthenticationStarted() {
                    listener.onAuthenticationStarted();
                }

                @Override
                public void onAuthenticationFailed() {
                    listener.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationMessage(String message) {
                    listener.onAuthenticationMessage(message);
                }
            }, new CardState() {
                @Override
                public void onAuthenticationSucceeded(ByteArray pin) {
                    callback.onVerified(pin);
                }
            }, false);
            return;
        }
        listener.onPinRequest(new CardState() {
            @Override
            public void onAuthenticationSucceeded(ByteArray pin) {
                if (pin == null || pin.length() < 4) {
                    listener.onAuthenticationMessage("PIN too short");
                    return;
                }
                callback.onVerified(pin);
            }
        });
    }

    public boolean isKeyguardLocked() {
        return keyguardLocked;
    }

    public boolean isKeyguardSecure() {
        return keyguardSecure;
    }
}
