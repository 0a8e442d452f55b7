/*
 * Two-way text model for a form with a display-name field and a raw-value field. Each text-changed
 * callback stores the new text through a setter that fires that field's change id. From the second
 * callback of the same field onward, it also sets initialValue to true. So the first callback per
 * field only stores text, and nothing here ever sets initialValue back to false.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class SimpleFormViewModel extends BaseBinding {

    String rawValue;

    String displayName;

    Boolean initialValue = false;

    Boolean pending = false;
    /**
     * Each field has its own first-call flag. The display field's first change leaves initialValue
     * alone even after the raw field has changed several times.
     */
    boolean firstRawInput = true;
    boolean firstDisplayInput = true;

    public void setInitialValue(Boolean initialValue) {
        this.initialValue = initialValue;
        notifyPropertyChanged(4);

    }

    /**
     * Unlike the other setters, this one stores pending without any notification.
     */
    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Boolean getInitialValue() {
        return initialValue;
    }

    public Boolean getPending() {
        return pending;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        notifyPropertyChanged(97);
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
        notifyPropertyChanged(147);
    }

    public void onDisplayTextChanged(CharSequence s, int start, int before, int count) {
        setDisplayName(s.toString());
        // Example: a first call with "A" only sets displayName. A second call with "Ab" also sets
        // initialValue true, which then stays true.
        if(!firstDisplayInput)
            setInitialValue(true);
        firstDisplayInput = false;
    }

    public void onRawTextChanged(CharSequence s, int start, int before, int count) {
        setRawValue(s.toString());
        if(!firstRawInput)
            setInitialValue(true);
        firstRawInput = false;
    }

    // Names the amount input layout binds (FragmentEditContactAliasBinding): the name field and the value field.

    public void onInputTextChanged(CharSequence s, int start, int before, int count) {
        // Forwards to onDisplayTextChanged, so this name shares the display field's first-call
        // flag.
        onDisplayTextChanged(s, start, before, count);
    }

    public void onOutputTextChanged(CharSequence s, int start, int before, int count) {
        // Forwards to onRawTextChanged, so this name shares the raw field's first-call flag.
        onRawTextChanged(s, start, before, count);
    }
}
