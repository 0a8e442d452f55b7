package es.obvatro.mpa.cms;

/**
 * Result of MPApplication.registerToCMS
 */
public interface CMSRegistrationListener {
    void onCMSRegistered();

    void onCMSRegisterError(String error);
}
