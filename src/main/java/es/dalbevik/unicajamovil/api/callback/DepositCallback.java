/*
 * RequestDispatcher.simulateAddUser wraps it with BizumCallbacks.configureUserPinBizumCallback.
 * onError carries a ServiceError, and onFailure carries the Retrofit Call and Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.user.DepositResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of simulateAddUser; success delivers DepositResult.
 */
public interface DepositCallback {
    void onSuccess(DepositResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
