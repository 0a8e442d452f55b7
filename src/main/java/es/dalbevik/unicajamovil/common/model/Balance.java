/*
 * Offers Money's two fields under other accessor names, so setAmountValue(5.0) makes both
 * getAmount and getAmountValue return 5.0, and the currency code maps onto getCurrency the same
 * way.
 */
package es.dalbevik.unicajamovil.common.model;

public class Balance extends Money {

	/**
	 * Default constructor
	 */
	public Balance() {
		// Default constructor
	}

	public void setAmountValue(Double amountValue) {
		this.setAmount(amountValue);
	}

	public Double getAmountValue() {
		return this.getAmount();
	}

	public String getCurrencyCode() {
		return this.getCurrency();
	}

	public Balance(Double amount, String currency) {

		super(amount, currency);
	}

	public void setCurrencyCode(String currencyCode) {

		this.setCurrency(currencyCode);
	}

}
