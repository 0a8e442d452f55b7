package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DTO de respuesta del servicio de Login.
 * 
 */
public class LoginResponse extends BaseResponse {

    /** Tipo de Login a la aplicación móvil */
    @Expose
    @SerializedName("tipo")
    private String type;
    /** Fase de login */
    @Expose
    @SerializedName("fase")
    private String phase;
    /** Titular del contrato */
    @Expose
    @SerializedName("titularcontrato")
    private String contractHolder;
    /** Descripción del contrato */
    @Expose
    @SerializedName("descontrato")
    private String contractDescription;
    /** Número del contrato */
    @Expose
    @SerializedName("numcontrato")
    private String contractNumber;
    /** Fecha del último acceso */
    @Expose
    @SerializedName("ultimoacceso")
    private String lastAccess;
    /** Lista de contratos del usuario */
    @Expose
    @SerializedName("contratos")
    private List<ContractResponse> contracts;
    /** Nombre de usuario */
    @Expose
    @SerializedName("nombreusuario")
    private String userName;
    /** Indicador de recordar el nombre del usuario */
    @Expose
    @SerializedName("recordarusuario")
    private String rememberUser;
    /** NIF del titular del contrato */
    @Expose
    @SerializedName("nifContrato")
    private String contractTaxId;
    /** NIF del usuario */
    @Expose
    @SerializedName("nifUsuario")
    private String userTaxId;
    /** Lista de servicios asociados */
    @Expose
    @SerializedName("servicios")
    private List<ServiceDataDto> services;
    /** Clave persona */
    @Expose
    @SerializedName("claper")
    private String personCode;
    /** Alias del contrato */
    @Expose
    @SerializedName("aliasContrato")
    private String contractAlias;
    /** Avatar de usuario */
    @Expose
    @SerializedName("avatar")
    private String avatar;
    /** Token CSRF */
    @Expose
    @SerializedName("tokenCSRF")
    private String csrfToken;
    /** Identificador de identificación PSD */
    @Expose
    @SerializedName("idIdentificacionPSD")
    private String psdIdentificationId;

    /**
     * @return Devuelve el alias del contrato.
     */
    public String getContractAlias() {
        return contractAlias;
    }

    /**
     * @return Devuelve el avatar de usuario.
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @return Devuelve la clave persona.
     */
    public String getPersonCode() {
        return personCode;
    }

    /**
     * @return Devuelve la lista de contratos.
     */
    public List<ContractResponse> getContracts() {
        // Each element is a ContractResponse and so carries error and timestamp fields as well.
        // Returns the stored list, which is null when "contratos" is absent.
        return contracts;
    }

    /**
     * @return Devuelve la descripción del contrato.
     */
    public String getContractDescription() {
        return contractDescription;
    }

    /**
     * @return Devuelve la fase del login.
     */
    public String getPhase() {
        return phase;
    }

    /**
     * @return Devuelve el identificador de identificación PSD.
     */
    public String getPsdIdentificationId() {
        return psdIdentificationId;
    }

    /**
     * @return Devuelve el NIF del contrato.
     */
    public String getContractTaxId() {
        // The contract holder's NIF comes from "nifContrato". The user's NIF under "nifUsuario" is
        // a separate field.
        return contractTaxId;
    }

    /**
     * @return Devuelve el nombre de usuario.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return Devuelve el número del contrato.
     */
    public String getContractNumber() {
        return contractNumber;
    }

    /**
     * @return Devuelve si se recuerda o no el nombre de usuario.
     */
    public String getRememberUser() {
        // The remember-user indicator is a string from "recordarusuario", not a boolean.
        return rememberUser;
    }

    /**
     * @return Devuelve la lista de servicios.
     */
    public List<ServiceDataDto> getServices() {
        // Returns the stored list of ServiceDataDto, not a copy. Null when "servicios" is absent.
        return services;
    }

    /**
     * @return Devuelve el tipo de login.
     */
    public String getType() {
        // Type and phase are raw strings from "tipo" and "fase". No allowed values are enforced
        // here.
        return type;
    }

    /**
     * @return Devuelve el token CSRF.
     */
    public String getCsrfToken() {
        // The token is returned exactly as received under "tokenCSRF", with no check made here.
        return csrfToken;
    }

    /**
     * @return Devuelve la fecha del último acceso.
     */
    public String getLastAccess() {
        return lastAccess;
    }
}
