/*
 * Same keys and types as OperationsReply: a resultado string plus a list of BizumOperation
 * records, null when operaciones is missing.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationsResult {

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
