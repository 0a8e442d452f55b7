/*
 * BaseModel subtype with a no-argument constructor; setLabel has an empty body, so no label is
 * kept.
 */
package es.dalbevik.unicajamovil.card.model;

import es.dalbevik.unicajamovil.card.BaseModel;

public class ActionItemC extends BaseModel {

    public ActionItemC() { super(); }

    public void setLabel(String label) {
    }

}
