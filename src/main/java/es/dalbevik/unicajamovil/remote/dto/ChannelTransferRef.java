/*
 * Carries the same "coordenada" and "dobleCanal" keys as ChannelCoordinates plus a transfer
 * reference under "refTransferencia", with a getter and setter for each.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelTransferRef {

    @Expose
    @SerializedName("coordenada")
    String coordinate;

    @Expose
    @SerializedName("dobleCanal")
    String doubleChannel;

    /**
     * TransferDetail reads this same key into its own transferRef, so a reference taken from a
     * transfer detail can be placed here unchanged.
     */
    @Expose
    @SerializedName("refTransferencia")
    String transferRef;

    public String getCoordinate() {
        return coordinate;
    }

    public String getDoubleChannel() {
        return doubleChannel;
    }

    public String getTransferRef() {
        return transferRef;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDoubleChannel(String doubleChannel) {
        this.doubleChannel = doubleChannel;
    }

    public void setTransferRef(String transferRef) {
        this.transferRef = transferRef;
    }
}
