/*
 * Plain holder for one selectable option: the value it stands for, the label shown and a selected
 * flag. It does not extend BaseBinding and sends no change notifications; a new instance starts
 * unselected, with null value and label.
 */
package es.dalbevik.unicajamovil.transfer.view;

public class OptionHolder {

    private String value;

    private String label;

    private boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
