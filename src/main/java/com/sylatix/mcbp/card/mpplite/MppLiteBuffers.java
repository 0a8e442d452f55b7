package com.sylatix.mcbp.card.mpplite;

import com.sylatix.mcbp.utils.crypto.CryptoProvider;
import com.sylatix.mcbp.utils.crypto.CryptoProviderFactory;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.ByteUtils;

/**
 * Simple POJO used to store MPP Lite keys and data.
 *
 */
public class MppLiteBuffers {

  private ByteArray nonce;
  private ByteArray sessionKey;
  private ByteArray counter;
  private ByteArray flagByte;
  private ByteArray macKey;
  private ByteArray shortNonce;


  /**
   * Constructor for MppLiteBuffer, filling the buffers with random data
   */
  public MppLiteBuffers() {
    // Nonce, session key and MAC key get 16 random bytes, the counter 8 and the short nonce 4. The
    // flag byte is a fixed value, not random, and MppLiteCardFlow reads two bytes from it.
    CryptoProvider crypto = CryptoProviderFactory.getInstance();
    this.nonce = crypto.randomBytes(16);
    this.sessionKey = crypto.randomBytes(16);
    this.counter = crypto.randomBytes(8);
    this.flagByte = ByteArray.fromChar((char) 1);
    this.macKey = crypto.randomBytes(16);
    this.shortNonce = crypto.randomBytes(4);
  }

  /**
   * Constructor for MppLiteBuffer
   *
   * @param nonce the nonce
   * @param sessionKey the session key
   * @param flagByte the flag byte
   * @param counter the counter
   * @param macKey the MAC key
   * @param shortNonce the short nonce
   */
  public MppLiteBuffers(final ByteArray nonce,
      final ByteArray sessionKey,
      final ByteArray flagByte,
      final ByteArray counter,
      final ByteArray macKey,
      final ByteArray shortNonce) {
    // The arrays are kept as given, so wipe() acts on the same objects the caller passed in.
    this.nonce = nonce;
    this.sessionKey = sessionKey;
    this.flagByte = flagByte;
    this.counter = counter;
    this.macKey = macKey;
    this.shortNonce = shortNonce;
  }

  /**
   * Getter for session key
   *
   * @return sessionKey
   */
  public ByteArray getSessionKey() {
    return sessionKey;
  }

  /**
   * Getter for counter
   *
   * @return counter
   */
  public ByteArray getCounter() {
    return counter;
  }

  /**
   * Getter for the flag byte
   *
   * @return flagByte
   */
  public ByteArray getFlagByte() {
    return flagByte;
  }

  /**
   * Getter for nonce
   *
   * @return nonce
   */
  public ByteArray getNonce() {
    return nonce;
  }

  /**
   * Getter for the macKey
   *
   * @return macKey
   */
  public ByteArray getMacKey() {
    return macKey;
  }

  /**
   * Getter for short nonce
   *
   * @return shortNonce
   */
  public ByteArray getShortNonce() {
    return shortNonce;
  }

  /**
   * Used to wipe all memory reserved for this MPP Lite session.
   */
  public void wipe() {
    // The fields are cleared but not nulled, so the getters still return the same, now wiped,
    // objects after this call.
    ByteUtils.wipe(nonce);
    ByteUtils.wipe(sessionKey);
    ByteUtils.wipe(this.flagByte);
    ByteUtils.wipe(this.counter);
    ByteUtils.wipe(this.macKey);
    ByteUtils.wipe(this.shortNonce);
  }
}
