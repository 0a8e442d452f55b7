package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.user.AccountDetailResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of addPortabilityUser; a successful call delivers an AccountDetailResult.
 */
public interface AccountDetailCallback {
    void onSuccess(AccountDetailResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
