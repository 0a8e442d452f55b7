package es.welnoria.security.commons.utilities;

import androidx.biometric.BiometricPrompt;

/**
 * Helpers for the biometric prompt.
 */
public class BiometricUtilities {

    /**
     * Builds the prompt's texts and options. With the device credential allowed, the prompt has no
     * negative button (the credential screen takes its place).
     */
    public static BiometricPrompt.PromptInfo buildBiometricPrompt(String title, String subTitle, String description,
                                                                  String cancelTitle, boolean confirmationRequired,
                                                                  boolean deviceCredentialAllowed) {
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subTitle)
                .setDescription(description)
                .setConfirmationRequired(confirmationRequired);
        if (deviceCredentialAllowed) {
            builder.setDeviceCredentialAllowed(true);
        } else {
            builder.setNegativeButtonText(cancelTitle);
        }
        return builder.build();
    }
}
