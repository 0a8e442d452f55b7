/*
 * Stores text, a boxed amount and a tooltip for an item whose getType always reports
 * TextStyle.SECTION_AMOUNT_DOUBLE_ASTERISK; the setters and getters pass values through unchanged.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class DoubleAsteriskAmountSection extends BaseDetailItem {

    String text;
    /**
     * Boxed Double, so it may be null; getAmount returns null until setAmount is called.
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
    public TextStyle getType() { return TextStyle.SECTION_AMOUNT_DOUBLE_ASTERISK; }

    //region GETS
    public Double getAmount() {
        return amount;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getText() {
        return text;
    }
    //endregion
}
