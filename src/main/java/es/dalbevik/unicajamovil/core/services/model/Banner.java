/*
 * Banner read from JSON by Gson, holding phone and tablet image paths and link data. getImageUrl
 * turns the phone image path into a full address.
 */
package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    @Expose
    @SerializedName("phoneImage")
    private String phoneImage;

    @Expose
    @SerializedName("tabletImage")
    private String tabletImage;

    @Expose
    @SerializedName("linkURL")
    private String  linkUrl;

    @Expose
    @SerializedName("linkLabel")
    private String linkLabel;

    @Expose
    @SerializedName("linkTitle")
    private String linkTitle;

    @Expose
    @SerializedName("linkTarget")
    private String linkTarget;


    public String getLinkTarget() {
        return linkTarget;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl(){
        // Asset paths, matched case-sensitively, and values starting with http in any case (which
        // covers https) are returned as they are. Anything else, such as "/img/a.png", gets the
        // site prefix. A null phoneImage throws NullPointerException.
        if(phoneImage.startsWith("file:///android_asset/") || phoneImage.toLowerCase().startsWith("http")){
            return phoneImage;
        }else {
            return "https://www.bank.example" + phoneImage;
        }

    }
}
