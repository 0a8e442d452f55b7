/*
 * Collects the criteria for a movement search: a period choice, account, keyword, date range,
 * amount bounds, type, category and a code. Each value is set and read on its own. Choosing RANGE
 * does not fill the dates, and picking another period does not clear them. Two fields start with
 * defaults, so a search built without setting everything still has a period and a code.
 */
package es.dalbevik.unicajamovil.model;

import java.util.Date;

public class MovementSearch {

    /**
     * Starts as LAST_15_DAYS, so a new search has a period even when none is chosen.
     */
    private Period period = Period.LAST_15_DAYS;

    private String account;

    private String keyword;

    private Date fromDate;

    private Date toDate;

    /**
     * Both bounds are boxed Double and start null when not set; unboxing a null bound into a
     * double throws NullPointerException.
     */
    private Double minAmount;

    private Double maxAmount;

    private String type;

    private String category;

    /**
     * Starts as "00" rather than null.
     */
    private String code = "00";

    public Period getPeriod() {
        return period;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getAccount() {
        return account;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public enum Period {
        LAST_15_DAYS,
        LAST_MONTH,
        RANGE
    }
}
