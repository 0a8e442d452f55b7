/*
 * Drives biometric registration, authentication and unregistration for an activity through a
 * biometric manager from the security library, and turns the manager's events into calls on a
 * payment view model or into UI changes. The constructor creates the manager and subscribes to its
 * event stream with the activity as lifecycle owner, so every later result arrives through that
 * one observer and its switch on event type. Callers start work with registerBiometric,
 * startAuthentication or unregisterBiometric, and finish a registration with completeRegistration.
 * Login events go to a pluggable listener whose default sends a signed transfer request when the
 * client id and view model were supplied.
 */
package es.dalbevik.unicajamovil.biometric;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.lifecycle.Observer;

import com.google.gson.GsonBuilder;

import es.welnoria.security.biometric.com.events.BiometricEvent;
import es.welnoria.security.biometric.core.BiometricManager;
import es.welnoria.security.commons.entities.AuthData;
import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;
import es.welnoria.security.core.SecurityManager;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.viewmodel.PaymentViewModel;

public class BiometricAuthenticator {

    private BaseActivity activity;
    /**
     * Receives transfer, signed transfer and card requests; the shorter constructors leave it
     * null, so unregisterBiometric and notifyAuthenticated need an instance built with a view
     * model.
     */
    private PaymentViewModel listener = null;
    private BiometricManager biometricManager = null;
    /**
     * Only the default login listener reads it; when it is null that listener sends no signed
     * transfer request.
     */
    private String clientId = null;

    /**
     * Handles events of type 4; replaced by DefaultAuthEventListener when the caller passes null.
     */
    private AuthEventListener eventListener;

    public interface AuthEventListener {
        void onLoginEvent(BiometricEvent event, FingerprintFinishLoginEntity fpLoginEntity);
    }

    /**
     * Full constructor that the three shorter ones chain into, each passing null for what it
     * omits.
     */
    public BiometricAuthenticator(final BaseActivity activity, final PaymentViewModel listener, final String clientId, final AuthEventListener eventListener) {
        this.activity = activity;
        this.listener = listener;
        this.clientId = clientId;
        this.eventListener = eventListener;

        if (this.eventListener == null) {
            this.eventListener = new DefaultAuthEventListener();
        }

        // Each instance creates and observes its own manager.
        this.biometricManager = SecurityManager.createBareWithBiometric();
        // Null events are ignored, and each non-null event goes to onBiometricEvent before the
        // switch on its type.
        this.biometricManager.getEvents().observe(activity, new Observer<BiometricEvent>() {

            @Override
            public void onChanged(BiometricEvent biometricEvent) {
                if (biometricEvent != null) {
                    onBiometricEvent(biometricEvent);
                    BiometricEvent.RegBioAuthenticatedData regBioData = biometricEvent.getRegBioAuthenticatedData();
                    FingerprintFinishLoginEntity fpLoginEntity = biometricEvent.getFingerprintFinishLoginEntity();

                    // Type 1 forwards registration data to the view model, 4 goes to the login
                    // listener, 31 closes the prompt and shows the retry error, 32 and 33 only
                    // hide loading, and 9 offers the security settings.
                    switch (biometricEvent.getEventType()) {
                        case 1:
                            notifyAuthenticated(regBioData);
                            break;
                        case 4:
                            BiometricAuthenticator.this.eventListener.onLoginEvent(biometricEvent, fpLoginEntity);
                            break;
                        case 31:
                            // The prompt is cancelled before the error is shown, so reaching the
                            // retry limit also closes the biometric dialog.
                            biometricManager.cancelBiometricPrompt();
                            onMaxRetriesReached();
                            break;
                        case 32:
                            onAuthFailed();
                            break;
                        case 33:
                            onAuthCancelled();
                            break;
                        case 9:
                            showSecurityLockDialog();
                            break;
                        default:
                            // Unlisted event types only hide the loading indicator.
                            activity.hideLoading();
                            break;
                    }
                }
            }
        });
    }

    public BiometricAuthenticator(final BaseActivity activity, final PaymentViewModel authListener, final String bioKey) {
        this(activity, authListener, bioKey, null);
    }

    public BiometricAuthenticator(final BaseActivity activity, final PaymentViewModel authListener) {
        this(activity, authListener, null);
    }

    public BiometricAuthenticator(final BaseActivity activity) {
        this(activity, null);
    }

    /**
     * Reports a successful registration to the manager by passing true.
     */
    public void completeRegistration() {
        this.biometricManager.onBiometricRegistrationCompleted(true);
    }

    public void unregisterBiometric() {
        // The device UUID is read and sent to the view model before the manager is told to
        // unregister.
        this.listener.requestCard(this.biometricManager.onGetDeviceUUID());
        this.biometricManager.onUnregisterBiometric();
    }

    private void onBiometricEvent(BiometricEvent biometricEvent) {

    }

    /**
     * Forwards the public key, UUID, manufacturer and model from a registration event to the view
     * model; an event without that data is ignored.
     */
    private void notifyAuthenticated(BiometricEvent.RegBioAuthenticatedData regBioData) {
        if (regBioData != null) {
            this.listener.requestTransfer(regBioData.getPublicKey(),
                    regBioData.getUuid(),
                    regBioData.getManufacturer(),
                    regBioData.getModel());
        }
    }

    private void onAuthCancelled() {
        this.activity.hideLoading();
    }

    private void onAuthFailed() {
        this.activity.hideLoading();
    }

    /**
     * Unlike the failure and cancel paths, this also shows an error carrying the localized
     * max-retries message.
     */
    private void onMaxRetriesReached() {
        this.activity.hideLoading();
        this.activity.showError(new ServiceError("", this.activity.getString(R.string.result_access_fingerprint_ko_message_with_max_retries)));
    }

    private void showSecurityLockDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // One listener serves both buttons: only the positive one opens the system security
        // settings, and either one dismisses the dialog.
        DialogInterface.OnClickListener onDialogButtonClicked = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };

        // Cancelable, so the back key closes the dialog without opening the settings.
        builder.setCancelable(true);
        builder.setTitle(R.string.aviso);
        builder.setMessage(R.string.custom_message_fingerprint_secure_lock_screen);
        builder.setNegativeButton(R.string.cancelar, onDialogButtonClicked);
        builder.setPositiveButton(R.string.go_to_fingerprint_configuration, onDialogButtonClicked);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Wraps the challenge in an AuthData object, serialises it to JSON with a default Gson and
     * passes it with a null second argument; the outcome comes back as an event to the observer.
     */
    public void startAuthentication(final String challenge) {
        AuthData authData = new AuthData();
        authData.setChallenge(challenge);
        this.biometricManager.onInitBiometricAuthentication(new GsonBuilder().create().toJson(authData), null);
    }

    /**
     * Returns 1 when biometrics cannot be used; otherwise the value depends on enrollment and on
     * whether the SDK is Android P (API 28) or older. For example, enrolled on API 28 gives 5,
     * enrolled on API 30 gives 7, not enrolled on API 28 gives 2, and not enrolled on API 30 gives
     * 4.
     */
    public int getBiometricLevel() {

        if (!isBiometricAvailable()) {
            return 1;
        }

        if (isBiometricEnrolled()) {
            return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P ? 5 : 7;
        }

        return android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P ? 2 : 4;
    }

    public String getDeviceUuid() {
        return this.biometricManager.onGetDeviceUUID();
    }

    /**
     * Counts the fingerprint, face and iris system features and returns true for two or more; on
     * releases before P it returns false without checking.
     */
    public boolean hasMultipleBiometrics() {
        int biometricSupportCount;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

            PackageManager packageManager = activity.getPackageManager();
            biometricSupportCount = 0;

            if (packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
                biometricSupportCount++;
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_FACE))
                biometricSupportCount++;
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS))
                biometricSupportCount++;

            return biometricSupportCount > 1;
        }

        return false;
    }

    public boolean isBiometricAvailable() {
        // Only a result of 0 from canAuthenticate counts as available.
        return this.biometricManager.canAuthenticate() == 0;
    }

    public boolean isBiometricEnrolled() {
        // Reads a static registration state from the library, not anything held by this instance.
        return BiometricManager.isBiometricRegistered();
    }

    public void registerBiometric() {
        this.biometricManager.onRegisterBiometric();
    }

    /**
     * Sends a signed transfer request only when the event message is exactly "OK" and the login
     * entity, view model, manager and client id are all non-null; any other login event is
     * dropped.
     */
    final class DefaultAuthEventListener implements AuthEventListener {

        @Override
        public void onLoginEvent(BiometricEvent biometricEvent, FingerprintFinishLoginEntity fpLoginEntity) {
            if ("OK".equals(biometricEvent.getMessage())) {
                if (fpLoginEntity != null && listener != null && biometricManager != null && clientId != null) {
                    listener.requestSignedTransfer(biometricManager.onGetDeviceUUID(),
                            fpLoginEntity.getSha1MasIdDisp(),
                            clientId);
                }
            }
        }
    }
}
