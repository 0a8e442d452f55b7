/*
 * Gson-mapped, serializable pair of favorite id and step. The @SerializedName annotations bind the
 * JSON keys "idFavorite" and "step", so renaming the Java fields leaves the JSON form unchanged.
 * With no setters, values come from deserialization or same-package code.
 */
package es.dalbevik.unicajamovil.transfer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Step information for a favorite.
 */
public class FavoriteStep implements Serializable {

    @SerializedName("idFavorite")
    String favoriteId;

    @SerializedName("step")
    String step;

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getStep() {
        return step;
    }
}
