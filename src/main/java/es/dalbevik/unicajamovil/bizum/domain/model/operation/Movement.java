package es.dalbevik.unicajamovil.bizum.domain.model.operation;

import java.io.Serializable;

/**
 * A Bizum movement between two users.
 */
public class Movement implements Serializable {

    private String operationId;
    private String transactionId;
    private String bizumReference;
    private String multipleReference;
    private String paymentType;
    private double amount;
    private String currency;
    private String mobile;
    private String name;
    private String payerIban;
    private String imageDownloadId;
    private String concept;
    private String operationType;
    private String bizumStatus;
    private String rightAction;
    private String leftAction;
    private String operationDate;
    private String operationTime;
    private String statusColor;
    private String transactionLabel;
    private boolean authorizationRequired;
    private String rightActionKey;
    private String leftActionKey;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBizumReference() {
        return bizumReference;
    }

    public void setBizumReference(String bizumReference) {
        this.bizumReference = bizumReference;
    }

    public String getMultipleReference() {
        return multipleReference;
    }

    public void setMultipleReference(String multipleReference) {
        this.multipleReference = multipleReference;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayerIban() {
        return payerIban;
    }

    public void setPayerIban(String payerIban) {
        this.payerIban = payerIban;
    }

    public String getImageDownloadId() {
        return imageDownloadId;
    }

    public void setImageDownloadId(String imageDownloadId) {
        this.imageDownloadId = imageDownloadId;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getBizumStatus() {
        return bizumStatus;
    }

    public void setBizumStatus(String bizumStatus) {
        this.bizumStatus = bizumStatus;
    }

    public String getRightAction() {
        return rightAction;
    }

    public void setRightAction(String rightAction) {
        this.rightAction = rightAction;
    }

    public String getLeftAction() {
        return leftAction;
    }

    public void setLeftAction(String leftAction) {
        this.leftAction = leftAction;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getTransactionLabel() {
        return transactionLabel;
    }

    public void setTransactionLabel(String transactionLabel) {
        this.transactionLabel = transactionLabel;
    }

    public boolean isAuthorizationRequired() {
        return authorizationRequired;
    }

    public void setAuthorizationRequired(boolean authorizationRequired) {
        this.authorizationRequired = authorizationRequired;
    }

    public String getRightActionKey() {
        return rightActionKey;
    }

    public void setRightActionKey(String rightActionKey) {
        this.rightActionKey = rightActionKey;
    }

    public String getLeftActionKey() {
        return leftActionKey;
    }

    public void setLeftActionKey(String leftActionKey) {
        this.leftActionKey = leftActionKey;
    }

}
