/*
 * Describes one fee by its code and two Boolean flags, mandatory and taxable. The flags are boxed,
 * so each may be null as well as true or false, and unboxing a null flag in a condition throws
 * NullPointerException.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Fee option descriptor.
 */
public class FeeOption {
    private String feeCode;

    private Boolean mandatory;

    private Boolean taxable;

    public void setFeeCode(String feeCode) {
        this.feeCode = feeCode;
    }

    public Boolean getTaxable() {
        return taxable;
    }

    public void setTaxable(Boolean taxable) {
        this.taxable = taxable;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getFeeCode() {
        return feeCode;
    }
}
