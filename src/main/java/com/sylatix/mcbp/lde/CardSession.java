/*
 * Holds three key byte arrays and a session id for one card session. clear wipes the key arrays
 * through ByteUtils.clear and blanks the cached strings.
 */
package com.sylatix.mcbp.lde;

import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.ByteUtils;

public class CardSession {
    private ByteArray primaryKey;
    private ByteArray secondaryKey;
    private String sessionId;
    private ByteArray tertiaryKey;
    private String cachedTag;
    private String cachedName;
    private String cachedToken;

    /**
     * Sets only the primary and secondary keys here; the tertiary key stays null until
     * setTertiaryKey is called.
     */
    public CardSession(ByteArray primaryKey, ByteArray secondaryKey, String sessionId) {
        this.setPrimaryKey(primaryKey);
        this.setSecondaryKey(secondaryKey);
        this.setSessionId(sessionId);
    }

    public void setPrimaryKey(ByteArray key) {
        this.primaryKey = key;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isActive() {
        return true;
    }

    public ByteArray getPrimaryKey() {
        return this.primaryKey;
    }

    public void setTertiaryKey(ByteArray key) {
        this.tertiaryKey = key;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSecondaryKey(ByteArray secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public ByteArray getTertiaryKey() {
        return this.tertiaryKey;
    }

    /**
     * Wipes the key arrays through ByteUtils.clear, so any caller still holding one of those
     * ByteArray references sees the cleared contents; sessionId is left as it was.
     */
    public void clear() {
        this.cachedTag = "";
        ByteUtils.clear(this.primaryKey);
        ByteUtils.clear(this.secondaryKey);
        ByteUtils.clear(this.tertiaryKey);
        this.cachedName = "";
        this.cachedToken = "";
    }
}
