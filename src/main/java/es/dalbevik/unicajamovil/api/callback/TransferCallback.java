/*
 * RequestDispatcher.getBizumUser wraps it with BizumCallbacks.bizumUserQueryCallback. onError
 * carries a ServiceError, and onFailure the Retrofit Call and its Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of getBizumUser; success delivers a BizumUserQuery.
 */
public interface TransferCallback {
    void onSuccess(BizumUserQuery response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
