/*
 * Plain holder for a start, an end and an immediate date, each null until its setter runs. Setters
 * keep the given Date object itself, so later changes to that object show through the getters.
 */
package es.dalbevik.unicajamovil.transfer.model;

import java.util.Date;

public class DateRange {

    private Date startDate;

    private Date endDate;

    private Date immediateDate;

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getImmediateDate() {
        return immediateDate;
    }

    public void setImmediateDate(Date immediateDate) {
        this.immediateDate = immediateDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void ignoreDate(Date date) {}
}
