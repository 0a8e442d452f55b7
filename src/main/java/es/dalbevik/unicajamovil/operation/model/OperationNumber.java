/*
 * Holds the string from "numOperacion", which defaults to "". It implements Serializable, so it
 * can be passed on through Java serialization.
 */
package es.dalbevik.unicajamovil.operation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents an operation number.
 */
public class OperationNumber implements Serializable {

    @SerializedName("numOperacion")
    private String operationNumber = "";

    public String getOperationNumber() {
        return operationNumber;
    }
}
