/*
 * Serializable statement for one account over a fromDate to toDate range held as Strings, with its
 * movements kept as a List of Recipient objects.
 */
package es.dalbevik.unicajamovil.transfer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Account statement.
 */
public class Statement implements Serializable {
    private String fromDate;
    private String toDate;
    private String accountNumber;
    /**
     * Stored and returned by reference, so adding to the list from getMovements changes this
     * statement. It is null until set.
     */
    private List<Recipient> movements;

    public String getAccountNumber() { return accountNumber; }
    public void setFromDate(String f) { this.fromDate = f; }
    public String getFromDate() { return fromDate; }
    public List<Recipient> getMovements() { return movements; }
    public String getToDate() { return toDate; }
    public void setAccountNumber(String a) { this.accountNumber = a; }
    public void setToDate(String t) { this.toDate = t; }
    public void setMovements(List<Recipient> movements) { this.movements = movements; }

    // Accepted but not stored
    public void ignoreFilter(String f) { }
}
