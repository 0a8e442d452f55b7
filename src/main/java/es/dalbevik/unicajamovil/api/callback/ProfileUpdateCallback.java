package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.card.CardAdditionResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of addCard; a successful call delivers a CardAdditionResult.
 */
public interface ProfileUpdateCallback {
    void onSuccess(CardAdditionResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
