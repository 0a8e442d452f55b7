package com.sylatix.mcbp.card.mpplite;

import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.profile.InvalidProfileException;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Provides a programming interface for processing MPP Lite transactions in specific contexts.
 *
 *
 */
public interface MppLiteProcessor {

  /**
   * Derives a value from the supplied data and label.
   *
   * @param label the label used for the derivation.
   * @param pcvc3 the input data.
   * @return a ByteArray containing the derived data.
   */
  ByteArray deriveValue(ByteArray pcvc3, String label);

  /**
   * Processes the given MPP Lite module.
   *
   * @param moreBtyes the MPP Lite module
   * @throws InvalidProfileException if the module cannot be processed
   */
  void process(MppLiteModule moreBtyes) throws

  InvalidProfileException;

  /**
   * Starts the MPP Lite session logic.
   *
   * @param card the MPP Lite buffers.
   * @param listener to return the result to.
   * @param config the card configuration.
   * @param strictIccCheck first boolean option.
   * @param mchipSupported second boolean option.
   * @param magSupported third boolean option.
   * @param checkAidPriority first integer option.
   * @param checkPdolData second integer option.
   * @param checkAppMask fourth boolean option.
   * @param singleTap fifth boolean option.
   * @param mppLiteOnlySampled sixth boolean option.
   * @param callback the payment callback.
   * @param limits the transaction limits.
   * @param paymentDataLogger seventh boolean option.
   * @param logLevelError eighth boolean option.
   * @throws InvalidInputException if the input is invalid
   */
  void start(
      final MppLiteBuffers	card,
      final MppLiteListener	listener,
      final CardProvider		config,
      final boolean			strictIccCheck,
      final boolean			mchipSupported,
      final boolean			magSupported,
      final int 				checkAidPriority,
      final int				checkPdolData,
      final boolean			checkAppMask,
      final boolean			singleTap,
      final boolean			mppLiteOnlySampled,
      final PaymentCallback	callback,
      final TransactionLimits limits,
      final boolean			paymentDataLogger,
      final boolean			logLevelError
  ) throws InvalidInputException;

  /**
   * Used to reset the MPP Lite Processor.
   */
  void reset();

}
