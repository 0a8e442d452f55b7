package es.welnoria.security.commons.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a challenge: the action and the signed challenge.
 */
public class VerifyChallenge {

    @SerializedName("accion")
    private String accion;

    @SerializedName("retoFirmado")
    private String retoFirmado;

    public String getAccion() {
        return accion;
    }

    public void setAccion(String accion) {
        this.accion = accion;
    }

    public String getRetoFirmado() {
        return retoFirmado;
    }

    public void setRetoFirmado(String retoFirmado) {
        this.retoFirmado = retoFirmado;
    }
}
