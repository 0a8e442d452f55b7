/*
 * Bindable title and value pair with an integer sortOrder that defaults to zero; like
 * TitledLevelItem without subtitle or level, and with no sorting logic of its own.
 */
package es.dalbevik.unicajamovil.common.views.details;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class TitledValueItem extends BaseBinding{
    private int sortOrder;
    private String title;
    private String value;

    public void setValue(String value){this.value = value;}
    public void setTitle(String title){this.title = title;}
    public String getValue(){ return value; }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
