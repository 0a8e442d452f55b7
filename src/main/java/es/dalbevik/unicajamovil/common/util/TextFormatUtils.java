/*
 * Static text helpers, each working on its own arguments with no shared state: grouping characters
 * with spaces, converting between "S"/"N" and Boolean, masking card numbers, deriving initials,
 * looking up string resources by name, formatting dash-separated codes and capitalizing words.
 */
package es.dalbevik.unicajamovil.common.util;

import android.content.Context;

public class TextFormatUtils {
    /**
     * Groups each substring of the provided input grouped by the provided <code>charsPerGroup</code> size.
     * Intermediate and final groups are separated with a space (i.e. " ").
     *
     * @param input the input string to process.
     * @param charsPerGroup the number of characters per group.
     * @return the provided <code>input</code> with each thread of characters of size <code>charsPerGroup</code> and separated by spaces.
     */
    public static String groupByChars(final String input, final int charsPerGroup) {
        String output = "";
        // A group size below 1 returns the input unchanged (or "" for null), which also keeps the
        // loop below from stepping by zero and never ending.
        if (charsPerGroup < 1) {
            if (input != null) {
                output = input;
            }
        } else if (input != null && !input.isEmpty() && !input.trim().isEmpty()) {
            final StringBuilder sb = new StringBuilder(24);
            final int inputLength = input.length();
            // Each pass takes up to charsPerGroup characters and appends a space, so "ES123456"
            // with 4 becomes "ES12 3456 ", and the trim then drops the final space.
            for (int i = 0; i < inputLength; i += charsPerGroup) {
                int lastChar = i + charsPerGroup;
                String subString = input.substring(i, Math.min(inputLength, lastChar));
                sb.append(subString);
                sb.append(" ");
            }
            output = sb.toString().trim();
        }
        return output;
    }

    public static Boolean parseYesNo(final String input) {
        Boolean output = null; // Default value for null or any other value different to 'S' or 'N'.
        if (input != null) {
            if ("S".equals(input)) {
                output = Boolean.TRUE;
            } else if ("N".equals(input)) {
                output = Boolean.FALSE;
            }
        }
        return output;
    }

    public static String characterToString(final Character input) {
        return input != null ? input.toString() : null;
    }

    public static String booleanToYesNo(final Boolean input) {
        return input != null ? (input ? "S" : "N") : null;
    }

    public static boolean isNotEmptyOrNull(String check){
        // The literal text "null", in any letter case, is treated as empty, as are null and "".
        return (check != null && ! check.isEmpty() && ! check.equalsIgnoreCase("null"));
    }

    public static String removeSpaces(String cadena){
        return cadena != null ? cadena.replace(" ","") : null;
    }

    public static String maskCardNumber(String pan) {
        // Only the last four characters of the trimmed value are kept, so " 1234 5678" gives "....
        // 5678"; Math.max keeps shorter values whole, e.g. "12" gives ".... 12".
        return ! pan.isEmpty() ? ".... " + pan.trim().substring(Math.max(0, pan.trim().length() - 4)) : "";
    }

    public static String getInitials(String values){
        String initials = "";
        if(values != null && ! values.trim().isEmpty()) {
            String[] fullname = values.trim().split("\\s+");
            // Two initials are used only when the first two words each have more than one
            // character, e.g. "ana lopez" gives "al"; otherwise up to two characters of the first
            // word are used, so "J Smith" gives "J".
            if (fullname.length > 1 && fullname[0].length() > 1 && fullname[1].length() > 1) {
                initials = fullname[0].substring(0, 1) + fullname[1].substring(0, 1);
            } else {
                initials = fullname[0].substring(0, Math.min(fullname[0].length(), 2));
            }
        }
        return initials;
    }

    public static String getStringByName(Context context, String aString) {
        if(aString != null && ! aString.isEmpty()){
            String packageName = context.getPackageName();
            // The name is resolved as a string resource in the app's own package.
            int resId = context.getResources().getIdentifier(aString, "string", packageName);
            return context.getString(resId);
        }else{
            return "";
        }
    }

    public static String formatCode(String code){
        String newCode = "";
        if(! code.isEmpty()) {
            String[] initCode = code.trim().split("-");
            // The text after the first dash is spaced as 3-2-2-2 only when it is exactly nine
            // digits, e.g. "AB-123456789" gives "AB-123 45 67 89"; anything else is kept as is.
            newCode = initCode[0] + "-" + initCode[1].replaceAll("^(\\d{3})(\\d{2})(\\d{2})(\\d{2})$", "$1 $2 $3 $4");
        }
        return newCode;
    }
    public static String capitalizeWords(String str){
        if(str != null && ! str.isEmpty()) {
            // Splitting on single spaces turns double spaces into empty words, which add nothing,
            // so "JUAN  PEREZ" becomes "Juan Perez".
            String[] words = str.toLowerCase().split(" ");
            StringBuilder builder = new StringBuilder();
            for (String value : words) {
                builder.append(value.isEmpty() ? "" : value.substring(0, 1).toUpperCase() + value.substring(1) + " ");
            }
            str = builder.toString().trim();
        }
        return str;
    }

}
