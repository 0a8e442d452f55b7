package com.sylatix.mcbp.card.mpplite;

/**
 * The listener interface, to be implemented by the client application.
 *
 */
public interface MppLiteListener {

  /**
   * Called when MPP Lite processing is complete.
   *
   * @see #onData(MppLiteData)
   */
  void onComplete();

  /**
   * Called when there is MPP Lite output.
   *
   * @param data Output from MPP Lite processing.
   */
  void onData(MppLiteData data);

  /**
   * Called when there is MPP Lite output and an additional flag(boolean).
   *
   * @param data    Output from MPP Lite processing.
   * @param quickPay additional flag passed along with the output
   */
  void onDataWithFlag(MppLiteData data, boolean quickPay);
}
