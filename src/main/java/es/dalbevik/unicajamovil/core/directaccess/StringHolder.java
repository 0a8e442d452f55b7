/*
 * Wraps one mutable String value that stays null until setValue is called.
 */
package es.dalbevik.unicajamovil.core.directaccess;

public class StringHolder {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
