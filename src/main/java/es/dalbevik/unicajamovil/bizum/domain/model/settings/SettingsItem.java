package es.dalbevik.unicajamovil.bizum.domain.model.settings;

import java.io.Serializable;

/**
 * An option of the Bizum settings menu.
 */
public class SettingsItem implements Serializable {

    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
