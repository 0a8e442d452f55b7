package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.welnoria.security.biometric.com.events.BiometricEvent;
import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;
import es.welnoria.security.core.SecurityManagerImpl;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Owner;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.common.webview.SpaMessageHelper;
import es.dalbevik.unicajamovil.biometric.BiometricAuthenticator;
import es.dalbevik.unicajamovil.biometric.SecurityKeyManager;
import es.dalbevik.unicajamovil.core.directaccess.Challenge;
import es.dalbevik.unicajamovil.core.directaccess.DeviceInfo;
import es.dalbevik.unicajamovil.core.directaccess.ServiceResult;
import es.dalbevik.unicajamovil.core.directaccess.SignatureRequest;
import es.dalbevik.unicajamovil.core.directaccess.StringHolder;
import es.dalbevik.unicajamovil.repository.AccountRepository;
import es.dalbevik.unicajamovil.repository.ProductRepository;
import es.dalbevik.unicajamovil.repository.ProductRepositoryImpl;
import es.dalbevik.unicajamovil.repository.TransferRepository;

import org.apache.commons.lang3.StringUtils;

public class SecurityViewModel extends LoadableViewModel implements BiometricAuthenticator.AuthEventListener {

    private ProductRepository remoteRepository = null;
    private TransferRepository scaRepository = null;
    private AccountRepository loginRepository = null;
    private TransferActions serviceRepository = null;
    private SecurityKeyManager secureStorage = null;
    private BiometricAuthenticator listener = null;

    private LiveData<ServiceResult> sessionStatus;
    private LiveData<Result> loginResult;
    private LiveData<Result> registrationResult;
    private LiveData<ServiceError> registrationError;
    private LiveData<Result> operationResult;
    private LiveData<ServiceError> deviceResult;
    private MutableLiveData<Link> registrationRequest;
    private LiveData<Title> registrationStatus;
    private MutableLiveData<SignatureRequest> encryptedData;
    private LiveData<Label> deviceInfo;
    private LiveData<StringHolder> userData;
    private LiveData<Configuration> fingerprintResult;
    private LiveData<Owner> fingerprintLoginResult;
    private LiveData<ServiceError> fingerprintError;
    private LiveData<ServiceError> validationResult;
    private LiveData<Result> loginOperation;
    private LiveData<Result> loginValidation;
    private LiveData<ServiceError> validationError;
    private LiveData<ServiceError> securityError;


    public SecurityViewModel(Application application) {
        super(application);
        remoteRepository = new ProductRepositoryImpl(application);
        serviceRepository = new TransferActionsImpl(application);
        scaRepository = new TransferRepository(application);
        loginRepository = new AccountRepository(application);
        secureStorage = new SecurityKeyManager(getApplication().getApplicationContext());

        sessionStatus = new MutableLiveData<ServiceResult>();
        loginResult = new MutableLiveData<Result>();
        registrationResult = new MutableLiveData<Result>();
        registrationError = new MutableLiveData<ServiceError>();
        operationResult = new MutableLiveData<Result>();
        deviceResult = new MutableLiveData<ServiceError>();

        registrationRequest = new MutableLiveData<>();
        registrationStatus = Transformations.switchMap(registrationRequest,  input -> {
            serviceRepository.signTransfer(input.getTitle(), input.getUrl(),registrationStatus, getMessage());
            return null;
        });
        encryptedData = new MutableLiveData<>();
        deviceInfo = new MutableLiveData<Label>();
        userData = new MutableLiveData<StringHolder>();
        fingerprintResult = new MutableLiveData<Configuration>();
        fingerprintLoginResult = new MutableLiveData<Owner>();
        fingerprintError = new MutableLiveData<ServiceError>();
        validationResult = new MutableLiveData<ServiceError>();
        loginOperation = new MutableLiveData<Result>();
        loginValidation = new MutableLiveData<Result>();
        validationError = new MutableLiveData<ServiceError>();
        securityError = new MutableLiveData<ServiceError>();
    }

    public LiveData<Owner> getFingerprintLoginResult() {
        return fingerprintLoginResult;
    }

    public LiveData<ServiceError> getSecurityError(){
        return securityError;
    }

    public LiveData<ServiceError> getRegistrationError(){
        return registrationError;
    }

    public LiveData<ServiceError> getValidationResult(){
        return validationResult;
    }

    public LiveData<Result> getRegistrationResult(){
        return registrationResult;
    }

    public LiveData<ServiceError> getValidationError(){
        return validationError;
    }

    public LiveData<SignatureRequest> getEncryptedData() { return encryptedData; }

    public LiveData<Result> getLoginValidation() { return loginValidation; }

    public LiveData<StringHolder> getUserData() { return userData; }

    public LiveData<Label> getDeviceInfo() {
        return deviceInfo;
    }

    public LiveData<Result> getLoginResult() {
        return loginResult;
    }

    public LiveData<Result> getLoginOperation() { return loginOperation; }

    public LiveData<Configuration> getFingerprintResult() {
        return fingerprintResult;
    }

    public LiveData<Title> getRegistrationStatus() {
        return registrationStatus;
    }

    public LiveData<Result> getOperationResult(){
        return operationResult;
    }

    public LiveData<ServiceResult> getSessionStatus() { return sessionStatus;  }

    private DeviceInfo getSecureData(){
        if(secureStorage != null && secureStorage.hasKeyPair()){
            try {
                return secureStorage.getDeviceInfo();
            }
            catch (IllegalStateException ise){
                return null;
            }
        }
        else {
            return null;
        }
    }

    public void clearSessionStatus(){
        ((MutableLiveData) sessionStatus).postValue(null);
    }

    public void loginRemote(String onetimepass, String encryptedData) {
        remoteRepository.loadProducts(onetimepass, encryptedData, loginResult, getMessage());
    }

    public void registerUser(String cabecera, String cuerpo) {

        remoteRepository.updateProduct(cabecera, cuerpo, registrationResult, registrationError);
    }

    public void saveRegistrationRequest(String text, String url) {
        Link json = new Link();
        json.setTitle(text);
        json.setUrl(url);
        registrationRequest.setValue(json);
    }

    public void setListener(BiometricAuthenticator biometricAuthenticator) {
        listener = biometricAuthenticator;
    }

    public void notifyListener(String onetimepass) {
        listener.startAuthentication(onetimepass);
    }

    public void setLoadingState(boolean state) {
        if(getLoading() instanceof MutableLiveData) ((MutableLiveData) getLoading()).setValue(state);
    }

    public boolean registerDevice(){
        secureStorage.generateKeyPair();
        DeviceInfo deviceInfo = getSecureData();
        String firebaseToken =  AppPreferences.getInstance(getApplication()).getFirebaseToken();
        if(deviceInfo != null && firebaseToken != null && !firebaseToken.isEmpty()) {
            confirmPayment(firebaseToken, deviceInfo.getPublicKey(), deviceInfo.getUuid(),
                    deviceInfo.getManufacturer(), deviceInfo.getModel(), deviceInfo.getPlatform(), deviceInfo.getVersion());

            return true;
        }
        else if (deviceInfo == null){
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "Ocurrió un error al obtener los datos de registro del dispositivo"));
        }
        else if (firebaseToken == null || firebaseToken.isEmpty()){
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "Ocurrió un error al obtener el token firebase para las notificaciones"));
        }
        else {
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "Ocurrió un error desconocido al registrar al enviar la simulación de registro " +
                            "de las notificaciones"));
        }
        return false;
    }

    public void confirmPayment(String token,
                               String deviceKey,
                               String deviceUuid,
                               String deviceManufacture,
                               String deviceModel,
                               String devicePlatform,
                               String systemVersion) {
        remoteRepository.loadProductSummary(token, deviceKey, deviceUuid, deviceManufacture,
                deviceModel, devicePlatform, systemVersion, sessionStatus, getMessage());
    }


    public void registerFingerprintForLogin(LifecycleOwner lifecycleOwner) {
        if(secureStorage != null) {
            final AppPreferences preferences = AppPreferences.getInstance(getApplication());
            if(secureStorage.isDeviceRegistered()){
                final String oldToken = preferences.getFirebaseOldToken();
                final String token = preferences.getFirebaseToken();

                if(StringUtils.isNotBlank(oldToken) && StringUtils.isNotBlank(token) && !oldToken.equals(token)) {
                    observeFingerprintStatus();
                    fingerprintLoginResult.observe(lifecycleOwner, new Observer<Owner>() {
                        @Override
                        public void onChanged(Owner owner) {
                            if(owner != null && owner.getName() != null && owner.getName().equals(
                                    SpaMessageHelper.SpaMode.S.toString())){
                                preferences.setFirebaseTokenRegistered(true);
                                preferences.setSecureFlagOne(true);
                                fingerprintLoginResult.removeObserver(this);
                                final String data = secureStorage.signData(new String[]{token});
                                final String uuid = secureStorage.getDeviceUuid();
                                remoteRepository.cancelProduct(token, uuid, oldToken, data,
                                        operationResult, deviceResult);
                            }
                        }
                    });
                }
            }
        }
    }

    public void observeFingerprintStatus() {

        serviceRepository.loadFavoriteList(fingerprintLoginResult, fingerprintError);
    }

    public void loadDeviceInfo(){
        setLoadingState(true);
        serviceRepository.loadTransferGroup(deviceInfo, validationResult);
    }

    public void clearStoredUser() {
        AppPreferences.getInstance(getApplication()).setFirebaseOldToken(null);
    }

    public void resetSecureStorage(){

        final AppPreferences preferences = AppPreferences.getInstance(getApplication());
        preferences.setFirebaseOldToken(null);
        preferences.setFirebaseTokenRegistered(true);
        if(secureStorage != null) secureStorage.setDeviceRegistered(true);
    }

    public void loginWithStoredUser() {
        setLoadingState(true);
        boolean validProcess = false;
        try {
            if (secureStorage != null) {
                final String uuid = secureStorage.getDeviceUuid();
                loginRepository.updateAccountStatus(uuid, userData, validationResult);
                validProcess = true;
            }
        } catch (IllegalStateException ise) {/* Do Nothing */}

        if (!validProcess && (validationResult == null || validationResult.getValue() == null ||
                (validationResult.getValue().getType() == null ||
                        validationResult.getValue().getType() != ServiceError.ErrorType.UNEXPECTED)
                )) {
            updateValue(validationResult,
                    new ServiceError(ServiceError.ErrorType.UNEXPECTED));
        }
    }

    public void authenticateWithFingerprint() {
        loginWithOptions(true, true, loginOperation, validationError);
    }

    public void authenticateWithPin() {
        loginWithOptions(true, false, loginOperation, validationError);
    }

    public void loginWithSecureData(final String data) {
        loginWithOptionsAndUser(false, false, data, loginValidation, securityError);
    }

    public void handleEncryptedNotification(String cabecera, String cuerpo) {
        SignatureRequest signatureRequest = encryptedData.getValue();
        if(signatureRequest == null) signatureRequest = new SignatureRequest();
        if(cabecera != null) signatureRequest.setForm(secureStorage.parseRegistrationData(cabecera));
        if(cuerpo != null) signatureRequest.setChallenge(secureStorage.decryptNotification(cuerpo));
        else FirebaseCrashlytics.getInstance().recordException(new Exception(
                "Datos encriptados vaciós recibidos en la notificación"));
        updateValue(encryptedData, signatureRequest);
    }

    @Override
    public void onLoginEvent(BiometricEvent event, FingerprintFinishLoginEntity entity) {
        boolean validProcess = false;
        if("OK".equals(event.getMessage()) && entity != null){
            setLoadingState(true);
            try {
                if (secureStorage != null) {
                    final String uuid = secureStorage.getDeviceUuid();
                    final String data = AppPreferences.getInstance(getApplication()).getSecretValueOne();
                    if(data != null) {
                        loginRepository.updateAccountDetails(null, uuid, entity.getSha1MasIdDisp(),
                                data, null, fingerprintResult, validationResult);
                        validProcess = true;
                    }
                }
            } catch (IllegalStateException ise) {/* Do Nothing */}
        }

        if(!validProcess){
            if("CA".equals(event.getMessage())) {
                if(validationResult == null || validationResult.getValue() == null ||
                        (validationResult.getValue().getType() == null ||
                                validationResult.getValue().getType() != ServiceError.ErrorType.CANCEL_BIOMETRIC_VALIDATION)
                ) {
                    updateValue(validationResult,
                            new ServiceError(ServiceError.ErrorType.CANCEL_BIOMETRIC_VALIDATION));
                }
            }
            else if(validationResult == null || validationResult.getValue() == null ||
                    (validationResult.getValue().getType() == null ||
                            validationResult.getValue().getType() != ServiceError.ErrorType.UNEXPECTED)
            ) {
                updateValue(validationResult,
                        new ServiceError(ServiceError.ErrorType.UNEXPECTED));
            }
        }
    }

    public void validateScaPayment(String lastUser, String payload, String key) {
        final String data = DesUtils.encryptDes(payload, key);
        if(lastUser != null && !lastUser.isEmpty()) {
            final String uuid = SecurityManagerImpl.getUUID();
            scaRepository.sendTransfer(null, lastUser, data, null, uuid, fingerprintResult,
                    validationResult);
        }
        else {
            FirebaseCrashlytics.getInstance().recordException(new Exception(
                    "Error al obtener último usuario registrado al realizar un pago SCA"));
            if(validationResult == null || validationResult.getValue() == null ||
                    (validationResult.getValue().getType() == null ||
                            validationResult.getValue().getType() != ServiceError.ErrorType.UNEXPECTED)
            ) {
                updateValue(validationResult,
                        new ServiceError(ServiceError.ErrorType.UNEXPECTED));
            }
        }
    }

    public String buildErrorMessage(final ServiceError.ErrorType errorType, final String httpCode,
                                    int process, int session) {

        String service = "";
        switch (session) {
            case 0:
                switch (process) {
                    case 0:
                        service = "/openapi/ck";
                        break;
                    case 1:
                        service = "/autenticacion/desafio";
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                switch (process) {
                    case 0:
                        service = "/autenticacion/desafio";
                        break;
                    case 1:
                        service = "/autenticacion/huella";
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        if(errorType == null){
            return String.format("Error: %1$s en servicio %2$s", httpCode, service);
        }
        else {
            if(ServiceError.ErrorType.CONNECTION_TIME_OUT.equals(errorType)) {
                return String.format("TimeOut en servicio %1$s", service);
            }
            else if (ServiceError.ErrorType.UNEXPECTED_RESPONSE.equals(errorType)){
                return String.format("Malformed data en servicio %1$s", service);
            }
            else
                return String.format("Error en servicio %1$s", service);
        }
    }

    public String buildErrorMessageFromResult(final ServiceError serviceResult, int process,
                                              int session) {

        return buildErrorMessage(serviceResult.getType(), serviceResult.getCode(), process, session);
    }

    private void loginWithOptions(final boolean validateUser, final boolean isFastLogin,
                                  LiveData<Result> result,
                                  LiveData<ServiceError> errorObserver) {
        loginWithOptionsAndUser(validateUser, isFastLogin, null, result, errorObserver);
    }

    private void loginWithOptionsAndUser(final boolean validateUser, final boolean isFastLogin,
                                         final String cardData,
                                  LiveData<Result> result,
                                  LiveData<ServiceError> errorObserver) {
        boolean validProcess = false;
        if (secureStorage != null && secureStorage.checkKeyGenerated()) {
            final String uuid = secureStorage.getDeviceUuid();
            if (encryptedData.getValue() != null) {
                final Challenge challenge = encryptedData.getValue().getChallenge();
                if (challenge != null) {
                    final String reto = challenge.getReto();
                    final String id = challenge.getId();
                    final String consulta = reto + id;
                    final String data = secureStorage.signData(new String[]{consulta});
                    validProcess = tryLogin(uuid, id, reto, data, cardData, validateUser, isFastLogin,
                            result, errorObserver);
                }
            }
        }

        if (!validProcess && (validationResult == null || validationResult.getValue() == null ||
                (validationResult.getValue().getType() == null ||
                        validationResult.getValue().getType() != ServiceError.ErrorType.UNEXPECTED)
                )) {
            updateValue(validationResult, new ServiceError(ServiceError.ErrorType.UNEXPECTED));
        }
    }

    private boolean tryLogin(String uuid, String id, String reto, String firma, String cardData,
                             boolean validateUser, boolean isFastLogin, LiveData<Result> result,
                             LiveData<ServiceError> errorObserver) {
        boolean validProcess = false;
        if (StringUtils.isNotBlank(uuid) && StringUtils.isNotBlank(id) && StringUtils.isNotBlank(reto) && StringUtils.isNotBlank(firma)) {
            if(validateUser) {
                if(isFastLogin) {
                    remoteRepository.loadProductDetails(uuid, id, reto, firma, result, errorObserver);
                }
                else {
                    remoteRepository.updateProductDetails(uuid, id, reto, firma, result, errorObserver);
                }
            } else {
                remoteRepository.loadProductOptions(uuid, id, reto, firma, cardData, result,
                        errorObserver);
            }
            validProcess = true;
        }
        return validProcess;
    }
}
