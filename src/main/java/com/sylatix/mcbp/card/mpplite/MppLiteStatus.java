package com.sylatix.mcbp.card.mpplite;

/**
 * An enum which determines the flow status of transaction
 *
 */
public enum MppLiteStatus {

  /**
   * Indicates that this is the first MChip tap
   */
  MCHIP_FIRST_TAP,

  /**
   * Indicates that the mChip flow has been completed
   */
  MCHIP_COMPLETED,

  /**
   * Indicates that the mChip flow has been declined
   */
  MCHIP_DECLINED,

  /**
   * Indicates that this is the first magstripe tap
   */
  MAGSTRIPE_FIRST_TAP,

  /**
   * Indicates that magstripe flow has been completed
   */
  MAGSTRIPE_COMPLETED,

  /**
   * Indicates that magstripe flow has been declined
   */
  MAGSTRIPE_DECLINED,

  /**
   * Indicates that the transaction exhibited a context conflict
   */
  CONTEXT_CONFLICT,

  /**
   * Indicates that the transaction is using an unsupported transit scheme
   */
  UNSUPPORTED_TRANSIT
}
