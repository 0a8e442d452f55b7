package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.card.CardRemovalResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of removeCard; a successful call delivers a CardRemovalResult.
 */
public interface ReminderCallback {
    void onSuccess(CardRemovalResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
