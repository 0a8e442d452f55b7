/*
 * Response wrapper that holds an array of IbanData under "datosIBAN"; the field is package-private
 * and stays null when the key is missing.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class IbanDataResponse extends BaseResponse {

    @Expose
    @SerializedName("datosIBAN")
    IbanData[] ibanData;

    public IbanData[] getIbanData() {
        return ibanData;
    }
}
