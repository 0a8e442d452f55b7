/*
 * Holds text, a boxed amount and a tooltip for an item whose getType always reports
 * TextStyle.LABEL_COMMISSION; the setters store and the getters return values unchanged.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class CommissionLabel extends BaseDetailItem {

    String text;
    /**
     * Null until setAmount is called, so unboxing getAmount() to double before then throws
     * NullPointerException.
     */
    Double amount;
    String tooltip;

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
    public TextStyle getType() { return TextStyle.LABEL_COMMISSION; }

    //region GETS
    public Double getAmount() {
        return amount;
    }
    public String getTooltip() {return tooltip;}
    public String getText() {return text;}
    //endregion
}
