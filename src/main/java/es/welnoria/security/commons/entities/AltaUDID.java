package es.welnoria.security.commons.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Device registration sent to the bank: UDID, brand, model, Base64 public key and device type.
 */
public class AltaUDID {

    @SerializedName("UDID")
    private String UDID;

    @SerializedName("marca")
    private String marca;

    @SerializedName("modelo")
    private String modelo;

    @SerializedName("publickey")
    private String publickey;

    @SerializedName("tipoDispositivo")
    private String tipoDispositivo;

    public String getUDID() {
        return UDID;
    }

    public void setUDID(String UDID) {
        this.UDID = UDID;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getPublickey() {
        return publickey;
    }

    public void setPublickey(String publickey) {
        this.publickey = publickey;
    }

    public String getTipoDispositivo() {
        return tipoDispositivo;
    }

    public void setTipoDispositivo(String tipoDispositivo) {
        this.tipoDispositivo = tipoDispositivo;
    }
}
