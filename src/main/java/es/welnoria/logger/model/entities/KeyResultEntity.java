package es.welnoria.logger.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clase Gson con la clave publica y el resultado de una respuesta
 */
public class KeyResultEntity{

	/**
	 * Same JSON shape as KeyResultResponse. Fields are set only by Gson, and an absent key leaves
	 * null.
	 */
	@SerializedName("publicKey")
	@Expose
	private String publicKey;

	@SerializedName("result")
	@Expose
	private String result;

	public String getPublicKey() {
		return publicKey;
	}

	public String getResult() {
		return result;
	}

}
