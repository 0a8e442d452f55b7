/*
 * Manages the app's key pair in the security library and the device registration flags kept in app
 * preferences. The constructor initialises the library with the context and holds the context only
 * weakly, so preference reads and writes do nothing once it is gone. Methods that use the key
 * (device info, UUID, signing, decrypting) first check that the key exists and throw
 * IllegalStateException otherwise, so generateKeyPair must have run first. Failures worth tracking
 * are recorded to Firebase Crashlytics rather than thrown.
 */
package es.dalbevik.unicajamovil.biometric;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import es.welnoria.security.core.SecurityManager;
import es.welnoria.security.core.SecurityManagerImpl;
import es.welnoria.security.keyguard.KeySecurity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.directaccess.Challenge;
import es.dalbevik.unicajamovil.core.directaccess.DeviceInfo;
import es.dalbevik.unicajamovil.core.directaccess.SignatureForm;

import java.lang.ref.WeakReference;

public class SecurityKeyManager {

    /**
     * Weak, so this object does not keep the context alive; every use checks the reference for
     * null.
     */
    private WeakReference<Context> contextRef;

    public SecurityKeyManager(Context context) {
        SecurityManager.create(context);
        contextRef = new WeakReference<>(context);
    }

    /**
     * Guard for the key-dependent methods; throws instead of returning a value when no key pair
     * exists.
     */
    private void requireKeyPair() {
        if (!hasKeyPair()) {
            throw new IllegalStateException("La pareja de claves no existe");
        }
    }

    public void generateKeyPair() {
        SecurityManagerImpl.createKeyPair(KeySecurity.getAppSecurityKeyName());
    }

    /**
     * Packs the Base64 public key, the device UUID, the manufacturer and the model, together with
     * two fixed values, into a DeviceInfo.
     */
    public DeviceInfo getDeviceInfo() {
        requireKeyPair();
        return new DeviceInfo(
                SecurityManagerImpl.getPublicKeyAsBase64(KeySecurity.getAppSecurityKeyName()),
                SecurityManagerImpl.getUUID(),
                SecurityManagerImpl.getManufacturer(),
                SecurityManagerImpl.getModel(),
                "A",
                "1.8.1");
    }

    public String getDeviceUuid() {
        requireKeyPair();
        return SecurityManagerImpl.getUUID();
    }

    /**
     * True only when the context is still reachable, the first secure flag is set and the key
     * exists; a lost context reads as not registered.
     */
    public boolean isDeviceRegistered() {
        Context context = contextRef.get();
        return context != null
                && AppPreferences.getInstance(context).isSecureFlagOne()
                && SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName());
    }

    /**
     * Same result as hasKeyPair, but a missing key is also recorded as a non-fatal Crashlytics
     * exception.
     */
    public boolean checkKeyGenerated() {
        if (!SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName())) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName() is false"));
        }
        return SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName());
    }

    public boolean hasKeyPair() {
        return SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName());
    }

    /**
     * Stores the value in the first secure flag, and clearing it is also recorded to Crashlytics;
     * nothing happens if the context is gone.
     */
    public void setDeviceRegistered(boolean value) {
        Context context = contextRef.get();
        if (context != null) {
            AppPreferences prefs = AppPreferences.getInstance(context);
            prefs.setSecureFlagOne(value);
            if (!value) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("setDevideRegistered newValue false"));
            }
        }
    }

    /**
     * Null, empty or malformed JSON all yield null instead of an exception.
     */
    public SignatureForm parseRegistrationData(String responseData) {
        try {
            if (responseData != null && !responseData.isEmpty()) {
                return new GsonBuilder().create().fromJson(responseData, SignatureForm.class);
            }
            return null;
        } catch (JsonSyntaxException ex) {
            return null;
        }
    }

    /**
     * Stores the status in the second secure flag; ignored if the context is gone.
     */
    public void setAuthEnabled(boolean status) {
        Context context = contextRef.get();
        if (context != null)
            AppPreferences.getInstance(context).setSecureFlagTwo(status);
    }

    public String signData(String... args) {
        requireKeyPair();
        // The arguments are joined with no separator and the device UUID is appended, so
        // signData("12", "34") signs "1234" followed by the UUID.
        String dataToSign = "" + org.apache.commons.lang3.StringUtils.join((Object[]) args) + SecurityManagerImpl.getUUID();
        return SecurityManagerImpl.signWithPrivateKey(
                KeySecurity.getAppSecurityKeyName(), dataToSign);
    }

    /**
     * Null or empty input gives null. Decryption and parse errors are caught and logged inside
     * decryptPayload, which then returns null, but a missing key pair still escapes as
     * IllegalStateException.
     */
    public Challenge decryptNotification(String data) {
        try {
            if (data != null && !data.isEmpty()) {
                return decryptPayload(data);
            } else {
                return null;
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Error al desencriptar los datos de la notificación: " + jsonSyntaxException.getMessage()));
            return null;
        }
    }


    /**
     * Decrypts with the private key, then parses the plaintext as a Challenge; an exception in
     * either step is logged and leaves the result null.
     */
    protected Challenge decryptPayload(String responseData) {
        Challenge response = null;

        requireKeyPair();
        try {
            String decryptedStr = SecurityManagerImpl.decryptWithPrivateKey(KeySecurity.getAppSecurityKeyName(), responseData);
            response = new GsonBuilder().create().fromJson(decryptedStr, Challenge.class);
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Error al desencriptar los datos de la notificación: " + exception.getMessage()));
        }

        return response;
    }

    /**
     * True only when Google Play services report SUCCESS for this context.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS;
    }
}
