package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Container class to store and retrieve the portability status of a user
 */
public class PortabilityStatus {

    /**
     * This field has no default, so it is null when indPortabilidad is absent.
     */
    @SerializedName("indPortabilidad")
    private String portabilityIndicator;

    public String getPortabilityIndicator() {
        return portabilityIndicator;
    }
}
