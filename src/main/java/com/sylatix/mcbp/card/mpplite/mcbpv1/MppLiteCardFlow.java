/*
 * Drives one MPP Lite tap through a fixed sequence held in static fields. process stores the card
 * state and session values, checks two profile values, fills the transaction state, then
 * decideFlow either finishes with a context-conflict or unsupported-transit result or enters the
 * magstripe path. The magstripe path may continue into the mchip path, which derives values,
 * builds a TLV template and encodes it. Every ending path passes a TransactionData snapshot to
 * listener.onDataWithFlag and then calls reset, so helpers only work between initState and reset
 * inside one synchronized process call.
 */
package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.MppLiteStatus;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.common.CardState;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.card.profile.ContactlessPaymentData;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.utils.crypto.CryptoProvider;
import com.sylatix.mcbp.utils.crypto.CryptoProviderFactory;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeAException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.ByteUtils;
import com.sylatix.mobile_api.utils.TlvEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A Singleton, which is used to handle the MPP Lite Card Flow, by using the
 * supplied Card State, CardSession and the transit eligibility
 *
 */
enum MppLiteCardFlow {

  /**
   * The INSTANCE
   */
  INSTANCE;
  private static final Logger LOG = LoggerFactory.getInstance().createLogger(null);
  /**
   * Tag 9F36
   */
  public static final ByteArray ENCRYPTION_KEY_A = ByteArray.fromChar((char) 0x9f36);
  /**
   * Tag DF4B
   */
  public static final ByteArray ENCRYPTION_KEY_B = ByteArray.fromChar((char) 0xdf4b);

  /**
   * Shared crypto provider, obtained once when the enum is initialised.
   */
  private static CryptoProvider crypto = CryptoProviderFactory.getInstance();
  /**
   * These fields are set by initState and cleared by reset; the private helpers dereference them,
   * so calling a helper outside process throws NullPointerException.
   */
  private static CardState state = null;
  private static CardSession context = null;
  private static MppLiteModule module = null;
  private static MppLiteBuffers card = null;
  private static MppLiteListener listener = null;
  private static TransactionState data = null;
  private static boolean transitChecked = false;

  /**
   * Needs state, card and data set by initState. Of these values, only the flag byte is taken with
   * copyOf; the others go through ByteArray.wrap.
   */
  private static void initData() {
    data.setAidResponse(ByteArray.wrap(state.getStatusBytes()));
    data.setPpseResponse(ByteArray.copyOf(card.getFlagByte()));
    data.setGpoResponse(ByteArray.wrap(state.getCardKey()));
    data.setAfl(ByteArray.wrap(state.getAfl()));
    data.setAip(ByteArray.wrap(state.getAip()));
    data.setCardInfo(ByteArray.wrap(state.getPayload()));
  }

  /**
   * Used to process the card state. The method essentially determines the tiered flow response
   * and provides apdu responses and other relevant data.
   *
   * @param state        the card state
   * @param context      the CardSession
   * @param transitCheck true if the transit scheme is checked, false otherwise
   * @return a byte array of the assembled response
   */
  static synchronized byte[] process(final CardState state, final CardSession context, final boolean transitCheck) {
    // initState must run first, because the profile check below reads module, which only initState
    // sets.
    initState(state, context, transitCheck);
    final ContactlessPaymentData data = module.getContactlessPaymentData();
    // Both profile values must be exactly two long; otherwise the statics are cleared and a fixed
    // two-character response is returned instead of throwing.
    if (data.getPinIvCvc3Track2() == null
        || data.getPinIvCvc3Track2().length() != 2
        || data.getCiacDeclineOnPpms() == null
        || data.getCiacDeclineOnPpms().length() != 2) {
      reset();
      return ByteArray.fromChar((char) 0x6985).getBytes();
    } else {
      // When the offline-indicator call returns true, the statics are cleared before throwing so
      // the next call starts without values from this tap.
      if (ByteUtils.wipe(state.getOfflineIndicator())) {
        reset();
        throw new StateCodeAException("The Terminal is offline");
      } else {
        // initData and setFlags must come before decideFlow, which, like finishFlow and
        // buildMacInput, reads the transaction state they fill, including the pan record.
        initData();
        setFlags();
        return decideFlow();
      }
    }
  }

  /**
   * Packs the profile's two-byte value, then the payload, then the flag byte into 8 bytes, leaving
   * unused trailing bytes zero; e.g. 2 + 5 + 1 fills it exactly, while a longer total makes
   * arraycopy throw IndexOutOfBoundsException.
   */
  private static byte[] buildPayload(byte[] pcvc3) {
    byte[] icvc3 = module.getContactlessPaymentData().getPinIvCvc3Track2().getBytes();
    byte[] flag = card.getFlagByte().getBytes();
    byte[] input = new byte[8];
    System.arraycopy(icvc3, 0, input, 0, icvc3.length);
    System.arraycopy(pcvc3, 0, input, icvc3.length, pcvc3.length);
    System.arraycopy(flag, 0, input, icvc3.length + pcvc3.length, flag.length);
    return input;
  }

  /**
   * Combines byte pairs from nonce (0-1), mk (6-7) and the flag (0-1) with ByteUtils.toInt and
   * reduces each mod 1000. The flag value's tens go into cl's thousands and its units into sn's;
   * e.g. cl 456 and fc 123 give cl1 = 456 + 12 * 1000 = 12456 and sn1 = sn + 3000. The result is
   * sn1's two bytes, cl1's two bytes, then four zero bytes.
   */
  private static byte[] deriveKeyInfo(byte[] mk, byte[] nonce) {
    final byte[] flag = card.getFlagByte().getBytes();
    final int cl = ByteUtils.toInt(nonce[0], nonce[1]) % 1000;
    final int sn = ByteUtils.toInt(mk[6], mk[7]) % 1000;
    final int fc = ByteUtils.toInt(flag[0], flag[1]) % 1000;
    final int cl1 = cl + (fc / 10) * 1000;
    final int sn1 = sn + (fc % 10) * 1000;
    // Keeps bytes 2 and 3 of the big-endian int, its low 16 bits; e.g. 12456 = 0x000030A8 keeps
    // 0x30, 0xA8. Values above 65535 lose their upper bits.
    final byte[] cl1a = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(cl1).array();
    final byte[] cl1b = {cl1a[2], cl1a[3]};
    final byte[] sn1a = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(sn1).array();
    final byte[] sn1b = {sn1a[2], sn1a[3]};
    final byte[] ret = {sn1b[0], sn1b[1], cl1b[0], cl1b[1], 0x00, 0x00, 0x00, 0x00};
    ByteUtils.wipe(cl1b);
    ByteUtils.wipe(sn1b);
    return ret;
  }

  /**
   * Builds TLVs 9F61 and 9F60 over ni and 9F36 over ac, adds DF4B over the pan record when bit 0
   * of fp is set, and wraps all of them in tag 77. The intermediate arrays are wiped, so only the
   * returned template holds the data.
   */
  private static byte[] buildMacInput(byte[] ni, byte[] ac, byte fp) { //NOPMD
    final byte[] tag5F3D = new byte[]{(byte)0xdf, 0x4b};
    final byte[] tag9F52 = TlvEncoder.encode(new byte[]{(byte)0x9f, 0x61}, ni);
    final byte[] tag9F40 = TlvEncoder.encode(new byte[]{(byte)0x9f, 0x60}, ni);
    final byte[] tag9F36 = TlvEncoder.encode(new byte[]{(byte)0x9f, 0x36}, ac);
    byte[] tag57 = new byte[0];
    if ((fp & 1) == 1) {
      tag57 = TlvEncoder.encode(tag5F3D, data.getPanRecord().getBytes());
    }
    final byte[] input = new byte[tag9F52.length + tag9F40.length + tag9F36.length + tag57.length];
    int pos = 0;
    System.arraycopy(tag9F52, 0, input, pos, tag9F52.length);
    pos += tag9F52.length;
    System.arraycopy(tag9F40, 0, input, pos, tag9F40.length);
    pos += tag9F40.length;
    System.arraycopy(tag9F36, 0, input, pos, tag9F36.length);
    // pos moves past the 9F36 element only when a fourth element follows it.
    if (tag57.length > 0) {
      pos += tag9F36.length;
      System.arraycopy(tag57, 0, input, pos, tag57.length);
    }
    final byte[] tag77 = TlvEncoder.encode(new byte[]{0x77}, input);
    ByteUtils.wipe(tag9F52);
    ByteUtils.wipe(tag9F40);
    ByteUtils.wipe(tag9F36);
    ByteUtils.wipe(tag57);
    ByteUtils.wipe(input);
    return tag77;
  }

  /**
   * Captures the arguments and the session's card, profile, listener and transaction state into
   * the statics; a null context throws here.
   */
  private static void initState(final CardState state, final CardSession context, final boolean transit) {
    MppLiteCardFlow.state = state;
    MppLiteCardFlow.context = context;
    MppLiteCardFlow.card = context.getCard();
    MppLiteCardFlow.module = context.getProfile();
    MppLiteCardFlow.listener = context.getListener();
    MppLiteCardFlow.data = context.getTransactionState();
    MppLiteCardFlow.transitChecked = transit;
  }

  /**
   * The flow continues when transit was checked or the status-word test fails. Without a previous
   * tap, or when the session is not transit-checked, it goes straight to magstripe. Otherwise the
   * card key must match and the counter must be greater, or the tap ends as CONTEXT_CONFLICT with
   * cleared status data. If the flow does not continue, it ends as UNSUPPORTED_TRANSIT.
   */
  private static byte[] decideFlow() {
    byte[] counter = state.getStatusBytes();
    byte[] macKey = state.getCardKey();
    byte[] ac = state.getCounterBytes();
    boolean continueFlow = transitChecked || !TransactionHelper.isValidStatusWord(counter, ac);
    byte[] ret;
    if (continueFlow) {
      if (context.getPreviousTap() == null || !context.isTransitChecked()) {
        ret = runMagstripeFlow();
      } else {
        continueFlow = TransactionHelper.matchesCardKey(context, macKey)
            && TransactionHelper.isCounterGreater(context, counter);
        if (continueFlow) {
          ret = runMagstripeFlow();
        } else {
          context.getTransactionState().setProcessingState(MppLiteStatus.CONTEXT_CONFLICT);
          TransactionHelper.clearStatusData(data);
          ret = finishFlow();
        }
      }
    } else {
      context.getTransactionState().setProcessingState(MppLiteStatus.UNSUPPORTED_TRANSIT);
      ret = finishFlow();
    }
    return ret;
  }

  /**
   * Reads the first ppms byte: with a matching country, bit value 2 ends as MAGSTRIPE_COMPLETED;
   * with a different country, bit value 4 ends as MAGSTRIPE_DECLINED. E.g. 0x06 completes on a
   * matching country and declines otherwise. Past that, a first tap with online allowed goes on to
   * runMchipFlow, leaving MAGSTRIPE_COMPLETED set; a first tap without online allowed declines;
   * any other tap records MAGSTRIPE_FIRST_TAP and resets the status data.
   */
  private static byte[] runMagstripeFlow() {
    final ContactlessPaymentData data = module.getContactlessPaymentData();
    boolean continueFlow = true;
    final byte[] crmCode = module.getCardRiskManagementData().getCrmCountryCode().getBytes();
    final byte[] ppms = data.getCiacDeclineOnPpms().getBytes();
    byte[] ret = null;
    if (Arrays.equals(crmCode, state.getCountryCode())) {
      if ((ppms[0] & 2) == 2) {
        MppLiteCardFlow.data.setProcessingState(MppLiteStatus.MAGSTRIPE_COMPLETED);
        ret = finishFlow();
        continueFlow = false;
      }
    } else if ((ppms[0] & 4) == 4) {
      MppLiteCardFlow.data.setProcessingState(MppLiteStatus.MAGSTRIPE_DECLINED);
      ret = finishFlow();
      continueFlow = false;
    }
    if (continueFlow) {
      if (isFirstTap()) {
        MppLiteCardFlow.data.setProcessingState(MppLiteStatus.MAGSTRIPE_COMPLETED);
        if (context.isOnlineAllowed()) {
          ret = runMchipFlow();
        } else {
          MppLiteCardFlow.data.setProcessingState(MppLiteStatus.MAGSTRIPE_DECLINED);
          ret = finishFlow();
        }
      } else {
        MppLiteCardFlow.data.setProcessingState(MppLiteStatus.MAGSTRIPE_FIRST_TAP);
        TransactionHelper.resetStatusData(MppLiteCardFlow.data);
        ret = finishFlow();
      }
    }
    return ret;
  }

  /**
   * A started session always counts as true; otherwise bit value 2 of the options byte forces
   * false, and failing both, the result is the inverse of the session's flag.
   */
  private static boolean isFirstTap() {
    final boolean ret;
    if (context.isSessionStarted()) {
      ret = true;
    } else if ((state.getOptions() & 2) == 2) {
      ret = false;
    } else {
      ret = !context.isFlagged();
    }
    return ret;
  }

  /**
   * Encrypts the same payload under the nonce buffer and under the session-key buffer, derives 8
   * bytes from the two results, wipes the card buffers and both results, then builds the MAC input
   * from two slices of the derived data.
   */
  private static byte[] runMchipFlow() {
    data.setStatus((byte)0x80);
    byte[] inputData = buildPayload(state.getPayload());
    byte[] sendNKey = card.getNonce().getBytes();
    byte[] sharedKey = card.getSessionKey().getBytes();
    byte[] mk;
    byte[] session;
    try {
      mk = crypto.transform(inputData, sendNKey, CryptoProvider.Mode.ENCRYPT);
      session = crypto.transform(inputData, sharedKey, CryptoProvider.Mode.ENCRYPT);
    } catch (final CryptoException ex) {
      LOG.error("o: " + ex.getMessage());
      throw new CodedStateException(ex.getMessage());
    }

    final byte[] derivedInfo = deriveKeyInfo(mk, session);
    // This wipes the buffers of the session's MppLiteBuffers object itself, so anything later
    // reading the same object gets wiped contents.
    card.wipe();
    ByteUtils.wipe(mk);
    ByteUtils.wipe(session);
    final ByteArray cardData = ByteArray.wrap(derivedInfo);
    final byte[] sn = cardData.slice(0, 2).getBytes();
    final byte[] cl = cardData.slice(2, 4).getBytes();
    data.setCardData(cardData);
    byte[] macInput = buildMacInput(sn, cl, state.getOptions());
    ByteUtils.wipe(sn);
    ByteUtils.wipe(cl);
    final byte[] macOutput;
    try {
      // Unlike the crypto failure above, this failure path also wipes the MAC input and clears the
      // statics before throwing.
      macOutput = CharCodec.encode(macInput);
    } catch (final InvalidInputException ex) {
      LOG.error("o: " + ex.getMessage());
      ByteUtils.wipe(macInput);
      reset();
      throw new CodedStateException(ex.getMessage());
    }
    // The listener must be notified before reset, because TransactionData is built from data,
    // which reset sets to null.
    final TransactionData result = new TransactionData(data);
    listener.onDataWithFlag(result, false);
    reset();
    return macOutput;
  }

  /**
   * Sets status 0. Without bit value 1 in the options byte, it returns CharCodec.empty().
   * Otherwise it returns a tag 77 template, holding the flag byte under 9F36 and the pan record
   * under DF4B, encoded by CharCodec, and the finally block wipes the intermediates whether
   * encoding succeeds or throws.
   */
  private static byte[] finishFlow() {
    context.getTransactionState().setStatus((byte) 0);
    final byte[] ret;
    if ((state.getOptions() & 1) != 1) {
      ret = CharCodec.empty();
    } else {
      final byte[] tag9F36 = TlvEncoder.encode(ENCRYPTION_KEY_A, card.getFlagByte()).getBytes();
      final ByteArray panRecord = data.getPanRecord();
      final byte[] tag57 = TlvEncoder.encode(ENCRYPTION_KEY_B, panRecord).getBytes();
      final byte[] input = new byte[tag9F36.length + tag57.length];
      System.arraycopy(tag9F36, 0, input, 0, tag9F36.length);
      System.arraycopy(tag57, 0, input, tag9F36.length, tag57.length);
      final byte[] tag77 = TlvEncoder.encode(new byte[]{0x77}, input);

      try {
        ret = CharCodec.encode(tag77);
      } catch (final InvalidInputException ex) {
        LOG.error("d: " + ex.getMessage());
        throw new CodedStateException(ex.getMessage());
      } finally {
        ByteUtils.wipe(tag9F36);
        ByteUtils.wipe(tag57);
        ByteUtils.wipe(input);
        ByteUtils.wipe(tag77);
      }
    }
    // Same order as runMchipFlow: snapshot to the listener, then clear the statics, so finishFlow
    // must be the last step of its path.
    final TransactionData result = new TransactionData(data);
    listener.onDataWithFlag(result, false);
    reset();
    return ret;
  }

  /**
   * Stores a three-byte pan record, all zero except 0x10 in the middle byte once the session has
   * started; finishFlow and buildMacInput place this record under DF4B.
   */
  private static void setFlags() {
    final byte[] temp = new byte[3];
    if (context.isSessionStarted()) {
      temp[1] = 0x10;
    }
    data.setPanRecord(ByteArray.wrap(temp));
    ByteUtils.wipe(temp);
  }

  /**
   * Clears every static so the next process call sees nothing from this tap, and sets
   * transitChecked back to false.
   */
  private static void reset() {
    MppLiteCardFlow.state = null;
    MppLiteCardFlow.context = null;
    MppLiteCardFlow.card = null;
    MppLiteCardFlow.module = null;
    MppLiteCardFlow.listener = null;
    MppLiteCardFlow.data = null;
    MppLiteCardFlow.transitChecked = false;
  }
}
