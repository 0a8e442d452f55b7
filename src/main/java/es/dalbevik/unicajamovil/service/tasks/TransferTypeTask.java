/*
 * Asks the bank service which transfer type applies to a CurrencyTransfer request. The code in the
 * reply is returned as a TransferType.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.remote.dto.CurrencyTransfer;
import es.dalbevik.unicajamovil.remote.dto.TransferTypeResponse;

public class TransferTypeTask
        extends RepositoryTask<TransferType, TransferTypeResponse> {

    /**
     * Supplied whole by the caller through setRequest and sent as given. It stays null, and is
     * passed as null, if setRequest is not called.
     */
    private CurrencyTransfer request;

    public TransferTypeTask(final Context context) {
        super(context);
    }

    public void setRequest(CurrencyTransfer request) {
        this.request = request;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).requestTransfer(request);
    }

    @Override
    public TransferType transform(TransferTypeResponse response) {
        // The reply's code is resolved through TransferType.fromCode, and that method decides what
        // an unknown code yields.
        return TransferType.fromCode(response.getTransferType());
    }

}
