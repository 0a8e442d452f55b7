package es.dalbevik.unicajamovil.data.account;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

/**
 * This has the same shape as AccountAliasTask, but it calls updateCategory and reads getOkCode
 * from a StatusResponse.
 */
public class MovementCategoryUpdateTask extends RepositoryTask<Result, StatusResponse> {

    private String accountNumber;
    private String category;
    private String movementNumber;

    public MovementCategoryUpdateTask(Context context) {
        super(context);
    }

    @Override
    public Result transform(StatusResponse response) {
        return toResult(response);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return AccountRepositoryFactory.create(context).updateCategory(accountNumber, movementNumber, category);
    }

    public Result toResult(StatusResponse response) {
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }

    /**
     * Parameter order is account, movement number, category. AsyncRequestLauncher passes a triple's
     * first, second and third values in that order.
     */
    public void setParams(String accountNumber, String movementNumber, String category) {
        this.accountNumber = accountNumber;
        this.movementNumber = movementNumber;
        this.category = category;
    }
}
