package es.welnoria.security.biometric.com.events;

import androidx.biometric.BiometricPrompt;

/**
 * The calls that a page makes through the biometric JS interfaces.
 */
public interface BiometricJSEventsListener {

    void onAuthenticationCompleted(String authToken);

    void onBiometricRegistrationCompleted(boolean success);

    int onCanUseBiometric();

    String onGetDeviceUUID();

    void onInitBiometricAuthentication(String challenge, String identifier, BiometricPrompt.PromptInfo pInfo);

    void onInitBiometricAuthentication(String authData, BiometricPrompt.PromptInfo pInfo);

    @Deprecated
    boolean onIsBiometricEnrolled();

    boolean onIsBiometricRegistered();

    boolean onIsBiometricSupported();

    void onRegisterBiometric(BiometricPrompt.PromptInfo pInfo);

    void onUnregisterBiometric();
}
