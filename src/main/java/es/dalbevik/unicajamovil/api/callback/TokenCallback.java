package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of refreshSession, the session refresh; success delivers a plain String.
 */
public interface TokenCallback {
    void onSuccess(String response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
