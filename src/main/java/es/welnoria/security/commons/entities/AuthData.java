/*
 * Holds the challenge, the transaction id and optional UI texts of one authentication. Gson fills
 * it from the JSON keys challenge, transactionid and ui, and Android components pass it between
 * each other as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order (challenge, transactionId, ui), because a Parcel is read back in sequence with no
 * field names. CREATOR is what Android calls to rebuild instances.
 */
package es.welnoria.security.commons.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Datos de una autenticacion.
 */
public class AuthData implements Parcelable {

    /**
     * {@link AuthDataUi} informacion adicional de interfaz
     */
    @SerializedName("ui")
    private AuthDataUi ui;

    /**
     * string con el reto para las autenticaciones y firmas
     */
    @SerializedName("challenge")
    private String challenge;

    /**
     * Leaves all three fields null until Gson or the setters fill them.
     */
    public AuthData() {}

    /**
     * string con el transactionID para las autenticaciones y firmas.
     */
    @SerializedName("transactionid")
    private String transactionId;

    public String getChallenge() {
        return challenge;
    }

    public String getTransactionid() {
        return transactionId;
    }

    public AuthDataUi getUi() {
        return ui;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setTransactionid(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUi(AuthDataUi ui) {
        this.ui = ui;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the fields lack; ui prints through
        // AuthDataUi.toString, or as null.
        return "AuthData{" +
                "mChallenge='" + challenge + '\'' +
                ", mTransactionid='" + transactionId + '\'' +
                ", mUi=" + ui +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.challenge);
        dest.writeString(this.transactionId);
        // writeParcelable records the object's class and also accepts null, so a missing ui comes
        // back as null.
        dest.writeParcelable(this.ui, flags);
    }

    protected AuthData(Parcel in) {
        this.challenge = in.readString();
        this.transactionId = in.readString();
        // Uses AuthDataUi's class loader so the class name stored by writeParcelable can be
        // resolved.
        this.ui = in.readParcelable(AuthDataUi.class.getClassLoader());
    }

    public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
        @Override
        public final AuthData createFromParcel(Parcel source) {
            return new AuthData(source);
        }

        @Override
        public final AuthData[] newArray(int size) {
            return new AuthData[size];
        }
    };
}
