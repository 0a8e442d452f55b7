/*
 * Exposes text, a boxed amount and a tooltip for an item whose getType always reports
 * TextStyle.LABEL_AMOUNT_TOOLTIP.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class AmountTooltipLabel extends BaseDetailItem {

    /**
     * These fields are package-private and have no setters, so they can only be assigned from this
     * package; each getter returns null until they are.
     */
    String text;
    Double amount;
    String tooltip;

    @Override
    public TextStyle getType() {
        return TextStyle.LABEL_AMOUNT_TOOLTIP;
    }

    //region GETS
    public Double getAmount() {
        return amount;
    }

    public String getTooltip() {return tooltip;}

    public String getText() {return text;}
    //endregion
}
