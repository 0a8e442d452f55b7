package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.transfer.model.TransferNotice;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of modifyUser; a successful call delivers a TransferNotice.
 */
public interface ProductCallback {
    void onSuccess(TransferNotice response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
