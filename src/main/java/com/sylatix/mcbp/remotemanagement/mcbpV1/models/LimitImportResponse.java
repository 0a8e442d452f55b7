package com.sylatix.mcbp.remotemanagement.mcbpV1.models;

import com.sylatix.mcbp.utils.json.ByteArrayTransformer;
import com.sylatix.mcbp.utils.json.JsonConverter;
import com.sylatix.mcbp.utils.json.NullTransformer;
import com.sylatix.mobile_api.bytes.ByteArray;

import flexjson.JSON;
import flexjson.JSONSerializer;

/**
 * This model object represents the concatenation of limit import response elements.
 *
 */
public class LimitImportResponse {

    /**
     * The DC_ID.
     */
    @JSON(name = "DC_ID")
    public String digitizedCardId;

    /**
     * The PIN_NotRequiredLowLimit.
     */
    @JSON(name = "PIN_NotRequiredLowLimit")
    public float infLimit;

    /**
     * The PIN_NotRequiredLimit.
     */
    @JSON(name = "PIN_NotRequiredLimit")
    public float supLimit;

    /**
     * The PINRequired_AccumulatorLimit.
     */
    @JSON(name = "PINRequired_AccumulatorLimit")
    public float pinRequiredAccumulatorLimit;

    /**
     * The PINRequired_CounterLimit.
     */
    @JSON(name = "PINRequired_CounterLimit")
    public int pinRequiredCounterLimit;


    /**
     * Deserialize Json data to this model object.
     *
	 * @param   payloadRaw   input raw payload data
     * @return  the instance of {@link LimitImportResponse}
     */
    public static LimitImportResponse valueOf(byte[] payloadRaw)
    {
        // Takes raw bytes rather than a string, unlike the request models. The three limits land
        // in float fields, which hold about seven significant digits, so 16777217 comes back as
        // 16777216.
        return new JsonConverter<>(LimitImportResponse.class).deserialize(payloadRaw);
    }

    /**
     * Return the digitized card id
     * @return digitized card id
     */
	public String getDigitizedCardId() {
		return digitizedCardId;
	}

    /**
     * Return the PIN not required low limit
     * @return PIN not required low limit
     */
	public float getInfLimit() {
		// Filled from the key PIN_NotRequiredLowLimit. The Java name does not follow the key.
		return infLimit;
	}

    /**
     * Return the PIN required accumulator limit
     * @return PIN required accumulator limit
     */
	public float getPinRequiredAccumulatorLimit() {
		return pinRequiredAccumulatorLimit;
	}

    /**
     * Return the PIN required counter limit
     * @return PIN required counter limit
     */
	public int getPinRequiredCounterLimit() {
		return pinRequiredCounterLimit;
	}

    /**
     * Return the PIN not required limit
     * @return PIN not required limit
     */
	public float getSupLimit() {
		// Filled from the key PIN_NotRequiredLimit, the upper counterpart of getInfLimit.
		return supLimit;
	}

	/**
 	* Serialise this model object to Json string.
 	*
 	* @return The serialised json string.
 	*/
	public String toJsonString()
	{
        JSONSerializer serializer = new JSONSerializer();
        // Removes flexjson's default "class" entry. The remaining keys follow the @JSON names such
        // as DC_ID, not the Java field names.
        serializer.exclude("*.class");

        //Ignore byte type and use own transformer
        serializer.transform(new ByteArrayTransformer(), ByteArray.class);
        serializer.transform(new NullTransformer(), Void.TYPE);

        return serializer.serialize(this);
	}

}
