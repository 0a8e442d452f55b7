package com.sylatix.mcbp.card.a;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Receives the verification data produced by a card session
 */
public interface b_2 {
    void a(ByteArray data);
}
