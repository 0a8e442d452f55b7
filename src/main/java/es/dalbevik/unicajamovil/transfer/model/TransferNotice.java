/*
 * Model type that extends the card package's BaseModel and adds a description setter.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.card.BaseModel;

public class TransferNotice extends BaseModel {


    public void setDescription(String description) {

    }
}
