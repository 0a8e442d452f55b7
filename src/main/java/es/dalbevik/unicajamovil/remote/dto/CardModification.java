package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of "datosModTarjeta" (CardModificationResponse): a beneficiary's name, IBAN and
 * address.
 */
public class CardModification {

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("iban")
    private String iban;

    @Expose
    @SerializedName("direccion")
    private String address;

    public String getName() { return name; }

    public String getIban() { return iban; }

    public String getAddress() { return address; }
}
