/*
 * Holds a count and a total Balance, each set on its own. count starts at 0 and total at null, and
 * neither is checked against the other.
 */
package es.dalbevik.unicajamovil.model;

import es.dalbevik.unicajamovil.common.model.Balance;

import java.io.Serializable;

public class Summary implements Serializable {

    private int count;
    private Balance total;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public Balance getTotal() {
        return total;
    }

    public void setTotal(Balance total) {
        this.total = total;
    }
}
