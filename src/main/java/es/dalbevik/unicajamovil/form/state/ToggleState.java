/*
 * Bindable holder for four boolean flags. Each setter stores its value and notifies that flag's
 * own binding property, so the bound view refreshes only that flag.
 */
package es.dalbevik.unicajamovil.form.state;

import es.dalbevik.unicajamovil.login.BaseBinding;

/**
 * <p>Represents the state of four boolean flags.</p>
 *
 */
public class ToggleState extends BaseBinding{

    /**
     * The setters take only primitives, so these boxed fields stay non-null and the getters can
     * safely unbox them.
     */
    Boolean firstFlag = false;
    Boolean secondFlag = false;
    Boolean thirdFlag = false;
    Boolean fourthFlag = false;

    public ToggleState(){}

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isSecondFlag(){
        return secondFlag;
    }

    public boolean isThirdFlag(){
        return thirdFlag;
    }

    public boolean isFourthFlag(){
        return fourthFlag;
    }

    /**
     *
     * @param firstFlag first state
     */
    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
        notifyPropertyChanged(137);
    }

    /**
     *
     * @param secondFlag second state
     */
    public void setSecondFlag(boolean secondFlag){
        this.secondFlag = secondFlag;
        notifyPropertyChanged(59);
    }

    /**
     *
     * @param thirdFlag third state
     */
    public void setThirdFlag(boolean thirdFlag){
        this.thirdFlag = thirdFlag;
        notifyPropertyChanged(60);
    }

    /**
     *
     * @param fourthFlag fourth state
     */
    public void setFourthFlag(boolean fourthFlag){
        this.fourthFlag = fourthFlag;
        notifyPropertyChanged(138);
    }
}
