package com.sylatix.mcbp.card.applet;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * An applet that verifies the cardholder for a card and gives the authentication cryptogram the
 * payment is made with
 */
public interface CardApplet {

    void authenticate(ByteArray cardKey, boolean enableCallback, boolean cdaBeforeGpo, boolean cdaBeforeWriteF,
                      AppletCallback callback);
}
