package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Shared by simulateSendPaymentBatch and simulateSendPayment; success delivers a SimulatedPayment.
 */
public interface InvoiceCallback {
    void onSuccess(SimulatedPayment response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
