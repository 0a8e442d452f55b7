/*
 * Callback for BizumManager.simulateResetDevicePin, ending in a CardSlotA, a ServiceError, or the
 * failed Call and Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.card.model.CardSlotA;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

public interface BizumOperationListener {

    void onSuccess(CardSlotA cardSlotA);

    void onError(ServiceError serviceError);

    void onFailure(Call call, Throwable t);

}
