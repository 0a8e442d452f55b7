/*
 * Holds the texts and continue flag shown by the conditions dialog, extending BaseBinding so
 * data-bound views can observe it. Of its setters only setContinueEnabled sends a change
 * notification, so the text setters are meant to run before the model is handed to the binding, as
 * ConditionsFactory does.
 */
package es.dalbevik.unicajamovil.components.conditions;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class ConditionsModel extends BaseBinding {

    /**
     * Each text is null until its setter runs.
     */
    private String toolbarTitle, conditionsText, checkText, buttonText;
    private boolean continueEnabled;

    public void setContinueEnabled(boolean continueEnabled) {
        this.continueEnabled = continueEnabled;
        // notify the bound view that the continue state changed
        notifyPropertyChanged(110);
    }

    public void setCheckText(String checkText) {
        this.checkText = checkText;
    }

    public void setConditionsText(String conditionsText) {
        this.conditionsText = conditionsText;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCheckText() {
        return checkText;
    }

    public String getConditionsText() {
        return conditionsText;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public boolean isContinueEnabled() {
        return continueEnabled;
    }

    public void setButtonText(String txt){
        this.buttonText = txt;
    }
}
