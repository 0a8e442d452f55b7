/*
 * A mutable holder for the choices used to filter movements: whether sent and received entries are
 * included, a date period with an optional from/to date, a keyword, beneficiary lists and account
 * tags. Both directions start included and the period starts at the last 15 days. Every other
 * field is null until it is set. Setters store values as given, without checking that the dates
 * agree with the period or with each other.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel;

import es.dalbevik.unicajamovil.bizum.domain.model.movement.FilterTag;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Kept Serializable so the filter can be passed whole. That only works if every stored
 * FilterTag, Beneficiary and list implementation is serializable too.
 */
public class MovementFilter implements Serializable {
    /**
     * Both flags start true, so a new filter includes sent and received entries.
     */
    private boolean includeSent = true;
    private boolean includeReceived = true;
    private DatePeriod period = DatePeriod.LAST_15_DAYS;
    private String keyword;
    /**
     * Both lists stay null until set, so readers must handle null as well as empty.
     */
    private List<Beneficiary> availableMovements, selectedMovements;
    private ArrayList<FilterTag> accounts;
    /**
     * Nothing here keeps fromDate before toDate or ties them to the period.
     */
    private Date fromDate, toDate;

    //
    // Public methods
    //
    public MovementFilter() {
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setPeriod(DatePeriod period) {
        this.period = period;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The enum is nested, and its constants serialize along with the filter.
     */
    public enum DatePeriod {LAST_15_DAYS, LAST_MONTH, RANGE}

    public Date getToDate() {
        return toDate;
    }

    public void setIncludeReceived(boolean includeReceived) {
        this.includeReceived = includeReceived;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setIncludeSent(boolean includeSent) {
        this.includeSent = includeSent;
    }

    public boolean isIncludeReceived() {
        return includeReceived;
    }

    public String getKeyword() {
        return keyword;
    }

    public DatePeriod getPeriod() {
        return this.period;
    }

    public boolean isIncludeSent() {
        return this.includeSent;
    }

    public List<Beneficiary> getAvailableMovements() {
        return availableMovements;
    }

    /**
     * The getters return the stored lists themselves, so changes made by a caller alter this
     * filter.
     */
    public ArrayList<FilterTag> getAccounts() {
        return accounts;
    }

    /**
     * Takes ArrayList rather than List, so callers must pass that concrete type.
     */
    public void setAccounts(ArrayList<FilterTag> accounts) {
        this.accounts = accounts;
    }

    public void setAvailableMovements(List<Beneficiary> availableMovements) {
        this.availableMovements = availableMovements;
    }

    public List<Beneficiary> getSelectedMovements() {
        return selectedMovements;
    }

    public void setSelectedMovements(List<Beneficiary> selectedMovements) {
        this.selectedMovements = selectedMovements;
    }
}
