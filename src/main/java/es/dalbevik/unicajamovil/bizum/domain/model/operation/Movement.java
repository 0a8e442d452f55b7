package es.dalbevik.unicajamovil.bizum.domain.model.operation;

import es.dalbevik.unicajamovil.common.model.CodeEntry;
import java.io.Serializable;

/**
 * A Bizum movement between two users (consultaOperacionesBizum).
 */
/*
 * The screens read some values under other names than the mapping writes them: the state's label
 * (transactionLabel) as stateLabel/stateText, the actions' labels and codes as the swipe and detail
 * ones, the operation type as type/service, the other party's phone as recipient and contactId, the image as
 * contentId. Each is one field under both names.
 */
public class Movement implements Serializable {


    private BizumContent bizumContent;
    private String contactName;
    private String headerId;
    private String avatar;
    private String dateText;
    private boolean pending;
    private boolean cancelled;


    private String id;
    private String transactionId;
    private String reference;
    private String multipleReference;
    private String transactionType;
    private double amount;
    private String currency;
    private String phone;
    private String name;
    private String iban;
    private String imageId;
    private String concept;
    private String operationType;
    private String status;
    private String rightAction;
    private String leftAction;
    private String date;
    private String time;
    private String statusColor;
    private String transactionLabel;
    private boolean authorizationRequired;
    private String rightActionKey;
    private String leftActionKey;
    private CodeEntry codeEntry;
    private String image;
    private boolean header;
    private String headerTitle;
    private int itemIndex;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getMultipleReference() {
        return multipleReference;
    }

    public void setMultipleReference(String multipleReference) {
        this.multipleReference = multipleReference;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public CodeEntry getCodeEntry() {
        return codeEntry;
    }

    public void setCodeEntry(CodeEntry codeEntry) {
        this.codeEntry = codeEntry;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BizumContent getBizumContent() {
        return bizumContent;
    }

    public void setBizumContent(BizumContent bizumContent) {
        this.bizumContent = bizumContent;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getStateText() {
        return transactionLabel;
    }

    public void setStateText(String stateText) {
        this.transactionLabel = stateText;
    }

    public String getLeftActionText() {
        return leftActionKey;
    }

    public void setLeftActionText(String leftActionText) {
        this.leftActionKey = leftActionText;
    }

    public String getRightActionText() {
        return rightActionKey;
    }

    public void setRightActionText(String rightActionText) {
        this.rightActionKey = rightActionText;
    }

    public String getContentId() {
        return imageId;
    }

    public void setContentId(String contentId) {
        this.imageId = contentId;
    }

    public String getHeaderId() {
        return headerId;
    }

    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    public String getLeftSwipeLabel() {
        return leftActionKey;
    }

    public void setLeftSwipeLabel(String leftSwipeLabel) {
        this.leftActionKey = leftSwipeLabel;
    }

    public String getLeftSwipeAction() {
        return leftAction;
    }

    public void setLeftSwipeAction(String leftSwipeAction) {
        this.leftAction = leftSwipeAction;
    }

    public String getRightSwipeLabel() {
        return rightActionKey;
    }

    public void setRightSwipeLabel(String rightSwipeLabel) {
        this.rightActionKey = rightSwipeLabel;
    }

    public String getRightSwipeAction() {
        return rightAction;
    }

    public void setRightSwipeAction(String rightSwipeAction) {
        this.rightAction = rightSwipeAction;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStateLabel() {
        return transactionLabel;
    }

    public void setStateLabel(String stateLabel) {
        this.transactionLabel = stateLabel;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getType() {
        return operationType;
    }

    public void setType(String type) {
        this.operationType = type;
    }

    public String getRecipient() {
        return phone;
    }

    public void setRecipient(String recipient) {
        this.phone = recipient;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getContactId() {
        return phone;
    }

    public void setContactId(String contactId) {
        this.phone = contactId;
    }

    public String getService() {
        return operationType;
    }

    public void setService(String service) {
        this.operationType = service;
    }

}
