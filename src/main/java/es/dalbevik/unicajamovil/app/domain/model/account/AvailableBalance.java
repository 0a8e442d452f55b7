package es.dalbevik.unicajamovil.app.domain.model.account;

import java.io.Serializable;

/**
 * Available balance of an account.
 */
public class AvailableBalance implements Serializable {

    private String quantity;
    private String currency;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
