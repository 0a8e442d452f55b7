/*
 * Pairs an AccountDetail request with a Balance. Both fields are package-private, so same-package
 * code can set them directly as well as through the setters.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.AccountDetail;

public class TransferRequest {
    AccountDetail request;
    Balance balance;

    public AccountDetail getRequest() {
        return request;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setRequest(AccountDetail request) {
        this.request = request;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }
}
