/*
 * Callbacks for a transaction's success, error message, cancellation, timeout and retry.
 */
package com.sylatix.mcbp.transaction;

public interface TransactionListener {
    void onSuccess();
    void onError(String s);
    void onCancel();
    void onTimeout();
    void onRetry();
}
