/*
 * Bindable option row with a title, a subtitle and a highlighted flag. Its setters store values
 * without notifyPropertyChanged, and highlighted starts false.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class TextOptionModel extends BaseBinding {

    private String title;

    private String subtitle;

    private boolean highlighted;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void onItemSelected(int index){
    }
}
