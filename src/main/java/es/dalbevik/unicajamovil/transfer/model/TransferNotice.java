package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.payment.domain.model.BaseModel;

/**
 * Adds no fields of its own to BaseModel.
 */
public class TransferNotice extends BaseModel {


    public void setDescription(String description) {

    }
}
