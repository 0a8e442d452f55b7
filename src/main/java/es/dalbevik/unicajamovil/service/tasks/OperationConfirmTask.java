package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;

/**
 * Confirms an operation for an account and a date range. All three setters should run before
 * execution; any value left unset is passed to confirmOperation as null.
 */
@SuppressWarnings("unchecked")
public class OperationConfirmTask extends RepositoryTask<Result, StatusResponse> {

    String accountNumber;
    String startDate;
    String endDate;

    public OperationConfirmTask(Context context) {
        super(context);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).confirmOperation(accountNumber, startDate, endDate);
    }

    /**
     * Only the response's OK code is kept, as the result message.
     */
    @Override
    public Result transform(StatusResponse response) {
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

}
