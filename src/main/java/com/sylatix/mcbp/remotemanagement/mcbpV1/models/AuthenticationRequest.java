package com.sylatix.mcbp.remotemanagement.mcbpV1.models;

import com.sylatix.mcbp.utils.json.ByteArrayTransformer;
import com.sylatix.mcbp.utils.json.NullTransformer;
import com.sylatix.mobile_api.bytes.ByteArray;

import flexjson.JSON;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 *  This model object represents the authentication request.
 *
 */
public class AuthenticationRequest {

	/**
	 *  The CMS_MPAId
	 */
    @JSON(name = "cmsMPAId")
    public String cmsMpaId;

	/**
	 *  The authentication code
	 */
    @JSON(name = "authenticationCode")
    public String authenticationCode;

	/**
	 * The version
	 */
	@JSON(name = "version")
	public String version;

	/**
	 * Deserialize Json string to this model object.
	 *
	 * @param   jsonStr   input serialised json string
	 * @return  the instance of {@link AuthenticationRequest}
	 */
	public static AuthenticationRequest valueOf(String jsonStr)
	{
		// The class is given explicitly. The field cmsMpaId is filled from the key "cmsMPAId", so
		// the case of that key must match exactly.
		return new JSONDeserializer<AuthenticationRequest>().deserialize(jsonStr, AuthenticationRequest.class);
	}

	/**
	 * Serialize this model object to Json string.
	 *
	 * @return  The serialized json string.
	 */
	public String toJsonString()
	{
        JSONSerializer serializer = new JSONSerializer();
        // Without this, flexjson adds a "class" entry naming this type. The output then carries
        // cmsMPAId, authenticationCode and version.
        serializer.exclude("*.class");

        //Ignore byte type and use own transformer
        serializer.transform(new ByteArrayTransformer(), ByteArray.class);
        serializer.transform(new NullTransformer(), Void.TYPE);

        return serializer.serialize(this);
	}

}
