/*
 * Bindable section header model with a title, a subtitle, a hint and a visibility flag. Its
 * setters only store the fields and never call notifyPropertyChanged.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class SectionModel extends BaseBinding {

    private String title;

    private String subtitle;

    private String hint;

    /**
     * Starts false, so a new section reports isVisible false until setVisible(true) is called.
     */
    private boolean visible;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHint() {
        return hint;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void onItemSelected(int index){
    }
}
