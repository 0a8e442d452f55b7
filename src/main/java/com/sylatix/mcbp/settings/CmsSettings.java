package com.sylatix.mcbp.settings;

/**
 * Settings of the SDK
 */
public class CmsSettings {
    /**
     * Base URL of the CMS-HCE, set by the wallet before the SDK starts
     */
    public static String cmsUrl;
}
