package com.sylatix.mcbp.k;

/**
 * Outcome of a registration of the device in the CMS-HCE
 */
public interface b_2 {
    /**
     * The device is registered and its cards are stored
     */
    void a();

    /**
     * The CMS refused the registration
     *
     * @param error Reason given by the CMS
     */
    void a(String error);

    /**
     * The request has been sent and the answer is awaited
     */
    void b();

    /**
     * The CMS could not be reached
     */
    void c();

    /**
     * The CMS asks for a newer version of the wallet
     */
    void d();
}
