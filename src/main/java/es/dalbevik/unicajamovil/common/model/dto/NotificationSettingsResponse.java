package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DTO de respuesta con la configuración de las notificaciones de la aplicación.
 * 
 */
public class NotificationSettingsResponse extends BaseResponse {

    /**
     * Kept as the raw string under "indAppNotificacionesActivas" rather than as a boolean.
     */
    @Expose
    @SerializedName("indAppNotificacionesActivas")
    private String notificationsEnabled;

    public String getNotificationsEnabled() {
        return notificationsEnabled;
    }

}
