/*
 * Carries one message from the biometric core. Each message holds an int event type and an int
 * flow telling whether registration, authentication or neither is running. It can also hold an
 * optional text and one of two payloads: device registration data or a finish-login entity. The
 * class constants supply every code, grouped into flow values, event types, dialog tags,
 * JavaScript interface load events, prompt outcomes, challenge results and hardware result codes.
 * A sender picks the constructor that matches the payload it has, and a receiver reads the event
 * type and flow to know which getter holds data.
 */
package es.welnoria.security.biometric.com.events;

import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Evento para comunicar acciones y/o informaciones del nucleo biometrico
 */
public class BiometricEvent {

    // No hay ningun flujo biometrico activo
    public static final int BIOMETRIC_NO_FLOW = 0;

    // Flujo de registro biometrico
    public static final int BIOMETRIC_REGISTRATION = 1;

    // Flujo de autenticacion biometrica
    public static final int BIOMETRIC_AUTHENTICATION = 2;

    public static final int  RECEIVED_REGISTER_BIOMETRIC                    = 0;
    public static final int  SENT_REGISTER_KEY                              = 1;
    public static final int  RECEIVED_BIOMETRIC_REGISTRATION_COMPLETED      = 2;
    public static final int  RECEIVED_INIT_BIOMETRIC_AUTHENTICATION         = 3;
    public static final int  SENT_CHALLENGE_VERIFICATION                    = 4;
    public static final int  RECEIVED_IS_BIOMETRIC_SUPPORTED                = 5;
    public static final int  RECEIVED_IS_BIOMETRIC_REGISTERED               = 6;
    public static final int  RECEIVED_GET_DEVICE_UUID                       = 7;
    @Deprecated public static final int  BIOMETRIC_PERMISSIONS_DENIED       = 8;
    @Deprecated public static final int  UNCONFIGURED_LOCK_SCREEN           = 9;
    @Deprecated public static final int  READ_PHONE_STATE_PERMISSIONS_DENIED= 10;
    public static final int  SENT_REGISTER_KEY_CANCELED                     = 11;
    public static final int  RECEIVED_UNREGISTER_BIOMETRIC                  = 12;

    @Deprecated public static final int  LOCAL_BIOMETRIC_SUCCESS            = 13;
    @Deprecated public static final int  LOCAL_BIOMETRIC_FAILED             = 14;
    public static final int  RECEIVED_AUTHENTICATION_COMPLETED              = 15;
    public static final int  BIOMETRIC_TIMEOUT                              = 16;
    @Deprecated public static final int  HAS_ENROLLED_BIOMETRIC             = 17;
    @Deprecated public static final int  BIOMETRIC_DIALOG_ON_RESUME         = 18;
    @Deprecated public static final int  BIOMETRIC_DIALOG_ON_PAUSE          = 19;
    @Deprecated public static final int  BIOMETRIC_DIALOG_ON_RESET          = 20;

    /**
     * String keys for the registration and authentication dialogs; being strings, they sit outside
     * the int codes held in mEventType.
     */
    public static final String  BIOMETRIC_DIALOG_ON_REGISTRATION             = "fingerprint_dialog_on_registration";
    public static final String BIOMETRIC_DIALOG_ON_AUTHENTICATION            = "fingerprint_dialog_on_authentication";

    // Eventos para las interfaces js
    public static final int ON_JS_BIOMETRIC_INTERFACE_LOADED = 51;
    /**
     * JavaScript interface load codes take 48 to 52 out of declaration order: the security
     * interface is 48 and the biometric one is 51. These numbers stay clear of the 0 to 33 and 60
     * to 63 ranges of the other int codes.
     */
    public static final int ON_JS_TOUCHIDLOGINNATIVO_INTERFACE_LOADED = 52;
    public static final int ON_JS_SECURITY_INTERFACE_LOADED = 48;
    public static final int ON_JS_NOTIFICATIONS_INTERFACE_LOADED = 49;
    public static final int ON_JS_TOUCHID_INTERFACE_LOADED = 50;


    /**
     * Outcomes of a biometric prompt, numbered 30 to 33: authenticated, failed after the maximum
     * retries, a single failure, and canceled.
     */
    public static final int ON_BIOMETRIC_AUTHENTICATED = 30;
    public static final int ON_BIOMETRIC_FAILED_WITH_MAX_RETRIES = 31;
    public static final int ON_BIOMETRIC_FAILED = 32;
    public static final int ON_BIOMETRIC_CANCELED = 33;

    /**
     * Text results of a challenge verification; compare them with equals, since a string built at
     * run time is a separate object from these literals.
     */
    public static final String CHALLENGE_VERIFICATION_OK = "OK";
    public static final String CHALLENGE_VERIFICATION_KO = "KO";
    public static final String CHALLENGE_VERIFICATION_CA = "CA";

    // Codigos de resultado
    public static final int BIOMETRIC_SUCCESS               = 60;
    /**
     * Result codes 60 to 63 for biometric availability: success, hardware unavailable, no
     * hardware, and none enrolled.
     */
    public static final int BIOMETRIC_ERROR_HW_UNAVAILABLE  = 61;
    public static final int BIOMETRIC_ERROR_NO_HARDWARE     = 62;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED   = 63;



    /**
     * One of the event type constants; every constructor sets it.
     */
    private int mEventType;

    /**
     * Free text for the event; constructors without a message argument set it to "" rather than
     * null, but a null argument or setMessage can still leave it null.
     */
    private String mMessage;

    /**
     * Registration payload; null unless a constructor, createRegBioAuthenticatedData or a setter
     * supplies it.
     */
    private RegBioAuthenticatedData mRegBioAuthenticatedData;

    /**
     * Login-completion payload; null unless given to a constructor or setter, and no shown
     * constructor sets both payloads at once.
     */
    private FingerprintFinishLoginEntity mFingerprintFinishLoginEntity;

    /**
     * One of the flow constants; the single-argument constructor leaves it at the int default 0,
     * which equals BIOMETRIC_NO_FLOW.
     */
    private int mBiometricFlow;

    /**
     * Class that represents the data from a authenticated registration process.
     */
    public class RegBioAuthenticatedData {

        /**
         * Clave publica
         */
        private String mPublicKey;

        /**
         * Identificador unico del dispositivo. Formato UUID.
         */
        private String mUuid;

        /**
         * Fabricante del dispositivo
         */
        private String mManufacturer;

        /**
         * Nombre del modelo del dispositivo asignado por el fabricante
         */
        private String mModel;

        /**
         * Stores the four values as given with no checks, so any may be null. The class is a
         * non-static inner class, so each instance needs an enclosing BiometricEvent; the event's
         * own helper methods supply it.
         */
        public RegBioAuthenticatedData(String publicKey, String uuid, String manufacturer, String model) {
            mPublicKey = publicKey;
            mUuid = uuid;
            mManufacturer = manufacturer;
            mModel = model;
        }

        public String getManufacturer() {
            return mManufacturer;
        }

        public String getModel() {
            return mModel;
        }

        public String getPublicKey() {
            return mPublicKey;
        }

        public String getUuid() {
            return mUuid;
        }

        /**
         * Setters change the object in place, and the object is held by reference, so any event
         * holding it sees the change.
         */
        public void setManufacturer(String manufacturer) {
            mManufacturer = manufacturer;
        }

        public void setModel(String model) {
            mModel = model;
        }

        public void setPublicKey(String publicKey) {
            mPublicKey = publicKey;
        }

        public void setUuid(String uuid) {
            mUuid = uuid;
        }

        @Override
        public String toString() {
            // Prints all four fields, with a null field appearing as the text null.
            return "RegBioAuthenticatedData{" +
                    "mPublicKey='" + mPublicKey + '\'' +
                    ", mUuid='" + mUuid + '\'' +
                    ", mManufacturer='" + mManufacturer + '\'' +
                    ", mModel='" + mModel + '\'' +
                    '}';
        }
    }

    /**
     * Event with only a code: message "", no payload, flow 0 (BIOMETRIC_NO_FLOW).
     */
    public BiometricEvent(int eventType) {
        mEventType = eventType;
        mMessage = "";
    }

    /**
     * As above, but with an explicit flow.
     */
    public BiometricEvent(int eventType, int biometricFlow) {
        mEventType = eventType;
        mMessage = "";
        mBiometricFlow = biometricFlow;
    }

    /**
     * Keeps the message exactly as passed, null included.
     */
    public BiometricEvent(int eventType, String message, int biometricFlow) {
        mEventType = eventType;
        mMessage = message;
        mBiometricFlow = biometricFlow;
    }

    /**
     * Registration payload with message "".
     */
    public BiometricEvent(int eventType, RegBioAuthenticatedData regBioAuthenticatedData, int biometricFlow) {
        mEventType = eventType;
        mMessage = "";
        mRegBioAuthenticatedData = regBioAuthenticatedData;
        mBiometricFlow = biometricFlow;
    }

    public BiometricEvent(int eventType, String message, RegBioAuthenticatedData regBioAuthenticatedData, int biometricFlow) {
        mEventType = eventType;
        mMessage = message;
        mRegBioAuthenticatedData = regBioAuthenticatedData;
        mBiometricFlow = biometricFlow;
    }

    /**
     * Login-completion payload with message "".
     */
    public BiometricEvent(int eventType, FingerprintFinishLoginEntity fingerprintFinishLoginEntity, int biometricFlow) {
        mEventType = eventType;
        mMessage = "";
        mFingerprintFinishLoginEntity = fingerprintFinishLoginEntity;
        mBiometricFlow = biometricFlow;
    }

    public BiometricEvent(int eventType, String message, FingerprintFinishLoginEntity fingerprintFinishLoginEntity, int biometricFlow) {
        mEventType = eventType;
        mMessage = message;
        mFingerprintFinishLoginEntity = fingerprintFinishLoginEntity;
        mBiometricFlow = biometricFlow;
    }

    /**
     * Builds a new payload bound to this event as its enclosing instance and replaces any existing
     * one; this has the same effect as the four-string setRegBioAuthenticatedData.
     */
    public void createRegBioAuthenticatedData(String publicKey, String UUID, String manufacturer, String model) {
        mRegBioAuthenticatedData = new RegBioAuthenticatedData(publicKey, UUID, manufacturer, model);
    }

    public int getBiometricFlow() {
        return mBiometricFlow;
    }

    public int getEventType() {
        return mEventType;
    }

    public FingerprintFinishLoginEntity getFingerprintFinishLoginEntity() {
        return mFingerprintFinishLoginEntity;
    }

    public String getMessage() {
        return mMessage;
    }

    public RegBioAuthenticatedData getRegBioAuthenticatedData() {
        return mRegBioAuthenticatedData;
    }

    public void setBiometricFlow(int biometricFlow) {
        mBiometricFlow = biometricFlow;
    }

    public void setEventType(int eventType) {
        mEventType = eventType;
    }

    public void setFingerprintFinishLoginEntity(FingerprintFinishLoginEntity fingerprintFinishLoginEntity) {
        mFingerprintFinishLoginEntity = fingerprintFinishLoginEntity;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setRegBioAuthenticatedData(RegBioAuthenticatedData regBioAuthenticatedData) {
        mRegBioAuthenticatedData = regBioAuthenticatedData;
    }

    /**
     * Delegates to the single-argument setter, so both paths end in the same field assignment.
     */
    public void setRegBioAuthenticatedData(String publicKey, String UUID, String manufacturer, String model) {
        setRegBioAuthenticatedData(new RegBioAuthenticatedData(publicKey, UUID, manufacturer, model));
    }

    /**
     * Annotation to apply on the Biometric flow types.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BiometricFlow { }

    /**
     * Annotation to apply on the event types.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType { }

}
