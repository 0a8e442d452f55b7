/*
 * Represents a notification entry that Gson loads and that setters can then adjust: id, title,
 * description, resource name and action. Items order by id through the raw Comparable, so sorting
 * a list of them sorts by id string. The visible flag is not read from any annotated key and
 * starts true.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationItem implements Serializable,Comparable{

    @SerializedName("id")
    private String  id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String  description;

    @SerializedName("resourceName")
    private String resourceName;

    @SerializedName("resourceNameWhite")
    private String resourceNameWhite;

    @SerializedName("resourceNameSmall")
    private String resourceNameSmall;

    public void setAction(String action) {
        this.action = action;
    }

    @SerializedName("action")
    private String action;

    /**
     * The field initializer makes new items visible; setVisible(false) is the only way shown to
     * hide one.
     */
    private boolean visible=true;

    public String getAction() {
        return action;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int compareTo(Object another) {
        // Compares ids as strings, so 10 sorts before 9. A null id on either side, or an argument
        // that is not a NotificationItem, throws.
        return this.id.compareTo(((NotificationItem)another).id);
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResourceNameWhite() {
        return resourceNameWhite;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceNameSmall() {
        return resourceNameSmall;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
