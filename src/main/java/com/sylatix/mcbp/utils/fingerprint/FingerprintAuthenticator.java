package com.sylatix.mcbp.utils.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.sylatix.mcbp.card.listeners.AuthListener;
import com.sylatix.mcbp.card.listeners.CardState;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Front-end class for fingerprint authentication.
 */
public class FingerprintAuthenticator {

    private final FingerprintManagerCompat fingerprintManager;

    private Context context;

    private boolean paused = false;

    private AuthListener authListener = null;

    private CardState resultListener = null;

    private boolean cancelled;

    private CancellationSignal cancellationSignal;

    private boolean useDelay;

    /**
     * FingerprintAuthenticator constructor
     *
     * @param context app context to be used for fingerprint related operations.
     */
    public FingerprintAuthenticator(Context context) {
        this.context = context;
        fingerprintManager = FingerprintManagerCompat.from(this.context);
    }

    /**
     * Must run on a thread with a Looper, because new Handler() binds to the current one. Both
     * start and resume call this, using the current cancellationSignal.
     */
    private void startListening() {

        final CancellationSignal signal = cancellationSignal;
        Runnable listen = new Runnable() {
            @Override
            public void run() {
                if (signal == null || signal.isCanceled()) return;
                fingerprintManager.authenticate(null, 0, signal,
                        new FingerprintManagerCompat.AuthenticationCallback() {
                            // Every callback is dropped once stop has set cancelled, while paused,
                            // or when no authListener is set.
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                // Error code 5 (cancellation) is not reported
                                if (errMsgId != 5 && !cancelled && !paused && authListener != null) {
                                    super.onAuthenticationError(errMsgId, errString);

                                    authListener.onAuthenticationMessage(String.valueOf(errString));
                                }
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                if (!cancelled && !paused && authListener != null) {
                                    super.onAuthenticationFailed();
                                    authListener.onAuthenticationFailed();
                                }
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

                                if (!cancelled && !paused && authListener != null) {
                                    super.onAuthenticationHelp(helpMsgId, helpString);
                                    authListener.onAuthenticationMessage(String.valueOf(helpString));
                                }
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                if (!cancelled && !paused && authListener != null) {
                                    super.onAuthenticationSucceeded(result);
                                    // On success only resultListener is told, and it receives the
                                    // fixed bytes of "0000". authListener gets nothing here.
                                    resultListener.onAuthenticationSucceeded(ByteArray.wrap("0000".getBytes()));
                                }
                            }
                        }, null);
            }
        };

        // Delay in milliseconds: one second when useDelay is set, otherwise the request is posted
        // at once.
        int delay = useDelay ? 1000 : 0;
        new Handler().postDelayed(listen, delay);
    }

    /**
     * Use this method to start the fingerprint service.
     *
     * @param authListener fingerprint authentication listener to receive authentication callbacks.
     * @param resultListener   business logic callbacks listener.
     * @param useDelay     whether listening starts after a delay of one second.
     */
    public void start(AuthListener authListener, CardState resultListener, boolean useDelay) {
        // Returns silently when unavailable, so neither listener hears anything.
        if (!isAvailable()) return;

        // Reported before listening begins, even though the request itself is posted later.
        authListener.onAuthenticationStarted();

        // A new signal and a cleared flag for each start, so an earlier stop does not suppress
        // this session's callbacks.
        cancellationSignal = new CancellationSignal();
        cancelled = false;

        paused = false;

        this.authListener = authListener;
        this.resultListener = resultListener;
        this.useDelay = useDelay;

        startListening();
    }

    /**
     * Security preference setter.
     *
     * @param value whether fingerprint authentication is enabled.
     */
    public void setFingerprintEnabled(boolean value) {
        SharedPreferences sp = context.getSharedPreferences("PREFERENCE_FINGEPRINT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("FLAG_FINGEPRINT", value);
        // commit writes synchronously, so a following isAvailable call sees the new value.
        editor.commit();
    }


    /**
     * Determines whether fingerprint authentication is available on the running device
     * and enabled in the preferences.
     *
     * @return true for available
     */
    public boolean isAvailable() {
        // Check whether the user has a secured lock screen.
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Without a secure lock screen fingerprint is never available, whatever the stored
        // preference.
        if (!mKeyguardManager.isKeyguardSecure()) return false;

        if (!fingerprintManager.isHardwareDetected()) return false;

        if (!fingerprintManager.hasEnrolledFingerprints()) return false;

        SharedPreferences sp = context.getSharedPreferences("PREFERENCE_FINGEPRINT", Context.MODE_PRIVATE);
        // Defaults to false, so fingerprint stays off until setFingerprintEnabled(true) has been
        // called.
        return sp.getBoolean("FLAG_FINGEPRINT", false);
    }


    /**
     * Method used to pause fingerprint service.
     * Callbacks are ignored until the service is resumed.
     */
    public void pause() {
        // Only suppresses callbacks; the pending request is not cancelled.
        paused = true;
    }


    /**
     * Clears the pause and posts another listen request, reusing the signal and listeners from
     * start.
     */
    public void resume() {
        paused = false;
        startListening();
    }

    /**
     * Method used to stop fingerprint service.
     * Cancels the pending fingerprint authentication request and clears the listeners.
     */
    public void stop() {
        // Does nothing unless start has run; a second stop is a no-op because the signal is set to
        // null.
        if (cancellationSignal != null) {
            // Set before cancelling, so callbacks raised during cancellation are ignored.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;

            paused = false;

            authListener = null;
            resultListener = null;
            useDelay = false;
        }
    }

}
