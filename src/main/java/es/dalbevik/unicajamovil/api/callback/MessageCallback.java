package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of cancelOperation; a successful call delivers a plain String.
 */
public interface MessageCallback {
    void onSuccess(String response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
