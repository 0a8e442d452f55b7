package es.obvatro.mpa.tamper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Signs of code injected by a third party: hooking frameworks installed, or their libraries
 * mapped into this process.
 */
public class ThirdPartyCheck {
    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer", "org.meowcat.edxposed.manager", "org.lsposed.manager",
            "com.saurik.substrate"
    };
    private static final String[] HOOK_LIBRARIES = {"frida", "xposed", "substrate"};

    public static boolean isThirdPartyPresent(Context context) {
        if (RootCheck.anyInstalled(context, HOOK_PACKAGES))
            return true;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();
                for (String lib : HOOK_LIBRARIES) {
                    if (lower.contains(lib))
                        return true;
                }
            }
        } catch (Exception ignore) {
            // No maps to read
        }
        return false;
    }
}
