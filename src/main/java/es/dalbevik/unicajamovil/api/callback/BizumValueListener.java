/*
 * Callback for BizumManager.openCecaSession, ending in a String, a ServiceError, or the Call and
 * Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

public interface BizumValueListener {

    void onSuccess(String value);

    void onError(ServiceError error);

    void onFailure(Call call, Throwable t);

}
