package es.dalbevik.unicajamovil.app.domain.model.account;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts of the customer (listaCuentas).
 */
public class AccountList implements Serializable {

    private List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

}
