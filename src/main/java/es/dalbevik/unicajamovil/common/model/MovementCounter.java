package es.dalbevik.unicajamovil.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Información sobre el número de movimientos realizados en una cuenta.
 * 
 */
public class MovementCounter implements Serializable {

	/**
	 * Both values stay the strings received. Parse them before any arithmetic.
	 */
	@SerializedName("nummov")
	String numMovements;

	@SerializedName("ppp")
	String ppp;

	public String getNumMovements() {
		return this.numMovements;
	}

	public String getPpp() {
		return this.ppp;
	}

}
