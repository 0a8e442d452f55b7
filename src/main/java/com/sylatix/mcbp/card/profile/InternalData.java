/*
 * Holds one card's transaction-time data as a flexjson-mapped bean. Most values are raw ByteArray
 * fields; the PIN limits are stored as float and int. Each field is reached through a plain getter
 * and setter that store and return references directly. wipe clears every ByteArray field so the
 * byte contents can be discarded after use, while the numeric limits and the field references
 * themselves stay in place.
 */
package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.Utils;

import flexjson.JSON;

/**
 * InternalData component
 */
public class InternalData {
    /**
     * The JSON keys afl and aip are short forms, and the getters and setters use them, while the
     * field names are spelled out in full.
     */
    @JSON(name = "afl")
    private ByteArray applicationFileLocator;

    @JSON(name = "aip")
    private ByteArray applicationInterchangeProfile;

	@JSON(name = "panSequenceNumber")
	private ByteArray panSequenceNumber;

	@JSON(name = "applicationCurrencyCode")
	private ByteArray applicationCurrencyCode;

	@JSON(name = "cardAdditionalProcesses")
	private ByteArray cardAdditionalProcesses;

	/**
	 * The serialized key has an underscore suffix that the Java field name drops, so the JSON
	 * spelling must be kept if the field is renamed.
	 */
	@JSON(name = "cardAdditionalProcesses_Blocked")
	private ByteArray cardAdditionalProcessesBlocked;

	@JSON(name = "cardAdditionalProcesses_Unblocked")
	private ByteArray cardAdditionalProcessesUnBlocked;

	@JSON(name = "formFactorIndicator")
	private ByteArray formFactorIndicator;

	/**
	 * The field name begins with an uppercase T and is serialized as track2Equivalent. Its setter
	 * assigns without this because the parameter name differs only in case.
	 */
	@JSON(name = "track2Equivalent")
	private ByteArray Track2EquivalentData;

	@JSON(name = "cardTransactionsQualifiers")
	private ByteArray cardTransactionsQualifiers;

	@JSON(name = "issuerApplicationData")
	private ByteArray issuerApplicationData;

    /**
     * The PIN limits are primitives, so an instance whose limits were never set reads them as 0,
     * whereas the ByteArray fields start as null.
     */
    @JSON(name = "PIN_NotRequiredLowLimit")
    private float pinNotRequiredLowLimit;

	@JSON(name = "PIN_NotRequiredLimit")
	private float pinNotRequiredLimit;

	/**
	 * These two limits are public, so callers can change them directly as well as through their
	 * setters.
	 */
	@JSON(name = "PINRequired_CounterLimit")
	public int pinRequiredCounterLimit;

	@JSON(name = "PINRequired_AccumulatorLimit")
	public float pinRequiredAccumulatorLimit;

    /**
     * Each getter returns the stored ByteArray reference rather than a copy.
     */
    public ByteArray getAfl() {
		return applicationFileLocator;
	}

    public ByteArray getAip() {
		return applicationInterchangeProfile;
	}

	public ByteArray getApplicationCurrencyCode() {
		return applicationCurrencyCode;
	}

	public ByteArray getCardAdditionalProcesses() {
		return cardAdditionalProcesses;
	}

	public ByteArray getCardAdditionalProcessesBlocked() {
		return cardAdditionalProcessesBlocked;
	}

	public ByteArray getCardAdditionalProcessesUnBlocked() {
		return cardAdditionalProcessesUnBlocked;
	}

	public ByteArray getCardTransactionsQualifiers() {
		return cardTransactionsQualifiers;
	}

	public ByteArray getFormFactorIndicator() {
		return formFactorIndicator;
	}

	public ByteArray getIssuerApplicationData() {
		return issuerApplicationData;
	}

	public ByteArray getPanSequenceNumber() {
		return panSequenceNumber;
	}

	public float getPinNotRequiredLimit() {
		return pinNotRequiredLimit;
	}

    public float getPinNotRequiredLowLimit() {
        return pinNotRequiredLowLimit;
    }

	public float getPinRequiredAccumulatorLimit() {
		return pinRequiredAccumulatorLimit;
	}

	public int getPinRequiredCounterLimit() {
		return pinRequiredCounterLimit;
	}

	public ByteArray getTrack2EquivalentData() {
		return Track2EquivalentData;
	}

    public void setAfl(ByteArray applicationFileLocator) {
        this.applicationFileLocator = applicationFileLocator;
    }

    public void setAip(ByteArray applicationInterchangeProfile) {
        this.applicationInterchangeProfile = applicationInterchangeProfile;
    }

    public void setApplicationCurrencyCode(ByteArray applicationCurrencyCode) {
        this.applicationCurrencyCode = applicationCurrencyCode;
    }

    public void setCardAdditionalProcesses(ByteArray cardAdditionalProcesses) {
        this.cardAdditionalProcesses = cardAdditionalProcesses;
    }

    public void setCardAdditionalProcessesBlocked(ByteArray cardAdditionalProcessesBlocked) {
        this.cardAdditionalProcessesBlocked = cardAdditionalProcessesBlocked;
    }

    public void setCardAdditionalProcessesUnBlocked(ByteArray cardAdditionalProcessesUnBlocked) {
        this.cardAdditionalProcessesUnBlocked = cardAdditionalProcessesUnBlocked;
    }

    public void setCardTransactionsQualifiers(ByteArray cardTransactionsQualifiers) {
        this.cardTransactionsQualifiers = cardTransactionsQualifiers;
    }

    public void setFormFactorIndicator(ByteArray formFactorIndicator) {
        this.formFactorIndicator = formFactorIndicator;
    }

    public void setIssuerApplicationData(ByteArray issuerApplicationData) {
        this.issuerApplicationData = issuerApplicationData;
    }

    public void setPanSequenceNumber(ByteArray panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public void setPinNotRequiredLimit(float pinNotRequiredLimit) {
        this.pinNotRequiredLimit = pinNotRequiredLimit;
    }

    public void setPinNotRequiredLowLimit(float pinNotRequiredLowLimit) {
        this.pinNotRequiredLowLimit = pinNotRequiredLowLimit;
    }

    public void setPinRequiredAccumulatorLimit(float pinRequiredAccumulatorLimit) {
        this.pinRequiredAccumulatorLimit = pinRequiredAccumulatorLimit;
    }

    public void setPinRequiredCounterLimit(int pinRequiredCounterLimit) {
        this.pinRequiredCounterLimit = pinRequiredCounterLimit;
    }

    public void setTrack2EquivalentData(ByteArray track2EquivalentData) {
        // Works without this only because the field's capital T makes its name distinct from the
        // parameter.
        Track2EquivalentData = track2EquivalentData;
    }

    /**
	 * Clear the byte array from the memory.
	 */
	public void wipe() {
		// Passes all eleven ByteArray fields to clearByteArray in declaration order, including
		// ones that were never set. The four numeric limits are not touched, and no field is set
		// to null, so the getters still return the same objects afterwards.
		Utils.clearByteArray(this.applicationFileLocator);
		Utils.clearByteArray(this.applicationInterchangeProfile);
		Utils.clearByteArray(this.panSequenceNumber);
		Utils.clearByteArray(this.applicationCurrencyCode);
		Utils.clearByteArray(this.cardAdditionalProcesses);
		Utils.clearByteArray(this.cardAdditionalProcessesBlocked);
		Utils.clearByteArray(this.cardAdditionalProcessesUnBlocked);
		Utils.clearByteArray(this.formFactorIndicator);
		Utils.clearByteArray(this.Track2EquivalentData);
		Utils.clearByteArray(this.cardTransactionsQualifiers);
		Utils.clearByteArray(this.issuerApplicationData);
	}
}
