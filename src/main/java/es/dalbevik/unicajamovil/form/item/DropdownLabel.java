/*
 * Holds a label, a text and a selected index for an item whose getType always reports
 * TextStyle.LABEL_DROPDOWN.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class DropdownLabel extends BaseDetailItem {

    String label;
    String text;
    /**
     * Primitive int that defaults to 0; setSelectedIndex stores any value, including negatives,
     * with no range check against a list of options.
     */
    private int selectedIndex;

    //region SETS
    public void setText(String text) {
        this.text = text;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.LABEL_DROPDOWN;
    }

    //region GETS
    public String getText() {
        return text;
    }
    public String getLabel() {
        return label;
    }
    //endregion

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
