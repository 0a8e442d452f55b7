package es.dalbevik.unicajamovil.data.account;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

/**
 * This has the same shape as AccountAliasTask, but it calls getAccountBalance and reads getOkCode
 * from a StatusResponse.
 */
public class AccountBalanceTask extends RepositoryTask<Result, StatusResponse> {

    private String accountNumber;
    private String toDate;
    private String fromDate;

    public AccountBalanceTask(Context context) {
        super(context);
    }

    @Override
    public Result transform(StatusResponse response) {
        return toResult(response);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return AccountRepositoryFactory.create(context).updateCategory(accountNumber, fromDate, toDate);
    }

    public Result toResult(StatusResponse response) {
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }

    /**
     * Parameter order is account, from date, to date. AsyncRequestLauncher passes a triple's
     * first, second and third values in that order.
     */
    public void setParams(String accountNumber, String fromDate, String toDate) {
        this.accountNumber = accountNumber;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
