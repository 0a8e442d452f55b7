/*
 * Bindable row model with a title, subtitle, integer level and sortOrder; the ints default to zero
 * and the strings to null. No method here compares or sorts by sortOrder or level.
 */
package es.dalbevik.unicajamovil.common.views.details;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class TitledLevelItem extends BaseBinding{
    private int sortOrder;
    private String title;
    private String subtitle;
    private int level;


    public void setSubtitle(String subTitle){ this.subtitle = subTitle; }
    public void setTitle(String title){this.title = title;}
    public void setLevel(int level) {this.level = level;}

    public String getSubtitle() {
        return subtitle;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() { return level; }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
