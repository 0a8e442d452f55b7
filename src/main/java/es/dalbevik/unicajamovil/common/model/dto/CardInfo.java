package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

/**
 * DTO con la información de una tarjeta.
 * 
 */
public class CardInfo {

    /** Indicador del tipo de producto asociado a la tarjeta */
    @Expose
    @SerializedName("tipoproducto")
    private String productType;
    /** Identificador personal de la tarjeta */
    @Expose
    @SerializedName("ppp")
    private String pppCode;
    /** Alias de la tarjeta */
    @Expose
    @SerializedName("alias")
    private String alias;
    /** IBAN de la cuenta asociada a la tarjeta */
    @Expose
    @SerializedName("ibancuenta")
    private String linkedIban;
    /** Código del tipo de tarjeta */
    @Expose
    @SerializedName("codtipotarjeta")
    private String cardTypeCode;
    /** Tipo de tarjeta */
    @Expose
    @SerializedName("tipotarjeta")
    private String cardType;
    /** Divisa de la tarjeta */
    @Expose
    @SerializedName("divisa")
    private String currency;
    /** Fecha de caducidad de la tarjeta */
    @Expose
    @SerializedName("fechacaducidad")
    private String expiryDate;
    /** Cuenta asociada a la tarjeta de crédito */
    @Expose
    @SerializedName("ccccredito")
    private String creditAccountCode;
    /** Modo de pago */
    @Expose
    @SerializedName("modpago")
    private String paymentMode;
    /** Indicador de titular */
    @Expose
    @SerializedName("indtitular")
    private String holderIndicator;
    /** Indicador de gestor */
    @Expose
    @SerializedName("indgestor")
    private String managerIndicator;
    /** Indicador de prepago regalo */
    @Expose
    @SerializedName("indprepagoregalo")
    private String prepaidGiftIndicator;
    /** Indicador de operativo */
    @Expose
    @SerializedName("indoperativa")
    private String operativeIndicator;
    /** Nombre del titular de la tarjeta */
    @Expose
    @SerializedName("titular")
    private String holder;
    /** Límite asociado a la tarjeta */
    @Expose
    @SerializedName("limite")
    private AmountText limit;
    /** Saldo disponible de la tarjeta */
    @Expose
    @SerializedName("disponible")
    private AmountText available;
    /** Código de la imagen */
    @Expose
    @SerializedName("codImagen")
    private String imageCode;
    /** Fecha de la última actividad de la tarjeta */
    @Expose
    @SerializedName("fechaUltimaActividad")
    private String lastActivityDate;
    /** Fecha de alta de la tarjeta */
    @Expose
    @SerializedName("fechaAlta")
    private String openingDate;
    /** Importe pagado el mes actual */
    @Expose
    @SerializedName("pagadoMesActual")
    private AmountText paidThisMonth;
    /** Estado de la tarjeta */
    @Expose
    @SerializedName("estado")
    private String status;
    /** Indicador de desistimiento */
    @Expose
    @SerializedName("indDesistimiento")
    private String withdrawalIndicator;
    /** Indicador de retenciones */
    @Expose
    @SerializedName("indRetencion")
    private String holdIndicator;
    /** Número de la tarjeta */
    @Expose
    @SerializedName("numtarjeta")
    private String cardNumber;

    /**
     * @return Devuelve el alias de la tarjeta.
     */
    public String getAlias() {
        // Mapped from "alias". Null when absent.
        return alias;
    }

    /**
     * @return Devuelve la cuenta de crédito asociada a la tarjeta.
     */
    public String getCreditAccountCode() {
        // Comes from "ccccredito", which is separate from the linked IBAN under "ibancuenta".
        return creditAccountCode;
    }

    /**
     * @return Devuelve el código de la imagen asociada a la tarjeta.
     */
    public String getImageCode() {
        return imageCode;
    }

    /**
     * @return Devuelve el código del tipo de tarjeta.
     */
    public String getCardTypeCode() {
        // The type code and the type description come from separate keys, "codtipotarjeta" and
        // "tipotarjeta", and are not checked against each other.
        return cardTypeCode;
    }

    /**
     * @return Devuelve el saldo disponible de la tarjeta.
     */
    public AmountText getAvailable() {
        // Null when "disponible" is absent. The same holds for the limit and the amount paid this
        // month.
        return available;
    }

    /**
     * @return Devuelve la divisa de la tarjeta.
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * @return Devuelve el estado de la tarjeta.
     */
    public String getStatus() {
        // Read from "estado" as a raw string. No set of allowed values is enforced here.
        return status;
    }

    /**
     * @return Devuelve la fecha de alta de la tarjeta.
     */
    public String getOpeningDate() {
        // The key here is camel case, "fechaAlta", while AccountDetail uses "fechaalta". Gson
        // matches key names case-sensitively, so the two spellings are not interchangeable.
        return openingDate;
    }

    /**
     * @return Devuelve la fecha de caducidad de la tarjeta.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * @return Devuelve la fecha de última actividad de la tarjeta.
     */
    public String getLastActivityDate() {
        // Raw text from "fechaUltimaActividad", not parsed into a date.
        return lastActivityDate;
    }

    /**
     * @return Devuelve el IBAN de la cuenta asociada a la tarjeta.
     */
    public String getLinkedIban() {
        return linkedIban;
    }

    /**
     * @return Devuelve el indicador de desistimiento de la tarjeta.
     */
    public String getWithdrawalIndicator() {
        // The indicator fields are plain strings, not booleans. Their meaning depends on the
        // values the service sends.
        return withdrawalIndicator;
    }

    /**
     * @return Devuelve el indicador de gestor de la tarjeta.
     */
    public String getManagerIndicator() {
        return managerIndicator;
    }

    /**
     * @return Devuelve el indicador operativo de la tarjeta.
     */
    public String getOperativeIndicator() {
        return operativeIndicator;
    }

    /**
     * @return Devuelve el indicador de tarjeta prepago regalo de la tarjeta.
     */
    public String getPrepaidGiftIndicator() {
        return prepaidGiftIndicator;
    }

    /**
     * @return Devuelve el indicador de retención de la tarjeta.
     */
    public String getHoldIndicator() {
        return holdIndicator;
    }

    /**
     * @return Devuelve el indicador de titular de la tarjeta.
     */
    public String getHolderIndicator() {
        return holderIndicator;
    }

    /**
     * @return Devuelve el límite de la tarjeta.
     */
    public AmountText getLimit() {
        return limit;
    }

    /**
     * @return Devuelve el modo de pago de la tarjeta.
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * @return Devuelve el número de la tarjeta.
     */
    public String getCardNumber() {
        // The number is returned exactly as received under "numtarjeta", with no masking applied
        // here.
        return cardNumber;
    }

    /**
     * @return Devuelve la cantidad de dinero pagado el mes actual.
     */
    public AmountText getPaidThisMonth() {
        return paidThisMonth;
    }

    /**
     * @return Devuelve el identificador personal de la tarjeta.
     */
    public String getPppCode() {
        return pppCode;
    }

    /**
     * @return Devuelve el tipo de tarjeta.
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * @return Devuelve el nombre del titular de la tarjeta.
     */
    public String getHolder() {
        return holder;
    }
}
