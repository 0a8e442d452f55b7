package es.dalbevik.unicajamovil.data.account;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.movement.model.ResultCodeResponse;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

/**
 * Sends the account number and a date range to the account alias call. The reply becomes a Result
 * that holds only its ok code.
 */
public class AccountAliasTask extends RepositoryTask<Result, ResultCodeResponse> {

    private String accountNumber;
    private String toDate;
    private String fromDate;

    /**
     * Constructor.
     *
     * @param context Access to the Android system
     */
    public AccountAliasTask(Context context) {
        super(context);
    }

    @Override
    public Result transform(ResultCodeResponse response) {
        return toResult(response);
    }

    /**
     * To date setter.
     *
     * @param toDate The end date
     */
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // Fields not set beforehand are passed as null, so all three setters should run before
        // execute.
        return AccountRepositoryFactory.create(context).updateAlias(accountNumber, fromDate, toDate);
    }

    /**
     * Account number setter.
     *
     * @param accountNumber The account number
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * To result translation.
     *
     * @param response the service response
     * @return A result bean
     */
    public Result toResult(ResultCodeResponse response) {
        Result result = new Result();
        // Only getCodeOk is kept; every other field of the response is dropped.
        result.setMessage(response.getCodeOk());
        return result;
    }

    /**
     * From date setter.
     *
     * @param fromDate the filter initial date
     */
    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }
}
