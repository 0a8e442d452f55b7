package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of analizaOperacion: what the bank knows of a recipient before an operation.
 */
public class OperationAnalysis {

    @SerializedName("referencia")
    String reference;

    @SerializedName("tipoOperacion")
    String operationType;

    @SerializedName("nombre")
    String name;

    @SerializedName("alias")
    String alias;

    @SerializedName("idImagen")
    String imageId;

    public String getReference() {
        return reference;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getImageId() {
        return imageId;
    }
}
