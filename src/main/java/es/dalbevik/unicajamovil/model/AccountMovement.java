/*
 * Holds one account movement: number, type, category, two dates, concept, reference, amount,
 * running balance, description and an already formatted amount text. Values arrive through
 * setters, several of which accept a value and keep nothing, and setOrigin is the only way holder
 * gets filled. Nothing here formats or computes, so formattedAmount is stored apart from amount
 * and the two can disagree unless the caller sets both.
 */
package es.dalbevik.unicajamovil.model;

import es.dalbevik.unicajamovil.common.model.Balance;

import java.io.Serializable;
import java.util.Date;

/**
 * Movement real detail model data
 *
 */

public class AccountMovement implements Serializable {

    private String number;

    private String type;

    private String category;

    /**
     * bookingDate and valueDate are set separately; neither is derived from the other.
     */
    private Date bookingDate;

    private Date valueDate;

    private String concept;

    private String reference;

    /**
     * amount and balance are separate Balance values, and this class never computes one from the
     * other.
     */
    private Balance amount;

    private Balance balance;

    private String description;

    private String formattedAmount;

    /**
     * The account the movement belongs to, shown as the detail's holder.
     */
    private String holder;

    public void setBookingDate(Date bookingDate) {
        this.bookingDate = bookingDate;
    }

    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    public void setAmount(Balance amount) {
        this.amount = amount;
    }

    public String getReference() {
        return reference;
    }

    public String getType() {
        return type;
    }

    public Date getBookingDate() {
        return bookingDate;
    }

    public Date getValueDate() {
        return valueDate;
    }

    public String getConcept() {
        return concept;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFormattedAmount() {
        return formattedAmount;
    }

    public String getCategory() {
        return category;
    }

    public Balance getAmount() {
        return amount;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public Balance getBalance() {
        return balance;
    }


    public String getDescription() {
        return description;
    }

    public void setFormattedAmount(String formattedAmount) {
        this.formattedAmount = formattedAmount;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    /**
     * The setters from here down keep nothing, except setOrigin, whose value is kept as the holder.
     */
    public void setSubject(String subject) {
    }

    /**
     * Takes a Balance like setBalance but leaves the balance field untouched.
     */
    public void setAvailableBalance(Balance balance) {
    }

    public void setReceiver(String receiver) {
    }

    public void setDueDate(Date dueDate) {
    }

    public void setStatus(String status) {
    }

    /**
     * Origin and holder share one field, so a later setOrigin call replaces the earlier holder,
     * and passing null clears it.
     */
    public void setOrigin(String origin) {
        this.holder = origin;
    }

    /**
     * Returns null until setOrigin has been called.
     */
    public String getHolder() {
        return holder;
    }
}
