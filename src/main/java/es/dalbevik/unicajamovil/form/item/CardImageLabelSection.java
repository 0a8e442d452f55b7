/*
 * Exposes a label, text, image and tooltip, all strings, for an item whose getType always reports
 * TextStyle.SECTION_CARD_IMAGE_LABEL_TEXT.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class CardImageLabelSection extends BaseDetailItem {

    /**
     * These fields are private and have no setters here, so each getter returns whatever the
     * object was built with, which is null by default.
     */
    private String label;

    private String text;
    private String image;
    private String tooltip;

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_CARD_IMAGE_LABEL_TEXT;
    }

    //region GETTERS

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getTooltip() {return tooltip;}

    //endregion

}
