package es.welnoria.logger.model.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Clase Gson con la clave publica y el resultado de una respuesta
 */
public class KeyResultResponse {

	/**
	 * Gson fills these by reflection, and there are no setters. A key missing from the JSON leaves
	 * its field null.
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
