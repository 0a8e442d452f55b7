/*
 * Pairs a service code with its service data as two raw strings read from JSON, with no parsing or
 * validation here.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceDataDto {

    @SerializedName("codservicio")
    @Expose
    private String serviceCode;

    @SerializedName("datosservicio")
    @Expose
    private String serviceData;

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceData() {
        return serviceData;
    }

}
