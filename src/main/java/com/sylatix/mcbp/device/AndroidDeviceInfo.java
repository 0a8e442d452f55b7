package com.sylatix.mcbp.device;

import android.content.Context;
import android.os.Build;

import com.sylatix.mcbp.businesslogic.MobileDeviceInfo;

import es.obvatro.mpa.device.DeviceUtils;

/**
 * MobileDeviceInfo of this device. The IMEI needs READ_PHONE_STATE; without it the Android id
 * stands for it.
 */
public class AndroidDeviceInfo implements MobileDeviceInfo {
    private final Context context;

    public AndroidDeviceInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getImei() {
        try {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String imei = DeviceUtils.getImei(context);
                if (imei != null)
                    return imei;
            }
        } catch (Exception ignore) { }
        return DeviceUtils.getAndroidId(context);
    }

    @Override
    public String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
