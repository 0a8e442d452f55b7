/*
 * Holds the state of an input field for data binding: an AccountCharge model, limit-counter data,
 * a maximum length, and enabled and editable flags. Only setModel and setEnabled call
 * notifyPropertyChanged, so bound observers are told of those two changes; the other setters just
 * store their values.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;
import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;

public class LimitedInputField extends BaseBinding {
    private AccountCharge model;
    private LimitCounterData limitCounter;
    private boolean enabled;
    private int maxLength;
    /**
     * Starts false, as enabled does by default; maxLength starts at 0, and model and limitCounter
     * start null.
     */
    private boolean editable = false;

    public void setModel(AccountCharge model) {
        this.model = model;
        // notify data binding that the model changed
        notifyPropertyChanged(102);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    //region GETTERS
    public AccountCharge getModel() {return model;}
    public boolean isEditable() {return editable;}
    public LimitCounterData getLimitCounter() {return limitCounter;}
    public int getMaxLength() {return maxLength;}
    public boolean isEnabled() {return enabled;}
    //endregion

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setLimitCounter(LimitCounterData limitCounter) { this.limitCounter = limitCounter; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // notify data binding that the enabled state changed
        notifyPropertyChanged(61);
    }
}
