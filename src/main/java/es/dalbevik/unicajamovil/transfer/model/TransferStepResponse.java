/*
 * Reply for one transfer step, mapped by Gson from the JSON keys "step" and "refTransferencia".
 */
package es.dalbevik.unicajamovil.transfer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransferStepResponse implements Serializable {

    @SerializedName("step")
    String step;

    /**
     * Gson matches on the annotation, so renaming this field keeps the mapping.
     */
    @SerializedName("refTransferencia")
    String transferReference;

    public String getTransferReference() {
        return transferReference;
    }

    public String getStep() {
        return step;
    }
}
