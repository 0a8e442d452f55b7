package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Balance;

public class Amount {
    /**
     * Boxed, so an unset value is null, and unboxing it throws.
     */
    private Double value;

    public Double getValue() { return value; }
    public void setValue(Double value) { this.value = value; }
    // Accepted but not stored
    public void acceptOperation(Balance data) { }
}
