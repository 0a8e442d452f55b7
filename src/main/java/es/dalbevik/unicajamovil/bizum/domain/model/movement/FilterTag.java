package es.dalbevik.unicajamovil.bizum.domain.model.movement;

import java.io.Serializable;

/**
 * A selectable tag of the movement filter.
 */
public class FilterTag implements Serializable {

    private String label;
    private String name;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FilterTag() {
    }

    public FilterTag(String label, String name) {
        this.label = label;
        this.name = name;
    }

}
