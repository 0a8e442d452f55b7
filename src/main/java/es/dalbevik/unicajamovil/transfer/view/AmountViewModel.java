/*
 * Holds one amount row for binding: a boxed Double value, a description, a count, and required and
 * active flags. Its setters store values without any property-change notification. getCurrency and
 * getExchangeRate read the same description and value fields, so setting either name changes what
 * the other returns.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class AmountViewModel extends BaseBinding {

    /**
     * Boxed, so it stays null until setValue is called, and getExchangeRate then returns null as
     * well.
     */
    private Double value;
    private boolean required;
    private int count;
    private String description;
    private boolean active;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public Double getValue() {
        return value;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isActive() {
        return active;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * In a currency row the description is the currency code and the value its exchange rate.
     */
    public String getCurrency() {
        return description;
    }

    public Double getExchangeRate() {
        return value;
    }
}
