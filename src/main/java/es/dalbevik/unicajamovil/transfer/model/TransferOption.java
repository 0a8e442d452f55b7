/*
 * Holds a display label and a boxed Integer limit for one transfer option; limit stays null until
 * set. Fields are package-private.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.periodicity.model.Periodicity;

public class TransferOption {

    String label;

    Integer limit;

    public void ignoreAccountType(Periodicity accountType) {    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

}
