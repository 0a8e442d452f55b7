package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.MppLiteStatus;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.FallbackRecordRequest;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.RecordRequest;
import com.sylatix.mcbp.card.profile.ContactlessPaymentData;
import com.sylatix.mcbp.card.profile.IccPrivateKeyCrtComponents;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.card.profile.Record;
import com.sylatix.mcbp.utils.crypto.CryptoService;
import com.sylatix.mcbp.utils.crypto.CryptoServiceFactory;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;

import java.security.SecureRandom;

/**
 * Answers READ RECORD commands out of the records of the card profile.
 */
enum CardRecordProcessor {
    /**
     * Single-constant enum used as a holder. All fields and methods are static, so every caller
     * shares recordCount and mppModule.
     */
    INSTANCE;

    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);

    /**
     * Used for signing, key setup and recovery of the signed dynamic data.
     */
    private static CryptoService cryptoService = CryptoServiceFactory.getInstance();

    /**
     * Set by loadModule at the start of readRecordAndComplete and cleared once a transaction
     * completes. initPrivateKey reads the key components from it.
     */
    private static MppLiteModule mppModule = null;

    /**
     * Counts matching reads in readRecordAndComplete, not distinct records. Completion happens
     * when it equals records.length, and it is then reset to 0.
     */
    private static int recordCount = 0;

    /**
     * Session whose reads recordCount is counting. A different session starts the count again.
     */
    private static CardSession countedSession = null;

    /**
     * Source of the 4-byte ICC dynamic number placed both in 9F69 and in the signed data.
     */
    private static final SecureRandom secureRandom = new SecureRandom();


    /**
     * Read record out of MppLiteModule and parse TLV stream. Return to the reader the value related to
     * the read record request.
     * @param request - Read Record request
     * @param paymentSession - payment session holding the profile module
     * @return - TLV-encoded record value
     */

    static synchronized byte[] readRecord(RecordRequest request, CardSession paymentSession) {

        // Read-only lookup. Unlike readRecordAndComplete, it neither counts reads nor changes the
        // transaction status.
        ContactlessPaymentData contactlessPaymentData= paymentSession.getProfile().getContactlessPaymentData();
        byte targetRecordNo = request.getRecordNumber();
        byte targetSfi = request.getSfi();
        Record[] records = contactlessPaymentData.getRecords();

        // A profile without records answers every READ RECORD with an empty value rather than an
        // error.
        if (records == null) {
            return CharCodec.emptyValue();
        }

        // The first record matching both record number and SFI wins. With no match, an empty value
        // is returned.
        for (Record record : records) {
            if ((record.getRecordNumber() == targetRecordNo) && (record.getSfi() == targetSfi)) {
                try {
                    return CharCodec.decodeRecord(record.getRecordValue().getBytes());
                } catch (InvalidInputException e) {
                    logger.error("r: " + e.getMessage());
                    // A record that fails to decode aborts the command with a coded state error
                    // instead of returning partial data.
                    throw new CodedStateException("Invalid Record format");
                }
            }
        }

        return CharCodec.emptyValue();
    }


    /**
     * Read record out of MppLiteModule and parse TLV stream. Return to the reader the value related to
     * the read record request. Once the last record has been read the transaction is completed.
     * @param request - Read Record request (record number and SFI)
     * @param paymentSession - payment session holding the profile module
     * @return - TLV-encoded record value
     */

    static synchronized byte[] readRecordAndComplete(FallbackRecordRequest request, CardSession paymentSession) {

        // Must run before any record is built, because initPrivateKey reads the ICC key from
        // mppModule, not from the session.
        loadModule(paymentSession);

        if (countedSession != paymentSession) {
            recordCount = 0;
            countedSession = paymentSession;
        }

        ContactlessPaymentData contactlessPaymentData = paymentSession.getProfile().getContactlessPaymentData();

        //If session is Record Based, read the records
        if( paymentSession.isRecordBased()) {
            byte targetRecordNo = request.getRecordNumber();
            byte targetSfi = request.getSfi();
            Record[] records = contactlessPaymentData.getRecords();

            byte[] recordValue = null;

            if (records == null) {
                return CharCodec.emptyValue();
            }

            for (Record record : records) {
                if ((record.getRecordNumber() == targetRecordNo) && (record.getSfi() == targetSfi)) {

                    try {
                        // The record value is rebuilt as a tag-70 template with the session
                        // unpredictable number before it is decoded.
                        recordValue = CharCodec.decodeRecord(buildGenerateAcData(record.getRecordValue(), paymentSession.getUnpredictable()));
                    } catch (InvalidInputException e) {
                        logger.error("r: " + e.getMessage());
                        throw new CodedStateException("Invalid Record format");
                    }
                    // Counted after decoding, so a read whose decode throws does not count toward
                    // completion.
                    recordCount = recordCount + 1;

                    //If all records have been read
                    if (recordCount == records.length) {

                        //Changing the transaction state
                        paymentSession.getTransactionState().setProcessingState(MppLiteStatus.MCHIP_COMPLETED);

                        //Creating and saving the result and assigning it to state callback
                        TransactionData mppResult = new TransactionData(paymentSession.getTransactionState());

                        // The result is saved before any callback is raised, so a handler sees an
                        // already stored result.
                        paymentSession.getStorage().save(mppResult, false);

                        // An offline session declines. Otherwise approval is checked first, then
                        // offline-allowed with isWithinCount false. If none holds, no callback is
                        // raised.
                        if (paymentSession.isOffline()) {
                            paymentSession.getCallback().onDeclined(mppResult);
                        }  else if (paymentSession.isApproved(paymentSession.getTransactionState().getGpoResponse().getBytes(), Integer.valueOf(ByteArray.copyOf(paymentSession.getTransactionState().getAidResponse()).toString()))) {
                            paymentSession.getCallback().onApproved(mppResult);
                        } else if (paymentSession.isOfflineAllowed(paymentSession.getTransactionState().getGpoResponse().getBytes(), Integer.valueOf(ByteArray.copyOf(paymentSession.getTransactionState().getAidResponse()).toString()))
                                && !paymentSession.isWithinCount(Integer.valueOf(ByteArray.copyOf(paymentSession.getTransactionState().getAidResponse()).toString()))        ) {
                            paymentSession.getCallback().onSuccess(mppResult);
                        }

                        // Reset so the next transaction counts from zero and has to load its own
                        // module.
                        recordCount = 0;
                        mppModule = null;
                    }
                    return recordValue;
                }
            }
        } else {
            //If the session is not Record Based, read the Fallback Record entry
            byte[] generateAcDataRecord = readFallbackRecord(paymentSession);
            // No record numbered 4: answer with an empty value and leave status, storage and
            // callbacks untouched.
            if (generateAcDataRecord== null) {
                generateAcDataRecord = CharCodec.emptyValue();
            } else {
                //Changing the transaction state
                paymentSession.getTransactionState().setProcessingState(MppLiteStatus.MCHIP_COMPLETED);

                //Creating and saving the result and assigning it to state callback
                TransactionData mppResult = new TransactionData(paymentSession.getTransactionState());

                // Same completion steps as the record-based path: set status, save, then raise at
                // most one callback.
                paymentSession.getStorage().save(mppResult, false);

                if(paymentSession.isOffline()){
                    paymentSession.getCallback().onDeclined(mppResult);
                } else if(paymentSession.isApproved(paymentSession.getTransactionState().getGpoResponse().getBytes(), Integer.valueOf(ByteArray.copyOf(paymentSession.getTransactionState().getAidResponse()).toString()))) {
                    paymentSession.getCallback().onApproved(mppResult);
                } else if (paymentSession.isOfflineAllowed(paymentSession.getTransactionState().getGpoResponse().getBytes(), Integer.valueOf(ByteArray.copyOf(paymentSession.getTransactionState().getAidResponse()).toString()))
                        && !paymentSession.isWithinCount(Integer.valueOf(ByteArray.copyOf(paymentSession.getTransactionState().getAidResponse()).toString()))                ){
                    paymentSession.getCallback().onSuccess(mppResult);
                }

                recordCount = 0;
                mppModule = null;
            }
            return generateAcDataRecord;
        }

        // Reached only when no record matches number and SFI. Status and counter stay unchanged.
        return CharCodec.emptyValue();
    }

    /**
     * Passes the recovery request to the crypto service and returns the resulting signed dynamic data.
     * @param ddolData - recovery request block
     * @return - signed Block
     */
    private static byte[] recoverDynamicData(ByteArray ddolData) {

        // Any crypto failure is rethrown as a CodedStateException carrying the crypto message.
        try {
            return cryptoService.recoverData(ddolData.getBytes());
        } catch (CryptoException e) {
            logger.error("bSDAD: " + e.getMessage());
            throw new CodedStateException("Crypto Error: " + e.getMessage());
        }
    }

    /**
     * Builds the record template (tag 70) out of the record data. Depending on the tags present
     * either the certificate data is copied or the signed dynamic data (9F4B) is generated.
     */
    private static byte[] buildGenerateAcData(ByteArray pdol, ByteArray unpredictableNumber) {

        ByteArray generateAcTemplate = ByteArray.fromHex("70");
        String recordData = pdol.toHex();
        // The length byte 00 is a placeholder, patched once the content is known. byteValue keeps
        // only the low 8 bits, so 20 content bytes give 0x14.
        generateAcTemplate.concat(ByteArray.fromHex("81"));
        generateAcTemplate.concat(ByteArray.fromHex("00"));

        // Matching is done on the hex text of the record, and the first branch whose tags all
        // appear decides the content. With no match, only the header 70 81 00 is returned.
        if (recordData.contains("9F46")
                && recordData.contains("9F47")
                && recordData.contains("9F48")) {

            String contents;
            // 9F4800 is 9F48 with zero length. In that case only the data from 9F46 up to, not
            // including, 9F48 is copied; otherwise everything from 9F46 to the end is copied.
            if (recordData.contains("9F4800")) {
                contents = recordData.substring(recordData.indexOf("9F46"), recordData.indexOf("9F48"));
            } else {
                contents = recordData.substring(recordData.indexOf("9F46"));
            }

            ByteArray unsignedData = ByteArray.fromHex(contents);
            generateAcTemplate.concat(unsignedData);

        } else if (recordData.contains("8F")
                && recordData.contains("90")
                && recordData.contains("9F32")
                && recordData.contains("92")) {

            // Copies everything from the first 8F onward unchanged.
            ByteArray unsignedData = ByteArray.fromHex(recordData.substring(recordData.indexOf("8F")));
            generateAcTemplate.concat(unsignedData);

        } else if (recordData.contains("5F24")
                && recordData.contains("5A")
                && recordData.contains("9F07")
                && recordData.contains("9F69")) {

            // The part before 9F69 is copied as is. A new 9F69 is then built from a fresh random
            // number instead of the stored one.
            generateAcTemplate.concat(ByteArray.fromHex(recordData.substring(recordData.indexOf("5F24"), recordData.indexOf("9F69"))));
            byte[] dynamicNumber = new byte[4];
            secureRandom.nextBytes(dynamicNumber);

            generateAcTemplate.concat(ByteArray.fromHex("9F69"));
            generateAcTemplate.concat(ByteArray.fromHex("07"));
            generateAcTemplate.concat(buildAuthTemplate(dynamicNumber));

            // Requires 5F28 in the record, since indexOf returns -1 otherwise and substring
            // throws.
            generateAcTemplate.concat(ByteArray.fromHex(recordData.substring(recordData.indexOf("5F28"))));
            generateAcTemplate.concat(ByteArray.fromHex("9F4B"));
            generateAcTemplate.concat(ByteArray.fromHex("81"));
            // The same dynamicNumber goes into 9F69 and into the signed data, so both must come
            // from this one draw.
            ByteArray signedData = buildEncryptedTemplate(dynamicNumber, unpredictableNumber);
            // Single length byte after 81. Only the low 8 bits of the signed data length are kept.
            generateAcTemplate.append(Integer.valueOf(signedData.length()).byteValue());
            generateAcTemplate.concat(signedData);
        }

        // The length byte covers everything after the three header bytes (70 81 xx)
        generateAcTemplate.setByte(2, Integer.valueOf(generateAcTemplate.length() - 3).byteValue());

        return generateAcTemplate.getBytes();
    }

    /**
     * Builds the dynamic data block (header, unpredictable number, padding and terminal data)
     * and processes it with the crypto service.
     * @param pdolData - ICC dynamic number
     * @return - processed Block
     */
    private static byte[] signRecoveryBlock(byte[] pdolData, ByteArray unpredictableNumber) {

        // Block layout: 95, 01, unpredictable number, its length byte, 0xBB padding, then the DDOL
        // data.
        ByteArray template = ByteArray.fromHex("95");
        //hash algorithm indicator
        template.concat(ByteArray.fromHex("01"));
        //Unpredictable Number
        template.concat(unpredictableNumber);
        //length of unpredictable number
        template.concat(ByteArray.fromByte((byte) unpredictableNumber.length()));
        //Calculate padding and fill bytes with 0xBB.
        int paddingLength = 128 - unpredictableNumber.length() - 25;
        // Padding is 128 minus the number length minus 25. For a 4-byte number that is 99 bytes of
        // 0xBB; a number of 103 bytes or more gives no padding.
        for (int i1 = 0; i1 < paddingLength; i1++) {
            template.concat(ByteArray.fromHex("BB"));
        }
        ByteArray ddolData = buildDdolData(pdolData);
        //Append field
        template.concat(ddolData);

        try {
            // Crypto failures are rethrown as CodedStateException, so the APDU is not answered
            // with unsigned data.
            return cryptoService.sign(template.getBytes());
        } catch (CryptoException e) {
            logger.error("bH: " + e.getMessage());
            throw new CodedStateException("Crypto error occurred: " + e.getMessage());
        }
    }


    /**
     * Initializes the ICC private key out of its CRT components.
     *
     * @return - private key status
     */
    private static int initPrivateKey() {

        // Requires loadModule to have run, because mppModule is null before that and after a
        // completed transaction.
        IccPrivateKeyCrtComponents iccPrivateKeyCrtComponents = mppModule.getContactlessPaymentData().getIccPrivateKeyCrtComponents();
        try {
            return cryptoService.initKey(iccPrivateKeyCrtComponents.getP(),
                    iccPrivateKeyCrtComponents.getQ(),
                    iccPrivateKeyCrtComponents.getDp(),
                    iccPrivateKeyCrtComponents.getDq(),
                    iccPrivateKeyCrtComponents.getU());
        } catch (CryptoException e) {
            logger.error("iRK: " + e.getMessage());
            throw new CodedStateException("Unable to initialize the private key: " + e.getMessage());
        }
    }


    /**
     * Values are appended raw, without length bytes. The order 9F37, 9F02, 5F2A, 9F69 is part of
     * the signed block.
     */
    private static ByteArray buildDdolData(byte[] cardData) {
        // terminal data followed by the ICC dynamic data template
        ByteArray tlvData = ByteArray.fromHex("9F37");
        tlvData.concat(ByteArray.wrap( TapProcessor.getCurrentRequest().getUnpredictableNumber() ));
        tlvData.concat(ByteArray.fromHex("9F02"));
        tlvData.concat(ByteArray.wrap( TapProcessor.getCurrentRequest().getAmountAuthorized() ));
        tlvData.concat(ByteArray.fromHex("5F2A"));
        tlvData.concat(ByteArray.wrap( TapProcessor.getCurrentRequest().getTransactionCurrencyCode() ));
        tlvData.concat(ByteArray.fromHex("9F69"));
        tlvData.concat(buildAuthTemplate(cardData));
        return tlvData;
    }

    /**
     * Layout is 01, the card data, then the response from MppLiteProcessor. It is used both for
     * 9F69 in the record and inside the signed block.
     */
    private static ByteArray buildAuthTemplate(byte[] cardData) {
        ByteArray template = ByteArray.fromHex("01");
        //Append the CardData to template
        template.concat(ByteArray.wrap(cardData));
        //Append the response to the template
        template.concat(TapProcessor.getResponse());
        return template;
    }

    private static ByteArray buildEncryptedTemplate(byte[] cardData, ByteArray unpredictableNo) {
        //Generate the signature block using card data
        byte[] signedData = signRecoveryBlock(cardData, unpredictableNo);

        // The key is initialised from the profile module on every build, after signing and right
        // before recovery.
        initPrivateKey();
        return ByteArray.wrap(recoverDynamicData(buildRecoveryRequest(signedData, unpredictableNo)));
    }

    /**
     * Build recovery request out of the processed card data: header, unpredictable number,
     * padding, card data and trailer.
     *
     * @return - Recovery command
     */
    private static ByteArray buildRecoveryRequest(byte[] cardData, ByteArray unpredictableNo) {
        // Same layout as the signed block, framed by a 6A header and a BC trailer. For a 4-byte
        // number, 107 bytes precede the card data: 3 header bytes, 4 number bytes, 1 length byte
        // and 99 padding bytes.
        ByteArray template = ByteArray.fromHex("6A");
        template.concat(ByteArray.fromHex("95"));
        template.concat(ByteArray.fromHex("01"));
        template.concat(unpredictableNo);
        template.concat(ByteArray.fromByte((byte) unpredictableNo.length()));
        int paddingLength = 128 - unpredictableNo.length() - 25;
        for (int i1 = 0; i1 < paddingLength; i1++) {
            template.concat(ByteArray.fromHex("BB"));
        }
        template.concat(ByteArray.wrap(cardData));
        template.concat(ByteArray.fromHex("BC"));
        return template;

    }

    /**
     * Keeps the profile module of the session for the private key initialization.
     * @param paymentSession - payment session holding the profile module
     */
    private static void loadModule(CardSession paymentSession) {
        // Written only here and cleared on completion. readRecord never calls it.
        mppModule = paymentSession.getProfile();
    }

    private static byte[] readFallbackRecord(CardSession paymentSession) {
        //Getting records from module
        Record[] records = paymentSession.getProfile().getContactlessPaymentData().getRecords();
        String record = null;
        ByteArray buffer ;
        if (records == null) {
            return null;
        }
        for (Record rec : records) {
            // Takes the first record numbered 4, whatever its SFI.
            if (rec.getRecordNumber()== 4) {
                record = rec.getRecordValue().toHex();
                break;
            }
        }

        //If no such Record NO found, we need to answer with an empty response
        if ((record == null) || (record.isEmpty())) {
            return null;
        }

        //Creating the response
        buffer = ByteArray.fromHex("70");
        // 0x0A is 10 content bytes: two 5-byte items of 2-byte tag, length byte and 2 value bytes.
        buffer.concat(ByteArray.fromHex("0A"));
        // Copies 10 hex characters starting at the tag. 9F07 must be present, or indexOf gives -1
        // and substring throws.
        String usageControl = record.substring(record.indexOf("9F07"), record.indexOf("9F07") + 10);
        buffer.concat(ByteArray.fromHex(usageControl));
        String issuerCountryCode = record.substring(record.indexOf("5F28"), record.indexOf("5F28") + 10);
        buffer.concat(ByteArray.fromHex(issuerCountryCode));
        try {
            return CharCodec.decodeRecord(buffer.getBytes());
        } catch (InvalidInputException e) {
            logger.error("cVNOR: " + e.getMessage());
            throw new CodedStateException("Invalid Record format");
        }
    }

}
