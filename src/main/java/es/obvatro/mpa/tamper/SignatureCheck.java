/*
 * Checks the app's signing certificate against an expected SHA-1 fingerprint that is stored as a
 * seeded array of longs rather than as text. unmask rebuilds the expected uppercase hex string
 * from that array, and sha1Digest with toHex turns the installed certificate into the same format
 * so the two can be compared. verifySignature is the entry point; any exception there is reported
 * as an ErrorReport and treated as a mismatch.
 */
package es.obvatro.mpa.tamper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import es.obvatro.mpa.models.ErrorReport;

public class SignatureCheck {
    /**
     * Two uppercase characters per byte, e.g. {0x0A, (byte) 0xFF} becomes "0AFF"; an empty array
     * gives "".
     */
    public static String toHex(final byte[] value)
    {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexOut = new char[value.length * 2];
        for(int i = 0; i < value.length; i++) {
            int v = value[i] & 0xFF;    //BYTE TO INTEGER HERE (UNSIGNED!),MASKED OUT SIGN BIT
            hexOut[i * 2] = hexChars[v >>> 4];  //HEX OF FIRST FOUR BITS
            hexOut[i * 2 + 1] = hexChars[v & 0x0F]; //HEX OF LAST FOUR BITS
        }
        return new String(hexOut);
    }

    /**
     * Yields 40 uppercase hex characters, since a SHA-1 digest is 20 bytes.
     */
    private static String sha1Digest(byte[] data, long seed) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA1");
        mDigest.update(data);
        byte[] shadedData = mDigest.digest();
        return toHex(shadedData);
    }

    /**
     * A null array returns null, but an empty one throws ArrayIndexOutOfBoundsException inside
     * unmask when it reads element 0.
     */
    public static String buildExpected(long[] signature) {
        if (signature == null)
            return null;
        return unmask(signature);
    }

    public static boolean verifySignature(Context context, long[] signature) {
        // 64 is the value of PackageManager.GET_SIGNATURES, which makes PackageInfo.signatures get
        // filled in.
        final int builtInSign = 64;
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), builtInSign); //Application package
            // Only the first signer is compared; an empty signatures array throws and ends in the
            // catch, returning false.
            final Signature signatures = packageInfo.signatures[0];

            String expected = unmask(signature);
            String actual = sha1Digest(signatures.toByteArray(), signature[0]);

            // The match is case-sensitive, so the stored value must unmask to uppercase hex to
            // equal toHex output.
            return expected.contentEquals(actual);
        } catch (Exception e) {
            com.sylatix.mcbp.f.b_2.k().l().a(
                    new ErrorReport("9126",
                            com.sylatix.mcbp.f.b_2.k().b(),
                            new com.sylatix.mobile_api.e.DeviceInfo2().toString()
                            , "1",
                            "Tamper measures catch: " + e.getCause() + " " + e.getMessage(),
                            "1"));
        }
        return false;
    }

    /**
     * Element 0 is the Random seed; every later element is XORed with the next value from that
     * seeded Random, giving eight bytes of text each. The same seed always reproduces the same
     * stream, so the order of the elements matters. An array of length 1 yields "".
     */
    private static String unmask(long[] signature) {
        long seed2 = signature[0];
        Random rnd = new Random(seed2);
        StringBuilder input = new StringBuilder();
        for (int i = 1; i < signature.length; i++) {
            long ul = signature[i] ^ rnd.nextLong();
            // putLong writes big-endian, and reversing the characters afterwards puts the
            // low-order byte first.
            byte[] bytes = ByteBuffer.allocate(8).putLong(ul).array();
            // Decoding uses the platform default charset, which gives one char per byte only for
            // ASCII-range values such as hex digits.
            StringBuilder sb = new StringBuilder(new String(bytes));
            input.append(sb.reverse());
        }
        // Zero bytes pad the last eight-byte block, so removing NUL characters trims that padding.
        return input.toString().replace("\0", "");
    }
}
