package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.transfer.model.TransactionList;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of getUserProfile; a successful call delivers a TransactionList.
 */
public interface ChargeCallback {
    void onSuccess(TransactionList response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
