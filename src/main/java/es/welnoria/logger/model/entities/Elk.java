package es.welnoria.logger.model.entities;

import android.content.Context;

/**
 * One log entry for the ELK server. Jackson writes it through its getters; the context is not
 * written. The entity ("entidad") is the product code, whose first four digits go in the body.
 */
public class Elk {

    private final transient Context context;
    private String entidad;
    private final String appId;
    private final String user;
    private final String bankName;
    private final String version;
    private final DeviceInfo deviceInfo;
    private String log;
    private String timestamp;
    private String level;
    private String tag;
    private String message;
    private String completeLog;

    public Elk(Context context, String entidad, String appId, String user, String bankName, String version,
               DeviceInfo deviceInfo) {
        this.context = context;
        this.entidad = entidad;
        this.appId = appId;
        this.user = user;
        this.bankName = bankName;
        this.version = version;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Builds the line that is stored as the log text: timestamp, level, tag, message and the
     * error text given through setLog.
     */
    public void generateCompleteLog(String level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.completeLog = timestamp + " " + level + " " + tag + ": " + message + (log != null ? " " + log : "");
    }

    public String getentidad() {
        return entidad;
    }

    public void setentidad(String entidad) {
        this.entidad = entidad;
    }

    public String getAppId() {
        return appId;
    }

    public String getUser() {
        return user;
    }

    public String getBankName() {
        return bankName;
    }

    public String getVersion() {
        return version;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public String getCompleteLog() {
        return completeLog;
    }
}
