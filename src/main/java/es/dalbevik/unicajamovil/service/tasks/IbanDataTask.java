/*
 * The reference stored by setReference is sent to getTransferDetail on a service created from the
 * context at fetch time. transform builds a new IbanCheckResult from the reply's IBAN data array.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.remote.dto.IbanData;
import es.dalbevik.unicajamovil.remote.dto.IbanDataResponse;
import es.dalbevik.unicajamovil.transfer.model.IbanCheckResult;

/**
 * Looks up IBAN data by reference and maps one entry into an IbanCheckResult.
 */
public class IbanDataTask extends RepositoryTask<IbanCheckResult, IbanDataResponse> {
    String reference;

    public IbanDataTask(Context context) {
        super(context);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public BaseResponse fetch(Void... voids) throws UnicajaBancoException {
        // A reference that was never set is passed as null.
        return BankServiceFactory.create(context).getTransferDetail(reference);
    }

    @Override
    public IbanCheckResult transform(IbanDataResponse contactsResponse) {
        IbanCheckResult contact = new IbanCheckResult();
        // Only the first entry is used
        IbanData data = contactsResponse.getIbanData()[0];

        // Name, value, code, type and extra are copied one to one, with no conversion.
        contact.setName(data.getName());
        contact.setValue(data.getValue());
        contact.setCode(data.getCode());
        contact.setType(data.getType());
        contact.setExtra(data.getExtra());

        return contact;
    }
}
