package es.welnoria.logger.model.entities;

import android.content.Context;
import android.os.Build;

/**
 * Device details sent inside each log (serialised by Jackson through its getters).
 */
public class DeviceInfo {

    private final String manufacturer;
    private final String model;
    private final String osVersion;
    private final int sdk;
    private final String packageName;

    public DeviceInfo(Context context) {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        this.sdk = Build.VERSION.SDK_INT;
        this.packageName = context != null ? context.getPackageName() : "";
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getSdk() {
        return sdk;
    }

    public String getPackageName() {
        return packageName;
    }
}
