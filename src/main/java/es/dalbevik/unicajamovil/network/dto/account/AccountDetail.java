/*
 * Describes one account decoded from JSON. Identifiers and labels are plain strings, the balance
 * and available amounts are nested objects, and retention and movement data use classes from other
 * packages.
 */
package es.dalbevik.unicajamovil.network.dto.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;
import es.dalbevik.unicajamovil.movement.model.DetailedMovement;

import java.util.List;

public class AccountDetail {
    /**
     * Read from the JSON key ppp and returned unchanged by getProductCode.
     */
    @SerializedName("ppp")
    String productCode;
    @SerializedName("iban")
    String iban;
    @SerializedName("descripcion")
    String description;
    @SerializedName("alias")
    String alias;
    @SerializedName("saldo")
    BalanceAmount balance;
    @SerializedName("disponible")
    AvailableAmount available;
    /**
     * A primitive int, so when numRetenciones is absent from the JSON it stays 0 rather than null.
     */
    @Expose
    @SerializedName("numRetenciones")
    private int retentionCount;
    @Expose
    @SerializedName("importeRetenciones")
    private AmountText retentionAmount;
    @Expose
    @SerializedName("movimientos")
    private List<DetailedMovement> movements;

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    public AvailableAmount getAvailable() {
        return available;
    }

    public String getIban() {
        return iban;
    }

    public String getProductCode() {
        return productCode;
    }

    public BalanceAmount getBalance() {
        return balance;
    }
}
