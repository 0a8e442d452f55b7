/*
 * RequestDispatcher.getAsymmetricKey wraps it with BizumCallbacks.ckAsymetricBizumCallback.
 * onError carries a ServiceError, and onFailure the Retrofit Call and its Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of getAsymmetricKey; success delivers ReferenceData.
 */
public interface StatementCallback {
    void onSuccess(ReferenceData response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
