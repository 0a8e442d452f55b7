package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import es.dalbevik.unicajamovil.movement.model.DetailedMovement;
import es.dalbevik.unicajamovil.core.services.model.AmountText;

/**
 * DTO con el resumen de la información relevante de una cuenta.
 * 
 */
public class AccountSummary {

    /** Movimientos de la cuenta */
    @Expose
    @SerializedName("movimientos")
    private List<DetailedMovement> movements;
    /** Indicador del tipo de producto asociado a la cuenta */
    @Expose
    @SerializedName("tipoproducto")
    private String productType;
    /** Identificador personal de la cuenta */
    @Expose
    @SerializedName("ppp")
    private String pppCode;
    /** Descripción de la cuenta */
    @Expose
    @SerializedName("descripcion")
    private String description;
    /** Descripción del participe */
    @Expose
    @SerializedName("desparticipe")
    private String participeDescription;
    /** Alias de la cuenta */
    @Expose
    @SerializedName("alias")
    private String alias;
    /** IBAN de la cuenta */
    @Expose
    @SerializedName("iban")
    private String iban;
    /** Fecha de la última operación */
    @Expose
    @SerializedName("fechaultoper")
    private String lastOperationDate;
    /** Número de retenciones */
    @Expose
    @SerializedName("numRetenciones")
    private int holdCount;
    /** Importe retenido */
    @Expose
    @SerializedName("importeRetenciones")
    private AmountText holdAmount;
    /** Estado de la cuenta */
    @Expose
    @SerializedName("estadocuenta")
    private String accountStatus;
    /** Saldo disponible */
    @Expose
    @SerializedName("disponible")
    private AmountText available;
    /** Saldo */
    @Expose
    @SerializedName("saldo")
    private AmountText balance;
    /** Indicador de movimiento pendiente de lectura */
    @Expose
    @SerializedName("movpendlectura")
    private String pendingReadFlag;
    /** Indicador de cuenta favorita */
    @Expose
    @SerializedName("opcfav")
    private String favoriteFlag;

    /**
     * @return Devuelve el alias de la cuenta.
     */
    public String getAlias() {
        // Mapped from "alias". Null when absent.
        return alias;
    }

    /**
     * @return Devuelve la descripción de la cuenta.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return Devuelve la descripción del participe.
     */
    public String getParticipeDescription() {
        return participeDescription;
    }

    /**
     * @return Devuelve el saldo disponible de la cuenta.
     */
    public AmountText getAvailable() {
        return available;
    }

    /**
     * @return Devuelve el estado de la cuenta.
     */
    public String getAccountStatus() {
        // The status key here is "estadocuenta", not the "estado" used by AccountDetail and
        // CardInfo.
        return accountStatus;
    }

    /**
     * @return Devuelve la fecha de la última operación.
     */
    public String getLastOperationDate() {
        return lastOperationDate;
    }

    /**
     * @return Devuelve el IBAN de la cuenta.
     */
    public String getIban() {
        return iban;
    }

    /**
     * @return Devuelve la cantidad retenida en la cuenta.
     */
    public AmountText getHoldAmount() {
        // Read from "importeRetenciones" independently of the hold count. Neither value is derived
        // from the other.
        return holdAmount;
    }

    /**
     * @return Devuelve la lista de los movimientos de la cuenta.
     */
    public List<DetailedMovement> getMovements() {
        // Returns the stored list itself, not a copy, so changes made by the caller alter this
        // DTO. Null when "movimientos" is absent.
        return movements;
    }

    /**
     * @return Devuelve el indicador de movimientos pendientes de lectura.
     */
    public String getPendingReadFlag() {
        // A string flag from "movpendlectura", not a boolean.
        return pendingReadFlag;
    }

    /**
     * @return Devuelve el número de retenciones en la cuenta.
     */
    public int getHoldCount() {
        // A primitive int, so a missing "numRetenciones" reads as 0 and cannot be told apart from
        // an explicit zero.
        return holdCount;
    }

    /**
     * @return Devuelve identificador personal de la cuenta.
     */
    public String getPppCode() {
        return pppCode;
    }

    /**
     * @return Devuelve el saldo de la cuenta. 
     */
    public AmountText getBalance() {
        return balance;
    }

}
