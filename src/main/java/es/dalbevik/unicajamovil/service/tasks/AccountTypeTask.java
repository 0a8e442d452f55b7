/*
 * Holds three request strings set before the task runs and passes them, in that order, to
 * getAccountType on a service created from the context. transform then wraps the reply in a new
 * FavoriteCode.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.remote.dto.AccountTypeResponse;
import es.dalbevik.unicajamovil.transfer.model.FavoriteCode;

/**
 * Sends account, bank code and country to getAccountType. Only the account type from the
 * reply is kept.
 */
public class AccountTypeTask extends RepositoryTask<FavoriteCode, AccountTypeResponse> {
    private String account;
    private String bankCode;
    private String country;

    public AccountTypeTask(Context context) {
        super(context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public BaseResponse fetch(Void... voids) throws UnicajaBancoException {
        // Any field that was never set is passed as null.
        return BankServiceFactory.create(context).getAccountType(account, bankCode, country);
    }

    @Override
    public FavoriteCode transform(AccountTypeResponse favoriteResponse) {
        // A fresh FavoriteCode is built on every call, and its code is the reply's account type
        // exactly as returned.
        FavoriteCode favorite = new FavoriteCode();

        favorite.setCode(favoriteResponse.getAccountType());

        return favorite;
    }
}
