/*
 * Holds two byte arrays and a label as a plain mutable container; every field starts null and each
 * setter stores the given reference without any check.
 */
package com.sylatix.mcbp.lde.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

public class ResponseData {

    private ByteArray primaryData;
    private String label;
    private ByteArray secondaryData;

    public ByteArray getPrimaryData() {
        return primaryData;
    }

    public void setPrimaryData(ByteArray primaryData) {
        this.primaryData = primaryData;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setSecondaryData(ByteArray secondaryData) {
        this.secondaryData = secondaryData;
    }

    public ByteArray getSecondaryData() {
        return secondaryData;
    }
}
