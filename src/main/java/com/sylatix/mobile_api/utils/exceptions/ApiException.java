package com.sylatix.mobile_api.utils.exceptions;

/**
 * Failure of the mobile API (e.g. the local store can't be opened)
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
