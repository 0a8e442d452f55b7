/*
 * Exposes one private label with no setter for an item whose getType always reports
 * TextStyle.SUBSECTION_TOOLTIP; getLabel returns null by default.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class SubsectionTooltip extends BaseDetailItem {

    private String label;

    @Override
    public TextStyle getType() {
        return TextStyle.SUBSECTION_TOOLTIP;
    }

    //region GETS
    public String getLabel() {
        return label;
    }

    //endregion
}
