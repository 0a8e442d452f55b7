package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DTO con el resumen de la información relevante de un contrato.
 * 
 */
public class ContractResponse extends BaseResponse {

    /** Número del contrato. */
    @Expose
    @SerializedName("numcontrato")
    private String contractNumber;
    /** Descripción del contrato. */
    @Expose
    @SerializedName("descontrato")
    private String contractDescription;
    /** Perfil del contrato. */
    @Expose
    @SerializedName("perfil")
    private String profile;
    /** Avatar del contrato. */
    @Expose
    @SerializedName("avatar")
    private String avatar;
    /** Alias del contrato. */
    @Expose
    @SerializedName("aliasContrato")
    private String contractAlias;

    /**
     * @return Devuelve el alias del contrato.
     */
    public String getContractAlias() {
        return contractAlias;
    }

    /**
     * @return Devuelve el avatar del contrato.
     */
    public String getAvatar() {
        // The avatar is the raw string under "avatar".
        return avatar;
    }

    /**
     * @return Devuelve la descripción del contrato.
     */
    public String getContractDescription() {
        return contractDescription;
    }

    /**
     * @return Devuelve el número del contrato.
     */
    public String getContractNumber() {
        // This class extends BaseResponse and is also the element type of
        // LoginResponse.getContracts(). Each element therefore carries its own error and timestamp
        // fields besides the contract data.
        return contractNumber;
    }

    /**
     * @return Devuelve el perfil del contrato.
     */
    public String getProfile() {
        return profile;
    }
}
