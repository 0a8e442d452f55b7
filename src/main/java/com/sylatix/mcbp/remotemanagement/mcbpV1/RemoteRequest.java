package com.sylatix.mcbp.remotemanagement.mcbpV1;

/**
 * A request to the CMS-HCE
 */
public final class RemoteRequest {

    private RemoteRequest() {
    }

    /**
     * How a request ended
     */
    public enum ResultCode {
        OK,
        ERROR
    }
}
