package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.MppLiteStatus;
import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.Utils;

/**
 * Model to store the card transaction lifecycle statuses. Instances of this object are
 * used to persist information from subsequent 2 tap transactions
 */
class TransactionState {

    /**
     * Response to PPSE
     */
    private ByteArray ppseResponse = null;

    /**
     * Response to AID
     */
    private ByteArray aidResponse = null;

    /**
     * Response to GPO
     */
    private ByteArray gpoResponse = null;

    private ByteArray afl = null;

    private ByteArray aip = null;

    private ByteArray panSequence = null;

    private ByteArray cardData = null;

    /**
     * Transaction status
     */
    private byte status = 0x0;

    /**
     * Object indicates what is the current session state value
     */
    private MppLiteStatus processingState = null;

    private ByteArray ppseCopy;
    private ByteArray gpoCopy;

    public TransactionState() {
    }

    public final ByteArray getPanRecord() {
        return panRecord;
    }

    public final void setPanRecord(ByteArray panRecord) {
        this.panRecord = panRecord;
    }

    private ByteArray panRecord;

    /**
     * Transaction counter
     */
    private long counter;

    /**
     * Indicate if the session is active
     */
    private boolean active;

    public final long getCounter() {
        return counter;
    }

    public final void setCounter(long counter) {
        this.counter = counter;
    }

    /**
     * Returns the status
     */
    public byte getStatus() {
        return status;
    }

    /**
     * Sets the status
     */
    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * Sets the processing state
     */
    public void setProcessingState(final MppLiteStatus state) {
        this.processingState = state;
    }

    /**
     * Returns the processing state
     */
    public MppLiteStatus getProcessingState() {
        return this.processingState;
    }

    /**
     * Gets the pan sequence
     */
    public ByteArray getPanSequence() {
        return panSequence;
    }

    public void setPanSequence(ByteArray value) {
        panSequence = value;
    }

    public void setPpseResponse(final ByteArray myPPSEResponse) {
        ppseResponse = myPPSEResponse;
    }

    public ByteArray getAfl() {
        return afl;
    }

    /**
     * @param value value of afl
     */
    public void setAfl(ByteArray value) {
        afl = value;
    }

    /**
     * @param value value of aip
     */
    public void setAip(ByteArray value) {
        aip = value;
    }

    public void setAidResponse(final ByteArray myAIDResponse) {
        aidResponse = myAIDResponse;
    }

    /**
     * The unpredictable number of the terminal
     */
    private ByteArray cardInfo = null;

    public ByteArray getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(final ByteArray value) {
        this.cardInfo = value;
    }

    public ByteArray getCardData() {
        return cardData;
    }

    public void setCardData(final ByteArray data) {
        this.cardData = data;
    }

    public void setGpoResponse(ByteArray value) {
        this.gpoResponse = value;
    }

    /**
     * Stores a copy of the given value
     */
    public final void setGpoCopy(ByteArray value) {
        this.gpoCopy = ByteArray.copyOf(value);
    }

    /**
     * Stores a copy of the given value
     */
    public final void setPpseCopy(ByteArray value) {
        this.ppseCopy = ByteArray.copyOf(value);
    }

    public final void setActive(boolean isActive) {
        this.active = isActive;
    }

    public final boolean isActive() {
        return active;
    }

    public ByteArray getGpoResponse() {
        return gpoResponse;
    }

    public final ByteArray getPpseCopy() {
        return ppseCopy;
    }

    public final ByteArray getGpoCopy() {
        return gpoCopy;
    }

    public ByteArray getPpseResponse() {
        return ppseResponse;
    }

    public ByteArray getAidResponse() {
        return aidResponse;
    }

    /**
     * Clear the sensitive data
     */
    public void clearSensitiveData() {
        Utils.clearByteArray(ppseResponse);
        Utils.clearByteArray(aidResponse);
        Utils.clearByteArray(gpoResponse);
        Utils.clearByteArray(afl);
        Utils.clearByteArray(aip);
        Utils.clearByteArray(panSequence);
        Utils.clearByteArray(cardData);
        Utils.clearByteArray(ppseCopy);
        Utils.clearByteArray(gpoCopy);
        Utils.clearByteArray(panRecord);
    }
}
