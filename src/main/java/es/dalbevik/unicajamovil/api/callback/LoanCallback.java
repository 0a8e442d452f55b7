/*
 * RequestDispatcher.simulateUserModify wraps it with
 * BizumCallbacks.simulateModifyUserBizumCallback. Besides success, it reports a ServiceError
 * through onError, or the Call and Throwable through onFailure.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of simulateUserModify; a successful call delivers AuthorizationData.
 */
public interface LoanCallback {
    void onSuccess(AuthorizationData response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
