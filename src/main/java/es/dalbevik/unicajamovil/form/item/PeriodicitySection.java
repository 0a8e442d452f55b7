/*
 * Holds a label, a unit, a second value and from and to bounds, all strings, for an item whose
 * getType always reports TextStyle.SECTION_PERIODICITY.
 */
package es.dalbevik.unicajamovil.form.item;

import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.ui.textstyle.TextStyle;

public class PeriodicitySection extends BaseDetailItem
{

    /**
     * Each field starts as an empty string, so the getters return an empty string rather than null
     * until set; passing null to a setter still stores null.
     */
    String label = "";
    String unit = "";
    String value2 = "";
    String from = "";
    String to = "";

    //region SETS
    public void setFrom(String from) { this.from = from;}

    public void setTo(String to) { this.to = to;}

    public void setValue2(String value2) {this.value2 = value2;}

    public void setUnit(String unit) {this.unit = unit;}

    public void setLabel(String label) {
        this.label = label;
    }
    //endregion

    @Override
    public TextStyle getType() {
        return TextStyle.SECTION_PERIODICITY;
    }

    //region GETS
    public String getFrom() { return from;}

    public String getTo() { return to;}

    public String getValue2() { return value2;}

    public String getUnit() { return unit;}

    public String getLabel() {
        return label;
    }
    //endregion
}
