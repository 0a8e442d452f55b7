/*
 * Describes one transfer as the server lists it and serves as the entry type for both the plain
 * and the scheduled transfer lists. It carries identifiers, type and status, send date, origin
 * account, alias and card, destination account and alias, an Amount, beneficiary, favorite and
 * contact names, and several flags. Every value comes from JSON through @SerializedName and is
 * read only through a getter. A key absent from the reply leaves its field null.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.Amount;

public class TransferItem {

    @SerializedName("numTransferencia")
    @Expose
    private String transferNumber;

    @SerializedName("refTransferencia")
    @Expose
    private String transferReference;

    @SerializedName("tipoTransferencia")
    @Expose
    private String transferType;

    @SerializedName("estadoTransferencia")
    @Expose
    private String transferStatus;

    /**
     * The date stays a string exactly as sent; no date parsing or format check happens here.
     */
    @SerializedName("fechaEnvio")
    @Expose
    private String sendDate;

    @SerializedName("numCuentaOrigen")
    @Expose
    private String originAccountNumber;

    @SerializedName("aliasCuentaOrigen")
    @Expose
    private String originAlias;

    /**
     * Stored separately from originAccountNumber, and nothing here requires either of them to be
     * present.
     */
    @SerializedName("numTarjetaOrigen")
    @Expose
    private String originCardNumber;

    @SerializedName("numCuentaDestino")
    @Expose
    private String destinationAccountNumber;

    @SerializedName("importe")
    @Expose
    private Amount amount;

    @SerializedName("concepto")
    @Expose
    private String concept;

    @SerializedName("nombreBeneficiario")
    @Expose
    private String beneficiaryName;

    /**
     * This flag and message103Flag are kept as raw strings, so the caller decides what any true or
     * false value is.
     */
    @SerializedName("indPeriodica")
    @Expose
    private String periodicFlag;

    /**
     * favoriteId and favoriteName come from separate keys, and nothing here checks that both are
     * present together.
     */
    @SerializedName("idFavorita")
    @Expose
    private String favoriteId;

    @SerializedName("nombreFavorita")
    @Expose
    private String favoriteName;

    @SerializedName("nombreContacto")
    @Expose
    private String contactName;

    @SerializedName("indMensaje103")
    @Expose
    private String message103Flag;

    @SerializedName("codigoRelacionUsuario")
    @Expose
    private String userRelationCode;

    @SerializedName("nombreOrdenante")
    @Expose
    private String ordererName;

    @SerializedName("tipoProducto")
    @Expose
    private String productType;

    @SerializedName("aliasCuentaDestino")
    @Expose
    private String destinationAlias;

    /**
     * Kept as a string, so leading zeros or non-digit characters from the server reach callers
     * unchanged.
     */
    @SerializedName("numMovimiento")
    @Expose
    private String movementNumber;

    @SerializedName("codigoRelacionUsuarioDestino")
    @Expose
    private String destinationUserRelationCode;

    @SerializedName("pppCargo")
    @Expose
    private String pppCharge;

    /**
     * Each getter returns the parsed value unchanged. Because the class has no setters, a new
     * server field needs both an annotated field and a getter before callers can read it.
     */
    public String getDestinationAlias() {
        return destinationAlias;
    }

    public String getOriginAlias() {
        return originAlias;
    }

    public String getUserRelationCode() {
        return userRelationCode;
    }

    public String getDestinationUserRelationCode() {
        return destinationUserRelationCode;
    }

    public String getConcept() {
        return concept;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    /**
     * Returns the Amount reference held here rather than a copy.
     */
    public Amount getAmount() {
        return amount;
    }

    public String getMessage103Flag() {
        return message103Flag;
    }

    public String getPeriodicFlag() {
        return periodicFlag;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public String getOrdererName() {
        return ordererName;
    }

    public String getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public String getMovementNumber() {
        return movementNumber;
    }

    public String getOriginCardNumber() {
        return originCardNumber;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public String getPppCharge() {
        return pppCharge;
    }

    public String getTransferReference() {
        return transferReference;
    }

    public String getProductType() {
        return productType;
    }

    public String getTransferType() {
        return transferType;
    }

}
