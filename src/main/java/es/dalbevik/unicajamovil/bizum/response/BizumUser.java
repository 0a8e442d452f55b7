/*
 * Holds the user record that UserQueryResponse reads under the JSON key "consultaUsuario". Gson
 * maps each field from its Spanish key, and every field starts as an empty string, so a key
 * missing from the response gives "" rather than null. The indicator and status fields hold the
 * server's codes as raw strings and are not checked or turned into enums here. Callers read only
 * through the getters, and nothing writes to the fields after parsing.
 */
package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Represent a bizum user
 */
public class BizumUser {

    // Indicador usuario Bizum.
    @SerializedName("indUsuarioBizum")
    private String bizumUserIndicator = "";

    // Nombre Titular.
    @SerializedName("nombre")
    private String name = "";

    // Apellidos Titular.
    @SerializedName("apellidos")
    private String surnames = "";

    // Alias usuario Bizum.
    @SerializedName("alias")
    private String alias = "";

    // Documento Identidad.
    @SerializedName("docIdentidad")
    private String documentId = "";

    // Tipo documento.
    @SerializedName("tipoDocumento")
    private String documentType = "";

    // Estado usuario Bizum.
    @SerializedName("estadoUsuario")
    private String userStatus = "";

    // Descripción de estado.
    @SerializedName("motivoEstado")
    private String statusReason = "";

    // Movil.
    @SerializedName("movil")
    private String mobile = "";

    // Cuenta.
    @SerializedName("iban")
    private String iban = "";

    // Indicador Pin Asignado.
    @SerializedName("indPinBizum")
    private String pinIndicator = "";

    public String getAlias() {
        return alias;
    }

    public String getSurnames() {
        return surnames;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getIban() {
        return iban;
    }

    /**
     * Returns the raw code from "indPinBizum", or "" when the key was not sent.
     */
    public String getPinIndicator() {
        return pinIndicator;
    }

    /**
     * Returns the raw code from "indUsuarioBizum", or "" when the key was not sent.
     */
    public String getBizumUserIndicator() {
        return bizumUserIndicator;
    }

    /**
     * Returns the text from "motivoEstado", which goes with the code returned by getUserStatus.
     */
    public String getStatusReason() {
        return statusReason;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getDocumentType() {
        return documentType;
    }
}
