/*
 * Holds a label's text, amount, tooltip and currency as a detail item whose getType always reports
 * TextStyle.LABEL_AMOUNT; the setters and getters store and return the values with no checks or
 * conversion.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class AmountLabel extends BaseDetailItem {

    String text;
    Double amount;
    String tooltip;
    /**
     * Starts as an empty string rather than null, so getCurrency returns an empty string until
     * setCurrency is called; setCurrency(null) still stores null.
     */
    String currency = "";

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public TextStyle getType() {
        return TextStyle.LABEL_AMOUNT;
    }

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

    public String getCurrency() {
        return currency;
    }
    //endregion
}
