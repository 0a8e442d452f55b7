package com.sylatix.mcbp.remotemanagement.client.events;

/**
 * Events reported to the CMS-HCE
 */
public final class RemoteManagementEvents {

    private RemoteManagementEvents() {
    }

    /**
     * What became of a single use key
     */
    public enum CredentialUsage {
        UNUSED_DISCARDED,
        USED_FOR_CONTACTLESS
    }
}
