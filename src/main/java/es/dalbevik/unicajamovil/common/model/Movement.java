/*
 * Holds one account movement: reference, concept, currency, amount text and date, plus optional
 * code entries, status, category, note, reversal flag and index. Three constructors take the five
 * core values. The five-argument one delegates to the six-argument one with null items, and the
 * seven-argument one repeats the same assignments and adds status. No no-arg constructor exists,
 * so every instance starts with those five values chosen by the caller.
 */
package es.dalbevik.unicajamovil.common.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Movimiento de una cuenta.
 * 
 */
public class Movement implements Serializable {

	/** Referencia o código del movimiento. */
	private String reference;

	/** Concepto del movimiento. */
	private String concept;

	/** Valor de la divisa de los importes (<i>amount</i>). */
	private String currency;

	/** Importe del movimieto. */
	private String amount;

	/** Fecha de realización del movimiento. */
	private Date date;

	/** Indicador de si el movimiento ha sido revertido. */
	private Boolean returned;

	/** 
	 * Descripción con la categoría asignada al movimiento.
	 */
	private String category;
	
	/**
	 * Null unless passed to the six- or seven-argument constructor; with no setter, it can't be
	 * replaced afterwards.
	 */
	private List<CodeEntry> items;

	private String note;

	private String status;
	
	/**
	 * Starts at 0 and changes only through setIndex.
	 */
	private int index;

	/**
	 * Delegation leaves items null and status unset.
	 */
	public Movement(final String reference, final String concept, final String currency, final String amount, final Date date) {
		this(reference, concept, currency, amount, date, null);
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * Amount is kept as the caller's text, with no parsing or checking here.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAmount() {
		return this.amount;
	}

	public int getIndex() {
		return this.index;
	}

	public String getNote() {
		return this.note;
	}

	public String getConcept() {
		return this.concept;
	}

	public String getReference() {
		return this.reference;
	}

	public String getCurrency() {
		return this.currency;
	}

	public Boolean getReturned() {
		return this.returned;
	}

	public List<CodeEntry> getItems() {
		return this.items;
	}
	
	public Date getDate() {
		return this.date;
	}

	public String getCategory() {

		return this.category;
	}

	/**
	 * Stores items as given, without copying.
	 */
	public Movement(final String reference, final String concept, final String currency, final String amount, final Date date, final List<CodeEntry> items) {


		this.reference = reference;

		this.concept = concept;

		this.currency = currency;

		this.amount = amount;

		this.date = date;

		this.items = items;
	}

	/**
	 * Repeats the six-argument constructor's assignments rather than delegating, so a field added
	 * to one constructor must also be added here.
	 */
	public Movement(final String reference, final String concept, final String currency, final String amount, final Date date,
			final List<CodeEntry> items, final String status) {


		this.reference = reference;

		this.concept = concept;

		this.currency = currency;

		this.amount = amount;

		this.date = date;

		this.items = items;

		this.status = status;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setCategory(final String category) {
		this.category = category;
	}

	/**
	 * Boxed, so getReturned returns null when never set.
	 */
	public void setReturned(final Boolean bool) {
		this.returned = bool;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

}
