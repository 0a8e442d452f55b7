package com.sylatix.mcbp.utils.errors.profile;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Profile related exception for the MasterCard Mobile Payment library.
 */
public class InvalidProfileException extends InvalidInputException {

    /**
     * Public constructor.
     *
     * @param message    Text message for the exception.
     */
    public InvalidProfileException(String message) {
        // Uses the two-argument parent constructor so the code is INVALID_DIGITIZED_CARD_PROFILE,
        // not INVALID_INPUT.
        super(message, ErrorCode.INVALID_DIGITIZED_CARD_PROFILE);
    }


}
