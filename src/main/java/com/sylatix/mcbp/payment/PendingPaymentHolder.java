package com.sylatix.mcbp.payment;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * The cardholder's verification (PIN, four bytes; a fifth byte marks a step-up) entered on the
 * phone and waiting for the next tap
 */
public final class PendingPaymentHolder {
    private static ByteArray pending;

    private PendingPaymentHolder() {
    }

    public static synchronized ByteArray getPending() {
        return pending;
    }

    public static synchronized void setPending(ByteArray value) {
        pending = value;
    }
}
