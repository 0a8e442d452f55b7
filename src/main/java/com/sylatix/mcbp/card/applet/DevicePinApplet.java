package com.sylatix.mcbp.card.applet;

import com.sylatix.mcbp.card.TransactionCallback;
import com.sylatix.mcbp.payment.PendingPaymentHolder;
import com.sylatix.mcbp.utils.crypto.CryptoProvider;
import com.sylatix.mcbp.utils.crypto.CryptoProviderFactory;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeAException;
import com.sylatix.mobile_api.bytes.ByteArray;

import java.util.Arrays;

/**
 * Cardholder verification by the mobile PIN entered on the device (DEVICE_MOBILE_PIN): the PIN
 * block is enciphered with the card key of the session, so the cryptograms of the payment can only
 * be right when the PIN is.
 */
public class DevicePinApplet implements CardApplet {
    private TransactionCallback callback;

    public void setCallback(TransactionCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes the PIN waiting for the payment (or 0000 when none was entered)
     */
    @Override
    public void authenticate(ByteArray cardKey, boolean enableCallback, boolean cdaBeforeGpo, boolean cdaBeforeWriteF,
                             AppletCallback appletCallback) {
        ByteArray pending = PendingPaymentHolder.getPending();
        ByteArray pin = pending == null ? ByteArray.wrap("0000".getBytes()) : pending.slice(0, 4);
        ByteArray response;
        try {
            response = processPin(cardKey, buildPinBlock(pin));
        } catch (StateCodeAException e) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        appletCallback.onResponse(response);
    }

    /**
     * ISO 9564 format 2 PIN block: 2, number of digits, the digits (BCD), padded with F
     *
     * @param pin The ASCII digits of the PIN
     */
    public ByteArray buildPinBlock(ByteArray pin) {
        final byte[] digits = pin.getBytes();
        final byte[] nibbles = new byte[16];
        Arrays.fill(nibbles, (byte) 0x0F);
        nibbles[0] = 0x02;
        nibbles[1] = (byte) digits.length;
        for (int i = 0; i < digits.length && i < 14; i++) {
            nibbles[2 + i] = (byte) (digits[i] - '0');
        }
        final byte[] block = new byte[8];
        for (int i = 0; i < 8; i++) {
            block[i] = (byte) ((nibbles[2 * i] << 4) | (nibbles[2 * i + 1] & 0x0F));
        }
        Arrays.fill(nibbles, (byte) 0);
        return ByteArray.wrap(block);
    }

    /**
     * Enciphers the PIN block and its complement with the card key (double length DES)
     *
     * @return The 16-byte authentication cryptogram
     */
    public ByteArray processPin(ByteArray cardKey, ByteArray pinBlock) {
        final CryptoProvider crypto = CryptoProviderFactory.getInstance();
        final byte[] block = pinBlock.getBytes();
        final byte[] complement = new byte[block.length];
        for (int i = 0; i < block.length; i++) {
            complement[i] = (byte) ~block[i];
        }
        try {
            final byte[] left = crypto.transform(block, cardKey.getBytes(), CryptoProvider.Mode.ENCRYPT);
            final byte[] right = crypto.transform(complement, cardKey.getBytes(), CryptoProvider.Mode.ENCRYPT);
            final byte[] out = Arrays.copyOf(left, 16);
            System.arraycopy(right, 0, out, 8, 8);
            return ByteArray.wrap(out);
        } catch (CryptoException e) {
            throw new StateCodeAException(e.getMessage());
        } finally {
            Arrays.fill(complement, (byte) 0);
        }
    }
}
