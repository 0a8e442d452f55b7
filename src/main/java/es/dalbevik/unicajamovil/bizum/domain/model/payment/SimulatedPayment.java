package es.dalbevik.unicajamovil.bizum.domain.model.payment;

import java.util.ArrayList;
import java.util.List;

import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.network.dto.bizum.PersonData;

import es.dalbevik.unicajamovil.network.dto.bizum.SignatureData;
import java.io.Serializable;

/**
 * Result of a payment simulation: whether a signature is needed (S/N) and its signatureData.
 */
public class SimulatedPayment implements Serializable {
    private String authorizationRequired;
    private List<Beneficiary> beneficiaries;
    private ArrayList<Beneficiary> validBeneficiaries;
    private List<PersonData> recipients;


    private String status;
    private SignatureData signatureData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SignatureData getSignatureData() {
        return signatureData;
    }

    public void setSignatureData(SignatureData signatureData) {
        this.signatureData = signatureData;
    }

    public String getAuthorizationRequired() {
        return authorizationRequired;
    }

    public void setAuthorizationRequired(String authorizationRequired) {
        this.authorizationRequired = authorizationRequired;
    }

    public List<Beneficiary> getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(List<Beneficiary> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public ArrayList<Beneficiary> getValidBeneficiaries() {
        return validBeneficiaries;
    }

    public void setValidBeneficiaries(ArrayList<Beneficiary> validBeneficiaries) {
        this.validBeneficiaries = validBeneficiaries;
    }

    public List<PersonData> getRecipients() {
        return recipients;
    }

    public void setRecipients(List<PersonData> recipients) {
        this.recipients = recipients;
    }

}
