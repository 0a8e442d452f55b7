package es.dalbevik.unicajamovil.api.callback;

import es.dalbevik.unicajamovil.bizum.domain.model.card.DeviceRemovalResult;
import es.dalbevik.unicajamovil.common.ServiceError;
import retrofit2.Call;

/**
 * Outcome of removeDevice; a successful call delivers a DeviceRemovalResult.
 */
public interface SettingsCallback {
    void onSuccess(DeviceRemovalResult response);
    void onError(ServiceError error);
    void onFailure(Call call, Throwable t);
}
