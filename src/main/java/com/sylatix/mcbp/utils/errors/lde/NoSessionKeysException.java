package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * LDE no session keys available
 */
public class NoSessionKeysException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public NoSessionKeysException(String message) {
        // Always NO_SESSION_KEYS_AVAILABLE; checked, so callers must handle or declare it.
        super(message, ErrorCode.NO_SESSION_KEYS_AVAILABLE);
    }
}
