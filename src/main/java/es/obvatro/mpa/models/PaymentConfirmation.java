/*
 * Holds a payment result parsed from JSON by flexjson, where each @JSON name maps a JSON key to
 * its field. fromJson never throws: it returns null for null, empty or unparsable input.
 * formatDisplayableAmount turns the float amount into text with a decimal comma, and UIPayment
 * uses it with getCurrencyCode to build its display amount.
 */
package es.obvatro.mpa.models;

import flexjson.JSON;
import flexjson.JSONDeserializer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PaymentConfirmation {
    public static final int TCU = 0;
    /**
     * RESULT_OK and RESULT_KO are the values compared against result; a result that
     * deserialization leaves unset keeps Java's int default of 0, which equals RESULT_OK.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_KO = 1;

    @JSON(name = "concepto")
    private String concept;
    @JSON(name = "divisa")
    private String currencyCode;
    @JSON(name = "dcid")
    private String dcId;
    /**
     * Amount as a float in major units, so fractions such as 0.1 are stored approximately.
     */
    @JSON(name = "importe")
    private float amount;
    /**
     * An int, so a missing code reads as 0, and UIPayment shows it as "0".
     */
    @JSON(name = "motivoError")
    private int rejectionCode;
    @JSON(name = "numAutorizacion")
    private String authorizationNumber;
    /**
     * Kept as the raw JSON text; it is never parsed into a date type.
     */
    @JSON(name = "fechaHora")
    private String dateTimeStr;
    @JSON(name = "comercio")
    private String merchant;
    @JSON(name = "sectorComercio")
    private String merchantSector;
    @JSON(name = "numComercio")
    private String merchantNumber;
    @JSON(name = "textoDenegacion")
    private String rejectionCause;
    @JSON(name = "ac")
    private String activity;
    @JSON(name = "result")
    private int result;

    /**
     * Formats an amount with two decimals, using ',' as decimal and '.' as grouping separator
     * @param amount Amount to be formatted
     * @return Formatted amount
     */
    public static String formatDisplayableAmount(float amount) {
        // "#,##0.00" groups thousands, always prints exactly two decimals and rounds half-even. For
        // example, 12.5f gives "12,50" and 0.125f gives "0,12".
        DecimalFormat formatter = new DecimalFormat("#,##0.00");
        // Starting from the default locale's symbols and then overriding both separators keeps the
        // output independent of locale for those two characters. For example, 1234.5f becomes
        // "1.234,50" on any device.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(amount);
    }

    /**
     * Converts a PaymentConfirmation from JSON object
     * @param jsonStr JSON object string to be converted
     * @return PaymentConfirmation object, or null if it can't be parsed
     */
    public static PaymentConfirmation fromJson(String jsonStr) {
        // Returns before the deserializer is created, so null and "" both give null.
        if (jsonStr == null || jsonStr.isEmpty())
            return null;

        // Catching every Exception folds malformed JSON and type mismatches into a null result;
        // callers must null-check, and both UICard and UIPayment accept a null confirmation.
        try {
            return new JSONDeserializer<PaymentConfirmation>().deserialize(jsonStr, PaymentConfirmation.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getActivity() {
        return activity;
    }

    public float getAmount() {
        return amount;
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public String getConcept() {
        return concept;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public String getDcId() {
        return dcId;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public String getMerchantSector() {
        return merchantSector;
    }

    public String getRejectionCause() {
        return rejectionCause;
    }

    public int getRejectionCode() {
        return rejectionCode;
    }

    public int getResult() {
        return result;
    }

    /**
     * These setters let a confirmation be built or edited in code without going through fromJson.
     */
    public void setActivity(String s) {
        activity = s;
    }

    public void setAmount(float f) {
        amount = f;
    }

    public void setAuthorizationNumber(String s) {
        authorizationNumber = s;
    }

    public void setConcept(String s) {
        concept = s;
    }

    public void setCurrencyCode(String s) {
        currencyCode = s;
    }

    public void setDateTimeStr(String s) {
        dateTimeStr = s;
    }

    public void setDcId(String s) {
        dcId = s;
    }

    public void setMerchant(String s) {
        merchant = s;
    }

    public void setMerchantNumber(String s) {
        merchantNumber = s;
    }

    public void setMerchantSector(String s) {
        merchantSector = s;
    }

    public void setRejectionCause(String s) {
        rejectionCause = s;
    }

    public void setRejectionCode(int i) {
        rejectionCode = i;
    }

    public void setResult(int i) {
        result = i;
    }
}
