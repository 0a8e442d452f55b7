package com.sylatix.mobile_api.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Hex text to bytes.
 */
public class ByteArrayTest {

    @Test
    public void anOddNumberOfHexDigitsIsReadWithALeadingZero() {
        assertEquals("0ABC", ByteArray.fromHex("ABC").toHex());
    }
}
