/*
 * Holds one bank account's data as a mutable bean that views can observe through Android data
 * binding. Most getters and setters simply store and return fields, with two exceptions.
 * setEnabled keeps the enabled flag and the product type in step, so getType, required by
 * ProductItem, reports CUENTA_U while enabled and CUENTA otherwise. setNumber is the only setter
 * that notifies bound observers. Amounts are kept both as raw Double balances and as Balance
 * objects carrying their own currency, and lists and the summary are kept as the references passed
 * in.
 */
package es.dalbevik.unicajamovil.common.model;

import androidx.databinding.BaseObservable;

import es.dalbevik.unicajamovil.model.ExtraInfo;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.model.AccountDetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Detalle de una cuenta
 * 
 */
public class Account extends BaseObservable implements ProductItem,
		Serializable {

	/** Indica si la cuenta pertenece a la agrupación de cuentas unificadas (@CTU). */
	private boolean enabled = false;

	/** Tipo de cuenta. */
	private ProductType type = ProductType.CUENTA;

	/** Número de la cuenta. */
	private String number;

	/**
	 * Returned through ProductItem.getLabel; null until setLabel is called.
	 */
	private String label;

	private String nickname;

	/** Nombre del titular de la cuenta. */
	private String holderName;

	private String branchCode;

	private String iban;

	/** Nombre de la cuenta en formato legible por el usuario. */
	private String displayName;

	private String description;

	/**
	 * These two Double amounts carry no currency of their own, unlike the Balance fields below;
	 * the separate currency field is the only one stored beside them.
	 */
	private Double balance;

	private Double availableBalance;

	/**
	 * Five independent Balance slots, each an amount plus its own currency code; any of them may
	 * be null when never set.
	 */
	private Balance primaryAmount;

	private Balance secondaryAmount;

	private Balance tertiaryAmount;

	private Balance retainedAmount;

	private Balance reservedAmount;

	private String currency;

	private Date openingDate;

	/**
	 * Stored as the caller's list without copying, so later changes to that list show through
	 * getTransactions.
	 */
	private List<AccountDetail> transactions;

	/**
	 * Plain counter set by setCount; nothing here ties it to the size of transactions.
	 */
	private int count;

	private Summary details;

	private Date closingDate;

	private List<ExtraInfo> children;

	/**
	 * Maps each constant to a Spanish text, e.g. CANCELED.getValue() returns "CANCELADO"; Account
	 * itself keeps no field of this type.
	 */
	public enum Status {

		ACTIVED("ACTIVO"),
		CANCELED("CANCELADO"),
		DEFEATED("VENCIDO"),
		DESISTED("DESISTIDO"),
		UNCOVERED("DESCUBIERTO");

		private String value;

		Status(String value) {

			this.value = value;
		}

		/**
		* @return status
		*/
		public String getValue() {

			return this.value;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Enabling also switches the type to CUENTA_U. Disabling switches the type back to
	 * CUENTA.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// No setter for type exists, so this branch is the only way type leaves its initial
		// CUENTA. Example: setEnabled(true) makes getType().toString() return "@CTU", and
		// setEnabled(false) brings back "@CTA".
		if (enabled) {
			this.type = ProductType.CUENTA_U;
		} else {
			this.type = ProductType.CUENTA;
		}
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getLabel() {
		return label;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getNumber() {
		return this.number;
	}

	public String getHolderName() {
		return this.holderName;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getDescription() {
		return this.description;
	}

	public String getNickname() {
		return this.nickname;
	}

	public Double getAvailableBalance() {
		return this.availableBalance;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public Date getClosingDate() {
		return this.closingDate;
	}

	public Date getOpeningDate() {
		return this.openingDate;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getBranchCode() {
		return this.branchCode;
	}

	public String getIban() {
		return this.iban;
	}

	/**
	 * Returns the stored list itself, or null before setTransactions is called.
	 */
	public List<AccountDetail> getTransactions() {
		return transactions;
	}

	public int getCount() {
		return this.count;
	}

	public Summary getDetails() {
		return this.details;
	}

	public Double getBalance() {
		return this.balance;
	}

	public Balance getPrimaryAmount() {
		return this.primaryAmount;
	}

	public Balance getRetainedAmount() {
		return this.retainedAmount;
	}

	public Balance getSecondaryAmount() {
		return this.secondaryAmount;
	}

	public Balance getReservedAmount() {
		return this.reservedAmount;
	}

	public Balance getTertiaryAmount() {
		return this.tertiaryAmount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSecondaryAmount(Balance secondaryAmount) {
		this.secondaryAmount = secondaryAmount;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setTertiaryAmount(Balance tertiaryAmount) {
		this.tertiaryAmount = tertiaryAmount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public List<ExtraInfo> getChildren() {
		return this.children;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Only setter here that notifies observers, passing the fixed id 135 to BaseObservable; every
	 * other setter changes its field silently, so views bound to those fields do not refresh on
	 * their own.
	 */
	public void setNumber(String number) {
		this.number = number;
		// Notifica a la vista el cambio del número
		this.notifyPropertyChanged(135);
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setReservedAmount(Balance reservedAmount) {
		this.reservedAmount = reservedAmount;
	}

	public void setOpeningDate(Date openingDate) {
		this.openingDate = openingDate;
	}

	@Override
	public ProductType getType() {
		return this.type;
	}

	public void setRetainedAmount(Balance retainedAmount) {
		this.retainedAmount = retainedAmount;
	}

	public void setAvailableBalance(Double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setTransactions(List<AccountDetail> transactions) {
		this.transactions = transactions;
	}

	public void setClosingDate(Date closingDate) {
		this.closingDate = closingDate;
	}

	public void setChildren(List<ExtraInfo> children) {
		// Kept by reference like transactions, with no copy made.
		this.children = children;
	}

	public void setPrimaryAmount(Balance primaryAmount) {
		this.primaryAmount = primaryAmount;
	}

	public void setDetails(Summary details) {
		this.details = details;
	}

}
