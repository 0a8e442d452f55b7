/*
 * Bindable holder for one selectable option: a name, a description and an integer code. Setters
 * store values as given and, unlike TextInputWatcher, notify no observers.
 */
package es.dalbevik.unicajamovil.movements.ui.item;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class OptionItem extends BaseBinding {
    private String name;
    private String description;
    private int code;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }
}
