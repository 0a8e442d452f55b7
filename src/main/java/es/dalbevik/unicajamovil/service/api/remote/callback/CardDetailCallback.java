package es.dalbevik.unicajamovil.service.api.remote.callback;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.card.model.CardDetail;

import retrofit2.Call;

/**
 * Receives the outcome of a card detail request: a CardDetail, a ServiceError, or a failure
 * together with its Retrofit call.
 */
public interface CardDetailCallback {

    /**
     * Method to be called when the result of the request was a CardDetail
     *
     * @param result the CardDetail result
     */
    void onFormResult(CardDetail result);

    /**
     * Method to be called when the result of the request was a ServiceError
     *
     * @param result the ServiceError result
     */
    void onCommonResult(ServiceError result);

    /**
     * Callback method called when a request fails.
     *
     * @param call     the call
     * @param throwable the exception
     */
    void onFailure(Call call, Throwable throwable);

}
