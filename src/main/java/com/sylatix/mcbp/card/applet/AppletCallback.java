package com.sylatix.mcbp.card.applet;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Receives the answer of a card applet
 */
public interface AppletCallback {

    /**
     * @param response The authentication cryptogram of the applet
     */
    void onResponse(ByteArray response);
}
