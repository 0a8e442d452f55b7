package com.sylatix.mcbp.remotemanagement.mcbpV1.models;

import com.sylatix.mcbp.utils.json.ByteArrayTransformer;
import com.sylatix.mcbp.utils.json.NullTransformer;
import com.sylatix.mobile_api.bytes.ByteArray;

import flexjson.JSON;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 *  This model object represents the post activation request.
 *
 */
public class PostActivationRequest {

	/**
	 *  The CMS_MPAId
	 */
	@JSON(name = "cmsMPAId")
	public String cmsMpaId;

	/**
	 *  The proof request
	 */
	@JSON(name = "proofRequest")
	public String proofRequest;

	/**
	 * Deserialize Json string to this model object.
	 *
	 * @param   jsonStr   input serialised json string
	 * @return  the instance of {@link PostActivationRequest}
	 */
	public static PostActivationRequest valueOf(String jsonStr)
	{
		// The class is passed in, so no "class" key is needed. The key "cmsMPAId" fills cmsMpaId,
		// and "proofRequest" fills proofRequest.
		return new JSONDeserializer<PostActivationRequest>().deserialize(jsonStr, PostActivationRequest.class);
	}

	/**
	 * Serialize this model object to Json string.
	 *
	 * @return  The serialized json string.
	 */
	public String toJsonString()
	{
        JSONSerializer serializer = new JSONSerializer();
        // Drops the "class" entry flexjson adds by default, leaving just the cmsMPAId and
        // proofRequest keys.
        serializer.exclude("*.class");

        //Ignore byte type and use own transformer
        serializer.transform(new ByteArrayTransformer(), ByteArray.class);
        serializer.transform(new NullTransformer(), Void.TYPE);

        return serializer.serialize(this);
	}

}
