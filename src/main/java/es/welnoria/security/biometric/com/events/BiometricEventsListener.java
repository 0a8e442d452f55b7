package es.welnoria.security.biometric.com.events;

/**
 * Receives the biometric events of a BiometricManager.
 */
public interface BiometricEventsListener {

    void onBiometricEvent(BiometricEvent event);
}
