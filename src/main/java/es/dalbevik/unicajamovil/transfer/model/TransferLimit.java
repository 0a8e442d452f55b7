/*
 * A Money amount and currency extended with a limit type and a limit value, both kept as text.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Money;

public class TransferLimit extends Money {

    private String limitType;

    private String limitValue;

    public TransferLimit() {}

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getLimitValue() {
        return limitValue;
    }

    /**
     * Hands amount and currency to the Money constructor and stores the other two. The no-argument
     * constructor leaves limitType and limitValue null.
     */
    public TransferLimit(Double amount, String currency, String limitType, String limitValue) {
        super(amount,currency);
        this.limitType = limitType;
        this.limitValue = limitValue;
    }
}
