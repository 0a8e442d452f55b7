/*
 * Receives broadcasts but takes no action, since onReceive has an empty body.
 */
package com.sylatix.mcbp.hce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PaymentBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
