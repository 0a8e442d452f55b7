/*
 * Decides whether the device looks rooted by combining five checks: the build tags, a fixed list
 * of su file paths, a which lookup, the Crashlytics CommonUtils check, and running su -c id. The
 * class keeps no fields, so each call repeats every check it reaches. isRooted stops at the first
 * check that reports true.
 */
package es.dalbevik.unicajamovil.biometric;

import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Objects;

/**
 * Clase que hace mas comprobaciones por si se ha rooteado el dispositivo
 */
public class RootDetector {

    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    public static boolean isRooted(Context context) {
        // The || chain short-circuits, so the process-starting checks run only when the cheaper
        // file and tag checks have all returned false.
        return hasTestKeys() || hasSuFile() || hasSuBinary() || isRootedByLibrary(context) || hasSuIdOutput();
    }

    private static boolean hasSuBinary() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any line of output from which counts as su found; empty output or any Throwable,
            // such as which itself missing, reports false.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            // Destroying the process in finally stops it whether the read succeeded, returned
            // early or threw.
            if (process != null) process.destroy();
        }
    }

    private static boolean hasSuIdOutput() {
        // su is only executed when a file named su exists in some PATH directory.
        if (hasSuInPath()) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec(new String[]{"su", "-c", "id"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String output = in.readLine();
                // Output such as uid=0(root) gid=0(root) contains uid=0 and returns true; any
                // other uid falls through to false.
                if (output != null && output.toLowerCase().contains("uid=0")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (process != null) process.destroy();
            }
        }
        return false;
    }

    private static boolean hasSuInPath() {
        String PATH = System.getenv("PATH");
        // A PATH of /system/bin:/system/xbin checks /system/bin/su, then /system/xbin/su, and
        // returns on the first hit.
        for (String pathDir : Objects.requireNonNull(PATH).split(":")) {
            if (new File(pathDir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isRootedByLibrary(Context context) {
        return CommonUtils.isRooted(context);
    }

    private static boolean hasSuFile() {
        for (String pathDir : Arrays.asList(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su")) {
            // Returns true for the first listed path that exists.
            if (new File(pathDir).exists()) {
                return true;
            }
        }
        return false;
    }
}
