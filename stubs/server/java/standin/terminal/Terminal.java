/*
 * Stand-in for a shop's contactless payment terminal (POS), a device that can't be had here. It talks to the
 * card through a channel (the phone's HCE service: command APDU in, response APDU out) and runs a magstripe mode
 * payment as a terminal does: SELECT of the PPSE (2PAY.SYS.DDF01), SELECT of the AID found there, GET PROCESSING
 * OPTIONS filled as the card's PDOL asks, READ RECORD of every record of the AFL, COMPUTE CRYPTOGRAPHIC CHECKSUM
 * filled as the card's UDOL asks, and sends the CVC3 online to the issuer. It reads the answers: a status word
 * other than 9000 stops the tap; an answer without CVC3 is the card asking the cardholder to verify on the phone
 * and tap again.
 */
package standin.terminal;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Terminal {

    /** The card side: one command APDU in, one response APDU out */
    public interface Channel {
        byte[] transceive(byte[] command);
    }

    /** The issuer the terminal sends the CVC3 to */
    public interface Issuer {
        /**
         * @param udolValues The values sent with COMPUTE CRYPTOGRAPHIC CHECKSUM (unpredictable number)
         * @param atc        9F36 of the card's answer
         * @param cvc3       CVC3 track 2 (9F61)
         * @param pcii       POS cardholder interaction information (DF4B)
         * @return "APPROVED" or the reason of the refusal
         */
        String authorize(byte[] udolValues, byte[] atc, byte[] cvc3, byte[] pcii);
    }

    /** What one tap gave */
    public static final class Result {
        /** APPROVED, DECLINED (issuer), SEE_PHONE (no CVC3: verify on the phone), or REFUSED (another status word) */
        public String outcome;
        /** Status word of the last answer, e.g. 0x9000 */
        public int lastStatus;
        /** The issuer's answer, when the cryptogram went online */
        public String issuerAnswer;
        public String pan;
        public byte[] cryptogram;
        public byte[] atc;

        @Override
        public String toString() {
            return outcome + " " + Integer.toHexString(lastStatus) + " " + issuerAnswer;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final String countryCode = "0724";
    private final String currencyCode;

    public Terminal(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * One tap of the phone for a payment
     *
     * @param amount Amount in cents
     */
    public Result pay(Channel card, long amount, Issuer issuer) {
        Result result = new Result();
        byte[] unpredictable = new byte[4];
        RANDOM.nextBytes(unpredictable);
        Map<Integer, byte[]> values = new LinkedHashMap<>();
        values.put(0x9F02, hex(String.format("%012d", amount)));
        values.put(0x5F2A, hex(currencyCode));
        values.put(0x9F37, unpredictable);
        values.put(0x9F1A, hex(countryCode));
        values.put(0x9F35, new byte[]{0x22});
        values.put(0x9F33, hex("E0F8C8"));
        values.put(0x9A, hex(new java.text.SimpleDateFormat("yyMMdd").format(new java.util.Date())));
        values.put(0x9C, new byte[]{0x00});

        byte[] r = send(card, apdu(0x00, 0xA4, 0x04, 0x00, "2PAY.SYS.DDF01".getBytes()), result);
        if (r == null)
            return result;
        byte[] aid = find(r, 0x4F);
        if (aid == null)
            return refuse(result);
        r = send(card, apdu(0x00, 0xA4, 0x04, 0x00, aid), result);
        if (r == null)
            return result;
        byte[] pdol = find(r, 0x9F38);
        byte[] pdolValues = dol(pdol == null ? new byte[0] : pdol, values);
        ByteArrayOutputStream gpoData = new ByteArrayOutputStream();
        gpoData.write(0x83);
        gpoData.write(pdolValues.length);
        gpoData.write(pdolValues, 0, pdolValues.length);
        r = send(card, apdu(0x80, 0xA8, 0x00, 0x00, gpoData.toByteArray()), result);
        if (r == null)
            return result;
        byte[] afl = find(r, 0x94);
        byte[] udol = null;
        for (int i = 0; afl != null && i + 3 < afl.length; i += 4) {
            int sfi = (afl[i] & 0xFF) >> 3;
            for (int rec = afl[i + 1] & 0xFF; rec <= (afl[i + 2] & 0xFF); rec++) {
                r = send(card, new byte[]{0x00, (byte) 0xB2, (byte) rec, (byte) ((sfi << 3) | 4), 0x00}, result);
                if (r == null)
                    return result;
                if (result.pan == null && find(r, 0x5A) != null)
                    result.pan = toHex(find(r, 0x5A));
                if (udol == null)
                    udol = find(r, 0x9F69);
            }
        }
        if (udol == null)
            return refuse(result);
        values.put(0x9F6A, unpredictable);
        byte[] udolValues = dol(udol, values);
        r = send(card, apdu(0x80, 0x2A, 0x8E, 0x80, udolValues), result);
        if (r == null)
            return result;
        result.cryptogram = find(r, 0x9F61);
        result.atc = find(r, 0x9F36);
        byte[] pcii = find(r, 0xDF4B);
        if (result.cryptogram == null) {
            // No CVC3: the card asks the cardholder to see the phone
            result.outcome = pcii != null ? "SEE_PHONE" : "REFUSED";
            return result;
        }
        if (result.atc == null)
            return refuse(result);
        result.issuerAnswer = issuer.authorize(udolValues, result.atc, result.cryptogram, pcii == null ? new byte[0] : pcii);
        result.outcome = "APPROVED".equals(result.issuerAnswer) ? "APPROVED" : "DECLINED";
        return result;
    }

    /** Sends one command; returns the data of a 9000 answer, or null after setting the outcome */
    private static byte[] send(Channel card, byte[] command, Result result) {
        byte[] response = card.transceive(command);
        if (response == null || response.length < 2) {
            result.outcome = "REFUSED";
            result.lastStatus = -1;
            return null;
        }
        int sw = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
        result.lastStatus = sw;
        if (sw != 0x9000) {
            result.outcome = sw == 0x6986 ? "SEE_PHONE" : "REFUSED";
            return null;
        }
        return Arrays.copyOf(response, response.length - 2);
    }

    private static Result refuse(Result result) {
        result.outcome = "REFUSED";
        return result;
    }

    public static byte[] apdu(int cla, int ins, int p1, int p2, byte[] data) {
        byte[] a = new byte[6 + data.length];
        a[0] = (byte) cla;
        a[1] = (byte) ins;
        a[2] = (byte) p1;
        a[3] = (byte) p2;
        a[4] = (byte) data.length;
        System.arraycopy(data, 0, a, 5, data.length);
        a[a.length - 1] = 0x00;
        return a;
    }

    /** Fills a data object list (tag, length pairs) from the terminal's values */
    private static byte[] dol(byte[] dol, Map<Integer, byte[]> values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < dol.length) {
            int tag = dol[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F)
                tag = (tag << 8) | (dol[i++] & 0xFF);
            int len = dol[i++] & 0xFF;
            byte[] v = values.get(tag);
            byte[] field = new byte[len];
            if (v != null)
                System.arraycopy(v, Math.max(0, v.length - len), field, Math.max(0, len - v.length), Math.min(len, v.length));
            out.write(field, 0, len);
        }
        return out.toByteArray();
    }

    /** Finds a tag anywhere in BER-TLV data (constructed tags are searched inside) */
    public static byte[] find(byte[] data, int wanted) {
        int i = 0;
        while (i < data.length) {
            int first = data[i] & 0xFF;
            if (first == 0x00 || first == 0xFF) {
                i++;
                continue;
            }
            int tag = data[i++] & 0xFF;
            if ((tag & 0x1F) == 0x1F)
                tag = (tag << 8) | (data[i++] & 0xFF);
            int len = data[i++] & 0xFF;
            if (len == 0x81)
                len = data[i++] & 0xFF;
            else if (len == 0x82) {
                len = ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
                i += 2;
            }
            byte[] value = Arrays.copyOfRange(data, i, i + len);
            if (tag == wanted)
                return value;
            boolean constructed = ((tag > 0xFF ? tag >> 8 : tag) & 0x20) != 0;
            if (constructed) {
                byte[] inner = find(value, wanted);
                if (inner != null)
                    return inner;
            }
            i += len;
        }
        return null;
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    public static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02X", x));
        return sb.toString();
    }
}
