/*
 * Decodes a resultado string and an operaciones array of BizumOperation; OperationsResult has the
 * same JSON shape.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationsReply {

    @SerializedName("resultado")
    private String result;
    @SerializedName("operaciones")
    private List<BizumOperation> operations;

    public List<BizumOperation> getOperations() {
        return operations;
    }

    public String getResult() {

        return result;
    }
}
