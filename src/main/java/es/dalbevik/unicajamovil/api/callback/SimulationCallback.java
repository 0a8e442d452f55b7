package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of getCrossSellingTexts; a successful call delivers a ContentItem.
 */
public interface SimulationCallback {
    void onSuccess(ContentItem response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
