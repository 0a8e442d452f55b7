/*
 * String helpers. One inserts a hyphen after the first character; the other builds a short string
 * from characters of an account code, picked by single-digit positions.
 */
package es.dalbevik.unicajamovil.common.util;

import es.dalbevik.unicajamovil.common.model.AccountDetail;

public class DigitFormatter {

    public DigitFormatter() {

    }

    /**
     * For example, "123" becomes "1-23". Strings shorter than two characters are returned
     * unchanged.
     */
    public static String insertHyphen(final String position) {
        if (position.length() >= 2) {
            return position.substring(0, 1) + "-" + position.substring(1);
        } else {
            return position;
        }
    }

    /**
     * Only the first three characters of positions are read, each as a zero-based index into the
     * code. For example, positions "025" with code "ABCDEF" gives "ACF". A null code gives an
     * empty string, a non-digit throws NumberFormatException, and an index past the end of the
     * code throws StringIndexOutOfBoundsException.
     */
    public static String pickCharsByPositions(final String positions, final AccountDetail account) {
        final String code = account.getCode();
        String result = "";
        if (code != null) {
            if (positions.length() > 0) {
                final Integer digit1 = Integer.parseInt(positions.substring(0, 1));
                result = result + code.substring(digit1, digit1 + 1);
            }
            if (positions.length() > 1) {
                final Integer digit2 = Integer.parseInt(positions.substring(1, 2));
                result = result + code.substring(digit2, digit2 + 1);
            }
            if (positions.length() > 2) {
                final Integer digit3 = Integer.parseInt(positions.substring(2, 3));
                result = result + code.substring(digit3, digit3 + 1);
            }
        }

        return result;
    }
}
