/*
 * Receipt record of strings. phone, keysIndicator, title, reference and description start as null,
 * while code, date and note start as "", so readers of the first group must allow for null. title
 * can be set but has no getter here, and setReservedF and setReservedH have empty bodies. Every
 * other setter stores its argument as given, with no checks.
 */
package es.dalbevik.unicajamovil.card.model.filter;

import es.dalbevik.unicajamovil.card.BaseModel;

public class PaymentReceipt extends BaseModel {
    private String phone;
    private String keysIndicator;


    private String title;
    private String reference;
    private String description;
    private String code = "";
    private String date = "";
    private String note = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return this.description;
    }

    public void setReservedF(String reservedF) {}

    public void setReservedH(String reservedH) {}

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKeysIndicator() {
        return keysIndicator;
    }

    public void setKeysIndicator(String keysIndicator) {
        this.keysIndicator = keysIndicator;
    }
}
