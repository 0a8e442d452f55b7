package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.SelectRequest;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.StrictSelectRequest;
import com.sylatix.mcbp.card.profile.AlternateContactlessPaymentData;
import com.sylatix.mcbp.card.profile.ContactlessPaymentData;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeHException;
import com.sylatix.mcbp.utils.errors.state.codes.CodedStateBaseException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;

import java.util.Arrays;

/**
 * Provider of APDU response data for SELECT command.
 */
enum SelectResponseProvider {

    /**
     * Single-constant enum. Both methods are static and synchronized on the class, so SELECT
     * handling is serialized.
     */
    INSTANCE;

    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);

    /**
     * Compared byte for byte with the AID of each SELECT to recognise a PPSE selection.
     */
    static final ByteArray ppseAid = ByteArray.fromHex("325041592E5359532E4444463031");

    /**
     * Decide which AID is used to SELECT card and return appropriate value.
     * Returned value may be PPSE FCI, PAYMENT FCI of the default or the alternate AID,
     * or a not found response.
     *
     * @return PPSE FCI or PAYMENT FCI depending on SELECT AID
     */
    static synchronized byte[] selectFci(SelectRequest request, MppLiteModule mppModule, CardSession paymentSession) {

        //Getting the contactless payment data of the module
        ContactlessPaymentData contactlessPaymentData = mppModule.getContactlessPaymentData();
        // Value of AID requested in select command
        byte[] aid = request.getAid();

        // A PPSE selection only returns the directory FCI. It marks the selection start but leaves
        // the alternate flag as it was.
        if (Arrays.equals(aid, ppseAid.getBytes()) ) {
            // SELECT AID == PPSE AID
            paymentSession.markSelectStart();

            //getting ppse FCI
            byte[] payloadBytes = contactlessPaymentData.getPpseFci().getBytes();

            // Decode the record
            try {
                payloadBytes = CharCodec.decodeRecord(payloadBytes);
            } catch (InvalidInputException e) {
                logger.error("r: " + e.getMessage());
                throw new CodedStateException(e.getMessage());
            }

            paymentSession.markSelectStart();

            return payloadBytes;
        } else if (Arrays.equals(aid, contactlessPaymentData.getAid().getBytes())) {
            // The flag is cleared before decoding, so it stays false even when the payment FCI
            // fails to decode.
            paymentSession.getTransactionState().setActive( false );
            //If the AID selected is ICC/default
            try {
                //Payload bytes loaded with payment FCI
                byte[] payloadBytes = CharCodec.decodeRecord(contactlessPaymentData.getPaymentFci().getBytes());
                // The selection end is marked only after the FCI decoded. A decode failure throws
                // without marking it.
                paymentSession.markSelectEnd();
                return payloadBytes;
            } catch (InvalidInputException e) {
                logger.error("r: " + e.getMessage());
                throw new CodedStateException(e.getMessage());
            }
        } else {
            //case when the AID selected is the alternate aid
            AlternateContactlessPaymentData alternateContactlessPaymentData = contactlessPaymentData.getAlternateContactlessPaymentData();
            // With no alternate data or alternate AID, every AID other than PPSE and the default
            // is answered as not found.
            if(alternateContactlessPaymentData == null || (alternateContactlessPaymentData.getAid() == null)){
                paymentSession.markSelectStart();
                return CharCodec.notFoundResponse();
            } else if(Arrays.equals(aid, alternateContactlessPaymentData.getAid().getBytes())) {

                // Set before decoding. A missing alternate FCI surfaces as NullPointerException
                // and is rethrown as CodedStateException.
                paymentSession.getTransactionState().setActive( true );

                //Getting the FCI data
                byte[] payloadBytes;
                try {
                    payloadBytes = CharCodec.decodeRecord(alternateContactlessPaymentData.getPaymentFci().getBytes());
                } catch (InvalidInputException | NullPointerException e) {
                    logger.error("r: " + e.getMessage());
                    throw new CodedStateException(e.getMessage());
                }

                paymentSession.markSelectEnd();
                return payloadBytes;

            } else {
                // An unknown AID gets a not-found response instead of an exception and marks a
                // fresh selection start.
                paymentSession.markSelectStart();
                return CharCodec.notFoundResponse();
            }

        }

    }

    /**
     * Decide which AID is used to SELECT card and return appropriate value.
     * Returned value may be PPSE FCI or PAYMENT FCI; any other AID is rejected.
     *
     * @return PPSE FCI or PAYMENT FCI depending on SELECT AID
     */
    static synchronized byte[] selectFciStrict(StrictSelectRequest request, MppLiteModule mppModule, CardSession paymentSession) {

        //Getting the contactless payment data of the module
        ContactlessPaymentData contactlessPaymentData = mppModule.getContactlessPaymentData();
        // Value of AID requested in select command
        byte[] aid = request.getAid();

        if (Arrays.equals(aid, ppseAid.getBytes()) ) {
            // SELECT AID == PPSE AID
            paymentSession.markSelectStart();

            //getting ppse FCI
            byte[] payloadBytes;
            // A missing PPSE FCI is reported as MissingDataException rather than as a null pointer
            // error.
            try {
                payloadBytes = contactlessPaymentData.getPpseFci().getBytes();
            } catch ( NullPointerException e){
                logger.error("r: " + e.getMessage());
                throw new StateCodeHException( "PPSE_FCI is null" );
            }

            // Decode the record
            try {
                payloadBytes = CharCodec.decodeRecord(payloadBytes);
            } catch (InvalidInputException e) {
                logger.error("r: " + e.getMessage());
                throw new CodedStateException(e.getMessage());
            }

            paymentSession.markSelectStart();

            return payloadBytes;
        } else if (Arrays.equals(aid, contactlessPaymentData.getAid().getBytes())) {
            paymentSession.getTransactionState().setActive( false );
            //If the AID selected is ICC/default
            try {
                //Payload bytes loaded with payment FCI
                byte[] payloadBytes;
                try {
                    // A null payment FCI is reported as MissingDataException, and the selection
                    // end is not marked.
                    payloadBytes = contactlessPaymentData.getPaymentFci().getBytes();
                } catch ( NullPointerException e){
                    logger.error("r: " + e.getMessage());
                    throw new StateCodeHException( "PAYMENT_FCI is null" );
                }

                payloadBytes = CharCodec.decodeRecord(payloadBytes);
                paymentSession.markSelectEnd();
                return payloadBytes;
            } catch (InvalidInputException e) {
                logger.error("r: " + e.getMessage());
                throw new CodedStateException(e.getMessage());
            }
        } else {
            // Strict mode knows no alternate AID. Any other AID throws with status word 0x6283
            // instead of returning not found.
            throw new CodedStateBaseException( "AID mismatch" , '\u6283');
        }

    }

}
