/*
 * Stores an amount and a currency code, set through the no-arg constructor plus setters or through
 * the two-argument constructor; no arithmetic or currency check is done.
 */
package es.dalbevik.unicajamovil.common.model;

import java.io.Serializable;

public class Money implements Serializable {

	/**
	 * Double, so the amount can be null, and unboxing a null amount throws.
	 */
	private Double amount;

	private String currency;

	public Money() {

		// Default constructor
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Double getAmount() {
		return this.amount;
	}

	public Money(Double amount, String currency) {

		this.amount = amount;

		this.currency = currency;
	}

	public String getCurrency() {

		return this.currency;
	}

	public void setCurrency(String currency) {

		this.currency = currency;
	}

}
