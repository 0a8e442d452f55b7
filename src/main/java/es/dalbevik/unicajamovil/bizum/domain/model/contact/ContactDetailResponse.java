package es.dalbevik.unicajamovil.bizum.domain.model.contact;

import java.io.Serializable;
import java.util.List;

/**
 * Bizum state of a list of phone numbers (consultaContactos).
 */
public class ContactDetailResponse implements Serializable {

    private List<BalanceInfo> balances;

    public List<BalanceInfo> getBalances() {
        return balances;
    }

    public void setBalances(List<BalanceInfo> balances) {
        this.balances = balances;
    }

}
