package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

/**
 * GET PROCESSING OPTIONS of a qVSDC payment. The PDOL values are: terminal transaction qualifiers
 * (9F66, 4), amount authorised (9F02, 6), amount other (9F03, 6), terminal country (9F1A, 2), TVR
 * (95, 5), transaction currency (5F2A, 2), date (9A, 3), type (9C, 1), unpredictable number (9F37, 4).
 */
public class TapRequest extends GpoRequest {
    /** Length of the PDOL values */
    public static final int PDOL_LENGTH = 33;

    public TapRequest(byte[] apdu) {
        super(apdu);
    }

    /**
     * @return 0x01 for a payment whose PDOL values are all there, 0x00 for any other request
     */
    public int getCommandType() {
        return getPdolValues().length >= PDOL_LENGTH ? 0x01 : 0x00;
    }

    /**
     * @return The terminal transaction qualifiers (its bytes 2 to 4)
     */
    public byte[] getTerminalFlags() {
        return copy(1, 4);
    }

    public byte[] getAmount() {
        return field(4, 6);
    }

    public byte[] getAmountAuthorized() {
        return field(4, 6);
    }

    public byte[] getCurrencyCode() {
        return field(23, 2);
    }

    public byte[] getTransactionCurrencyCode() {
        return field(23, 2);
    }

    /**
     * @return The currency as a number, e.g. 978
     */
    public long getCurrencyValue() {
        return bcd(getCurrencyCode());
    }

    /**
     * @return Date (YYMMDD) and type of the transaction
     */
    public byte[] getTransactionData() {
        return field(25, 4);
    }

    public byte[] getUnpredictableNumber() {
        return field(29, 4);
    }

    /**
     * @return Every PDOL value
     */
    public byte[] getData() {
        requireLength(PDOL_LENGTH);
        return getPdolValues();
    }
}
