/*
 * Holds a server challenge that Gson maps from the JSON keys id and reto; it is Serializable so it
 * can travel inside SignatureRequest.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Challenge implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("reto")
    private String reto;

   public String getReto() {
        return reto;
    }

   public String getId() {
        return id;
    }


}
