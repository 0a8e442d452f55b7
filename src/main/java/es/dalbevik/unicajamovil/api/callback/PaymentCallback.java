package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.account.AccountDto;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of uploadContent; a successful call delivers an AccountDto.
 */
public interface PaymentCallback {
    void onSuccess(AccountDto response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
