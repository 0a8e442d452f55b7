package com.sylatix.mcbp.card.a;

import com.sylatix.mcbp.card.listeners.CardState;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * A card session: asks the cardholder for the PIN through the listener and hands the entered
 * value to the callback.
 */
public class e_2 {
    private c_2 listener;
    private boolean keyguardLocked;
    private boolean keyguardSecure;

    public void a(c_2 listener) {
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
    public void a(com.sylatix.mcbp.card.b_2 card, boolean fingerprint, boolean keyguardLocked, boolean keyguardSecure,
                  final b_2 callback) {
        this.keyguardLocked = keyguardLocked;
        this.keyguardSecure = keyguardSecure;
        if (listener == null)
            throw new IllegalStateException("No listener for the card session");
        com.sylatix.mcbp.utils.fingerprint.FingerprintAuthenticator authenticator =
                com.sylatix.mcbp.f.b_2.k() == null ? null : com.sylatix.mcbp.f.b_2.k().i().i();
        if (fingerprint && authenticator != null && authenticator.isAvailable()) {
            // The fingerprint stands for the PIN
            authenticator.start(new com.sylatix.mcbp.card.listeners.AuthListener() {
                @Override
                public void onAuthenticationStarted() {
                    listener.b();
                }

                @Override
                public void onAuthenticationFailed() {
                    listener.c();
                }

                @Override
                public void onAuthenticationMessage(String message) {
                    listener.a(message);
                }
            }, new CardState() {
                @Override
                public void onAuthenticationSucceeded(ByteArray pin) {
                    callback.a(pin);
                }
            }, false);
            return;
        }
        listener.a(new CardState() {
            @Override
            public void onAuthenticationSucceeded(ByteArray pin) {
                if (pin == null || pin.length() < 4) {
                    listener.a("PIN too short");
                    return;
                }
                callback.a(pin);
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
