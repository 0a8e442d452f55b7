/*
 * Holds a tag, label, text and tooltip for an item whose getType reports
 * TextStyle.SECTION_LABEL_TAG_TEXT; CardImageLabelText extends it, inherits all four values and
 * overrides the type.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class LabelTagTextSection extends BaseDetailItem {

    /**
     * All four start null, and the setters store values unchanged, so each getter returns null for
     * any value that was never set.
     */
    String tag;
    String label;
    String text;
    String tooltip;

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
    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_LABEL_TAG_TEXT;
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
    public String getTooltip() {return tooltip;}
    //endregion
}
