/*
 * Holds a label, tag and text for an item whose getType always reports TextStyle.LABEL_TAG_TEXT;
 * unlike LabelTagTextSection, it carries no tooltip.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class TagTextLabel extends BaseDetailItem {

    /**
     * All three start null, and the setters store their values unchanged with no checks.
     */
    String label;
    String tag;
    String text;

    //region SETS
    public void setLabel(String label) {
        this.label = label;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setText(String text) {
        this.text = text;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.LABEL_TAG_TEXT;
    }

    //region GETS
    public String getLabel() {
        return label;
    }
    public String getTag() {
        return tag;
    }
    public String getText() {
        return text;
    }
    //endregion
}
