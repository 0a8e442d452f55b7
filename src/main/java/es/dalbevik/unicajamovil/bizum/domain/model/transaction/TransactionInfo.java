package es.dalbevik.unicajamovil.bizum.domain.model.transaction;

import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import java.io.Serializable;
import java.util.ArrayList;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import java.util.List;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;

/**
 * A Bizum operation being prepared: recipients, amounts, concept and the account it comes from. The
 * recipients are one list under three names (beneficiaries, recipients, items); the action (PAGA, VSOL...)
 * is both actionCode and operationType.
 */
public class TransactionInfo implements Serializable {
    private String operationType;

    private String imageBase64;
    private List<BizumItem> beneficiaryStatuses;


    private String code;
    private String reference;
    private double amount;
    private double amountPerPerson;
    private double totalAmount;
    private ArrayList<Beneficiary> beneficiaries;
    private String concept;
    private String operationNumber;
    private Account sourceAccount;
    private String image;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmountPerPerson() {
        return amountPerPerson;
    }

    public void setAmountPerPerson(double amountPerPerson) {
        this.amountPerPerson = amountPerPerson;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ArrayList<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(ArrayList<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public String getActionCode() {
        return operationType;
    }

    public void setActionCode(String actionCode) {
        this.operationType = actionCode;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    public Account getSourceAccount() {
        return sourceAccount;
    }

    public void setSourceAccount(Account sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public List<?> getItems() {
        return beneficiaries;
    }

    public void setItems(List<?> items) {
        this.beneficiaries = (ArrayList<Beneficiary>) items;
    }

    public List<BizumItem> getBeneficiaryStatuses() {
        return beneficiaryStatuses;
    }

    public void setBeneficiaryStatuses(List<BizumItem> beneficiaryStatuses) {
        this.beneficiaryStatuses = beneficiaryStatuses;
    }

    /** The payment's result is each recipient's status: the same list as getBeneficiaryStatuses. */
    public List<BizumItem> getPaymentResult() {
        return beneficiaryStatuses;
    }

    public void setPaymentResult(List<BizumItem> paymentResult) {
        this.beneficiaryStatuses = paymentResult;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public ArrayList getRecipients() {
        return beneficiaries;
    }

    public void setRecipients(ArrayList recipients) {
        this.beneficiaries = (ArrayList<Beneficiary>) recipients;
    }

}
