/*
 * Runs the root, debug, signature and third-party checks and turns their results into one status
 * string, where "" means every check passed. Each failure has its own fixed code, and when several
 * checks fail the first one in the fixed order below decides the result. The checks are also timed
 * with thread CPU time, and a run that took too long or could not be measured returns the
 * slow-execution code.
 */
package es.obvatro.mpa.tamper;

import android.content.Context;
import android.os.Debug;

import es.obvatro.mpa.WalletManager;

public class TamperCheck {

    /**
     * Result codes returned by checkTamper; callers tell them apart by exact string value.
     */
    private static String rootCode = "9875612320";
    private static String debugCode = "8224933208";
    private static String integrityCode = "2011998120";
    private static String signatureCode = "9572217324";
    private static String thirdPartyCode = "4068944112";
    private static String slowExecutionCode = "5198623198";
    private static String emptyInputCode = "5648963646";

    public static String checkTamper(Context context, long[] signature) {
        // Timing starts before the input check; an empty signature array returns before any check
        // runs.
        long init = Debug.threadCpuTimeNanos();
        if (signature == null || signature.length == 0)
            return emptyInputCode;
        // All four checks run before any result is chosen, so the measured time always covers all
        // of them.
        boolean root = RootCheck.isRooted(context);
        boolean debug = DebugCheck.isDebugging(context);
        boolean sign = SignatureCheck.verifySignature(context, signature);
        boolean thirdParty = ThirdPartyCheck.isThirdPartyPresent(context);
        long end = Debug.threadCpuTimeNanos();

        // Precedence is root, then debug, then signature, then third party; a rooted device with a
        // bad signature returns rootCode.
        if (root) return rootCode;
        if (debug) return debugCode;
        if (!sign) return signatureCode;
        if (thirdParty) return thirdPartyCode;

        // Unmeasurable CPU time also counts as slow execution
        if (init != -1 && end != -1 && end - init <= 3000000000L) {
            return "";
        }

        return slowExecutionCode;
    }

    public static boolean isBlocked() {
        // Check ready state
        return WalletManager.isSdkReady();
    }

    public static boolean isAdbDisabled(Context context) {
        // Simply the negation of DebugCheck.isAdbEnabled, so an unset setting counts as disabled.
        return !DebugCheck.isAdbEnabled(context);
    }
}
