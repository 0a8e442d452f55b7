/*
 * RequestDispatcher.queryContacts wraps it with BizumCallbacks.bizumEntityCallback. onError
 * carries a ServiceError, and onFailure carries the Retrofit Call and its Throwable.
 */
package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.contact.ContactDetailResponse;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of queryContacts; success delivers a ContactDetailResponse.
 */
public interface BranchCallback {
    void onSuccess(ContactDetailResponse response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
