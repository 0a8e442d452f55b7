package es.dalbevik.unicajamovil.bizum.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a bizum payment
 */
public class BizumPayment {

    // Importe del pago.
    @SerializedName("importe")
    private MoneyAmount amount;

    // Id de la operación bizum.
    @SerializedName("idOperacion")
    private String operationId = "";

    // Id de la transacción.
    @SerializedName("idTransaccion")
    private String transactionId = "";

    // Referencia de la operación bizum.
    @SerializedName("referenciaOperacionBizum")
    private String bizumReference = "";

    // Referencia compartida de pagos multiples.
    @SerializedName("referenciaOperacionMultiple")
    private String multipleReference = "";

    // Tipo de pago.
    @SerializedName("tipoPago")
    private String paymentType = "";

    // Móvil.
    @SerializedName("movil")
    private String mobile = "";

    // Nombre.
    @SerializedName("nombre")
    private String name = "";

    // Cuenta de origen.
    @SerializedName("ibanOrdenante")
    private String payerIban = "";

    // Identificador de la imagen (si la hubiera).
    @SerializedName("idDescargaImagen")
    private String imageDownloadId = "";

    // Concepto del pago.
    @SerializedName("concepto")
    private String concept = "";

    // Tipo de operación.
    @SerializedName("tipoOperacion")
    private String operationType = "";

    // Estado de la operación bizum.
    @SerializedName("estadoOperacionBizum")
    private String bizumStatus = "";

    // Acción derecha.
    @SerializedName("accionDerecha")
    private String rightAction = "";

    // Acción izquierda.
    @SerializedName("accionIzquierda")
    private String leftAction = "";

    // Fecha de la operación.
    @SerializedName("fechaOperacion")
    private String operationDate = "";

    // Hora de la operación.
    @SerializedName("horaOperacion")
    private String operationTime = "";

    /**
     * Action values are passed through unchanged. They are empty when the key is absent.
     */
    public String getRightAction() {
        return rightAction;
    }

    public String getLeftAction() {
        return leftAction;
    }

    public String getConcept() {
        return concept;
    }

    public String getBizumStatus() {
        return bizumStatus;
    }

    /**
     * Date and time arrive as two separate raw strings. Nothing is parsed here, so both are needed
     * to place a movement in time.
     */
    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getPayerIban() {
        return payerIban;
    }

    /**
     * Stays empty when the payment has no image, because the default is kept when idDescargaImagen
     * is missing.
     */
    public String getImageDownloadId() {
        return imageDownloadId;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * The only field with no default: it is null when importe is absent, so check it before
     * reading its amount or currency. The String fields all default to "".
     */
    public MoneyAmount getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getBizumReference() {
        return bizumReference;
    }

    /**
     * Shared by the payments of one multiple operation, and an empty string when the key is
     * absent.
     */
    public String getMultipleReference() {
        return multipleReference;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getPaymentType() {
        return paymentType;
    }

}
