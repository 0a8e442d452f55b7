/*
 * Builds the card's replies to the first and second tap commands of a contactless transaction,
 * using static state shared by the whole process. That state is the active CardSession, the
 * current TapRequest, a two-byte qualifier buffer and a shared flag buffer. handleRequestCommand
 * copies request values into the transaction state and sets the AFL and record-match flags. It
 * then either returns a first-tap reply or builds, encodes and, if neither flag is set, completes
 * a record response. handleResponseCommand stores the counter, picks a GPO response and saves its
 * status bytes. Both entry points are synchronized because every helper reads the static session.
 */
package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.MppLiteStatus;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.ResponseCommand;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.TapRequest;
import com.sylatix.mcbp.card.profile.ContactlessPaymentData;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.card.profile.Record;
import com.sylatix.mcbp.utils.ValueFactory;
import com.sylatix.mcbp.utils.crypto.CryptoService;
import com.sylatix.mcbp.utils.crypto.CryptoServiceFactory;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeAException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeDException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.Utils;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Builds the responses to the first and second tap commands of a contactless transaction.
 */
enum TapProcessor {
    INSTANCE;

    /**
     * Debug logger
     */
    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);

    /**
     * Session for the call in progress. Every private helper dereferences it, so setSession or
     * startSession must run first. It is set back to null on normal return and when an encoding
     * failure is caught.
     */
    private static CardSession sessionState = null;

    /**
     * Last first-tap request. Nothing here clears it, so getCurrentRequest still returns it after
     * the call has ended.
     */
    private static TapRequest currentRequest = null;

    /**
     * Record response
     */
    private static ByteArray responseBuffer = null;


    /**
     * Shared buffer. computeTransactionFlags writes the processing flag and a second byte into it,
     * and buildIssuerData appends it to the issuer data. Flags must therefore be computed before
     * any issuer data is built.
     */
    private static ByteArray emptyValue = ByteArray.fromHex("");

    /**
     * Crypto
     */
    private static CryptoService cryptoService = CryptoServiceFactory.getDefaultCryptoService();

    //**********************************************************************************************
    // Public methods
    //**********************************************************************************************

    /**
     * Returns the record response buffer
     */
    public static ByteArray getResponse() {
        // Holds the two masked qualifier bytes from the last computeTransactionFlags call. It is
        // null until the first record response is built.
        return responseBuffer;
    }


    /**
     * Builds the 'Issuer Application data'; the encrypted portion is left empty when
     * useNonEncryptedData is set
     */
    private static ByteArray buildIssuerData(final MppLiteModule profile, final TapRequest request,
                                             final boolean useNonEncryptedData) {
        // The first three bytes of the profile's issuer application data form the prefix;
        // everything below is appended to this slice.
        final ByteArray iad = profile.getInternalData().getIssuerApplicationData().slice(0, 3);
        // Appended only after computeTransactionFlags has filled the shared buffer; otherwise
        // stale flags from an earlier tap would end up here.
        iad.concat(emptyValue);
        iad.concat(ByteArray.fromHex(""));
        iad.concat(sessionState.getCredentials().getIadData());
        iad.concat(ByteArray.fromHex(""));
        iad.concat(ByteArray.fromHex(""));
        // The non-encrypted variant feeds buildCryptogramInput, which runs inside
        // encryptIssuerData. If that path asked for the encrypted block, encryptIssuerData would
        // call itself without end.
        if (useNonEncryptedData) {
            iad.concat(ByteArray.fromHex(""));
        } else {
            // encryptIssuerData zeroes these key bytes in its finally block, so the array cannot
            // be reused after the call.
            final byte[] applicationKey = sessionState.getCredentials().getApplicationKey().getBytes();
            final byte[] encrypt = encryptIssuerData(applicationKey, request, profile);
            iad.concat(ByteArray.wrap(encrypt));
        }
        iad.concat(ByteArray.fromHex(""));

        return iad;
    }

    /**
     * Compute transaction based flags and store them in the shared flag bytes
     *
     * @param request - request containing transaction parameters
     */
    private static void computeTransactionFlags(final TapRequest request,
                                                final MppLiteModule module) {

        byte byte2;
        byte byte3;
        byte byte4;
        byte byte7;
        byte byte8;

        // Get the byte values of each selected element
        byte2 = request.getTerminalFlags()[0];
        // Indexes 0 to 2 of the terminal flags are read, so fewer than three bytes throws
        // ArrayIndexOutOfBoundsException. byte2 carries the 0x04 and 0x02 request bits, byte3 the
        // 0x40 bit and byte4 the 0x40 bit that is paired with card bit 0x08.
        byte3 = request.getTerminalFlags()[1];
        byte4 = request.getTerminalFlags()[2];

        byte byte9;
        byte processingFlag;

        byte[] cardAPData = null;
        // get service capability
        if (module.getInternalData().getCardAdditionalProcesses() != null && (module.getInternalData().getCardAdditionalProcesses() == null || !module.getInternalData().getCardAdditionalProcesses().isEmpty())) {
            cardAPData = module.getInternalData().getCardAdditionalProcesses().getBytes();

        } else {
            // The blocked capabilities are used when the profile's additional-process data is null
            // or empty.
            cardAPData = module.getInternalData().getCardAdditionalProcessesBlocked().getBytes();
        }
        // 1st tap service capability
        if (sessionState.isUnblockedTransaction(request.getAmount(), (int) request.getCurrencyValue())) {
            // An unblocked transaction replaces either choice above with the unblocked
            // capabilities. The same check is repeated inside the first branch below.
            cardAPData = module.getInternalData().getCardAdditionalProcessesUnBlocked().getBytes();
        }

        byte7 = module.getInternalData().getCardTransactionsQualifiers().getByte(0);
        byte8 = module.getInternalData().getCardTransactionsQualifiers().getByte(1);
        // byte9 only carries the shared buffer's current second byte, which is written back
        // unchanged at the end.
        byte9 = emptyValue.getByte(1);

        // mask the card transaction qualifiers
        byte7 = (byte) (byte7 & 0x3e);
        byte8 = (byte) (byte8 & 0x7f);

        // check if the terminal indicates desire to perform contactless exchanges
        if ((byte3 & 0x40) != 0) {
            if (cardAPData != null) {
                // the terminal asks for MChip and the card offers it
                if ((byte2 & 0x04) != 0 && ((cardAPData[2] & 0x80) != 0 || (cardAPData[2] & 0x40) != 0)) {
                    if (!sessionState.isUnblockedTransaction(request.getAmount(), (int) request.getCurrencyValue())) {
                        byte8 = (byte) (byte8 | 0x80);
                        // The blocked path asks the session for the flag from the amount bytes and
                        // the currency value narrowed to int.
                        processingFlag = sessionState.computeTransactionFlag(request.getAmount(),
                                (int) request.getCurrencyValue());
                    } else {
                        byte7 = (byte) (byte7 | 0x80);
                        // The unblocked path gives a fixed flag: 0x0e | 0x60 = 0x6e.
                        processingFlag = 0x0e;
                        processingFlag = (byte) (processingFlag | 0x60);
                    }
                } else if ((byte4 & 0x40) != 0 && (cardAPData[2] & 0x08) != 0) {
                    byte8 = (byte) (byte8 | 0x80);
                    processingFlag = sessionState.computeTransactionFlag(request.getAmount(),
                            (int) request.getCurrencyValue());
                } else if ((byte2 & 0x02) == 0 || (cardAPData[2] & 0x10) == 0) {
                    // no common function supported
                    byte8 = (byte) (byte8 | 0x80);
                    // With no capability shared by terminal and card, the flag is zero and only
                    // byte8's top bit marks the outcome.
                    processingFlag = 0;
                } else {
                    // terminal and card both support MSD
                    byte7 = (byte) (byte7 | 0x40);
                    // Fixed flag for this path: 0x0d | 0x60 = 0x6d.
                    processingFlag = 0x0d;
                    processingFlag = (byte) (processingFlag | 0x60);
                }
            } else {
                // no card capabilities available
                processingFlag = 0;
            }
        } else {
            byte8 = (byte) (byte8 | 0x80);
            processingFlag = sessionState.computeTransactionFlag(request.getAmount(), (int) request.getCurrencyValue());
        }

        // Initiate the Return Data Structure
        responseBuffer = ByteArray.wrap(new byte[]{byte7, byte8});


        emptyValue.setByte(0, processingFlag);
        emptyValue.setByte(1, byte9);

    }

    /**
     * Set the active session
     */
    private static void setSession(final CardSession session) {
        sessionState = session;
    }

    /**
     * Starts new session of processing MPPLite protocol
     *
     * @param session
     * @param tapRequest
     */
    private static void startSession(final CardSession session,
                                     final TapRequest tapRequest) {


        // Unlike setSession, this also records the request that getCurrentRequest returns.
        sessionState = session;
        currentRequest = tapRequest;
    }

    /**
     * Builds response bytes for the received command bytes
     *
     * @param command
     * @return Response bytes
     */
    private static byte[] buildResponseBytes(final ResponseCommand command) {
        // The result is a fresh array filled from the GPO response that getGpoResponse picks for
        // the card's state. Bit edits below therefore touch only this copy.
        final ByteArray utilitiesResponse = getGpoResponse();
        final int length = utilitiesResponse.length();
        final byte[] result = new byte[length];
        System.arraycopy(utilitiesResponse.getBytes(), 0, result, 0, length);



        if (command.getType() == 0x0D) {

            final char cvm = command.getCvm();
            if (cvm == '\u0840' || cvm == '\0') {

                final byte arr [] = command.getBitmap();

                // Compares against a zeroed array of the same length, so an empty bitmap also
                // counts as all zero. A null bitmap throws NullPointerException, which the caller
                // converts.
                if( Arrays.equals(arr, new byte[arr.length])){
                    // Byte 4 keeps its value. On the next line a sixth byte of 0xC3 becomes 0x43.
                    result[4] &=255;

                    // turns OFF bit 8 of the sixth byte
                    result[5] &=127;
                }




            }
        }

        // Bytes 4 and 5 are saved after any bit change, so the stored ppse copy reflects the
        // cleared bit. A response shorter than six bytes throws here.
        final byte[] statusWord = new byte[2];
        System.arraycopy(result, 4, statusWord, 0, 2);
        sessionState.getTransactionState().setPpseCopy(ByteArray.wrap(statusWord));

        return result;
    }

    /**
     * Process a 2nd tap bytes
     *
     * @param command 2nd tap instruction
     * @param session session
     * @return Response bytes
     */
    static synchronized byte[] handleResponseCommand(final ResponseCommand command, final CardSession session) {
        // Must run first, because storeTransactionCounter and buildResponseBytes both read the
        // static session.
        setSession(session);
        storeTransactionCounter(command);
        final byte[] response;
        try {

            final byte[] buildResponseBytes = buildResponseBytes(command);

            response = CharCodec.encode(buildResponseBytes);
        } catch (InvalidInputException | NullPointerException e) {
            logger.error("" + e.getMessage());
            // Only InvalidInputException and NullPointerException are converted. The session is
            // dropped and complete() is skipped, and the caller gets a CodedStateException with no
            // message.
            sessionState = null;
            throw new CodedStateException("");
        }
        // complete() runs only once an encoded response exists.
        session.complete();
        sessionState = null;
        return response;
    }

    /**
     * Dispatch APDU request to the appropriate handler
     *
     * @param request request
     * @return response
     */
    private static byte[] dispatchRequest(final TapRequest request) {
        byte[] result = null;
        // Type 0x00 is refused with StateCodeDException and 0x01 builds the record response. Any
        // other type returns null.
        switch (request.getCommandType()) {
            case 0x00:
                throw new StateCodeDException("");
            case 0x01:
                result = buildRecordResponse(request);
                break;
        }
        return result;
    }

    /**
     * Process a 1st tap commands
     *
     * @param request 1st tap command
     * @param session session
     * @return Response bytes
     */
    static synchronized byte[] handleRequestCommand(final TapRequest request, final CardSession session
    ) {
        // Installs the session and request that every helper below reads.
        startSession(session, request);

        // Request values are stored under the transaction state's field names. The currency code
        // goes to aidResponse, the amount to gpoResponse, a copy of the ATC to ppseResponse and
        // the transaction data to panSequence. Later code reads them back by those names.
        sessionState.getTransactionState().setAidResponse(ByteArray.wrap(request.getCurrencyCode()));
        sessionState.getTransactionState().setGpoResponse(ByteArray.wrap(request.getAmount()));
        sessionState.getTransactionState().setAfl(ValueFactory.create());
        sessionState.getTransactionState().setPpseResponse(ByteArray.copyOf(sessionState.getCredentials().getAtc()));
        sessionState.getTransactionState().setPanSequence(ByteArray.wrap(request.getTransactionData()));


        session.getTransactionState().setAidResponse(ByteArray.wrap(request.getCurrencyCode()));
        session.getTransactionState().setGpoResponse(ByteArray.wrap(request.getAmount()));
        session.getTransactionState().setAfl(ValueFactory.create());
        session.getTransactionState().setPpseResponse(ByteArray.copyOf(sessionState.getCredentials().getAtc()));
        session.getTransactionState().setPanSequence(ByteArray.wrap(request.getTransactionData()));

        // The AFL flag is bit 0x01 of the first terminal flag byte. The record-match flag comes
        // from the profile's record number 4.
        session.setAflRequired(isFlagSet(request));
        sessionState.setAflRequired(session.isAflRequired());
        session.setRecordMatched(hasMatchingRecord());
        sessionState.setRecordMatched(session.isRecordMatched());

        // A disallowed transaction throws before anything is encoded. Neither complete() nor the
        // reset of sessionState runs.
        if (!sessionState.isTransactionAllowed()) {
            throw new StateCodeAException("");
        }

        final byte[] uUBtdata = request.getAmount();

        // The currency value is narrowed to int here, as in every limit check in this class.
        final boolean verified1stTapAC =
                sessionState.verifyFirstTap(uUBtdata, (int)request.getCurrencyValue());
        final boolean twoTapEnabled = sessionState.isTwoTapEnabled();

        // This branch handles two-tap with an unverified first tap. It marks MCHIP_FIRST_TAP and
        // reports a snapshot to the listener, passing true only when both limit checks are
        // exceeded. It returns the fixed first-tap reply without building a record.
        if (twoTapEnabled && !verified1stTapAC) {
            // first tap of a two tap transaction
            sessionState.getTransactionState().setProcessingState(MppLiteStatus.MCHIP_FIRST_TAP);
            final TransactionData firstTapState = new TransactionData(sessionState.getTransactionState());
            sessionState.getTransactionListener().onTransaction(firstTapState,
                    sessionState.exceedsTransactionLimit(request.getAmount(), (int) request.getCurrencyValue())
                            && sessionState.exceedsAmountLimit((int) request.getCurrencyValue()));
            session.complete();
            sessionState = null;
            return CharCodec.firstTapResponse();
        }

        final byte[] response;
        try {
            // Dispatch and encoding share one try. A NullPointerException anywhere in record
            // building, such as a missing profile field, becomes a CodedStateException.
            response = CharCodec.encode(dispatchRequest(request));
        } catch (final InvalidInputException | NullPointerException e) {
            logger.error("" + e.getMessage());
            sessionState = null;
            throw new CodedStateException("");
        }


        if (response == null) {
            throw new StateCodeAException("");
        }

        // check if the transaction is now completed
        if (!sessionState.isRecordMatched() &&
                !sessionState.isAflRequired()) {
            //simulate as if the card has sent the 2nd tap
            sessionState.getTransactionState().setProcessingState(MppLiteStatus.MCHIP_COMPLETED);
            // The snapshot is taken after MCHIP_COMPLETED is set. Here the listener always
            // receives false as the limit flag.
            final TransactionData state = new TransactionData(session.getTransactionState());
            sessionState.getTransactionListener().onTransaction(state, false);

            // At most one counter is updated, checked in this order: country/currency check, then
            // unblocked transaction, then transaction limit when the amount limit is not exceeded.
            // The currency is re-read with Integer.valueOf on the text of the stored code bytes,
            // which throws NumberFormatException unless that text is decimal.
            if(sessionState.isCountryCurrencyCheckRequired()){
                sessionState.getLimitCounters().updateCountryCurrency(state);
            }else if(sessionState.isUnblockedTransaction(sessionState.getTransactionState().getGpoResponse().getBytes(),Integer.valueOf(ByteArray.copyOf(sessionState.getTransactionState().getAidResponse()).toString()))){
                sessionState.getLimitCounters().updateUnblockedLimit(state);
            }else if(sessionState.exceedsTransactionLimit(sessionState.getTransactionState().getGpoResponse().getBytes(),Integer.valueOf(ByteArray.copyOf(sessionState.getTransactionState().getAidResponse()).toString()))){
                if(!sessionState.exceedsAmountLimit(Integer.valueOf(ByteArray.copyOf(sessionState.getTransactionState().getAidResponse()).toString()))){
                    sessionState.getLimitCounters().updateTransactionLimit(state);
                }
            }

        }
        // Reached on every normal return, including when a set flag leaves the transaction waiting
        // for another tap.
        session.complete();
        sessionState = null;
        return response;
    }

    /**
     * Encrypt the issuer data
     *
     * @param plainText data to be encrypted
     * @param request   request structure
     * @param profile   profile module
     * @return byte array with the encrypted data
     */
    private static byte[] encryptIssuerData(final byte[] plainText, final TapRequest request, final MppLiteModule profile) {

        // Callers pass a credential key as plainText. It goes to encryptData together with the
        // 65-byte cryptogram input built here.
        final byte[] emvIcc = buildCryptogramInput(request, profile);

        byte[] encryptedData = null;

        try {
            encryptedData = cryptoService.encryptData(emvIcc, plainText);
        } catch (final CryptoException cryptoException) {
            logger.error("" + cryptoException.getMessage());
            throw new CodedStateException(cryptoException.getMessage());
        } finally {
            // Zeroes the caller's array whether encryption succeeds or fails. A CryptoException is
            // rethrown as a CodedStateException carrying its message.
            Utils.clearBytes(plainText);
        }


        return encryptedData;
    }

    /**
     * get current request
     */
    public static TapRequest getCurrentRequest() {
        return currentRequest;
    }

    private static void storeTransactionCounter(final ResponseCommand command) {
        // Copies the second-tap command's counter into gpoCopy. It relies on handleResponseCommand
        // having just set the session.
        sessionState.getTransactionState().setGpoCopy(ByteArray.wrap(command.getTransactionCounter()));

    }

    /**
     * Builds the record response for the request
     *
     * @param request data received from the terminal
     * @return record response bytes
     */
    private static byte[] buildRecordResponse(final TapRequest request) {
        // computeTransactionFlags has to run before any concatenation. It fills responseBuffer and
        // the shared flag buffer, and both are appended below.
        final MppLiteModule module = sessionState.getProfile();
        //Compute transaction based flags
        computeTransactionFlags(request, module);


        final ByteArray tempRes = ByteArray.fromHex("");
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        // The PAN key is passed through encryptIssuerData. The result is placed in the template
        // and also kept as the transaction's card data.
        final byte[] applicationKey = sessionState.getCredentials().getPanKey().getBytes();
        final byte[] encrypt = encryptIssuerData(applicationKey,
                request,
                module);
        final ByteArray pan = ByteArray.wrap(encrypt);

        tempRes.concat(pan);

        sessionState.getTransactionState().setCardData(pan);
        // AFL-required takes precedence over record-matched. When neither flag is set, no AFL
        // element is added.
        if (sessionState.isAflRequired()) {
            tempRes.concat(ByteArray.fromHex(""));
            tempRes.concat(ByteArray.fromHex(""));
            final ByteArray afl = module.getInternalData().getAfl();
            tempRes.concat(afl);
        } else if (sessionState.isRecordMatched()) {
            tempRes.concat(ByteArray.fromHex(""));
            tempRes.concat(ByteArray.fromHex(""));
            final ByteArray irrevaluvalatAFL = ByteArray.fromHex("");
            tempRes.concat(irrevaluvalatAFL);
        }
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(module.getInternalData().getAip());
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(module.getInternalData().getPanSequenceNumber());
        tempRes.concat(ByteArray.fromHex(""));

        tempRes.concat(ByteArray.fromHex(""));

        tempRes.concat(sessionState.getCredentials().getAtc());
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        // The two qualifier bytes produced by computeTransactionFlags.
        tempRes.concat(responseBuffer);
        tempRes.concat(ByteArray.fromHex(""));

        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(ByteArray.fromHex(""));
        tempRes.concat(module.getInternalData().getFormFactorIndicator());
        tempRes.concat(ByteArray.fromHex(""));
        // Issuer Application data, preceded by its length
        final ByteArray issuerData = buildIssuerData(module, request, false);
        // byteValue keeps only the low 8 bits, so an issuer data length of 300 would be written as
        // 44.
        tempRes.append(Integer.valueOf(issuerData.length()).byteValue());
        tempRes.concat(issuerData);
        tempRes.concat(ByteArray.fromHex(""));
        // Track 2 Equivalent Data, preceded by its length
        tempRes.append(Integer.valueOf(module.getInternalData().getTrack2EquivalentData().length()).byteValue());
        tempRes.concat(module.getInternalData().getTrack2EquivalentData());


        // store the length of the template in the second byte
        final int len = tempRes.length() - 2;
        tempRes.setByte(1, Integer.valueOf(len).byteValue());

        return tempRes.getBytes();
    }

    /**
     * Build the input required for cryptogram generation
     *
     * @param request request with transaction details
     * @param module  profile module
     * @return cryptogram input
     */
    private static byte[] buildCryptogramInput(final TapRequest request,
                                               final MppLiteModule module) {
        // construct input required for encryption
        final byte[] emvIcc = new byte[29 + 2 + 2 + 32];
        // At least 29 bytes must come out of this slice, or the first arraycopy throws
        // IndexOutOfBoundsException.
        final ByteArray unData = ByteArray.wrap(request.getData()).slice(4, 33);
        final byte[] un = unData.getBytes();
        final byte[] aip = module.getInternalData().getAip().getBytes();
        final byte[] ppse = sessionState.getCredentials().getAtc().getBytes();
        // Uses the non-encrypted issuer data, which keeps encryptIssuerData from being re-entered.
        final byte[] iadNonEnc = buildIssuerData(module, request, true).getBytes();

        // The 65-byte layout is 29 request bytes at offset 0, two AIP bytes at 29, two ATC bytes
        // at 31, and the first 32 bytes of the non-encrypted issuer data at 33.
        System.arraycopy(un, 0, emvIcc, 0, 29);
        System.arraycopy(aip, 0, emvIcc, 29, 2);
        System.arraycopy(ppse, 0, emvIcc, 31, 2);
        System.arraycopy(iadNonEnc, 0, emvIcc, 33, 32);

        return emvIcc;
    }


    /**
     * Selects the GPO response matching the current card state
     *
     * @return the GPO response
     */
    private static ByteArray getGpoResponse() {
        final ContactlessPaymentData cardData =
                sessionState.getProfile().getContactlessPaymentData();
        final ByteArray cplc;
        // An active transaction state takes the alternate data's GPO response. Otherwise the order
        // is unblocked, then a non-empty blocked response, then the nominal response.
        if (sessionState.getTransactionState().isActive()) {
            // use the alternate Card data
            cplc = cardData.getAlternateContactlessPaymentData().getGpoResponse();
        } else {
            if (sessionState.isUnblocked()) {
                // use the unblocked response
                cplc = cardData.getGpoResponseUnBlocked();
            } else if (cardData.getGpoResponseBlocked() != null &&
                    !cardData.getGpoResponseBlocked().isEmpty()) {
                // use the blocked response
                cplc = cardData.getGpoResponseBlocked();
            } else {
                // use the nominal response
                cplc = cardData.getGpoResponse();
            }
        }
        return cplc;

    }

    private static boolean isFlagSet(final TapRequest request) {
        // For example, a first terminal flag byte of 0x25 gives true and 0x24 gives false.
        return ((request.getTerminalFlags()[0] >> 0) & 0x01) == 1;
    }

    private static boolean hasMatchingRecord() {
        // Only the first record numbered 4 is examined, and the loop stops there whether it
        // matches or not. Without such a record the result is false.
        final Iterator servicesIterator = Arrays.asList(sessionState.getProfile().getContactlessPaymentData().getRecords()).iterator();
        boolean hasMatch = false;
        while (servicesIterator.hasNext()) {
            final Record record = (Record) servicesIterator.next();
            if (record.getRecordNumber() == 4) {
                String hexValue = "";
                final int index = record.getRecordValue().toHex().indexOf("");
                if (index > -1) {
                    // Takes the two hex characters that start 8 characters after the located
                    // index. A record value too short for that makes substring throw.
                    hexValue = record.getRecordValue().toHex().substring(index + 8, index + 10);
                }
                hasMatch = hexValue.contentEquals("") || hexValue.contentEquals("");
                break;
            }
        }
        return hasMatch;
    }

}
