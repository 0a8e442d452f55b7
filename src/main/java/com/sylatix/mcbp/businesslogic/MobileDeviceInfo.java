package com.sylatix.mcbp.businesslogic;

/**
 * Identity of the device sent in error reports
 */
public interface MobileDeviceInfo {
    String getImei();

    String getModel();
}
