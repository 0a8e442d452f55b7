package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Detalle del contrato asociado a un cliente.
 * 
 */
public class ContractInfo {

	/**
	 * Alias del contrato.
	 */
	@SerializedName("contractAlias")
	private String alias;
	
	/**
	 * Avatar utilizado como imagen asociada al contrato.
	 */
	@SerializedName("contractAvatar")
	private String avatar;

	/**
	 * The Java field names differ from the JSON keys: alias comes from contractAlias and avatar
	 * from contractAvatar.
	 */
	public String getAlias() {
		return alias;
	}

	public String getAvatar() {
		return avatar;
	}

}
