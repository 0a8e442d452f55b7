/*
 * Logger that forwards messages to the remote LoggerManager, tagged with the source object's class
 * name. Each entry builds a fresh Elk record from the application context, the device id, the
 * product code and the bank name, then dispatches on the level string. debug first splits long
 * messages into chunks, and sendToElk is a static path that forces a message through with the
 * default tag.
 */
package com.sylatix.mcbp.utils.logs;

import android.content.Context;

import es.welnoria.logger.remote.LoggerManager;
import es.welnoria.logger.model.entities.DeviceInfo;
import es.welnoria.logger.model.entities.Elk;
import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.device.AppInfo;
import es.obvatro.mpa.device.DeviceUtils;

import java.io.File;

public class ElkLogger implements Logger {
    private final String tag;
    private File logFile = null;

    public ElkLogger(final Object source) {
        // A null source gives the fixed tag "DefaultLog"; otherwise the tag is the source's fully
        // qualified class name.
        tag = source == null ? "DefaultLog" : source.getClass().getName();
    }

    private void writeElk(Context context, Elk elk, String logLevel, String message) throws Exception {

        // Only the four exact upper-case names are handled; any other level string sends nothing.
        switch (logLevel) {
            case "INFO":
                LoggerManager.getInstance().info(context, tag, "", elk, message);
                break;

            case "ERROR":
                LoggerManager.getInstance().error(context, tag, "", elk, message);
                break;

            case "DEBUG":
                LoggerManager.getInstance().debug(context, tag, "", elk, message);
                break;

            case "WARN":
                LoggerManager.getInstance().warn(context, tag, "", elk, message);
                break;
        }
    }

    @Override
    public void error(String message) {
        log("ERROR", message);
    }

    @Override
    public void info(String message) {
        log("INFO", message);
    }

    @Override
    public void debug(final String message) {
        // Messages are split into 2048-character pieces, so a 5000-character message gives three
        // entries of 2048, 2048 and 904 characters, the last two starting with "--> "; an empty
        // message logs nothing.
        final int chunkSize = 2048;
        int i = 0;
        while (i < message.length()) {
            final String prefix = (i == 0) ? "" : "--> ";
            final String chunk = message.substring(i, Math.min(message.length(), i + chunkSize));
            log("DEBUG", prefix + chunk);
            i += chunkSize;
        }
    }

    public static boolean isEnabled() {
        return true;
    }

    public void log(String level, String msg) {
        Context context = MPApplication.getInstance().getApplicationContext();
        final String appId = DeviceUtils.getAndroidId(context);
        final Elk elk = new Elk(context, AppInfo.getProductCode(context), appId, "", AppInfo.getBankName(context), "3.3.33", new DeviceInfo(context));
        // Only failures raised while writing are caught; they are printed and not passed on to the
        // caller.
        try {
            writeElk(context, elk, level, msg);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    public static void sendToElk(String logLevel, String message) {
        Context context = MPApplication.getInstance().getApplicationContext();
        final String appId = DeviceUtils.getAndroidId(context);
        final Elk elk = new Elk(context, AppInfo.getProductCode(context), appId, "", AppInfo.getBankName(context), "3.3.33", new DeviceInfo(context));
        try {
            LoggerManager.getInstance().forceToElk(context, "DefaultLog", "", elk, message, logLevel);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
