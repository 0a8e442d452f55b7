package com.sylatix.mcbp.card;

import com.sylatix.mcbp.card.applet.AuthListener;
import com.sylatix.mcbp.transaction.StatusProvider;

/**
 * The interface used retrieve the state of the transaction
 *
 */
public interface TransactionCallback extends AuthListener {
    void onResult(StatusProvider status);

    /**
     * The error listener calls onResult with FAILED first, then this with CANCELED.
     */
    void onError(StatusProvider status);

    void onEnd();
}
