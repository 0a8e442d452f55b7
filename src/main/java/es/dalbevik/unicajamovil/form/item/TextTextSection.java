/*
 * Exposes a label, text and tooltip for an item whose getType always reports
 * TextStyle.SECTION_TEXT_TEXT.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class TextTextSection extends BaseDetailItem {

    /**
     * These fields are package-private and have no setters, so they can only be assigned from this
     * package; the getters return null until then.
     */
    String label;
    String text;
    String tooltip;

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_TEXT_TEXT;
    }

    //region GETS
    public String getLabel() {
        return label;
    }
    public String getText() {
        return text;
    }
    public String getTooltip() {return tooltip;}
    //endregion
}
