/*
 * Replaces the Adobe Campaign Classic (Neolane) mobile SDK v1, a vendor jar no registry serves: the error its
 * server reports for a request.
 */
package com.neolane.android.v1;

public class NeolaneException extends Exception {

    public NeolaneException(String message) {
        super(message);
    }
}
