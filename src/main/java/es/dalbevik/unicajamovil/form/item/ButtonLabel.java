/*
 * Pairs a label with a text value for an item whose getType always reports TextStyle.LABEL_BUTTON;
 * both start null, and the setters store their values unchanged with no checks.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class ButtonLabel extends BaseDetailItem {

    String label;
    String text;

    //region SETS
    public void setText(String text) {
        this.text = text;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.LABEL_BUTTON;
    }

    //region GETS
    public String getText() {
        return text;
    }
    public String getLabel() {
        return label;
    }
    //endregion
}
