/*
 * Maps the running app's package name to a six-digit product code and to a bank display name, and
 * clears the SDK's log folder on external storage. The two lookups are separate switches over the
 * same package-name groups, so adding or moving a package means editing both to keep them in step.
 * Any package not listed gets "200001" from getProductCode and an empty string from getBankName.
 * clearLogFiles relies on DeviceUtils.isExternalStorageMounted and does nothing unless ElkLogger
 * reports logging as enabled.
 */
package es.obvatro.mpa.device;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import com.sylatix.mcbp.utils.logs.ElkLogger;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

public class AppInfo {
    /**
     * Shared by the static methods; in this class only clearLogFiles writes to it.
     */
    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);

    /**
     * Matching is on the exact package name, so build variants such as ".develop" or ".debug" have
     * to be listed one by one; an unlisted suffix falls back to the default, e.g.
     * "es.obvatro.ealia2085appstore.debug" returns "200001", not "208501".
     */
    public static String getProductCode(Context context) {
        String productCode = "200001"; // Default product code

        // Switching on a String uses equals(), and a null package name would throw
        // NullPointerException here.
        switch (context.getPackageName()) {
            case "es.obvatro.ealia2000":
            case "es.obvatro.ealia2000.develop":
            case "es.obvatro.ealia2000appstore":
            case "es.welnoria.cecaapp":
            case "es.welnoria.cecaapp.develop":
                // Same value as the default, so this group only documents which packages use it
                // explicitly.
                productCode = "200001";
                break;
            case "es.obvatro.ealia2085appstore":
            case "es.ibercaja.wallet.test":
                productCode = "208501";
                break;
            case "es.obvatro.ealia2103appstore":
            case "es.obvatro.ealia2103appstore.debug":
            case "es.obvatro.ealia2103appstore.ff":
                productCode = "210301";
                break;
            case "es.liberbank.cajasturapp":
            case "es.liberbank.cajasturapp.desa":
            case "es.obvatro.ealia2048appstore":
            case "es.obvatro.ealia2048appstore.debug":
                productCode = "204801";
                break;
            case "es.obvatro.ealia2091appstore":
            case "com.ealia.sample.AbancaPro":
            case "com.ealia.sample.AbancaPre":
                productCode = "209101";
                break;

            case "es.welnoria.cajalnet":
            case "es.welnoria.cajalnet.fnf":
            case "es.welnoria.cajalnet.desa":
                productCode = "300101";
                break;

            case "es.dalbevik.unicajamovil.privada":
            case "es.dalbevik.unicajamovil":
            case "es.unicajabanco.app":
                productCode = "210302";
                break;
        }

        return productCode;
    }

    /**
     * Runs only when ElkLogger.isEnabled() returns true. It deletes every entry in mpsdk-logs on external
     * storage and logs each failure, then continues with the next entry. Non-empty subfolders
     * stay, since File.delete returns false for them rather than throwing.
     */
    public static void clearLogFiles() {
        // When logging is disabled nothing is logged and no file is touched.
        if (ElkLogger.isEnabled()) {
            logger.info("<cLL>");
            if (DeviceUtils.isExternalStorageMounted()) {
                // The folder sits directly under the root of primary external storage, not in
                // app-private storage.
                File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mpsdk-logs");
                if (folder.exists() && folder.isDirectory()) {
                    // list() returns null if the path cannot be read, which the null check covers.
                    String[] children = folder.list();
                    if (children != null) {
                        for (String child : children) {
                            try {
                                // The boolean result is discarded, so a delete that just returns
                                // false is not logged; only thrown exceptions reach the catch.
                                new File(folder, child).delete();
                            } catch (Exception e) {
                                logger.error("cLL - " + child + ": " + e.getMessage());
                            }
                        }
                    }
                }
                // Logged whenever storage is mounted, even if the folder did not exist.
                logger.info("ok");
            } else {
                logger.info("na");
            }
            logger.info("</cLL>");
        }
    }

    /**
     * Same package groups as getProductCode but yields a display name; the local variable holds
     * the name despite being called productCode, and unknown packages return "".
     */
    public static String getBankName(Context context) {
        String productCode = "";

        switch (context.getPackageName()) {
            case "es.obvatro.ealia2000":
            case "es.obvatro.ealia2000.develop":
            case "es.obvatro.ealia2000appstore":
            case "es.welnoria.cecaapp":
            case "es.welnoria.cecaapp.develop":
                productCode = "Example Bank A";
                break;
            case "es.obvatro.ealia2085appstore":
            case "es.ibercaja.wallet.test":
                productCode = "Example Bank B";
                break;
            case "es.obvatro.ealia2103appstore":
            case "es.obvatro.ealia2103appstore.debug":
            case "es.obvatro.ealia2103appstore.ff":
                productCode = "Example Bank C";
                break;
            case "es.liberbank.cajasturapp":
            case "es.liberbank.cajasturapp.desa":
            case "es.obvatro.ealia2048appstore":
            case "es.obvatro.ealia2048appstore.debug":
                productCode = "Example Bank D";
                break;
            case "es.obvatro.ealia2091appstore":
            case "com.ealia.sample.AbancaPro":
            case "com.ealia.sample.AbancaPre":
                productCode = "Example Bank E";
                break;

            case "es.welnoria.cajalnet":
            case "es.welnoria.cajalnet.fnf":
            case "es.welnoria.cajalnet.desa":
                productCode = "Example Bank F";
                break;

            // These packages share the display name of the 2103 group but get product code 210302
            // rather than 210301 from getProductCode.
            case "es.dalbevik.unicajamovil.privada":
            case "es.dalbevik.unicajamovil":
            case "es.unicajabanco.app":
                productCode = "Example Bank C";
                break;
        }

        return productCode;
    }
}
