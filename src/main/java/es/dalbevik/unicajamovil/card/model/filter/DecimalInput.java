package es.dalbevik.unicajamovil.card.model.filter;

import es.dalbevik.unicajamovil.card.BaseModel;

/**
 * Neither setter stores its argument, so this model holds no value.
 */
public class DecimalInput extends BaseModel {

    public void setValue(double value) {}
    public void setText(String text) {}

}
