package es.dalbevik.unicajamovil.movements.ui.item;

import es.dalbevik.unicajamovil.login.BaseBinding;

/**
 * Holds a name, description and numeric code for one option. Its setters fire no change
 * notification, unlike TextInputWatcher.setText.
 */
public class OptionItem extends BaseBinding {
    private String name;
    private String description;
    private int code;

    public void setName(String s) {
        name = s;
    }

    public void setDescription(String s) {
        description = s;
    }

    public void setCode(int i) {
        code = i;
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
