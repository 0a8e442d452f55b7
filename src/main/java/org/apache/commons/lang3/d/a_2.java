package org.apache.commons.lang3.d;

import org.apache.commons.lang3.StringUtils;

public class a_2 {

    static {
        Long.valueOf(0L);
        Long.valueOf(1L);
        Long.valueOf(-1L);
        Integer.valueOf(0);
        Integer.valueOf(1);
        Integer.valueOf(-1);
        Short.valueOf((short) 0);
        Short.valueOf((short) 1);
        Short.valueOf((short) -1);
        Byte.valueOf((byte) 0);
        Byte.valueOf((byte) 1);
        Byte.valueOf((byte) -1);
        Double.valueOf(0.0D);
        Double.valueOf(1.0D);
        Double.valueOf(-1.0D);
        Float.valueOf(0.0F);
        Float.valueOf(1.0F);
        Float.valueOf(-1.0F);
    }


    public static boolean a(String string) {
        if (StringUtils.isEmpty(string)) {
            return false;
        }
        if (string.charAt(string.length() - 1) == '.') {
            return false;
        }
        if (string.charAt(0) == '-') {
            if (string.length() == 1) {
                return false;
            }
            return a(string, 1);
        }
        return a(string, 0);
    }

    // Accepts only digits and at most one decimal point from the given index on.
    private static boolean a(String string, int index) {
        int dotCount = 0;

        for (; index < string.length(); index++) {
            boolean isDot = string.charAt(index) == '.';

            if (isDot) {
                dotCount++;
            }

            if (dotCount > 1) {
                return false;
            }

            if (!isDot && !Character.isDigit(string.charAt(index))) {
                return false;
            }
        }
        return true;
    }

}
