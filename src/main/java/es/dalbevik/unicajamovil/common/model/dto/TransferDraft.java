package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.Amount;

/**
 * DTO con los datos de los borradores de transferencias.
 * 
 */
public class TransferDraft {

    /** Alias de la cuenta destino */
    @Expose
    @SerializedName("alias")
    private String alias;
    /** Descripción de la cuenta destino */
    @Expose
    @SerializedName("descripcionCuenta")
    private String accountDescription;
    /** Código de la relación del usuario */
    @Expose
    @SerializedName("codigoRelacionUsuario")
    private String userRelationCode;
    /** Indicador periódico */
    @Expose
    @SerializedName("indPeriodica")
    private String periodicFlag;
    /** Periodicidad */
    @Expose
    @SerializedName("periodicidad")
    private String periodicity;
    /** Identificador del borrador de la transferencia */
	@Expose
	@SerializedName("idBorrador")
    private String draftId;
    /** Fecha de alta del borrador de la transferencia */
    @Expose
    @SerializedName("fechaAlta")
    private String openingDate;
    /** PPP de la cuenta origen */
    @Expose
    @SerializedName("pppCuentaOrigen")
    private String originPpp;
    /** Número de la cuenta origen */
    @Expose
    @SerializedName("numCuentaOrigen")
    private String originAccountNumber;
    /** Número de la tarjeta origen */
    @Expose
    @SerializedName("numTarjetaOrigen")
    private String originCardNumber;
    /** PPP de la cuenta destino */
    @Expose
    @SerializedName("pppCuentaDestino")
    private String destinationPpp;
    /** Número de la cuenta destino */
    @Expose
    @SerializedName("numCuentaDestino")
    private String destinationAccountNumber;
    /** Importe de la transferencia */
    @Expose
    @SerializedName("importe")
    private Amount amount;
    /** Concepto del borrador de la transferencia */
    @Expose
    @SerializedName("concepto")
    private String concept;
    /** Nombre de contacto de la transferencia */
    @Expose
    @SerializedName("nombreContacto")
    private String contactName;
    /** Descripción del participe */
    @Expose
    @SerializedName("desParticipe")
    private String participeDescription;
    /** Fecha de envío del borrador de la transferencia */
    @Expose
    @SerializedName("fechaEnvio")
    private String sendDate;
    /** Modalidad de envío del borrador de la transferencia */
    @Expose
    @SerializedName("modoEnvio")
    private String sendMode;
    /** Modo de pago de la tarjeta */
    @Expose
    @SerializedName("modalidadPagoTarjeta")
    private String cardPaymentMode;
    /** Ordenante */
    @Expose
    @SerializedName("ordenante")
    private String orderer;
    /** En nombre de */
    @Expose
    @SerializedName("porCuentaDe")
    private String onBehalfOf;
    /** Observaciones sobre el cargo */
    @Expose
    @SerializedName("observacionesCargo")
    private String chargeRemarks;
    /** BIC SWIFT */
    @Expose
    @SerializedName("bic-swiftBancoDestino")
    private String bankBic;
    /** Nombre del banco destino */
    @Expose
    @SerializedName("nombreBancoDestino")
    private String bankName;
    /** Dirección del banco destino */
    @Expose
    @SerializedName("direccionBancoDestino")
    private String bankAddress;
    /** Ciudad del banco destino */
    @Expose
    @SerializedName("poblacionBancoDestino")
    private String bankCity;
    /** País del banco destino */
    @Expose
    @SerializedName("paisBancoDestino")
    private String bankCountry;
    /** Información del banco destino */
    @Expose
    @SerializedName("infoBancoDestino")
    private String bankInfo;
    /** Indicador de gastos compartidos */
    @Expose
    @SerializedName("indGastosCompartidos")
    private String sharedExpensesFlag;
    /** Nombre del beneficiario */
    @Expose
    @SerializedName("nombreBeneficiario")
    private String beneficiaryName;
    /** Dirección del beneficiario */
    @Expose
    @SerializedName("direccionBeneficiario")
    private String beneficiaryAddress;
    /** Ciudad del beneficiario */
    @Expose
    @SerializedName("poblacionBeneficiario")
    private String beneficiaryCity;
    /** País del beneficiario */
    @Expose
    @SerializedName("paisBeneficiario")
    private String beneficiaryCountry;

    /**
     * @return Devuelve la descripción de la cuenta destino.
     */
    public String getAccountDescription() {
        // Read from "descripcionCuenta", which describes the destination account.
        return accountDescription;
    }

    /**
     * @return Devuelve el alias de la cuenta.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * @return Devuelve el BIC SWIFT del banco.
     */
    public String getBankBic() {
        // The key "bic-swiftBancoDestino" contains a hyphen, which no Java field name can hold, so
        // @SerializedName is what maps it.
        return bankBic;
    }

    /**
     * @return Devuelve la relación del usuario.
     */
    public String getUserRelationCode() {
        // A raw code from "codigoRelacionUsuario".
        return userRelationCode;
    }

    /**
     * @return Devuelve el concepto de la transferencia.
     */
    public String getConcept() {
        return concept;
    }

    /**
     * @return Devuelve la descripción del participe.
     */
    public String getParticipeDescription() {
        return participeDescription;
    }

    /**
     * @return Devuelve la dirección del banco.
     */
    public String getBankAddress() {
        return bankAddress;
    }

    /**
     * @return Devuelve la dirección del beneficiario.
     */
    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    /**
     * @return Devuelve la fecha de alta.
     */
    public String getOpeningDate() {
        // Draft dates under "fechaAlta" and "fechaEnvio" stay as unparsed strings.
        return openingDate;
    }

    /**
     * @return Devuelve la fecha de envío.
     */
    public String getSendDate() {
        return sendDate;
    }

    /**
     * @return Devuelve el identificador del borrador.
     */
    public String getDraftId() {
        // The identifier is read from "idBorrador". FavoriteTransfer uses a different key,
        // "idFavorita", for its own identifier.
        return draftId;
    }

    /**
     * @return Devuelve el importe de la transferencia.
     */
    public Amount getAmount() {
        // This is Amount, not the AmountText used by the account and card DTOs. Null when
        // "importe" is absent.
        return amount;
    }

    /**
     * @return Devuelve el indicador de gastos compartidos.
     */
    public String getSharedExpensesFlag() {
        // A string flag from "indGastosCompartidos", not a boolean.
        return sharedExpensesFlag;
    }

    /**
     * @return Devuelve el indicador periódico.
     */
    public String getPeriodicFlag() {
        // The periodic flag and the periodicity come from separate keys, "indPeriodica" and
        // "periodicidad", and are not checked against each other here.
        return periodicFlag;
    }

    /**
     * @return Devuelve la información del banco.
     */
    public String getBankInfo() {
        return bankInfo;
    }

    /**
     * @return Devuelve el modo de pago de la tarjeta.
     */
    public String getCardPaymentMode() {
        return cardPaymentMode;
    }

    /**
     * @return Devuelve el modo de envío.
     */
    public String getSendMode() {
        return sendMode;
    }

    /**
     * @return Devuelve el nombre del banco.
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @return Devuelve el nombre del beneficiario.
     */
    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    /**
     * @return Devuelve el nombre del contacto.
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * @return Devuelve el número de cuenta destino.
     */
    public String getDestinationAccountNumber() {
        // The destination is given both by number here and by PPP through getDestinationPpp. Both
        // are returned as received.
        return destinationAccountNumber;
    }

    /**
     * @return Devuelve el número de cuenta origen.
     */
    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    /**
     * @return Devuelve las observaciones del cargo.
     */
    public String getChargeRemarks() {
        return chargeRemarks;
    }

    /**
     * @return Devuelve el ordenante.
     */
    public String getOrderer() {
        return orderer;
    }

    /**
     * @return Devuelve el país del banco.
     */
    public String getBankCountry() {
        return bankCountry;
    }

    /**
     * @return Devuelve el país del beneficiario.
     */
    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    /**
     * @return Devuelve la periodicidad de la tranferencia.
     */
    public String getPeriodicity() {
        // A raw string from "periodicidad". Null when the draft has no periodicity.
        return periodicity;
    }

    /**
     * @return Devuelve la ciudad del banco.
     */
    public String getBankCity() {
        return bankCity;
    }

    /**
     * @return Devuelve la ciudad del beneficario.
     */
    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    /**
     * @return Devuelve el "en nombre de".
     */
    public String getOnBehalfOf() {
        // Read from "porCuentaDe". Null when absent.
        return onBehalfOf;
    }

    /**
     * @return Devuelve el PPP de la cuenta destino.
     */
    public String getDestinationPpp() {
        return destinationPpp;
    }

    /**
     * @return Devuelve el PPP de la cuenta origen.
     */
    public String getOriginPpp() {
        // The origin PPP comes from "pppCuentaOrigen", separate from the origin account number
        // under "numCuentaOrigen".
        return originPpp;
    }
}
