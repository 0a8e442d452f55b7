package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Interface que define los metodos los callback especificos para las operaciones
 */

public interface FundCallback {
    /**
     * Fed by both getOperations and queryOperation, which share one response adapter.
     */
    void onSuccess(MovementList response);
    void onError(ServiceError errorCode);
    void onFailure(Call call, Throwable t );
}
