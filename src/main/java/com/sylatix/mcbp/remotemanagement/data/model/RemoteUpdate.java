package com.sylatix.mcbp.remotemanagement.data.model;

/**
 * A remote-management message of the CMS-HCE kept until it is applied
 */
public class RemoteUpdate {
    private final String type;
    private final String payload;

    public RemoteUpdate(String type, String payload) {
        this.type = type;
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }
}
