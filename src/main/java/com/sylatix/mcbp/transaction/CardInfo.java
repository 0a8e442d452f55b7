/*
 * Mutable holder for a card's reference id, label, alias and contactless id, with a check for
 * whether a contactless id is set.
 */
package com.sylatix.mcbp.transaction;

public class CardInfo {

    private String referenceId;
    private String label;
    private String alias;
    private String contactlessId;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public CardInfo() {

    }

    public CardInfo(String referenceId, String label, String alias, String contactlessId) {
        this.referenceId = referenceId;
        this.label = label;
        this.alias = alias;
        this.contactlessId = contactlessId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getContactlessId() {
        return contactlessId;
    }

    public void setContactlessId(String contactlessId) {
        this.contactlessId = contactlessId;
    }
    /**
     * False for both null and "", so an empty id counts as absent.
     */
    public boolean hasContactlessId() {
        return this.contactlessId != null && !this.contactlessId.isEmpty();
    }

}
