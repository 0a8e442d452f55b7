/*
 * Runs biometric login and biometric key registration for an Android app, and links a WebView's
 * JavaScript to the androidx BiometricPrompt. Requests arrive as BiometricJSEventsListener
 * callbacks or as direct calls. They store the challenge and identifier, set the authenticating or
 * registering flag, and reach showPrompt, whose prompt callbacks lead to onBiometricAuthenticated,
 * onBiometricCanceled, onBiometricFailed or onBiometricFailedWithMaxRetries. Those handlers read
 * the flags to choose the flow, answer the page through jsBridge, and post BiometricEvent values
 * to the main thread into a LiveData that forwards each one to every added listener. One of the
 * init overloads must run first, because later calls read the config, jsBridge, events and timer
 * that it sets.
 */
package es.welnoria.security.biometric.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.biometric.BiometricPrompt;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.google.gson.GsonBuilder;

import es.welnoria.security.R;
import es.welnoria.security.biometric.com.events.BiometricEvent;
import es.welnoria.security.biometric.com.events.BiometricEventsListener;
import es.welnoria.security.biometric.com.events.BiometricJSEventsListener;
import es.welnoria.security.biometric.config.Config;
import es.welnoria.security.biometric.config.ConfigManager;
import es.welnoria.security.commons.entities.AuthData;
import es.welnoria.security.commons.entities.Constants;
import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;
import es.welnoria.security.commons.utilities.BiometricUtilities;
import es.welnoria.security.commons.utilities.SecurityUtilities;
import es.welnoria.security.commons.utilities.TimeoutManager;
import es.welnoria.security.core.SecurityManagerImpl;
import es.welnoria.security.keyguard.KeySecurity;
import es.welnoria.security.provider.ActivityProvider;
import es.welnoria.security.provider.ApplicationProvider;
import es.welnoria.security.provider.BiometricProvider;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.fingerprint.BiometricBridgeListener;
import app.fingerprint.BiometricFlowState;
import app.fingerprint.JsBiometricInterface;
import app.fingerprint.JsBridge;
import app.fingerprint.JsBridgeProbe;
import app.fingerprint.JsEventsHub;
import app.fingerprint.JsTouchIdLegacyInterface;
import app.fingerprint.NoOpBridge;
import app.fingerprint.ProbeTaskDelayed;
import app.fingerprint.ProbeTaskDelayedInit;
import app.fingerprint.ProbeTaskDelayedRetry;
import app.fingerprint.ProbeTaskFailed;
import app.fingerprint.ProbeTaskInit;
import app.fingerprint.ProbeTaskPosted;
import app.fingerprint.WebViewJsBridge;
import app.fingerprint.WebViewScripts;

/**
 * Gestor principal de la biometría: autenticación, registro de la clave biométrica
 * y puente JS con la WebView.
 *
 * @see Config Configuración de timeouts, cajas, idioma, etc.
 */
public class BiometricManager implements BiometricJSEventsListener, TimeoutManager.TimeoutManagerListener, BiometricBridgeListener {

    // region Constants
    public static final String KEY_REG_HUELLA = "KEY_REG_HUELLA";
    // endregion

    // region Fields


    private FragmentActivity hostActivity;

    /**
     * Filled only by the JSON overload of onInitBiometricAuthentication. Only its challenge and
     * transaction id are read. While it is null, getTransactionIdOrEmpty yields an empty string.
     */
    private AuthData authData;
    /**
     * Encrypted challenge from the page. After a successful prompt it is decrypted with the app
     * private key and signed. On cancel or on too many attempts it is returned unchanged.
     */
    private String challenge;

    /**
     * Set only by the three-argument onInitBiometricAuthentication. The JSON overload leaves
     * whatever value an earlier call stored.
     */
    private String identifier;
    private WebView webView;
    /**
     * The only shown writer is startRegistration, which adds this manager with addIfAbsent, so the
     * list holds at most this one entry.
     */
    private CopyOnWriteArrayList<Object> pendingPrompts = new CopyOnWriteArrayList<>();
    /**
     * A copy-on-write list, so the LiveData observer can loop over it while listeners are added or
     * removed from other threads.
     */
    private CopyOnWriteArrayList<BiometricEventsListener> listeners = new CopyOnWriteArrayList<>();
    private Config config;
    /**
     * A WebViewJsBridge after init(WebView) and a NoOpBridge after init(). The result handlers
     * call it without a null check, so one of the two inits must run first.
     */
    private JsBridge jsBridge;
    /**
     * The last prompt built by showPrompt. cancelBiometricPrompt and
     * onBiometricFailedWithMaxRetries act only on this instance.
     */
    private BiometricPrompt prompt;
    /**
     * A single thread, so prompt callbacks run one at a time off the main thread. This is why
     * every notify overload posts to the main looper.
     */
    private final ExecutorService promptExecutor = Executors.newSingleThreadExecutor();
    // Flujo notificado en los eventos: 2 login (authenticating), 1 registro (registering), 0 ninguno
    private boolean authenticating = false;
    /**
     * Set only by startRegistration. It is cleared after a successful registration prompt, on
     * cancel, on too many attempts, and by resetAllFlags.
     */
    private boolean registering = false;
    /**
     * Set to true only in showBiometricPromptAsync. While it is true, an incoming challenge and a
     * successful prompt move BiometricFlowState forward instead of opening a prompt or finishing
     * the login.
     */
    private boolean forcePrompt = false;
    /**
     * Replaced on each init. It is null before the first init, and while it is null every notify
     * overload drops its event.
     */
    private MutableLiveData<BiometricEvent> events;
    private TimeoutManager timeoutManager;

    /**
     * Exactly one of these two managers is non-null; which one depends on the API level at
     * construction time.
     */
    private final FingerprintManagerCompat compatManager;
    private final android.hardware.biometrics.BiometricManager platformBiometricManager;

    // endregion

    // region Constructor

    public BiometricManager(Context context) {
        // From API 29 (Q) the platform BiometricManager answers canAuthenticate. Below that, the
        // fingerprint compat checks are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            platformBiometricManager = context.getSystemService(android.hardware.biometrics.BiometricManager.class);
            compatManager = null;
        } else {
            platformBiometricManager = null;
            compatManager = FingerprintManagerCompat.from(context);
        }
    }
    // endregion

    // region Public methods

    /**
     * Añade un listener para recibir notificaciones de eventos biométricos.
     *
     * @param listener Listener a añadir.
     */
    public void addBiometricEventsListener(BiometricEventsListener listener) {
        // addIfAbsent means a listener added twice still receives each event only once.
        listeners.addIfAbsent(listener);
    }

    /**
     * Devuelve el estado de la autenticación biométrica, delegando al API de plataforma
     * en API 29+ y a la comprobación de huella compat en niveles inferiores.
     */
    public int canAuthenticate() {
        // This branch matches the one in the constructor, so only the field set for the running
        // API level is ever dereferenced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return platformBiometricManager.canAuthenticate();
        } else if (!compatManager.isHardwareDetected()) {
            return android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        } else if (!compatManager.hasEnrolledFingerprints()) {
            return android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
        } else {
            return android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS;
        }
    }

    /**
     * Cancela la autenticación biométrica en curso.
     */
    public void cancelBiometricPrompt() {
        // showPrompt calls this before it builds a new prompt. Any exception from cancelling is
        // swallowed, so a stale prompt never stops the next one from opening.
        if (prompt != null) {
            try {
                prompt.cancelAuthentication();
            } catch (Exception e) {
                //Fail silently
            }
        }
    }

    @Override
    public void flagTasksFinished() {
        // Finishes the login with the stored challenge. completeLogin also clears every flag and
        // the shared flow state.
        completeLogin();
    }

    public void flagSyncError(String reason, int code) {
        // Unused here.
    }

    @Override
    public void flagTaskFinished(int taskId) {
        // Unused here.
    }

    /**
     * Obtiene el LiveData con los eventos biométricos emitidos.
     *
     * @return LiveData de eventos {@link BiometricEvent}.
     */
    public LiveData<BiometricEvent> getEvents() {
        // Returns null before init. After a re-init it returns a new instance, so callers must
        // fetch it again.
        return events;
    }

    /**
     * Obtiene el WebView de referencia para integración JS.
     *
     * @return WebView actual.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Inicializa el SDK biométrico y configura el puente JS de la WebView.
     *
     * @param webView WebView de referencia.
     */
    public void init(WebView webView) {
        // initialize runs first because it sets the events holder and config. jsBridge is built
        // after setWebView because it reads getWebView().
        initialize();
        setWebView(webView);

        // This is a static slot, so JavaScript calls routed through JsEventsHub go to the manager
        // that ran init(WebView) most recently.
        JsEventsHub.listener = this;
        jsBridge = new WebViewJsBridge(getWebView());
    }

    /**
     * Notifica al cliente final un evento biométrico.
     *
     * @param biometricEvent Datos del evento biométrico.
     */
    public void notifyBiometricEvent(final BiometricEvent biometricEvent) {
        // LiveData.setValue must run on the main thread, and prompt callbacks arrive on
        // promptExecutor. Every post goes through one main-thread queue, so events keep the order
        // in which they were sent.
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(biometricEvent);
            }
        });
    }

    @Override
    public void onAuthenticationCompleted(String authToken) {
        // Stops the timer that onBiometricAuthenticated started, but only while biometrics are
        // available. The event is sent either way.
        if (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS && timeoutManager != null)
            timeoutManager.stopTimer();
        notifyBiometricEvent(BiometricEvent.RECEIVED_AUTHENTICATION_COMPLETED, authToken, BiometricEvent.BIOMETRIC_AUTHENTICATION);
    }

    public void onBiometricAuthenticated() {
        // Called from onAuthenticationSucceeded on the prompt executor thread.
        notifyBiometricEvent(BiometricEvent.LOCAL_BIOMETRIC_SUCCESS);

        // Starts the wait for the page's answer. The timer is stopped by
        // onAuthenticationCompleted, onBiometricAuthenticationCompleted or
        // applyRegistrationResult. If it runs out, onTimeout (this manager is added as its
        // listener in initialize) emits BIOMETRIC_TIMEOUT.
        if (this.timeoutManager != null) timeoutManager.startTimer();

        int canAuthenticate = this.canAuthenticate();
        // If the hardware reports unavailable right after success, one numeric event is emitted
        // and the method returns before any flow handling or signing.
        if (canAuthenticate == android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
            notifyBiometricEvent(1);
            return;
        }

        int flow = BiometricEvent.BIOMETRIC_NO_FLOW;
        // In login with forcePrompt, BiometricFlowState moves to state 2 and login finishes later
        // through flagTasksFinished. Without forcePrompt, completeLogin signs, answers the page,
        // and resets all flags at once.
        if (authenticating) {
            flow = BiometricEvent.BIOMETRIC_AUTHENTICATION;
            if (this.forcePrompt) {
                if (BiometricFlowState.instance == null) {
                    BiometricFlowState.instance = new BiometricFlowState();
                }
                BiometricFlowState.instance.setState(2);
            } else {
                completeLogin();
            }
        } else if (registering) {
            // Exports the public half of the key pair created in startRegistration as Base64. It
            // goes to the page and into the SENT_REGISTER_KEY event, together with the device
            // UUID, manufacturer and model.
            final String publicKey = SecurityManagerImpl.getPublicKeyAsBase64(KeySecurity.getAppSecurityKeyName());
            flow = BiometricEvent.BIOMETRIC_REGISTRATION;
            SecurityManagerImpl.getUUID();
            jsBridge.registerKey(publicKey);

            BiometricEvent biometricEvent = new BiometricEvent(BiometricEvent.SENT_REGISTER_KEY);
            biometricEvent.setRegBioAuthenticatedData(publicKey, SecurityManagerImpl.getUUID(), android.os.Build.MANUFACTURER, android.os.Build.MODEL);
            biometricEvent.setBiometricFlow(BiometricEvent.BIOMETRIC_REGISTRATION);
            notifyBiometricEvent(biometricEvent);

            // Cleared here so that later prompt results for this manager no longer take the
            // registration branch.
            registering = false;
        }

        // Runs whatever branch was taken above. The challenge is decrypted with the app key, the
        // device UUID is appended, and the result is signed. For example, decrypted "abc" and UUID
        // "u1" give the signed text "abcu1". This signature is only reported in the
        // ON_BIOMETRIC_AUTHENTICATED event, carrying the flow chosen above.
        final String challenge = this.challenge;
        final String identifier = this.identifier;
        final String keyName = KeySecurity.getAppSecurityKeyName();

        final String challengeDecrypted = SecurityManagerImpl.decryptWithPrivateKey(keyName, challenge);
        final String data = challengeDecrypted + SecurityManagerImpl.getUUID();
        final String signatured = SecurityManagerImpl.signWithPrivateKey(keyName, data);

        final FingerprintFinishLoginEntity fingerprintFinishLoginEntity =
                new FingerprintFinishLoginEntity(
                        config.getCaja(),
                        identifier,
                        config.getIdioma(),
                        config.getEntidad(),
                        BiometricEvent.CHALLENGE_VERIFICATION_OK,
                        signatured,
                        SecurityManagerImpl.getUUID(),
                        getTransactionIdOrEmpty()
                );
        notifyBiometricEvent(BiometricEvent.ON_BIOMETRIC_AUTHENTICATED, fingerprintFinishLoginEntity, flow);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void onBiometricAuthenticationCompleted() {
        // Only stops the timer. Neither flags nor prompt state change.
        if (this.timeoutManager != null) this.timeoutManager.stopTimer();
    }

    public void onBiometricCanceled() {
        int flow = BiometricEvent.BIOMETRIC_NO_FLOW;

        // The flow is taken from the flags: login is checked first, then registration, otherwise
        // NO_FLOW. The final ON_BIOMETRIC_CANCELED event is sent in every case.
        if (authenticating) {
            flow = BiometricEvent.BIOMETRIC_AUTHENTICATION;

            final String challenge = this.challenge;
            final String identifier = this.identifier;
            // A canceled login answers with status CHALLENGE_VERIFICATION_CA and the
            // still-encrypted challenge in the place where a signature would go.
            final FingerprintFinishLoginEntity fingerprintFinishLoginEntity =
                    new FingerprintFinishLoginEntity(
                            config.getCaja(),
                            identifier,
                            config.getIdioma(),
                            config.getEntidad(),
                            BiometricEvent.CHALLENGE_VERIFICATION_CA,
                            challenge,
                            SecurityManagerImpl.getUUID(),
                            getTransactionIdOrEmpty()
                    );
            jsBridge.cancelLogin(fingerprintFinishLoginEntity);
            notifyBiometricEvent(BiometricEvent.SENT_CHALLENGE_VERIFICATION, BiometricEvent.CHALLENGE_VERIFICATION_CA, BiometricEvent.BIOMETRIC_AUTHENTICATION);

        } else if (registering) {
            flow = BiometricEvent.BIOMETRIC_REGISTRATION;

            jsBridge.cancelRegistration();
            notifyBiometricEvent(BiometricEvent.SENT_REGISTER_KEY_CANCELED, BiometricEvent.BIOMETRIC_REGISTRATION);

            // Only the registration flag is cleared in this method.
            registering = false;
        }
        notifyBiometricEvent(BiometricEvent.ON_BIOMETRIC_CANCELED, flow);
    }

    /**
     * Reached for a single rejected attempt, and for prompt errors that are not cancellations or
     * lockout. No flag changes and the prompt is not cancelled. In the flow choice, login takes
     * precedence over registration.
     */
    public void onBiometricFailed() {
        notifyBiometricEvent(BiometricEvent.LOCAL_BIOMETRIC_FAILED);
        notifyBiometricEvent(
                BiometricEvent.ON_BIOMETRIC_FAILED,
                authenticating ?
                        BiometricEvent.BIOMETRIC_AUTHENTICATION :
                        (registering ?
                                BiometricEvent.BIOMETRIC_REGISTRATION :
                                BiometricEvent.BIOMETRIC_NO_FLOW)
        );
    }

    /**
     * Terminal failure. The page is told the attempt failed, the active flag is cleared, and the
     * visible prompt is dismissed before the final event.
     */
    public void onBiometricFailedWithMaxRetries() {
        int flow = BiometricEvent.BIOMETRIC_NO_FLOW;

        if (authenticating) {
            flow = BiometricEvent.BIOMETRIC_AUTHENTICATION;

            final String challenge = this.challenge;
            final String identifier = this.identifier;
            // Same shape as the cancel answer, but with status CHALLENGE_VERIFICATION_KO and the
            // unchanged challenge.
            final FingerprintFinishLoginEntity fingerprintFinishLoginEntity =
                    new FingerprintFinishLoginEntity(
                            config.getCaja(),
                            identifier,
                            config.getIdioma(),
                            config.getEntidad(),
                            BiometricEvent.CHALLENGE_VERIFICATION_KO,
                            challenge,
                            SecurityManagerImpl.getUUID(),
                            getTransactionIdOrEmpty()
                    );
            jsBridge.failLogin(fingerprintFinishLoginEntity);
            notifyBiometricEvent(BiometricEvent.SENT_CHALLENGE_VERIFICATION, BiometricEvent.CHALLENGE_VERIFICATION_KO, BiometricEvent.BIOMETRIC_AUTHENTICATION);

            authenticating = false;
        } else if (registering) {
            flow = BiometricEvent.BIOMETRIC_REGISTRATION;

            jsBridge.failRegistration();
            notifyBiometricEvent(BiometricEvent.SENT_REGISTER_KEY_CANCELED, BiometricEvent.BIOMETRIC_REGISTRATION);

            registering = false;
        }

        if (prompt != null) {
            prompt.cancelAuthentication();
        }
        notifyBiometricEvent(BiometricEvent.ON_BIOMETRIC_FAILED_WITH_MAX_RETRIES, flow);
    }

    @Override
    public void onBiometricRegistrationCompleted(boolean success) {
        // The stored flag is written only when biometrics are available. The event after the
        // closing brace runs in both cases and carries the result as the text "true" or "false".
        if (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
            regBioCompleted(success);
        } notifyBiometricEvent(BiometricEvent.RECEIVED_BIOMETRIC_REGISTRATION_COMPLETED, Boolean.toString(success), BiometricEvent.BIOMETRIC_REGISTRATION);
    }

    @Override
    public int onCanUseBiometric() {
        // Returns the raw platform status code, not a boolean.
        return canAuthenticate();
    }

    @Override
    public String onGetDeviceUUID() {
        // The device UUID is reported as an event and also returned to the JavaScript caller.
        String deviceUUID = SecurityManagerImpl.getUUID();

        notifyBiometricEvent(BiometricEvent.RECEIVED_GET_DEVICE_UUID, deviceUUID, BiometricEvent.BIOMETRIC_NO_FLOW);

        return deviceUUID;
    }

    @Override
    public void onInitBiometricAuthentication(String challenge, String identifier, BiometricPrompt.PromptInfo pInfo) {

        // Availability is checked through the manager returned by BiometricProvider, not through
        // this instance. When it is unavailable, nothing is stored and no prompt opens, but the
        // RECEIVED event below is still sent.
        if (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
            this.challenge = challenge;
            this.identifier = identifier;
            authenticating = true;
            // forcePrompt is true only after showBiometricPromptAsync, which has already opened
            // the prompt. So the challenge only moves the flow state to 1, and no second prompt is
            // opened.
            if (this.forcePrompt) {
                if (BiometricFlowState.instance == null) {
                    BiometricFlowState.instance = new BiometricFlowState();
                }
                BiometricFlowState.instance.setState(1);
            } else {
                showPrompt(pInfo);
            }
        }

        notifyBiometricEvent(BiometricEvent.RECEIVED_INIT_BIOMETRIC_AUTHENTICATION,
                BiometricEvent.BIOMETRIC_AUTHENTICATION);
    }

    @Deprecated
    @Override
    public boolean onIsBiometricEnrolled() {
        // Runs the same availability check as onIsBiometricSupported. The two methods differ only
        // in the event code they emit.
        boolean isEnrolled = (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS);
        notifyBiometricEvent(BiometricEvent.HAS_ENROLLED_BIOMETRIC, Boolean.toString(isEnrolled),
                BiometricEvent.BIOMETRIC_NO_FLOW);
        return isEnrolled;
    }

    @Override
    public boolean onIsBiometricRegistered() {
        // True only when the stored flag is set and the app key exists; see isBiometricRegistered.
        final boolean isBiometricRegistered = isBiometricRegistered();
        notifyBiometricEvent(BiometricEvent.RECEIVED_IS_BIOMETRIC_REGISTERED,
                Boolean.toString(isBiometricRegistered),
                BiometricEvent.BIOMETRIC_NO_FLOW);
        return isBiometricRegistered;
    }

    @Override
    public boolean onIsBiometricSupported() {
        boolean isEnrolled = (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS);
        notifyBiometricEvent(BiometricEvent.RECEIVED_IS_BIOMETRIC_SUPPORTED,
                Boolean.toString(isEnrolled),
                BiometricEvent.BIOMETRIC_NO_FLOW);
        return isEnrolled;
    }

    public void onRegisterBiometric() {
        // When biometrics are available, startRegistration builds the default prompt from string
        // resources. startRegistration also emits RECEIVED_REGISTER_BIOMETRIC, so listeners then
        // receive that event twice.
        if (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
            startRegistration(null);
        }
        notifyBiometricEvent(BiometricEvent.RECEIVED_REGISTER_BIOMETRIC,
                BiometricEvent.BIOMETRIC_REGISTRATION);
    }

    @Override
    public void onTimeout() {
        notifyBiometricEvent(BiometricEvent.BIOMETRIC_TIMEOUT);
    }

    @Override
    public void onUnregisterBiometric() {
        // Only the stored flag is cleared; the key pair is left in place. The event is sent even
        // when biometrics are unavailable.
        if (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
            unregisterBiometric();
        }
        notifyBiometricEvent(BiometricEvent.RECEIVED_UNREGISTER_BIOMETRIC);
    }

    @Deprecated
    @TargetApi(Build.VERSION_CODES.M)
    public void regBioCompleted(boolean isSuccess) {
        // Kept for callers of the old name. The work is in applyRegistrationResult.
        applyRegistrationResult(isSuccess);
    }

    /**
     * Elimina un listener previamente registrado.
     *
     * @param listener Listener a eliminar.
     */
    public void removeBiometricEventsListener(BiometricEventsListener listener) {
        listeners.remove(listener);
    }

    /**
     * Restablece todos los flags de estado.
     */
    public void resetAllFlags() {
        // BiometricFlowState.instance is a static singleton shared by every manager. It is created
        // if missing so that reset always has a target.
        authenticating = false;
        registering = false;
        forcePrompt = false;
        if (BiometricFlowState.instance == null) {
            BiometricFlowState.instance = new BiometricFlowState();
        }
        BiometricFlowState.instance.reset();
    }

    /**
     * Establece la WebView de referencia para la integración JS.
     *
     * @param webView WebView a establecer.
     */
    public void setWebView(WebView webView) {
        // Stored before the null check, so passing null clears the reference without installing
        // anything.
        this.webView = webView;

        if (webView != null) {

            // Reintenta hasta que la tarea quede encolada en la WebView
            boolean isWebViewInitialized = false;
            // View.post returns false when the task could not be queued. The loop keeps creating
            // and posting a new installer until the WebView accepts one.
            while (!isWebViewInitialized) {
                // When run, the installer adds four JavaScript objects and then evaluates three
                // probe scripts. Each script reports through JSBiometricFunctionExistsInterface
                // whether the page exposes the expected check method. JsBridgeProbe receives the
                // installer as its callback, so it can post the ProbeTask runnables through the
                // schedule hooks, either at once or after Constants.DELAY_MS.
                final class JsInterfaceInstaller implements Runnable, JsBridgeProbe.ProbeCallback {

                    @Override
                    public void scheduleInit() {
                        getWebView().post(new ProbeTaskInit(this));
                    }

                    @Override
                    public void scheduleDelayedInit() {
                        getWebView().postDelayed(new ProbeTaskDelayedInit(this),
                                Constants.DELAY_MS);
                    }

                    @Override
                    public void scheduleDelayed() {
                        getWebView().postDelayed(new ProbeTaskDelayed(this),
                                Constants.DELAY_MS);
                    }

                    @Override
                    public void scheduleDelayedRetry() {
                        getWebView().postDelayed(new ProbeTaskDelayedRetry(this),
                                Constants.DELAY_MS);
                    }

                    @Override
                    public void schedulePosted() {
                        getWebView().post(new ProbeTaskPosted(this));
                    }

                    @Override
                    public void onProbeFailed() {
                        getWebView().post(new ProbeTaskFailed(this));
                    }

                    @Override
                    public void run() {
                        // These strings are the global names the page's JavaScript uses. Renaming
                        // any of them stops that page code from reaching its object.
                        getWebView().addJavascriptInterface(new JsTouchIdLegacyInterface(),
                                "JSTouchIdInterface");
                        getWebView().addJavascriptInterface(new JsBiometricInterface(),
                                "JSBiometricInterface");
                        getWebView().addJavascriptInterface(new JsTouchIdInterface(),
                                "JSTouchIdLoginNativoInterface");
                        getWebView().addJavascriptInterface(new JsBridgeProbe(this),
                                "JSBiometricFunctionExistsInterface");
                        // If the check method is undefined, or reading it throws, the probe
                        // receives the matching NotLoaded call; otherwise it receives Loaded.
                        WebViewScripts.evaluate(getWebView(),
                                "try{if(typeof(JSTouchIdInterface.checkJSTouchIdInterfaceLoaded) == 'undefined'){" +
                                        "console.log('No existe JSTouchIdInterface');JSBiometricFunctionExistsInterface.touchIdInterfaceNotLoaded();} " +
                                        "else {console.log('EXISTE JSTouchIdInterface');JSBiometricFunctionExistsInterface.touchIdInterfaceLoaded();}}catch (e) {" +
                                        "JSBiometricFunctionExistsInterface.touchIdInterfaceNotLoaded();}", false);
                        WebViewScripts.evaluate(getWebView(),
                                "try{if(typeof(JSBiometricInterface.checkJSBiometricInterfaceLoaded) == 'undefined'){" +
                                        "console.log('No existe JSBiometricInterface');JSBiometricFunctionExistsInterface.biometricInterfaceNotLoaded();} " +
                                        "else {console.log('EXISTE JSBiometricInterface');JSBiometricFunctionExistsInterface.biometricInterfaceLoaded();}}catch (e) {" +
                                        "JSBiometricFunctionExistsInterface.biometricInterfaceNotLoaded();}", false);
                        WebViewScripts.evaluate(getWebView(),
                                "try{if(typeof(JSTouchIdLoginNativoInterface.checkJSTouchIdLoginNativoInterfaceLoaded) == 'undefined'){" +
                                        "console.log('No existe JSTouchIdLoginNativoInterface');JSBiometricFunctionExistsInterface.touchIdLoginNativoInterfaceNotLoaded();} " +
                                        "else {console.log('EXISTE JSTouchIdLoginNativoInterface');JSBiometricFunctionExistsInterface.touchIdLoginNativoInterfaceLoaded();}}catch (e) {" +
                                        "JSBiometricFunctionExistsInterface.touchIdLoginNativoInterfaceNotLoaded();}", false);
                    }
                }
                // The installer is built inside the loop, so each attempt posts a new runnable.
                isWebViewInitialized = webView.post(new JsInterfaceInstaller());
            }
        }
    }

    /**
     * Muestra el prompt de autenticación biométrica asíncrona.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showBiometricPromptAsync() {
        // A null PromptInfo makes showPrompt build the default one from string resources.
        showBiometricPromptAsync(null);
    }

    /**
     * Elimina el flag de registro biométrico en preferencias.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void unregisterBiometric() {
        // The flag is written to the default preferences of the current activity with apply, which
        // writes asynchronously. After this, isBiometricRegistered returns false even though the
        // key still exists.
        KeySecurity.getAppSecurityKeyName();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityProvider.getCurrentActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_REG_HUELLA, false);
        editor.apply();
    }

    // endregion

    /**
     * Interfaz JS "JSTouchIdLoginNativoInterface".
     */
    @Deprecated
    public final static class JsTouchIdInterface {

        // region Public methods
        @JavascriptInterface
        @Deprecated
        public void authenticationCompleted(String token) {
            // Reads the static listener at call time. The page's call is forwarded only when some
            // manager has run init(WebView).
            BiometricJSEventsListener listener = JsEventsHub.listener;
            if (listener != null) listener.onAuthenticationCompleted(token);
        }

        /**
         * Has no body; it exists so the probe script's typeof check finds this object.
         */
        @JavascriptInterface
        @Deprecated
        public void checkJSTouchIdLoginNativoInterfaceLoaded() {}
        // endregion
    }

    private String getTransactionIdOrEmpty() {
        // Returns an empty string when authData is missing, or when its transaction id is null or
        // empty.
        return authData != null && !TextUtils.isEmpty(authData.getTransactionid())
                ? authData.getTransactionid()
                : "";
    }

    @Override
    public void onRegisterBiometric(BiometricPrompt.PromptInfo pInfo) {
        // Same as the no-argument variant, but uses the caller's PromptInfo, so listeners also
        // receive RECEIVED_REGISTER_BIOMETRIC twice when biometrics are available.
        if (isBiometricSupported() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
            startRegistration(pInfo);
        }

        notifyBiometricEvent(BiometricEvent.RECEIVED_REGISTER_BIOMETRIC,
                BiometricEvent.BIOMETRIC_REGISTRATION);
    }

    /**
     * Init without a WebView. Events still reach listeners, but every answer meant for the page
     * goes to a NoOpBridge.
     */
    public void init() {
        initialize();

        jsBridge = new NoOpBridge();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void applyRegistrationResult(boolean isSuccess) {
        // Stops the timer in every case. The flag is written only on success, so a failed
        // registration leaves the earlier stored value as it was.
        if (timeoutManager != null)
            timeoutManager.stopTimer();

        if (isSuccess) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityProvider.getCurrentActivity());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_REG_HUELLA, true);
            editor.apply();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startRegistration(BiometricPrompt.PromptInfo promptInfo) {
        // A default PromptInfo is built only when the caller passed none and a host activity
        // exists. Otherwise info stays as passed.
        BiometricPrompt.PromptInfo info = promptInfo;
        if (info == null) {
            if (hostActivity != null) {
                String title =  hostActivity.getString(R.string.biometric_prompt_title);
                String description =  hostActivity.getString(R.string.biometric_prompt_description);
                String subTitle =  hostActivity.getString(R.string.biometric_prompt_subtitle);
                String cancelTitle =  hostActivity.getString(R.string.biometric_prompt_cancel);

                boolean deviceCredentialAllowed = config.isDeviceCredentialAllowed();

                info = BiometricUtilities.buildBiometricPrompt(title, subTitle, description, cancelTitle, config.isConfirmationRequired(), deviceCredentialAllowed);
            }
        }

        // After these assignments, registering is the only active flow.
        authenticating = false;
        registering = false;
        registering = true;

        pendingPrompts.addIfAbsent(this);

        // The check uses the host activity, or the application when there is none. Without
        // USE_FINGERPRINT only the denied event is sent: no key is created and no prompt opens.
        if (androidx.core.content.ContextCompat.checkSelfPermission(hostActivity != null ? hostActivity : ApplicationProvider.getApplication(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            notifyBiometricEvent(BiometricEvent.BIOMETRIC_PERMISSIONS_DENIED,
                    "No se disponen de permisos suficientes (USE_FINGERPRINT)",
                    BiometricEvent.BIOMETRIC_REGISTRATION);
        } else {
            String keyName = KeySecurity.getAppSecurityKeyName();

            // The key pair is created before the prompt opens, and only when biometrics are
            // available. onBiometricAuthenticated later exports its public key.
            if (this.canAuthenticate() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS) {
                SecurityManagerImpl.createKeyPair(keyName);
            }

            showPrompt(info);
        }

        notifyBiometricEvent(BiometricEvent.RECEIVED_REGISTER_BIOMETRIC,
                BiometricEvent.BIOMETRIC_REGISTRATION);
    }

    private void initialize() {
        // A new events holder is created on every init. Observers taken from getEvents before a
        // re-init no longer receive events; the added listeners get every event of the new one.
        events = new MutableLiveData<>();
        // observeForever is tied to no lifecycle, so this observer stays on this holder for as
        // long as the holder exists. Each event reaches the listeners in the order they were
        // added.
        events.observeForever(event -> { for (BiometricEventsListener listener : listeners) listener.onBiometricEvent(event); });
        // Caja, idioma, entidad, timeout and the prompt options are all read from this config.
        config = ConfigManager.getConfig(ApplicationProvider.getApplication());
        if (BiometricFlowState.instance == null) { 
            BiometricFlowState.instance = new BiometricFlowState();
        }
        BiometricFlowState.instance.attach(this);
        // The timer is enabled and sized from the config, and this manager becomes its listener,
        // so onTimeout runs when it expires.
        timeoutManager = new TimeoutManager.Builder()
                .setEnableTimer(config.isEnableTimeoutManagement())
                .setTimeoutValue(config.getTimeout())
                .create();
        timeoutManager.addListener(this);

        // The current activity must be a FragmentActivity, or this cast throws ClassCastException.
        // A null activity leaves hostActivity null, and showPrompt then opens no prompt.
        hostActivity = (FragmentActivity) ActivityProvider.getCurrentActivity();
    }

    public static JsBridge getJsBridgeOf(BiometricManager biometricManager) {
        return biometricManager.jsBridge;
    }

    public static WebView getWebViewOf(BiometricManager biometricManager) {
        return biometricManager.webView;
    }

    /**
     * Indica si la huella se encuentra registrada en el dispositivo (Versión con Boolean en vez de int)
     *
     * @return Boolean
     */
    public static boolean isBiometricRegistered() {
        // Both conditions must hold. For example, if the flag is true but the app key was deleted,
        // the method returns false.
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityProvider.getCurrentActivity());
        boolean isBiometricRegistered = prefs.getBoolean(KEY_REG_HUELLA, false);

        return isBiometricRegistered
                && es.welnoria.security.core.SecurityManager.isKeyAlreadyGenerated(KeySecurity.getAppSecurityKeyName());
    }

    /**
     * Indica si la huella se encuentra registrada en el dispositivo (Versión con int en vez de Boolean)
     *
     * @return int
     */
    public static int isBiometricRegisteredAsInt() {
        return SecurityUtilities.booleanToInt(isBiometricRegistered());
    }

    /**
     * Indica si el dispositivo soporta biometría.
     *
     * @return int Resultado de canAuthenticate(); 0 si la biometría está disponible.
     */
    public static int isBiometricSupported() {
        // Uses the manager held by BiometricProvider, which may be a different instance from the
        // one calling this method.
        return BiometricProvider.getBiometricManager().canAuthenticate();
    }

    /**
     * Indica si el dispositivo soporta biometría
     *
     * @return int
     */
    public static int isBiometricSupportedAsInt() {
        // Converts availability to an int through SecurityUtilities.booleanToInt.
        return SecurityUtilities.booleanToInt(
                (BiometricProvider.getBiometricManager().canAuthenticate() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS));
    }

    /**
     * Indica si el dispositivo soporta biometría (Versión con Boolean en vez de int)
     * @deprecated
     * @return Boolean
     */
    @Deprecated
    public static boolean isTouchIdSupported() {
        return BiometricProvider.getBiometricManager().canAuthenticate() == android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Indica si el dispositivo soporta Autenticación biometrica  (Versión con int en vez de Boolean).
     * @deprecated
     * @return int
     */
    @Deprecated
    public static int isTouchIdSupportedAsInt() {
        return SecurityUtilities.booleanToInt(isTouchIdSupported());
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPrompt(BiometricPrompt.PromptInfo pInfo) {
        // Same default PromptInfo as in startRegistration: four string resources plus the
        // confirmation and device-credential options from config.
        BiometricPrompt.PromptInfo info = pInfo;
        if (info == null) {
            if (hostActivity != null) {
                // Builds the default PromptInfo.
                String title =  hostActivity.getString(R.string.biometric_prompt_title);
                String description =  hostActivity.getString(R.string.biometric_prompt_description);
                String subTitle =  hostActivity.getString(R.string.biometric_prompt_subtitle);
                String cancelTitle =  hostActivity.getString(R.string.biometric_prompt_cancel);

                boolean deviceCredentialAllowed = config.isDeviceCredentialAllowed();

                info = BiometricUtilities.buildBiometricPrompt(title, subTitle, description, cancelTitle, config.isConfirmationRequired(), deviceCredentialAllowed);
            }
        }

        final int canAuthenticate = this.canAuthenticate();

        switch (canAuthenticate) {
            case android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS -> {
                // Cancels any earlier prompt first, so this manager has at most one prompt in
                // progress.
                cancelBiometricPrompt();

                if (hostActivity != null) {
                    // Callbacks are delivered on promptExecutor. Each one forwards to a handler
                    // that reads the authenticating and registering flags at that moment.
                    prompt = new BiometricPrompt(
                            hostActivity,
                            promptExecutor,
                            new BiometricPrompt.AuthenticationCallback() {
                                // region Overrides

                                @Override
                                public void onAuthenticationError(
                                        int errorCode,
                                        CharSequence errString) {
                                    // 5, 10 y 13: cancelación; 7: demasiados intentos; resto: fallo
                                    super.onAuthenticationError(errorCode, errString);
                                    // ERROR_LOCKOUT_PERMANENT and every other code not listed here
                                    // fall into the default branch and are treated as an ordinary
                                    // failure.
                                    switch (errorCode) {
                                        case BiometricPrompt.ERROR_CANCELED, BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> onBiometricCanceled();
                                        case BiometricPrompt.ERROR_LOCKOUT -> onBiometricFailedWithMaxRetries();
                                        default -> onBiometricFailed();
                                    }
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    onBiometricAuthenticated();
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                    // Called for a rejected attempt that the user can retry; the
                                    // prompt stays open.
                                    onBiometricFailed();
                                }
                                // endregion
                            });

                    final BiometricPrompt.PromptInfo finalInfo = info;

                    // authenticate is posted to the main thread. A null PromptInfo throws on that
                    // thread, not in the caller of showPrompt.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalInfo == null) {
                                throw new IllegalArgumentException("PromptInfo can not be null");
                            }
                            prompt.authenticate(finalInfo);
                        }
                    });
                }
            }
            // These statuses emit numeric codes with the REGISTRATION flow, even during login. Any
            // other status matches no case and emits nothing here.
            case android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE ->
                // Hardware biométrico no disponible temporalmente
                    notifyBiometricEvent(1,
                            BiometricEvent.BIOMETRIC_REGISTRATION);
            case android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE ->
                // Hardware no detectado
                    notifyBiometricEvent(12,
                            BiometricEvent.BIOMETRIC_REGISTRATION);
            case android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                // No se ha dado de alta ninguna huella en el dispositivo
                    notifyBiometricEvent(11,
                            BiometricEvent.BIOMETRIC_REGISTRATION);
        }

        canAuthenticate();

        // Sent whether or not a prompt was opened. The payload and flow come from the registering
        // flag: registering gives DIALOG_ON_REGISTRATION with REGISTRATION, otherwise
        // DIALOG_ON_AUTHENTICATION with AUTHENTICATION.
        notifyBiometricEvent(BiometricEvent.BIOMETRIC_DIALOG_ON_RESUME,
                registering ? 
                    BiometricEvent.BIOMETRIC_DIALOG_ON_REGISTRATION
                    : BiometricEvent.BIOMETRIC_DIALOG_ON_AUTHENTICATION,
                registering ?
                    BiometricEvent.BIOMETRIC_REGISTRATION
                    : BiometricEvent.BIOMETRIC_AUTHENTICATION);
    }


    /**
     * Each overload builds its BiometricEvent inside the posted task. The events field is read
     * when the task runs, so a re-init in between sends the event to the new holder.
     */
    public void notifyBiometricEvent(final int event) {
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(new BiometricEvent(event));
            }
        });
    }

    public void notifyBiometricEvent(final int event, final BiometricEvent.RegBioAuthenticatedData regBio,  final int biometricFlow) {
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(new BiometricEvent(event, regBio, biometricFlow));
            }
        });
    }

    public void notifyBiometricEvent(final int event, final FingerprintFinishLoginEntity fingerprintFinishLoginEntity, final int biometricFlow) {
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(new BiometricEvent(event, fingerprintFinishLoginEntity, biometricFlow));
            }
        });
    }

    public void notifyBiometricEvent(final int event, final int biometricFlow) {
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(new BiometricEvent(event, biometricFlow));
            }
        });
    }


    /**
     * The only overload that carries both a text payload and a login entity; completeLogin uses
     * it.
     */
    public void notifyBiometricEvent(final int event, final String payload, final FingerprintFinishLoginEntity fingerprintFinishLoginEntity, final int biometricFlow) {
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(new BiometricEvent(event, payload, fingerprintFinishLoginEntity, biometricFlow));
            }
        });
    }


    public void notifyBiometricEvent(final int event, final String payload, final int biometricFlow) {
        if (events != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                events.setValue(new BiometricEvent(event, payload, biometricFlow));
            }
        });
    }

    @Override
    public void onInitBiometricAuthentication(String authData, BiometricPrompt.PromptInfo pInfo){
        // The JSON is parsed with Gson. Malformed text throws JsonSyntaxException. A null string
        // gives a null result, and the next line then fails.
        this.authData = new GsonBuilder().create().fromJson(authData, AuthData.class);
        this.challenge = this.authData.getChallenge();
        // Unlike the three-argument overload, this one does not check availability and does not
        // set identifier.
        authenticating = true;

        if (this.forcePrompt) {
            if (BiometricFlowState.instance == null) {
                BiometricFlowState.instance = new BiometricFlowState();
            }
            BiometricFlowState.instance.setState(1);
        } else {
            showPrompt(pInfo);
        }

        notifyBiometricEvent(
            BiometricEvent.RECEIVED_INIT_BIOMETRIC_AUTHENTICATION,
            BiometricEvent.BIOMETRIC_AUTHENTICATION
        );

    }
    private void completeLogin() {

        final String challenge = this.challenge;
        final String identifier = this.identifier;
        final String keyName = KeySecurity.getAppSecurityKeyName();

        // Same derivation as in onBiometricAuthenticated. For example, decrypted "abc" with UUID
        // "u1" gives the signed text "abcu1", which is sent to the page in finishLogin with status
        // OK.
        final String challengeDecrypted = SecurityManagerImpl.decryptWithPrivateKey(keyName, challenge);
        final String data = challengeDecrypted + SecurityManagerImpl.getUUID();
        final String signatured = SecurityManagerImpl.signWithPrivateKey(keyName, data);

        final FingerprintFinishLoginEntity fingerprintFinishLoginEntity =
                new FingerprintFinishLoginEntity(
                        config.getCaja(),
                        identifier,
                        config.getIdioma(),
                        config.getEntidad(),
                        BiometricEvent.CHALLENGE_VERIFICATION_OK,
                        signatured,
                        SecurityManagerImpl.getUUID(),
                        getTransactionIdOrEmpty()
                );

        jsBridge.finishLogin(fingerprintFinishLoginEntity);
        // The flow is chosen from registering before resetAllFlags below clears it.
        notifyBiometricEvent(
                BiometricEvent.SENT_CHALLENGE_VERIFICATION,
                BiometricEvent.CHALLENGE_VERIFICATION_OK,
                fingerprintFinishLoginEntity,
                registering ? BiometricEvent.BIOMETRIC_REGISTRATION : BiometricEvent.BIOMETRIC_AUTHENTICATION
        );
        // Clears all three flags and the shared flow state, so the next request starts from no
        // flow.
        resetAllFlags();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void showBiometricPromptAsync(BiometricPrompt.PromptInfo pInfo) {
        // The prompt opens before any challenge arrives. The later onInitBiometricAuthentication
        // sets flow state 1 instead of opening a second prompt, success sets state 2, and
        // flagTasksFinished then runs completeLogin.
        resetAllFlags();
        this.forcePrompt = true;
        authenticating = true;
        showPrompt(pInfo);
    }
}
