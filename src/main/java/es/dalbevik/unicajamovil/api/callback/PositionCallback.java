package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.ngo.PositionResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of getNgoList; a successful call delivers a PositionResult.
 */
public interface PositionCallback {
    void onSuccess(PositionResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
