package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

public class BankInfo {

	/** Nombre de la Entidad Bancaria como clave para la tabla de Internacionalización. */
	@SerializedName("nameKey")
	private String nameKey;

	/**
	 * No setters exist; values arrive through the SerializedName keys when parsed from JSON.
	 */
	@SerializedName("countryCode")
	private String countryCode;

	/** Código de la entidad doméstica. */
	@SerializedName("bankingCode")
	private String bankingCode;

	public String getBankingCode() {
		return this.bankingCode;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public String getNameKey() {
		return this.nameKey;
	}

}
