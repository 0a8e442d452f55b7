package es.dalbevik.unicajamovil.bizum.domain.model.beneficiary;

import java.io.Serializable;

/**
 * A person or NGO that receives or is asked for money through Bizum.
 */
public class Beneficiary implements Serializable {
    private String avatar;
    private String photo;
    private boolean bizumContact;
    private boolean contact;
    private String type;
    private boolean entity;
    private boolean active;
    private boolean individual;


    private String name;
    private String phone;
    private String alias = ""; // an NGO has none, and the searches compare every beneficiary's alias
    private String image = ""; // the recipients' lists ask whether an image is already there before fetching it
    private String imageId;
    private boolean selected;
    private String reference;
    private boolean specialOperation;
    private String operationType;
    private boolean bizumUser;
    private double amount;
    private String currency;
    private String description;

    /** The movement filter matches a contact by its id: its mobile (an NGO's code), the same field. */
    public String getId() {
        return phone;
    }

    public void setId(String id) {
        this.phone = id;
    }

    /** A recipient typed by number, not in the phone's contacts, goes by that number. */
    public String getName() {
        return name != null ? name : phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** A Bizum beneficiary's account is its mobile number: one field under both names. */
    public String getAccount() {
        return phone;
    }

    public void setAccount(String account) {
        this.phone = account;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isSpecialOperation() {
        return specialOperation;
    }

    public void setSpecialOperation(boolean specialOperation) {
        this.specialOperation = specialOperation;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public boolean isBizumUser() {
        return bizumUser;
    }

    public void setBizumUser(boolean bizumUser) {
        this.bizumUser = bizumUser;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Beneficiary() {
    }

    public Beneficiary(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    /** A recipient is identified by its mobile (the code of an NGO): the same field. */
    public String getIdentifier() {
        return phone;
    }

    public void setIdentifier(String identifier) {
        this.phone = identifier;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isBizumContact() {
        return bizumContact;
    }

    public void setBizumContact(boolean bizumContact) {
        this.bizumContact = bizumContact;
    }

    public boolean isContact() {
        return contact;
    }

    public void setContact(boolean contact) {
        this.contact = contact;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }

    /** The name and mobile the payment simulation sends for each recipient (nombreBeneficiario, movilBeneficiario). */
    public String getLastName() {
        return name;
    }

    public void setLastName(String lastName) {
        this.name = lastName;
    }

    public String getFirstName() {
        return phone;
    }

    public void setFirstName(String firstName) {
        this.phone = firstName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isIndividual() {
        return individual;
    }

    public void setIndividual(boolean individual) {
        this.individual = individual;
    }

}
