/*
 * Groups the options offered for an account: three lists of NotificationItem and one favorite
 * item. The SerializedName keys equal the field names, so Gson fills the fields from a JSON body
 * with the keys accountOptions, directDebits, options and favorite. A renamed field keeps working
 * only while its annotation keeps the key.
 */
package es.dalbevik.unicajamovil.model;

import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.io.Serializable;
import java.util.List;

public class AccountOptions implements Serializable {

    /**
     * Gson leaves a field null, not an empty list, when its key is missing from the JSON.
     */
    @SerializedName("accountOptions")
    private List<NotificationItem> accountOptions;
    @SerializedName("directDebits")
    private List<NotificationItem> directDebits;
    @SerializedName("options")
    private List<NotificationItem> options;
    @SerializedName("favorite")
    private NotificationItem favorite;


    public void setFavorite(NotificationItem favorite) {
        this.favorite = favorite;
    }

    public void setDirectDebits(List<NotificationItem> directDebits) {
        this.directDebits = directDebits;
    }

    public void setOptions(List<NotificationItem> options) {
        this.options = options;
    }

    public List<NotificationItem> getDirectDebits() {
        return directDebits;
    }
    public NotificationItem getFavorite() {
        return favorite;
    }
    public List<NotificationItem> getOptions() {
        return options;
    }
    public List<NotificationItem> getAccountOptions() {
        return accountOptions;
    }
    public void setAccountOptions(List<NotificationItem> accountOptions) {
        this.accountOptions = accountOptions;
    }
}
