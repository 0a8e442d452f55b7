package es.dalbevik.unicajamovil.common.util;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Utilidades para formatear cantidades
 */
public class AmountFormatter {

    public enum SignMode {
        POSITIVE,
        NEGATIVE,
        BOTH
    }

    /**
     * Formatea la cantidad para mostrarla en pantalla
     *
     * @param amount    Cantidad
     * @param resources Resources
     * @return String con la cantidad formateada
     */
    public static String formatAmount(final Double amount, final Resources resources) {

        return formatAmountFull(amount, resources, null, false);
    }

    public static String formatAmountWithSign(final Double amount, final Resources resources, final SignMode signMode) {

        return formatAmountFull(amount, resources, signMode, false);
    }

    /**
     * Builds the format even when amount is null; a null amount returns null rather than text.
     */
    public static String formatAmountFull(final Double amount, final Resources resources, final SignMode signMode, boolean grouped) {
        NumberFormat format = buildFormat(resources, signMode, grouped);
        return amount != null ? format.format(amount) : null;
    }

    /**
     * Formatea la cantidad para mostrarla en pantalla
     *
     * @param amount Cantidad
     * @param view   View que está pidiendo el formateado
     * @return String con la cantidad formateada
     */
    public static String formatAmountForView(final Double amount, final View view) {
        return formatAmountForViewFull(amount, view, null, false);
    }

    public static String formatAmountForViewFull(final Double amount, final View view, final SignMode signMode, boolean grouped) {
        // view is dereferenced before the null check on amount, so it must be non-null even when
        // amount is null.
        final NumberFormat format = buildFormat(view.getResources(), signMode, grouped);
        return amount != null ? format.format(amount) : null;
    }

    /**
     * str must be non-null. Commas become dots first, so "1,5" passes, and so does anything else
     * Double.parseDouble accepts, such as "1e3" or surrounding spaces.
     */
    public static boolean isNumeric(final String str) {
        String modifiedStr = str.replace(",", ".");
        try {
            Double.parseDouble(modifiedStr);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Keeps only the last dot as the decimal point and joins the other pieces: "1.234.567" gives
     * "1234.567". With one dot or none, str is returned unchanged.
     */
    private static String stripExtraDots(final String str) {
        String[] strings = str.split("\\.");

        if (strings.length > 2) {

            String result = "";
            for (int i = 0; i < strings.length - 1; i++) {
                result += strings[i];
            }

            result += "." + strings[strings.length - 1];
            return result;
        } else {
            return str;
        }

    }

    /**
     * Parsea la cadena a double, teniendo en cuenta que el texto trae sólo 2 caracteres al final que son los decimales
     *
     * @param text La cadena
     * @return El double, null si no se ha podido parsear
     */
    public static Double parseCents(String text) {

        return parseAmountText(text, true);
    }

    /**
     * Parsea la cadena a double
     *
     * @param text La cadena
     * @return El double, null si no se ha podido parsear.
     */
    public static Double parseOrNull(String text) {
        // Commas are read as decimal points here, so "1.234,5" fails isNumeric and returns null.
        return text != null && isNumeric(text) ? Double.parseDouble(text.replace(",", ".")) : null;
    }

    /**
     * Null input gives 0. Only the branch with no separators catches parse errors. In the other
     * branches, malformed text throws NumberFormatException.
     */
    public static double parseAmount(final String amount) {

        if (amount == null) {
            return 0;
        }

        final double result;

        //X.XXX,DD
        if (amount.contains(".") && amount.contains(",")) {
            // Both separators present: dots are read as grouping and the comma as the decimal
            // point. "1.234,56" gives 1234.56.
            result = Double.parseDouble(amount.replace(".", "").replace(",", "."));
        }
        //XXXX.DD
        else if (amount.contains(".") && !amount.contains(",")) {
            // Only dots: a single dot is the decimal point, so "1.234" is read as 1.234, not 1234.
            result = Double.parseDouble(stripExtraDots(amount));
        }
        //DDDD,DD
        else if (!amount.contains(".") && amount.contains(",")) {
            result = Double.parseDouble(amount.replace(",", "."));
        }
        //XDDDDD
        else {
            try {
                result = Double.parseDouble(amount);
            } catch (Exception e) {
                Log.d("AmountFromStringError", e.getMessage());
                return 0f;
            }
        }

        return result;
    }

    /**
     * Locale.ENGLISH fixes '.' as the decimal separator whatever the device locale. 1234.5 gives
     * "1234.50". DecimalFormat rounds half-even, so 0.125 gives "0.12".
     */
    private static NumberFormat englishFormat() {
        final DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format;
    }

    public static String formatFixed(final Double amount) {
        final NumberFormat format = englishFormat();
        return amount != null && format != null ? format.format(amount) : null;
    }

    /**
     * Always exactly two decimals. With grouping, the locale's separators are used: with '.'
     * grouping and ',' decimal symbols, 1234.5 gives "1.234,50".
     */
    private static NumberFormat buildFormat(final Resources resources, final SignMode signMode, boolean grouped) {
        final DecimalFormat format;
        if (grouped) {
            format = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(LocaleUtils.getLocale(resources)));
        } else {
            format = new DecimalFormat("0.00", new DecimalFormatSymbols(LocaleUtils.getLocale(resources)));
        }
        // A null signMode keeps DecimalFormat's defaults: no positive prefix and the locale's
        // minus for negatives. POSITIVE gives "+1.234,50".
        if (signMode != null) {
            switch (signMode) {
                case POSITIVE:
                    format.setPositivePrefix("+");
                    break;
                case NEGATIVE:
                    format.setNegativePrefix("-");
                    break;
                case BOTH:
                default:
                    format.setPositivePrefix("+");
                    format.setNegativePrefix("-");
                    break;
            }

        }
        return format;
    }

    public static double absoluteValue(final double amount) {
        return Math.abs(amount);
    }

    /**
     * Parsea el importe a double, u opcionalmente los decimales (ultimos dos caracteres) sin la coma decimal protagonista
     *
     * @param amount       El importe
     * @param onlyDecimals Solo se cogen los decimales (ultimos dos caracteres) sin coma decimal
     * @return El double o null si no se ha podido parsear
     */
    public static Double parseAmountText(String amount, boolean onlyDecimals) {

        if (amount == null || amount.isEmpty()) {
            return null;
        }

        Double result;

        if (onlyDecimals) {

            // Strips every non-digit, including separators, before dividing by 100.
            String onlyNumbers = amount.replaceAll("[^\\d]", "");
            result = onlyNumbers.isEmpty() || !isNumeric(onlyNumbers) ? null : Double.parseDouble(onlyNumbers) / 100;

        } else {

            // Keeps only digits and both separators, so currency symbols and spaces are dropped.
            String onlyNumbersOrDelimiters = amount.replaceAll("[^\\d\\.,]", "");
            String fixedAmount;

            // When both separators appear, dots are grouping and are removed. "1.234,56" gives
            // "1234,56", then "1234.56".
            if (onlyNumbersOrDelimiters.contains(",") && onlyNumbersOrDelimiters.contains(".")) {

                //X.XXX,DD
                fixedAmount = onlyNumbersOrDelimiters.replace(".", "");

            } else {

                fixedAmount = onlyNumbersOrDelimiters;

            }

            fixedAmount = fixedAmount.replace(",", ".");
            // A doubled separator such as ",." collapses into a single dot.
            fixedAmount = fixedAmount.replace("..", ".");

            // If two dots remain, only the last character is dropped. "12.5." gives "12.5".
            // "1.234.5" still has two dots and gives null.
            if (fixedAmount.indexOf(".") != fixedAmount.lastIndexOf(".")) {
                fixedAmount = fixedAmount.substring(0, fixedAmount.length() - 1);
            }

            result = !isNumeric(fixedAmount) ? null : Double.parseDouble(fixedAmount);

        }

        return result;

    }

    /**
     * Separators are fixed whatever the locale; the other symbols come from the default locale.
     * 1234567.891 gives "1.234.567,89".
     */
    public static String formatGrouped(final Number amount) {

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');
        otherSymbols.setGroupingSeparator('.');

        // formateado separador miles. Punto
        DecimalFormat df = new DecimalFormat("###,##0.00", otherSymbols);

        return df.format(amount);

    }

    public static String formatNumber(final Number number) {
        NumberFormat format = (DecimalFormat) DecimalFormat.getInstance();
        return format.format(number);
    }

    /**
     * The euro sign follows with no space, unlike formatNegativeEuros.
     */
    public static String formatEuros(final Movement m, final Resources resources) {
        return formatAmountFull(m.getAmount(), resources, null, true) + "\u20ac";
    }

    public static String formatNegativeEuros(final Movement m, final Resources resources) {
        // The sign comes from the product with BizumHelper.getAmountSign. NEGATIVE adds "-" only
        // to negatives, so positives show no "+".
        return formatAmountFull(m.getAmount() * BizumHelper.getAmountSign(m), resources, SignMode.NEGATIVE, true) + " €";
    }

    public static String formatMovement(final Movement m, final Resources resources) {
        return formatAmountFull(m.getAmount() * BizumHelper.getAmountSign(m), resources, SignMode.NEGATIVE, true);
    }

    /**
     * Formatea un importe en texto con separador de miles '.' y separador decimal ','
     *
     * @param amount importe en texto
     * @return importe formateado
     */
    public static String formatLocalized(String amount) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');
        otherSymbols.setGroupingSeparator('.');
        DecimalFormat df = new DecimalFormat("###,##0.00", otherSymbols);
        return df.format(Double.parseDouble(amount.replace(",", ".")));
    }
}
