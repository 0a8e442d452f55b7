package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of sendPayment; a successful call delivers a PaymentResult.
 */
public interface ContractCallback {
    void onSuccess(PaymentResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
