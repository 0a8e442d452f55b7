package com.sylatix.mcbp.listeners;

/**
 * Outcome of a registration of the device in the CMS-HCE
 */
public interface RegistrationListener {
    /**
     * The device is registered and its cards are stored
     */
    void onRegistered();

    /**
     * The CMS refused the registration
     *
     * @param error Reason given by the CMS
     */
    void onRegistrationError(String error);

    /**
     * The request has been sent and the answer is awaited
     */
    void onRequestSent();

    /**
     * The CMS could not be reached
     */
    void onNetworkError();

    /**
     * The CMS asks for a newer version of the wallet
     */
    void onUpdateRequired();
}
