package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.operation.BizumContent;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of downloadContent; a successful call delivers a BizumContent.
 */
public interface InsuranceCallback {
    void onSuccess(BizumContent response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
