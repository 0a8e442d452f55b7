/*
 * Holds the title and message texts shown for an authentication. Gson reads them from the JSON
 * keys title and message, and they travel nested inside AuthData. writeToParcel writes title then
 * message, and the Parcel constructor reads them back in that same order. Adding a field therefore
 * means changing both in step.
 */
package es.welnoria.security.commons.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Textos de interfaz de la autenticacion
 */
public class AuthDataUi implements Parcelable {

    /**
     * string con el texto identificativo de la autenticación
     */
    @SerializedName("title")
    private String title;

    /**
     * Leaves title and message null until Gson or the setters fill them.
     */
    public AuthDataUi() {}

    /**
     * string con el mensaje de la autenticación.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "AuthDataUi{" +
                "mTitle='" + title + '\'' +
                ", mMessage='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing title or message survives the round trip as null.
        dest.writeString(this.title);
        dest.writeString(this.message);
    }

    protected AuthDataUi(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one instance and newArray to allocate arrays of
     * them.
     */
    public static final Creator<AuthDataUi> CREATOR = new Creator<AuthDataUi>() {
        @Override
        public final AuthDataUi createFromParcel(Parcel source) {
            return new AuthDataUi(source);
        }

        @Override
        public final AuthDataUi[] newArray(int size) {
            return new AuthDataUi[size];
        }
    };
}
