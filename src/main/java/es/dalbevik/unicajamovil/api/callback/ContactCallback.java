package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.card.PinResetResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of resetDevicePin; a successful call delivers a PinResetResult.
 */
public interface ContactCallback {
    void onSuccess(PinResetResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
