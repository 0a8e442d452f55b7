/*
 * BaseModel subtype whose label and amount setters have empty bodies and store nothing.
 */
package es.dalbevik.unicajamovil.card.model.filter;

import es.dalbevik.unicajamovil.card.BaseModel;

public class AmountInput extends BaseModel {

    public void setLabel(String label) {}
    public void setAmount(double amount) {}

}
