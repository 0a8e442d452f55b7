/*
 * Receives the outcome of requestQrCode, which RequestDispatcher wraps with
 * BizumCallbacks.contentDocumentCallback before enqueuing the request.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.qr.AlertResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

public interface AlertCallback {
    void onSuccess(AlertResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
