/*
 * Gson data holder for a coordinate and a double-channel value, both kept as strings. Its fields
 * are package-private, and it has setters, so it can be built in code as well as read from JSON.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelCoordinates {

    @Expose
    @SerializedName("coordenada")
    String coordinate;

    @Expose
    @SerializedName("dobleCanal")
    String doubleChannel;

    public String getCoordinate() {
        return coordinate;
    }

    public String getDoubleChannel() {
        return doubleChannel;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDoubleChannel(String doubleChannel) {
        this.doubleChannel = doubleChannel;
    }
}
