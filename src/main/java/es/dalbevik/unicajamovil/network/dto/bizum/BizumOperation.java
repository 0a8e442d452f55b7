/*
 * Read-only record of one entry in the operaciones list of OperationsReply or OperationsResult.
 * Six JSON keys covering the beneficiary, the status and the identifiers map to string fields.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

public class BizumOperation {

    @SerializedName("nombreBeneficiario")
    private String beneficiaryName;
    @SerializedName("movilBeneficiario")
    private String beneficiaryMobile;
    /**
     * The status is kept as the raw server string; no set of allowed values is checked here.
     */
    @SerializedName("estadoOperacionBizum")
    private String bizumStatus;
    /**
     * Operation and transaction ids come from separate keys and are returned unchanged.
     */
    @SerializedName("idOperacion")
    private String operationId;
    @SerializedName("idTransaccion")
    private String transactionId;
    @SerializedName("referenciaOperacionBizum")
    private String bizumReference;

    public String getBizumStatus() {

        return bizumStatus;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getBeneficiaryMobile() {
        return beneficiaryMobile;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBizumReference() {
        return bizumReference;
    }
}
