package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;

public class TransferTask extends RepositoryTask<Result, StatusResponse> {

    private String originAccount;
    private String destinationAccount;
    private String concept;
    private String amount;
    private String transferId;

    public TransferTask(Context context) {
        super(context);
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    @Override
    public StatusResponse fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).cancelOperation(originAccount,
                destinationAccount, transferId, concept, amount);
    }

    @Override
    public Result transform(StatusResponse statusResponse) {

        Result result = new Result();
        result.setMessage(statusResponse.getOkCode());
        return result;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }
}
