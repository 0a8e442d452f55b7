/*
 * Callback for BizumManager.simulateAddDevice, ending in a CardSlotC, a ServiceError, or the
 * failed Call and Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.card.model.CardSlotC;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

public interface BizumSimpleListener {

    void onSuccess(CardSlotC cardSlotC);

    void onError(ServiceError serviceError);

    void onFailure(Call call, Throwable t);

}
