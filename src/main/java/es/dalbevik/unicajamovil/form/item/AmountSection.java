/*
 * Carries text, a boxed amount, a tooltip and a visibility flag for an item whose getType always
 * reports TextStyle.SECTION_AMOUNT; each setter only stores its argument.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class AmountSection extends BaseDetailItem {

    String text;
    Double amount;
    String tooltip;
    /**
     * Null until setVisible is called, so unboxing getVisible() to boolean before then throws
     * NullPointerException.
     */
    Boolean visible;

    //region SETS
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setText(String text) {
        this.text = text;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_AMOUNT;
    }

    //region GETS
    public Double getAmount() {
        return amount;
    }
    public Boolean getVisible() {
        return visible;
    }
    public String getTooltip() {return tooltip;}
    public String getText() {return text;}
    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
    //endregion
}
