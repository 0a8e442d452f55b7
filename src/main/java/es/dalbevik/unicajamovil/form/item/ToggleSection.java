/*
 * Holds a label and selected and visible flags for an item whose getType always reports the plain
 * TextStyle.SECTION constant.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class ToggleSection extends BaseDetailItem {

    String label;
    /**
     * Both flags are boxed Booleans that start null, so unboxing getSelected() or getVisible() to
     * boolean before its setter runs throws NullPointerException.
     */
    Boolean selected;
    Boolean visible;

    //region SETS
    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION;
    }

    //region GETS
    public Boolean getVisible() {
        return visible;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }
    //endregion

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}
