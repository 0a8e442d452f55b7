/*
 * Holds one label for an item whose getType always reports TextStyle.SUBSECTION; setLabel stores
 * the value unchanged, and getLabel returns null until it is called.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class Subsection extends BaseDetailItem {

    String label;

    //region SETS
    public void setLabel(String label) {
        this.label = label;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SUBSECTION;
    }

    //region GETS
    public String getLabel() {
        return label;
    }
    //endregion
}
