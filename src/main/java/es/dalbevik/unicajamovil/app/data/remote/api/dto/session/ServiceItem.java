/*
 * Gson-bound service entry with a code and its data; only the code has a getter, so serviceData is
 * reachable only from this package.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.dto.session;

import com.google.gson.annotations.SerializedName;

public class ServiceItem {
    @SerializedName("codservicio") String serviceCode;
    @SerializedName("datosservicio") String serviceData;

    public String getServiceCode() {
        return serviceCode;
    }
}
