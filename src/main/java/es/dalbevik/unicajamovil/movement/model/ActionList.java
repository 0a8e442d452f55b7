/*
 * Pairs one code with a list of action strings, both filled by Gson from the keys codigo and
 * acciones; either getter returns null if its key is absent.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionList {

    @Expose
    @SerializedName("codigo")
    private String code;

    @Expose
    @SerializedName("acciones")
    private List<String> actions;

    public List<String> getActions() {
        return actions;
    }

    public String getCode() {
        return code;
    }
}
