/*
 * Fetches the receipt for one account movement through the account repository. Both ids are set
 * before the task runs, and the repository response is returned from fetch for SimpleTask to
 * process.
 */
package es.dalbevik.unicajamovil.data.statement;

import android.content.Context;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.SimpleTask;
import es.dalbevik.unicajamovil.service.AccountRepositoryFactory;

public class TransferTask  extends SimpleTask {


    private String accountId;
    /**
     * Stays null until setMovementId is called, and fetch passes it to getReceipt as it is.
     */
    private String movementId = null;

    public TransferTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) {
        return AccountRepositoryFactory.create(context).getReceipt(accountId, movementId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setMovementId(String movementId) {
        this.movementId = movementId;
    }
}
