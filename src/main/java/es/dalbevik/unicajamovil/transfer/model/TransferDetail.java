/*
 * Serializable model that extends the payment BaseModel and holds a concept string, read and
 * written through its getter and setter.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.payment.domain.model.BaseModel;

public class TransferDetail extends BaseModel implements java.io.Serializable {

    String concept;

    public String getConcept() {
        return concept;
    }

    public void setComment(String comment){

    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

}
