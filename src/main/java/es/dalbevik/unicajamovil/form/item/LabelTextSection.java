/*
 * Adds a third text value to LabelSection's label and text, and reports
 * TextStyle.SECTION_LABEL_TEXT instead of the parent's type.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class LabelTextSection extends LabelSection {
    String text3;

    //region SETS
    public void setText3(String text3) {this.text3 = text3;}
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_LABEL_TEXT;
    }

    //region GETS
    public String getText3() {return text3;}
    //endregion
}
