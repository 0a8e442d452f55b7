/*
 * Describes one menu entry deserialized by Gson, with a string id, a numeric id, title,
 * description, resource name, action and a main-menu flag. Only getters are exposed, so every
 * value comes from the parsed JSON.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuEntry implements Serializable{

    public String getAction() {
        return action;
    }

    @SerializedName("id")
    private String id;

    /**
     * A primitive long, so it stays 0 when numericId is missing from the JSON.
     */
    @SerializedName("numericId")
    private long numericId;

    public String getDescription() {
        return description;
    }

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String  description;

    @SerializedName("resourceName")
    private String resourceName;
    public long getNumericId() {
        return numericId;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * A primitive boolean, so it stays false when showInMainMenu is missing.
     */
    @SerializedName("showInMainMenu")
    private boolean showInMainMenu;

    public boolean isShowInMainMenu() {
        return showInMainMenu;
    }

    @SerializedName("action")
    private String action;
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
