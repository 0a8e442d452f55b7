package es.dalbevik.unicajamovil.common.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Detalle de una tarjeta.
 * 
 */
public class Card  implements ProductItem, Serializable {

	/**
	 * Indica el estado de cancelación de una tarjeta.
	 */
	public enum CancellationState {

		/** Tarjeta operativa. */
		OPERATIVE("S"),

		/** Tarjeta en proceso de cancelación. */
		CANCELATION_IN_PROCESS("B"),

		/** Tarjeta no operativa (cancelada). */
		CANCELED("N");

		/**
		 * Valor del campo.
		 */
		private String code;

		CancellationState(final String code) {

			this.code = code;
		}

		/**
		 * toString gives the one-letter code, so CANCELED prints "N". Compare stored codes with
		 * toString, not name().
		 */
		@Override
		public String toString() {
			return this.code;
		}
	}

	/**
	 * Indica el tipo de activación activa de una tarjeta.
	 */
	public enum ActivationState {

		/**
		 * The codes are not the initials of the names: TURN_ON is "E" and TURN_OFF is "A".
		 */
		TURN_ON("E"),

		TURN_OFF("A");

		/**
		 * Valor del campo.
		 */
		private String code;

		ActivationState(final String code) {

			this.code = code;
		}

		@Override
		public String toString() {
			return this.code;
		}

	}

	/**
	 * Define el tipo de tarjeta.
	 */
	public enum CardKind {

		/**
		 * Tarjeta de débito.
		 */
		DEBIT("1"),

		/**
		 * Tarjeta de crédito.
		 */
		CREDIT("2"),

		/**
		 * Tarjeta de titular.
		 */
		TITULAR("P"),

		/**
		 * Tarjeta de prepago.
		 */
		PREPAID("4");

		private String code;

		/**
		 * The codes are not a sequence: TITULAR uses "P" and no constant uses "3".
		 */
		CardKind(final String code) {

			this.code = code;
		}

		@Override
		public String toString() {
			return this.code;
		}

	}

	/** Número de la tarjeta. */
	private String number;

	/** Alias de la tarjeta. */
	private String alias;

	/** Código de producto de la tarjeta. */
	private String productCode;

	private String label;

	/** Nombre del propietario de la tarjeta. */
	private String holder;

	private String issuer;

	private String nickname;

	/** Saldo de la tarjeta. */
	private Balance balance;

	private Balance limit;

	/** Fecha de caducidad. */
	private String expiry;

	/** Divisa de los importes de la tarjeta. */
	private String currency;

	/** Estado de la tarjeta. */
	private String status;

	/** Tipo de tarjeta. */
	private String cardKind;

	public void setHolder(final String holder) {
		this.holder = holder;
	}

	public void setNickname(final String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	public String getHolder() {
		return this.holder;
	}

	public String getNickname() {
		return this.nickname;
	}

	public String getNumber() {
		return this.number;
	}

	public Balance getBalance() {
		return this.balance;
	}

	public String getProductCode() {
		return this.productCode;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getIssuer() {
		return this.issuer;
	}

	public String getStatus() {
		return this.status;
	}

	/**
	 * This is stored as a raw string; any value is accepted, whether or not it matches a CardKind
	 * code.
	 */
	public String getCardKind() {
		return this.cardKind;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setCardKind(final String cardKind) {
		this.cardKind = cardKind;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setExpiry(final String expiry) {
		this.expiry = expiry;
	}

	public void setAlias(final String alias) {
		this.alias = alias;
	}

	public void setBalance(final Balance balance) {
		this.balance = balance;
	}

	public void setLimit(final Balance limit) {
		this.limit = limit;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public void setProductCode(final String productCode) {
		this.productCode = productCode;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	public void setIssuer(final String issuer) {
		this.issuer = issuer;
	}

	public Balance getLimit() {
		return this.limit;
	}

	public String getExpiry() {
		return this.expiry;
	}

	public String getAlias() {
		return this.alias;
	}

	/**
	 * The type is fixed to TARJETA and has no setter, unlike Account, where setEnabled can change
	 * it.
	 */
	@Override
	public ProductType getType() {
		return ProductType.TARJETA;
	}

	// Los siguientes setters no almacenan el valor recibido.

	public void setIssueDate(Date issueDate) {
	}

	/**
	 * A credit line passed here does not touch limit; only setLimit changes that field.
	 */
	public void setCreditLine(Balance creditLine) {
	}

	public void setCardBrand(String cardBrand) {
	}

	public void setValidFrom(Date validFrom) {
	}

	public void setValidUntil(Date validUntil) {
	}

	public void setOwnerName(String ownerName) {
	}

	public void setBankCode(String bankCode) {
	}

	public void setCardStyle(String cardStyle) {
	}

	public void setSecurityNote(String securityNote) {
	}

	public void setDeliveryNote(String deliveryNote) {
	}

	public void setPinNote(String pinNote) {
	}

}
