/*
 * Adds to BaseResponse a single string read from the codigoOK key and returned by getCodeOk;
 * SimpleOkResponse extends it unchanged.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class ResultCodeResponse extends BaseResponse {

    @Expose
    @SerializedName("codigoOK")
    private String codeOk;


    public String getCodeOk() {
        return codeOk;
    }
}
