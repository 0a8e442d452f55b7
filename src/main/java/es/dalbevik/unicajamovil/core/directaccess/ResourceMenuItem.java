/*
 * Maps a menu item from JSON with snake_case keys into id, title, resource name, selected resource
 * name and description. Getters are exposed for id, resource name and title only.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.SerializedName;

public class ResourceMenuItem {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("resource_name")
    private String resourceName;

    @SerializedName("resource_selected_name")
    private String resourceSelectedName;

    @SerializedName("description")
    private String  description;

    public String getId() {
        return id;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getTitle() {
        return title;
    }
}
