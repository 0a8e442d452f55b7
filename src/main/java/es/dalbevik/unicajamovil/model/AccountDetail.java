/*
 * Holds one account's detail: holder, IBAN, date, alias, two Balance values and a currency code,
 * each set and read through plain accessors. It extends the data binding observable base, yet only
 * setCurrency raises a change notification. Every other setter updates its field silently, so
 * bound views refresh only when the currency changes.
 */
package es.dalbevik.unicajamovil.model;

import androidx.databinding.BaseObservable;

import es.dalbevik.unicajamovil.common.model.Balance;

import java.io.Serializable;
import java.util.Date;

/**
 * Data model account detail
 *
 */

public class AccountDetail extends BaseObservable implements Serializable {
    private String holder;

    private String iban;

    private Date date;

    private String alias;

    /**
     * balance and availableBalance are independent values; nothing here derives one from the
     * other.
     */
    private Balance balance;

    private Balance availableBalance;

    private String currency;

    public void setDate(Date date) {
        this.date = date;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }


    public String getCurrency() {
        return currency;
    }

    public String getIban() {
        return iban;
    }


    public Date getDate() {
        return date;
    }

    public Balance getBalance() {
        return balance;
    }


    public String getHolder() {
        return holder;
    }

    public String getAlias() {
        return alias;
    }


    public Balance getAvailableBalance() {
        return availableBalance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;

    }

    public void setAvailableBalance(Balance availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * Binding observers hear about this property alone; the id passed below is kept as written.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
        // notify data binding of the changed property
        notifyPropertyChanged(64);
    }
}
