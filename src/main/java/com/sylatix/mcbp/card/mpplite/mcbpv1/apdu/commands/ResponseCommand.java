package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

/**
 * GET PROCESSING OPTIONS of an M/Chip or magstripe payment. The PDOL values are: amount authorised
 * (9F02, 6), transaction currency (5F2A, 2), terminal country (9F1A, 2), unpredictable number
 * (9F37, 4), terminal type (9F35, 1), terminal capabilities (9F33, 3).
 */
public class ResponseCommand extends GpoRequest {

    public ResponseCommand(byte[] apdu) {
        super(apdu);
    }

    public byte[] getAmount() {
        return field(0, 6);
    }

    public byte[] getCurrencyCode() {
        return field(6, 2);
    }

    public byte[] getCountryCode() {
        return field(8, 2);
    }

    /**
     * @return The unpredictable number of the terminal
     */
    public byte[] getTransactionCounter() {
        return field(10, 4);
    }

    /**
     * @return The terminal type (9F35)
     */
    public int getType() {
        return field(14, 1)[0] & 0xFF;
    }

    /**
     * @return The CVM capability bytes of the terminal capabilities (9F33 bytes 2 and 3)
     */
    public char getCvm() {
        final byte[] capabilities = field(15, 3);
        return (char) (((capabilities[1] & 0xFF) << 8) | (capabilities[2] & 0xFF));
    }

    /**
     * @return The card data input capability (9F33 byte 1)
     */
    public byte[] getBitmap() {
        return field(15, 1);
    }
}
