package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactInfo;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of analyzeOperation; a successful call delivers a ContactInfo.
 */
public interface CardListCallback {
    void onSuccess(ContactInfo response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
