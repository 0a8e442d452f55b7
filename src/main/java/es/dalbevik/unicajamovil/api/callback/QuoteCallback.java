package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of getCardList; a successful call delivers a CardListFilter.
 */
public interface QuoteCallback {
    void onSuccess(CardListFilter response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
