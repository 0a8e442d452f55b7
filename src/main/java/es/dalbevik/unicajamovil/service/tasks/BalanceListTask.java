/*
 * Looks up the holders of one account and turns them into AccountCharge objects. setRequest must
 * run before fetch, which reads the account number and currency from the stored BalanceRequest and
 * passes them to the service's getParties call. transform copies each AccountHolder's id and name
 * into a new AccountCharge, in response order.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.remote.dto.AccountHolder;
import es.dalbevik.unicajamovil.remote.dto.BalanceRequest;
import es.dalbevik.unicajamovil.remote.dto.PartiesResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BalanceListTask extends RepositoryTask<List<AccountCharge>, PartiesResponse> {
    /**
     * Null until setRequest is called; fetch dereferences it without a check, so a missing request
     * fails with a NullPointerException.
     */
    private BalanceRequest balanceRequest;

    public BalanceListTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).getParties(balanceRequest.getAccountNumber(), balanceRequest.getCurrency());
    }

    @Override
    public List<AccountCharge> transform(PartiesResponse response) {
        // Starts empty and gains one entry per party, so a response with no parties gives an empty
        // list; a null parties list would fail in the loop.
        List<AccountCharge> result = new ArrayList<AccountCharge>(0);
        AccountCharge balance;
        for (AccountHolder accountHolder : response.getParties()) {
            balance = new AccountCharge();
            balance.setHolderId(accountHolder.getHolderId());
            balance.setHolderName(accountHolder.getHolderName());
            result.add(balance);
        }
        return result;
    }

    public void setRequest(BalanceRequest balanceRequest) {
        this.balanceRequest = balanceRequest;
    }
}
