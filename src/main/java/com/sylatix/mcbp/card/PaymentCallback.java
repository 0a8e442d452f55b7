package com.sylatix.mcbp.card;

import com.sylatix.mcbp.card.mpplite.MppLiteData;

/**
 * Internal Callback interface. Used to retrieve notifications from the payment engine
 *
 */
public interface PaymentCallback {

    void onSuccess(MppLiteData cryptogramData);

    /**
     * startMppLite passes short reasons such as "No tokens available" or "Lde not initialized".
     */
    void onFailure(String errorMessage);

    /**
     * Called when a direct payment is refused.
     */
    void onPaymentRefused();

    /**
     * Called when a direct payment is refused while the payment callbacks are disabled.
     */
    void onBackgroundPaymentRefused();

    void onApproved(MppLiteData data);

    void onDeclined(MppLiteData data);
}
