package com.sylatix.mcbp.card.mpplite;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Holds three MPP Lite key values and a flags byte.
 *
 */
public class MppLiteKeySet {

  /**
   * The constructor stores the four values as passed and nothing reassigns them, so each instance
   * keeps the same references for its lifetime.
   */
  private final ByteArray first;
  private final ByteArray second;
  private final ByteArray third;
  /**
   * Carried next to the keys as a raw byte; nothing in this class interprets its bits.
   */
  private final byte flags;

  /**
   * @param first the first key value
   * @param second the second key value
   * @param third the third key value
   * @param flags the flags byte
   */
  public MppLiteKeySet(final ByteArray first, final ByteArray second, final ByteArray third, final byte flags) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.flags = flags;
  }

  /**
   * Gets the third key value.
   *
   * @return the third key value
   */
  public ByteArray getThird() {
    return this.third;
  }

  /**
   * Gets the flags byte.
   *
   * @return the flags byte
   */
  public byte getFlags() {
    return this.flags;
  }

  /**
   * Gets the first key value.
   *
   * @return the first key value
   */
  public ByteArray getFirst() {
    return this.first;
  }

  /**
   * Gets the second key value.
   *
   * @return the second key value
   */
  public ByteArray getSecond() {
    return this.second;
  }
}
