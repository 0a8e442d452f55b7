package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.card.NfcServiceResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of registerNfcService; a successful call delivers an NfcServiceResult.
 */
public interface OfficeCallback {
    void onSuccess(NfcServiceResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
