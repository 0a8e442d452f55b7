/*
 * Detail item pairing a label with content, both null until set; returning TextStyle.LABEL_VALUE
 * from getType is all that separates it from BoldLabelValueItem.
 */
package es.dalbevik.unicajamovil.common.views.details;

import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class LabelValueItem extends BaseDetailItem {

    String label;
    String content;


    @Override
    public TextStyle getType() {
        return TextStyle.LABEL_VALUE;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }
}
