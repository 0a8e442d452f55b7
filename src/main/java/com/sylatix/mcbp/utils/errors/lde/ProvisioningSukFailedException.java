package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Provisioning of a SUK failed
 */
public class ProvisioningSukFailedException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public ProvisioningSukFailedException(String message) {
        // Shares PROVISIONING_SUK_FAILED_ERROR with ProvisioningSukRetryException; tell them apart
        // by type, not by code.
        super(message, ErrorCode.PROVISIONING_SUK_FAILED_ERROR);
    }
}
