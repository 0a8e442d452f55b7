package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import es.dalbevik.unicajamovil.movement.model.Holder;

/**
 * Response carrying one account detail under "cuenta" and its holders under "clientes". The error
 * fields come from BaseResponse.
 */
public class ClientAccountResponse extends BaseResponse {

    /** Información detallada de la cuenta. */
    @Expose
    @SerializedName("cuenta")
    private AccountDetail account;
    /** Información de cada uno de los clientes. */
    @Expose
    @SerializedName("clientes")
    private List<Holder> clients;

    /**
     * @return Devuelve la información sobre los clientes de la cuenta.
     */
    public List<Holder> getClients() {
        // Returns the stored list, not a copy. Null when "clientes" is absent.
        return clients;
    }

    /**
     * @return Devuelve el detalle de la cuenta.
     */
    public AccountDetail getAccount() {
        return account;
    }
}
