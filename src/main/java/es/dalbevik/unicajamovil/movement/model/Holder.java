/*
 * Holds a name and a relation string for one entry, filled by Gson from the keys nombre and
 * relacion; each is null when its key is absent.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holder {

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("relacion")
    private String relation;

    public String getName() {
        return name;
    }

    public String getRelation() {
        return relation;
    }
}
