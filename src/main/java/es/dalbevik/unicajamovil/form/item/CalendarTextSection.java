/*
 * Pairs a label with a text value for an item whose getType always reports
 * TextStyle.SECTION_CALENDAR_TEXT; both start null, and the setters store their values unchanged
 * with no checks.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class CalendarTextSection extends BaseDetailItem {

    String label;
    String text;

    //region SETS
    public void setLabel(String label) {
        this.label = label;
    }
    public void setText(String text) {
        this.text = text;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_CALENDAR_TEXT;
    }

    //region GETS
    public String getLabel() {
        return label;
    }
    public String getText() {
        return text;
    }
    //endregion
}
