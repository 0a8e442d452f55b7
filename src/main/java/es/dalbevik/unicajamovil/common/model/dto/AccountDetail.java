package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

/**
 * DTO con el detalle de una cuenta.
 * 
 */
public class AccountDetail {

    /** Identificador personal de la cuenta */
    @Expose
    @SerializedName("ppp")
    private String pppCode;
    /** Tipo de producto asociado a la cuenta */
    @Expose
    @SerializedName("tipoproducto")
    private String productType;
    /** Alias de la cuenta */
    @Expose
    @SerializedName("alias")
    private String alias;
    /** Descripción de la cuenta */
    @Expose
    @SerializedName("descripcion")
    private String description;
    /** Autorización de la cuenta */
    @Expose
    @SerializedName("autorizacion")
    private String authorization;
    /** Estado de la cuenta */
    @Expose
    @SerializedName("estado")
    private String status;
    /** Fecha de alta de la cuenta */
    @Expose
    @SerializedName("fechaalta")
    private String openingDate;
    /** Fecha de la última operación realizada en esa cuenta */
    @Expose
    @SerializedName("fechaultoper")
    private String lastOperationDate;
    /** Fecha de vencimiento asociada a la cuenta */
    @Expose
    @SerializedName("fechavencimiento")
    private String expiryDate;
    /** Puntos asociados a la cuenta */
    @Expose
    @SerializedName("puntos")
    private String points;
    /** Producto comercial asociado a la cuenta */
    @Expose
    @SerializedName("prodcomer")
    private String commercialProduct;
    /** Relación asociada al producto comercial */
    @Expose
    @SerializedName("relacionproducto")
    private String productRelation;
    /** Condición de disposición */
    @Expose
    @SerializedName("condiciondisposicion")
    private String drawCondition;
    /** IBAN asociado a la cuenta */
    @Expose
    @SerializedName("iban")
    private String iban;
    /** CCC asociado a la cuenta */
    @Expose
    @SerializedName("ccc")
    private String ccc;
    /** Saldo */
    @Expose
    @SerializedName("saldo")
    private AmountText balance;
    /** Saldo disponible */
    @Expose
    @SerializedName("disponible")
    private AmountText available;
    /** Saldo retenido */
    @Expose
    @SerializedName("retenciones")
    private AmountText holds;
    /** Saldo excedido */
    @Expose
    @SerializedName("excedido")
    private AmountText overdrawn;
    /** Saldo límite */
    @Expose
    @SerializedName("limite")
    private AmountText limit;
    /** Saldo impagado */
    @Expose
    @SerializedName("saldoimpagos")
    private AmountText unpaidBalance;
    /** Saldo de la fecha de valor */
    @Expose
    @SerializedName("saldofechavalor")
    private AmountText valueDateBalance;
    /** Deuda interna */
    @Expose
    @SerializedName("deudainterna")
    private AmountText internalDebt;

    /**
     * @return Devuelve el alias de la cuenta.
     */
    public String getAlias() {
        // Mapped from "alias". Null when the service sends no alias.
        return alias;
    }

    /**
     * @return Devuelve la descripción de la cuenta.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return Devuelve el saldo disponible.
     */
    public AmountText getAvailable() {
        // AmountText comes straight from the JSON. Every amount getter here returns null when its
        // key is absent.
        return available;
    }

    /**
     * @return Devuelve el saldo excedido.
     */
    public AmountText getOverdrawn() {
        return overdrawn;
    }

    /**
     * @return Devuelve la fecha de alta de la cuenta.
     */
    public String getOpeningDate() {
        // Dates stay as the raw strings under "fechaalta" and "fechaultoper", so their format is
        // whatever the service sends. This key is all lowercase, unlike the "fechaAlta" read by
        // CardInfo.
        return openingDate;
    }

    /**
     * @return Devuelve la fecha de la última operación realizada.
     */
    public String getLastOperationDate() {
        return lastOperationDate;
    }

    /**
     * @return Devuelve el IBAN de la cuenta.
     */
    public String getIban() {
        // The IBAN is returned as received, with no validation or spacing applied.
        return iban;
    }

    /**
     * @return Devuelve el identificador personal de la cuenta.
     */
    public String getPppCode() {
        // Read from the short key "ppp". The same key name identifies cards in CardInfo and
        // accounts in AccountSummary.
        return pppCode;
    }

    /**
     * @return Devuelve el saldo retenido.
     */
    public AmountText getHolds() {
        return holds;
    }

    /**
     * @return Devuelve el saldo. 
     */
    public AmountText getBalance() {
        return balance;
    }

    /**
     * @return Devuelve el saldo de la fecha valor. 
     */
    public AmountText getValueDateBalance() {
        // Mapped from "saldofechavalor", which is separate from the plain balance under "saldo".
        return valueDateBalance;
    }

}
