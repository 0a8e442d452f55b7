/*
 * Reads logging settings sent in a notification's custom keys and applies them to LoggerManager.
 * The two getters pull an activation flag and a one-letter level code, each with a default, and
 * manageLogNotificacion stores the flag and maps the code to the internal level name.
 */
package com.sylatix.mcbp.utils.logs;

import android.content.Context;

import es.welnoria.logger.remote.LoggerManager;

import java.util.Map;

public class ElkUtils {
    private static final String INTERNAL_LOG_LEVEL_DEBUG = "DEBUG";
    private static final String INTERNAL_LOG_LEVEL_ERROR = "ERROR";
    private static final String INTERNAL_LOG_LEVEL_INFO = "INFO";
    private static final String INTERNAL_LOG_LEVEL_WARN = "WARN";

    public static final String LOG_LEVEL_DEBUG = "d";
    public static final String LOG_LEVEL_ERROR = "e";
    public static final String LOG_LEVEL_WARN = "w";
    public static final String LOG_LEVEL_INFO = "i";
    public static final int LOG_ACTIVATION_TRUE = 1;
    public static final int LOG_ACTIVATION_FALSE = 0;

    public static int getLoggerActivationFromNotification(Map<String, Object> customKeys) {
        int activationLog = LOG_ACTIVATION_FALSE;
        // Without key "a" the activation stays 0; a value such as "1" is parsed to 1, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        if (customKeys.get("a") != null) {
            activationLog = Integer.parseInt(customKeys.get("a").toString());
        }
        return activationLog;
    }

    public static String getLoggerLevelFromNotification(Map<String, Object> customKeys) {
        // The level defaults to the error code "e" when key "n" is missing.
        String n = LOG_LEVEL_ERROR;
        if (customKeys.get("n") != null) {
            n = customKeys.get("n").toString();
        }
        return n;
    }

    /**
     * we set the logger activation in ELK & manage the logs received by notifications
     * ERROR: e, WARN: w, INFO: i, DEBUG: d
     */

    public static void manageLogNotificacion(Context context, int intLog, String logLevel) {
        // Activation is stored before the mode, and it is stored even when the level code matches
        // no case below, in which case the mode is left unchanged.
        LoggerManager.getInstance().setActivationLog(context, intLog);
        switch (logLevel) {
            case LOG_LEVEL_INFO:
                LoggerManager.getInstance().setLogMode(context, INTERNAL_LOG_LEVEL_INFO);
                break;
            case LOG_LEVEL_WARN:
                LoggerManager.getInstance().setLogMode(context, INTERNAL_LOG_LEVEL_WARN);
                break;
            case LOG_LEVEL_DEBUG:
                LoggerManager.getInstance().setLogMode(context, INTERNAL_LOG_LEVEL_DEBUG);
                break;
            case LOG_LEVEL_ERROR:
                LoggerManager.getInstance().setLogMode(context, INTERNAL_LOG_LEVEL_ERROR);
                break;
        }
    }
}
