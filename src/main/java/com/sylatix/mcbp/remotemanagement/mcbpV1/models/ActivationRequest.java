package com.sylatix.mcbp.remotemanagement.mcbpV1.models;

import com.sylatix.mcbp.utils.json.ByteArrayTransformer;
import com.sylatix.mcbp.utils.json.NullTransformer;
import com.sylatix.mobile_api.bytes.ByteArray;

import flexjson.JSON;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 *  This model object represents the activation request.
 *
 */
public class ActivationRequest {

    /**
     *  The user id
     */
    @JSON(name = "userId")
    public String userId;

    /**
     *  The activation code
     */
    @JSON(name = "activationCode")
    public String activationCode;

    /**
     * The version
     */
    @JSON(name = "version")
    public String version;

	/**
     * Deserialize Json string to this model object.
     *
	 * @param   jsonStr   input serialised json string
	 * @return  the instance of {@link ActivationRequest}
     */
	public static ActivationRequest valueOf(String jsonStr)
	{
		// The target class is passed in, so the input needs no "class" key. Keys are matched to
		// fields by their @JSON names, e.g. "userId" and "activationCode".
		return new JSONDeserializer<ActivationRequest>().deserialize(jsonStr, ActivationRequest.class);
	}

    /**
     * Serialize this model object to Json string.
     *
     * @return  The serialized json string.
     */
	public String toJsonString()
	{
        JSONSerializer serializer = new JSONSerializer();
        // Drops the "class" entry flexjson writes by default. The output keeps only the userId,
        // activationCode and version keys.
        serializer.exclude("*.class");

        //Ignore byte type and use own transformer
        serializer.transform(new ByteArrayTransformer(), ByteArray.class);
        serializer.transform(new NullTransformer(), Void.TYPE);

        return serializer.serialize(this);
	}

}
