/*
 * Callback for BizumManager.simulateAddCard, ending in a CardSlotB, a ServiceError, or the failed
 * Call and Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.card.model.CardSlotB;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

public interface BizumPaymentListener {

    void onSuccess(CardSlotB cardSlotB);

    void onError(ServiceError serviceError);

    void onFailure(Call call, Throwable t);

}
