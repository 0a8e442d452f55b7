/*
 * Plain holder of three text values, label, value and detail, each read and written through its
 * own accessor and null until its setter runs; no accessor checks or changes what it stores.
 */
package es.dalbevik.unicajamovil.card.model;

import es.dalbevik.unicajamovil.card.BaseModel;

public class CardDetail extends BaseModel {

    private String label;
    private String value;
    private String detail;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getValue() {
        return value;
    }

    public String getDetail() {
        return detail;
    }

    public CardDetail() {
    }

}
