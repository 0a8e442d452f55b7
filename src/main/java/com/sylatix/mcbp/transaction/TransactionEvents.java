/*
 * Callbacks marking a transaction as ready and as finished.
 */
package com.sylatix.mcbp.transaction;

public interface TransactionEvents {
    void onReady();

    void onFinish();

}
