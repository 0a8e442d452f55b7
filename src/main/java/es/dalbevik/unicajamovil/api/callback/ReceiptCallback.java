package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentContent;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of requestPayment; a successful call delivers a PaymentContent.
 */
public interface ReceiptCallback {
    void onSuccess(PaymentContent response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
