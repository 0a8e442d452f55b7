/*
 * Carries a coordinate value and a dualChannel value under the JSON keys coordenada and
 * dobleCanal, with setters as well as getters.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoordinateParams {

    /**
     * Both fields are strings, so the dual-channel value is never parsed as a boolean here.
     */
    @Expose
    @SerializedName("coordenada")
    private String coordinate;
    @Expose
    @SerializedName("dobleCanal")
    private String dualChannel;


    public String getCoordinate() {
        return coordinate;
    }

    public String getDualChannel() {
        return dualChannel;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDualChannel(String dualChannel) {
        this.dualChannel = dualChannel;
    }

}
