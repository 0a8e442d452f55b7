/*
 * Holds process-wide session data (the account list, the chosen account, the app version, a
 * Firebase token and an accounts filter) and starts the MPA SDK once a Firebase instance token
 * arrives. onCreate registers the activity lifecycle tracker and reads the version name from the
 * package manager. fetchFirebaseToken asks Firebase for the instance id asynchronously and, on
 * success, hands the token to initMpaSdk, which configures the SDK only if it is not yet
 * initialized. The token and filter are static, so they outlive any single instance, and reset()
 * clears the accounts, selection and token but not the filter or version.
 */
package es.dalbevik.unicajamovil;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;

import es.obvatro.mpa.MPAConfigurationBuilder;
import es.obvatro.mpa.MPApplication;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.ActivityLifecycleTracker;
import es.dalbevik.unicajamovil.common.model.Movement;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Clase de aplicación que guarda en memoria los datos compartidos (cuentas, cuenta seleccionada, versión y token de
 * Firebase) e inicializa el SDK de MPA.
 */
public class UnicajaApplication extends MPApplication {

    private static final String logTag = UnicajaApplication.class.getSimpleName();

    private List<Movement> accounts;
    /**
     * Static, so every reader in the process sees the same value; written by setFirebaseToken and
     * cleared by reset(). fetchFirebaseToken hands its token straight to the SDK without storing
     * it here.
     */
    private static String firebaseToken = null;

    public static void setFirebaseToken(String firebaseToken) {
        UnicajaApplication.firebaseToken = firebaseToken;
    }

    public static String getFirebaseToken() {
        return firebaseToken;
    }

    /** Accounts filter of the session, set by the web pages (accountsFilterUpdated). */
    private static String accountsFilter = null;

    public static String getAccountsFilter() { return accountsFilter; }

    public static void updateAccountsFilter(String filter) { accountsFilter = filter; }

    private ActivityLifecycleTracker activityTracker = null;
    private Movement selectedAccount;
    private String version = "";

    public UnicajaApplication() {
        // Created in the constructor so the tracker already exists when onCreate registers it.
        activityTracker = new ActivityLifecycleTracker();
    }

    /**
     * The listener runs later, when Firebase completes, so the activity is held until then. A
     * successful task with a null result is skipped without any log.
     */
    public void fetchFirebaseToken(final Activity activity){
        //generar el token de firebase
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            // Si no se ha podido recuperar el token, solo registramos el error
            if (!task.isSuccessful()) {
                Log.e(logTag, "l> Algo a fallado recuperando el token de firebase:" + task.getException().getMessage());
            } else {
                // con el token obtenido inicializamos el SDK de MPA
                if (task.getResult() != null) {
                    Log.d(logTag, "l> token recuperado de Firebase");
                    initMpaSdk(activity, task.getResult().getToken());
                }
            }
        });
    }

    public String getVersion() {
        return version;
    }

    public Movement getSelectedAccount(){
        return selectedAccount;
    }

    public List<Movement> getAccounts() {
        // Creates an empty list on demand, so callers get a list rather than null after reset() or
        // setAccounts(null). The field itself is returned, so a caller's changes to it are kept.
        if (accounts == null){
            accounts = new ArrayList<>(0);
        }
        return accounts;
    }

    /**
     * The accounts filter and version survive a reset. Because firebaseToken is static, clearing
     * it affects every reader.
     */
    public void reset(){
        accounts = null;
        selectedAccount = null;
        firebaseToken = null;
    }

    @Override
    public void onCreate() {

        // A failure in the parent's onCreate is recorded to Crashlytics instead of stopping
        // startup, so the tracker and version are still set up afterwards.
        try {
            super.onCreate();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // registrar un callback para el manejo de los eventos de actividad
        registerActivityLifecycleCallbacks(activityTracker);

        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            setVersion(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback used when the package lookup fails, so the version is set in this case too.
            setVersion("1.0.0");
        }
    }

    /**
     * Configures the SDK at most once: while isInitialized() is true a later token changes
     * nothing. Each call that does configure builds a fresh random 32-byte IV. The keystore is
     * found by raw resource name, and getIdentifier gives 0 when no such resource exists. An
     * IllegalArgumentException from the builder is logged and recorded; any other exception is
     * only recorded by the outer catch.
     */
    private void initMpaSdk(Activity activity, String token){
        try {
            // Configuramos el SDK.
            if(!MPApplication.isInitialized()) {

                //generamos un vector aleatorio de 32 bytes
                byte[] iv = new byte[32];
                new SecureRandom().nextBytes(iv);

                //cargamos las claves del enmascaramiento
                long[] keys = SecretKeys.apiKeys;

                //id del recurso que hay que cargar en el keystore
                int resId = getResources().getIdentifier("cecakeystore", "raw", getPackageName());

                //donde guardamos los certificados autorizados por CECA
                long[] pins = SecretKeys.sslPins;

                //inicializamos enviando el certificado
                try {
                    MPApplication.setConfiguration(
                            new MPAConfigurationBuilder()
                                    .setParameters("https://hce.welnoria.es/hceweb/210302",
                                            token,
                                            iv,
                                            keys
                                    )
                                    .setSSLPinning(resId, pins)
                                    .vibrateOnSecondTap()
                                    .activateGeolocalization()
                                    .setCustomPaymentActivity("es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity")
                                    .build());
                    Log.d(logTag, "l> MPApplication setConfiguration success.");
                    // The calling activity is told to refresh its session only after configuration
                    // succeeds, and only when it is an NFCActivity.
                    if (activity instanceof NFCActivity) {
                        ((NFCActivity) activity).refreshSession();
                    }
                } catch (IllegalArgumentException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Log.e(logTag, "l> Problemas inicializando el MPA-NFC: " + e.getMessage());
                }
            }
        }
        catch(Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void setVersion(String version) { this.version = version; }
    public void setAccounts(List<Movement> accounts) { this.accounts = accounts; }
    public void setSelectedAccount(Movement selectedAccount) { this.selectedAccount = selectedAccount; }
}
