package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Provisioning of a SUK failed
 */
public class ProvisioningSukRetryException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public ProvisioningSukRetryException(String message) {
        // Same code as ProvisioningSukFailedException; only the exception type marks the retry
        // case.
        super(message, ErrorCode.PROVISIONING_SUK_FAILED_ERROR);
    }
}
