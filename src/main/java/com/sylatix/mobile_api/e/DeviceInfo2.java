package com.sylatix.mobile_api.e;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The moment an error report is made: toString() gives the local date and time, as sent in the
 * "date" field of the report.
 */
public class DeviceInfo2 {
    private final Date date = new Date();

    @Override
    public String toString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
