/*
 * Carries one transfer as a flat bean: each private field has one getter that returns it and one
 * setter that assigns it, with no other logic. Field types mix strings, single Character codes,
 * boxed Double, Integer and Boolean values, mutable java.util.Dates, one primitive double and the
 * ProductType and TransferType enums, so every field except rate is null until its setter runs.
 * equals and hashCode are not overridden, so records are compared by identity.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.ProductItem.ProductType;

import java.util.Date;

/**
 * Flat record of one transfer. All fields are independent, and nothing here keeps them consistent
 * with each other.
 */
public class TransferRecord {

    /**
     * recordId is a plain string, and because equals is not overridden, putting two records with
     * the same recordId into a HashSet keeps both.
     */
    private String recordId;
    /**
     * Uses the shared ProductType enum from the common model.
     */
    private ProductType productType;
    private String alias;
    /**
     * rate is a primitive double, so it defaults to 0.0 and can never be null, unlike the boxed
     * amounts below.
     */
    private double rate;
    /**
     * currency is independent of rate, balance, minAmount and maxAmount; no amount is converted
     * with it.
     */
    private String currency;
    /**
     * Can be rebuilt from a stored code with TransferType.fromCode, which gives null for unknown
     * codes.
     */
    private TransferType transferType;
    private Date createdDate;
    /**
     * status, operationType, kind and category are single Character codes, and null means unset.
     */
    private Character status;
    private String channel;
    /**
     * bankCode, branchCode and accountNumber are held apart from iban; setting iban fills none of
     * them, and setting them does not build an iban.
     */
    private String bankCode;
    private String branchCode;
    private String accountNumber;
    /**
     * iban, bankCode, accountNumber, sortCode and swift are free strings with no format check.
     */
    private String iban;
    private String holderName;

    private String concept;
    private String subject;

    private String email;
    private String phone;
    private String address;
    private String city;
    private Character operationType;
    private String zipCode;

    /**
     * sortCode and swift are separate from bankCode and bankName, with no lookup between them.
     */
    private String sortCode;
    private String swift;
    private String bankName;

    /**
     * Boxed Boolean, so null means not yet known, which is distinct from false. Check for null
     * before unboxing.
     */
    private Boolean confirmed;

    private Character kind;
    /**
     * startDate and endDate are mutable Dates held by reference, so changing one after setting it
     * changes the record. Their order is never checked.
     */
    private Date startDate;
    /**
     * Boxed Integer, so null means unset rather than zero.
     */
    private Integer occurrences;
    /**
     * balance is a boxed Double, so null marks it unset, and it is not computed from minAmount,
     * maxAmount or rate.
     */
    private Double balance;

    private Character category;
    private Date endDate;

    /**
     * minAmount and maxAmount are stored separately; nothing checks that min is not above max.
     */
    private Double minAmount;
    private Double maxAmount;

    private String note;

    private String memo;
    private String reference;
    private String label;
    private String detail;
    /**
     * destination and origin are free text, unrelated by code to accountNumber or iban.
     */
    private String destination;
    private String origin;

    private String title;
    private String description;
    private String summary;
    private String comment;
    private String remark;
    /**
     * extra and extraInfo are two distinct fields with separate setters; writing one never changes
     * the other.
     */
    private String extra;
    private String extraInfo;

    // Getters and setters
    public String getRecordId() { return recordId; }
    public void setRecordId(String recordId) { this.recordId = recordId; }

    public ProductType getProductType() { return productType; }
    public void setProductType(ProductType productType) { this.productType = productType; }

    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }

    /**
     * Returns a primitive, so a record whose rate was never set and one set to 0.0 read back the
     * same.
     */
    public double getRate() { return rate; }
    public void setRate(double rate) { this.rate = rate; }

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }

    public TransferType getTransferType() { return transferType; }
    /**
     * Stores the enum itself; as a code, SEPA.getCode() gives "S" and TransferType.fromCode("S")
     * returns SEPA again, while an unknown code such as "Z" gives null and so clears this field if
     * passed straight in.
     */
    public void setTransferType(TransferType transferType) { this.transferType = transferType; }

    public Date getCreatedDate() { return createdDate; }
    /**
     * createdDate is stored by reference, not copied.
     */
    public void setCreatedDate(Date createdDate) { this.createdDate = createdDate; }

    public Character getStatus() { return status; }
    /**
     * Accepts a boxed Character, so a char literal such as 'A' is autoboxed and null clears the
     * status.
     */
    public void setStatus(Character status) { this.status = status; }

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }

    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    public String getBranchCode() { return branchCode; }
    public void setBranchCode(String branchCode) { this.branchCode = branchCode; }

    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }

    public String getIban() { return iban; }
    public void setIban(String iban) { this.iban = iban; }

    public String getHolderName() { return holderName; }
    public void setHolderName(String holderName) { this.holderName = holderName; }

    public String getConcept() { return concept; }
    public void setConcept(String concept) { this.concept = concept; }

    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }

    public Character getOperationType() { return operationType; }
    public void setOperationType(Character operationType) { this.operationType = operationType; }

    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }

    public String getSortCode() { return sortCode; }
    public void setSortCode(String sortCode) { this.sortCode = sortCode; }

    public String getSwift() { return swift; }
    public void setSwift(String swift) { this.swift = swift; }

    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }

    public Boolean getConfirmed() { return confirmed; }
    /**
     * setConfirmed(null) returns the record to the unknown state, the same state it starts in.
     */
    public void setConfirmed(Boolean confirmed) { this.confirmed = confirmed; }

    public Character getKind() { return kind; }
    public void setKind(Character kind) { this.kind = kind; }

    /**
     * getStartDate returns the stored Date itself, so mutating the returned value also changes
     * this record.
     */
    public Date getStartDate() { return startDate; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }

    /**
     * Returns a boxed Integer that is null on a new record, so int n = getOccurrences() throws
     * NullPointerException until setOccurrences is called.
     */
    public Integer getOccurrences() { return occurrences; }
    public void setOccurrences(Integer occurrences) { this.occurrences = occurrences; }

    public Double getBalance() { return balance; }
    public void setBalance(Double balance) { this.balance = balance; }

    public Character getCategory() { return category; }
    public void setCategory(Character category) { this.category = category; }

    public Date getEndDate() { return endDate; }
    public void setEndDate(Date endDate) { this.endDate = endDate; }

    public Double getMinAmount() { return minAmount; }
    public void setMinAmount(Double minAmount) { this.minAmount = minAmount; }

    public Double getMaxAmount() { return maxAmount; }
    public void setMaxAmount(Double maxAmount) { this.maxAmount = maxAmount; }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }

    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }

    public String getReference() { return reference; }
    /**
     * reference is independent of recordId; setting one leaves the other unchanged.
     */
    public void setReference(String reference) { this.reference = reference; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }

    public String getDestination() { return destination; }
    public void setDestination(String destination) { this.destination = destination; }

    public String getOrigin() { return origin; }
    public void setOrigin(String origin) { this.origin = origin; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }

    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }

    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }

    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    public String getExtraInfo() { return extraInfo; }
    /**
     * setExtraInfo is a plain assignment like every other setter here; null is accepted and clears
     * the value.
     */
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
}
