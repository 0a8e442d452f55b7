package com.sylatix.mcbp.remotemanagement.mcbpV1.models;

import com.sylatix.mcbp.utils.json.ByteArrayTransformer;
import com.sylatix.mcbp.utils.json.NullTransformer;
import com.sylatix.mobile_api.bytes.ByteArray;

import flexjson.JSON;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 *  This model object represents the go online request.
 *
 */
public class GoOnlineRequest {

	/**
	 *  The CMS_MPAId
	 */
    @JSON(name = "cmsMPAId")
    public String cmsMpaId;

	/**
	 * Deserialize Json string to this model object.
	 *
	 * @param   jsonStr   input serialised json string
	 * @return  the instance of {@link GoOnlineRequest}
	 */
	public static GoOnlineRequest valueOf(String jsonStr)
	{
		// The class is passed in. The single field is filled from the key "cmsMPAId", not from the
		// Java name cmsMpaId.
		return new JSONDeserializer<GoOnlineRequest>().deserialize(jsonStr, GoOnlineRequest.class);
	}

	/**
	 * Serialize this model object to Json string.
	 *
	 * @return  The serialized json string.
	 */
	public String toJsonString()
	{
        JSONSerializer serializer = new JSONSerializer();
        // Removes the "class" entry flexjson emits by default, so only the cmsMPAId key remains.
        serializer.exclude("*.class");

        //Ignore byte type and use own transformer
        serializer.transform(new ByteArrayTransformer(), ByteArray.class);
        serializer.transform(new NullTransformer(), Void.TYPE);

        return serializer.serialize(this);
	}

}
