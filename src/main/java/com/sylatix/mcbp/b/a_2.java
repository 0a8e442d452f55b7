package com.sylatix.mcbp.b;

/**
 * Settings of the SDK
 */
public class a_2 {
    /**
     * Base URL of the CMS-HCE, set by the wallet before the SDK starts
     */
    public static String a;
}
