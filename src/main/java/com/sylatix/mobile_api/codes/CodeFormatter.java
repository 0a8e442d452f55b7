package com.sylatix.mobile_api.codes;

/**
 * Suffixes added to a transaction code to tell its type
 */
public final class CodeFormatter {

    private CodeFormatter() {
    }

    /**
     * @return The type as two hex digits (e.g. 1 gives "01"), or null when there is no type (negative)
     */
    public static String suffixFor(int type) {
        if (type < 0) {
            return null;
        }
        return String.format("%02X", type & 0xFF);
    }
}
