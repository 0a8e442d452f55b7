/*
 * Extends LabelTagTextSection with a second text value and reports TextStyle.CARD_IMAGE_LABEL_TEXT
 * instead of the parent's type, keeping its tag, label, text and tooltip.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class CardImageLabelText extends LabelTagTextSection {
    private String text2;

    public void setText2(String text2) {this.text2 = text2;}

    @Override
    public TextStyle getType() {
        return TextStyle.CARD_IMAGE_LABEL_TEXT;
    }

    //region GETTERS
    public String getText2() {return text2;}
    //endregion
}
