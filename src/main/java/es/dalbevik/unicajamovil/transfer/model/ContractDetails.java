/*
 * Serializable record of a contract's number, holder id, product and branch codes, start and end
 * dates, status, type, currency, officer and free-text fields. Every field is a String kept
 * exactly as set, so the class works with standard Java object serialization.
 */
package es.dalbevik.unicajamovil.transfer.model;

import java.io.Serializable;

/**
 * Contract information record.
 */
public class ContractDetails implements Serializable {
    private String contractNumber;
    private String holderId;
    private String productCode;
    /**
     * Kept as free text like endDate; nothing here parses either date or checks that the start
     * comes before the end.
     */
    private String startDate;
    private String endDate;
    private String branchCode;
    private String status;
    private String type;
    private String currency;
    private String officer;
    private String description;
    private String notes;
    private String concept;

    public String getDescription() { return description; }
    public void setConcept(String c) { this.concept = c; }
    public void setNotes(String n) { this.notes = n; }
    public void setStatus(String s) { this.status = s; }
    public void setContractNumber(String c) { this.contractNumber = c; }
    public String getStatus() { return status; }
    public String getContractNumber() { return contractNumber; }
    public String getEndDate() { return endDate; }
    public String getOfficer() { return officer; }
    public String getBranchCode() { return branchCode; }
    public String getProductCode() { return productCode; }
    public String getHolderId() { return holderId; }
    public String getCurrency() { return currency; }
    public String getType() { return type; }
    public String getStartDate() { return startDate; }
    public void setDescription(String d) { this.description = d; }
    public String getNotes() { return notes; }
    public void setEndDate(String e) { this.endDate = e; }
    public void setOfficer(String o) { this.officer = o; }
    public void setBranchCode(String b) { this.branchCode = b; }
    public void setProductCode(String p) { this.productCode = p; }
    public void setHolderId(String h) { this.holderId = h; }
    public void setCurrency(String c) { this.currency = c; }
    public void setType(String t) { this.type = t; }
    public void setStartDate(String s) { this.startDate = s; }

    // Accepted but not stored
    public void ignoreBranch(String b) { }
}
