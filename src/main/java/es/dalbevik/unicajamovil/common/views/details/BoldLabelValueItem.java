/*
 * Detail item with label and content strings beside the inherited value and enabled flag; it
 * differs from LabelValueItem only in returning TextStyle.BOLD_LABEL_VALUE from getType.
 */
package es.dalbevik.unicajamovil.common.views.details;

import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class BoldLabelValueItem extends BaseDetailItem {

    String content;
    String label;

    @Override
    public TextStyle getType() {
        return TextStyle.BOLD_LABEL_VALUE;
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
