/*
 * Callback passed to BizumManager.addUser, ending in a SexValue, a ServiceError, or the failed
 * Call and Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.bizum.domain.model.user.SexValue;
import retrofit2.Call;

public interface BizumDataListener {
    void onSuccess(SexValue sexValue);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
