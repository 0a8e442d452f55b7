package com.sylatix.mcbp.remotemanagement.mcbpV1.profile;

import flexjson.JSON;

/**
 * Class DigitizedCardProfileInternalData is used to exchange digitized card profile internal data
 * received from the remote management API.
 * 
 * <p> Warning: this class is meant to be used internally 
 */
public class DigitizedCardProfileInternalData {
    /**
     * The field specifying the Payment Card Industry AFL.
     */
 	@JSON(name="AFL")
    public String afl;

    /**
     * The field specifying the Payment Card Industry AIP.
     */
 	@JSON(name="AIP")
    public String aip;

    /**
     * The field specifying the Payment Card Industry Application Currency Code.
     */
 	@JSON(name="applicationCurrencyCode")
    public String applicationCurrencyCode;

    /**
     * The field specifying the Payment Card Industry Card Additional Processes.
     */
 	@JSON(name="cardAdditionalProcesses")
    public String cardAdditionalProcesses;

    /**
     * The field specifying the Payment Card Industry Card Additional Blocked Processes.
     */
 	@JSON(name="cardAdditionalProcesses_Blocked")
    public String cardAdditionalProcessesBlocked;

    /**
     * The field specifying the Payment Card Industry Card Additional UnBlocked Processes.
     */
 	@JSON(name="cardAdditionalProcesses_Unblocked")
    public String cardAdditionalProcessesUnBlocked;

    /**
     * The field specifying the Payment Card Industry Card Transactions Qualifiers.
     */
 	@JSON(name="CTQ")
    public String cardTransactionsQualifiers;

    /**
     * The field specifying the Payment Card Industry Form Factor Indicator.
     */
 	@JSON(name="formFactorIndicator")
    public String formFactorIndicator;

    /**
     * The field specifying the Payment Card Industry Issuer Application Data.
     */
 	@JSON(name="IAD")
    public String issuerApplicationData;

    /**
     * The field specifying the Payment Card Industry PAN Sequence Number.
     */
 	@JSON(name="PAN_SequenceNumber")
    public String panSequenceNumber;

    /**
     * The field specifying the Payment Card Industry Pin Not Required Limitd.
     */
 	@JSON(name="PIN_NotRequiredLimit")
    public float pinNotRequiredLimit;

    /**
     * The field specifying the Payment Card Industry Pin Not Required Low Limit.
     */
 	@JSON(name="PIN_NotRequiredLowLimit")
    public float pinNotRequiredLowLimit;

    /**
     * The field specifying the Payment Card Industry Pin Required Accumulator Limitd.
     */
 	@JSON(name="PINRequired_AccumulatorLimit")
    public float pinRequiredAccumulatorLimit;

    /**
     * The field specifying the Payment Card Industry Pin Required Counter Limit.
     */
 	@JSON(name="PINRequired_CounterLimit")
    public int pinRequiredCounterLimit;
 	
 	/**
     * The field specifying the Payment Card Industry Track2 Equivalent Data.
     */
 	@JSON(name="track2_equivalentData")
    public String track2EquivalentData;
}
