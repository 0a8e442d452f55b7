/*
 * Mutable description of when and how a transfer repeats. It holds start, end and next dates, an
 * installment with minimum and maximum amounts, an occurrence count, two Periodicity values and
 * seven flags. Fields are package-private, so classes in this package can read and write them
 * without the accessors. Setters store values as given, with no checks between related fields.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.periodicity.model.Periodicity;

import java.util.Date;

public class TransferSchedule {

    /**
     * The three dates are kept by reference, so changing a passed-in Date later also changes what
     * the getters return.
     */
    Date startDate;

    Date endDate;

    Date nextDate;

    /**
     * Boxed, so null means unset rather than zero. Unboxing a null getter result into a double
     * throws NullPointerException.
     */
    Double installment;
    Double minAmount;
    Double maxAmount;
    /**
     * Also boxed: null means no count was given, which differs from 0.
     */
    Integer occurrences;

    /**
     * enabled, recurring, suspended, deferred, fixed, skipWeekend and skipHoliday each start false
     * until their setters are called.
     */
    boolean enabled = false;
    boolean recurring = false;
    boolean suspended = false;
    boolean deferred = false;
    boolean fixed = false;
    boolean skipWeekend = false;
    boolean skipHoliday = false;

    /**
     * interval and recurrence are separate Periodicity values, each with its own getter and
     * setter, and neither depends on the other.
     */
    Periodicity interval;
    Periodicity recurrence;


    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Double getInstallment() {
        return installment;
    }

    public Integer getOccurrences() {
        return occurrences;
    }

    public Periodicity getRecurrence() {
        return recurrence;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public Periodicity getInterval() {
        return interval;
    }

    public boolean isSkipWeekend() {
        return skipWeekend;
    }

    public boolean isSkipHoliday() {
        return skipHoliday;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setRecurrence(Periodicity recurrence) {
        this.recurrence = recurrence;
    }

    public void ignoreDate(Date date) {    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getNextDate() {
        return nextDate;
    }

    public void setNextDate(Date nextDate) {
        this.nextDate = nextDate;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setOccurrences(Integer occurrences) {
        this.occurrences = occurrences;
    }

    public void setInterval(Periodicity interval) {
        this.interval = interval;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    public void setInstallment(Double installment) {
        this.installment = installment;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSkipWeekend(boolean skipWeekend) {
        this.skipWeekend = skipWeekend;
    }

    public void setSkipHoliday(boolean skipHoliday) {
        this.skipHoliday = skipHoliday;
    }
}
