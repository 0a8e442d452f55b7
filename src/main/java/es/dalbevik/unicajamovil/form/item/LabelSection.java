/*
 * Holds a label and a text for an item whose getType reports TextStyle.SECTION_LABEL;
 * LabelTextSection extends it and overrides that type.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class LabelSection extends BaseDetailItem {

    /**
     * Package-private, so subclasses in this package such as LabelTextSection can read and write
     * these fields directly.
     */
    String label;
    String text;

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
        return TextStyle.SECTION_LABEL;
    }

    //region GETS
    public String getText() {
        return text;
    }
    public String getLabel() {
        return label;
    }
    //endregion
}
