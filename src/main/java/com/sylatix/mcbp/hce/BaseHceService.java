package com.sylatix.mcbp.hce;

import android.annotation.TargetApi;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

/**
 * Abstract implementation of Android host card emulation service
 * <p>
 * This API is only available on Android 4.4+ (API level 19)
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class BaseHceService extends HostApduService {
    protected abstract byte[] handleApdu(byte[] apdu);

    protected abstract void selectCard();

    protected abstract void onLinkLoss();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDeactivated(int reason) {
        if (reason == DEACTIVATION_LINK_LOSS)
            onLinkLoss();
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        return handleApdu(commandApdu);
    }
}
