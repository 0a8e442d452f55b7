package es.dalbevik.unicajamovil.bizum.ui.nfc;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;

import retrofit2.Call;

/**
 * Loads the NFC profile and turns its status into the step NFCActivity shows. It also filters
 * result codes before they reach the activity.
 */
public class NFCViewModel extends BizumBaseViewModel implements NfcUtils.NfcStatusCallback, SessionValidator.SessionCallback {

    private static final String TAG = "u";

    private DelegatingApiFacade nfcRepository;

    private MutableLiveData<CardEntry> cardsLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> stepLiveData = new MutableLiveData<>();
    private MutableLiveData<Void> notifyLiveData = new MutableLiveData<>();
    private MutableLiveData<ErrorMessage> errorLiveData = new MutableLiveData<>();

    private TransactionList nfcInfo;


    /**
     * Constructor
     *
     * @param application Application
     */
    public NFCViewModel(Application application, DelegatingApiFacade nfcRepository) {
        super(application);

        //definimos el repositorio de datos
        this.nfcRepository = nfcRepository;

        // Loading starts and the session is validated right away. The profile loads 500 ms later
        // on this thread's Looper, so the constructor must run on a thread that has one, such as
        // the main thread.
        getCardId();

        new Handler().postDelayed(() -> loadNfcSession(), 500L);
    }

    /**
     * Carga el perfil del NFC. De esta manera, conociendo el flujo, se carga una vista u otra.
     * <br>
     * @see #onStatusChanged(int)
     */
    private void loadNfcSession() {
        NfcUtils.loadNfcProfile(getApplication().getBaseContext(), nfcRepository, this);
    }

    /**
     * Traduce el estado del perfil NFC al paso que debe mostrar la actividad.
     */
    @Override
    public void onStatusChanged(final int newStep) {

        // Profile status and activity step use different numbers: 0→2 distributive, 1→3
        // processing, 2→1 cards, 3→0 onboarding. Status 4 is only logged and any other value is
        // ignored, so neither produces a step.
        switch (newStep) {

            case 0:
                stepLiveData.postValue(2);
                break;

            case 1:
                stepLiveData.postValue(3);
                break;

            case 2:
                stepLiveData.postValue(1);
                break;

            case 3:
                stepLiveData.postValue(0);
                break;

            case 4:
                Log.e(TAG, "l> Caso no contemplado");
                break;

            default:
                break;
        }
    }

    /**
     * Muestra la carga y valida la sesión.
     */
    public void getCardId() {
        // In this class the loading indicator is hidden only by onFailure, onError, or onResult
        // for codes 2 to 7.
        postLoading(true);

        SessionValidator.validateSession(getApplication().getApplicationContext(), nfcRepository, this);
    }

    /**
     * Devuelve el paso que debe mostrar la actividad.
     *
     * @return objeto que contendra el paso a mostrar.
     */
    public MutableLiveData<Integer> getPan() {
        return stepLiveData;
    }


    /**
     * Devuelve la información de la tarjeta.
     *
     * @return objeto que contendrá la información de la tarjeta.
     */
    public MutableLiveData<CardEntry> getAlias() {
        return cardsLiveData;
    }

    /**
     * Devuelve el objeto que notifica las actualizaciones.
     *
     * @return objeto que notifica las actualizaciones.
     */
    public MutableLiveData<Void> isActive() {
        return notifyLiveData;
    }


    public TransactionList getNfcInfo() {
        return nfcInfo;
    }

    /**
     * Devuelve la información del error por parte de la aplicación.
     *
     * @return error del ViewState.
     */
    public MutableLiveData<ErrorMessage> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Notifica que se ha actualizado la información NFC.
     */
    public void notifyUpdated() {
        notifyLiveData.postValue((Void) null);
    }

    /**
     * Refrescamos toda la información NFC.
     */
    public void refreshNfcSession() {
        // Same profile load as in the constructor, but without the 500 ms delay and without
        // validating the session again.
        NfcUtils.loadNfcProfile(getApplication().getBaseContext(), nfcRepository, this);
    }

    /**
     * @param error Error principal.
     * @see DelegatingApiFacade
     */
    @Override
    public void onFailure(Throwable error) {
        errorData.postValue(error);
        postLoading(false);
    }

    /**
     * @param serviceError Error por parte del servicio.
     * @see DelegatingApiFacade
     */
    @Override
    public void onError(ServiceError serviceError) {
        resultData.postValue(serviceError);
        postLoading(false);
    }

    /**
     * Define la informacion de la tarjeta. Se usa para guardar en cache la información y poder mostrarla.
     *
     * @param nfcInfo información de la tarjeta.
     */
    public void setNfcInfo(TransactionList nfcInfo) {
        this.nfcInfo = nfcInfo;
    }

    /**
     * Solo se notifican a la actividad los códigos del 2 al 7.
     *
     * @param errorMessage Error que se notifica por parte de viewModel.
     * @see DelegatingApiFacade
     */
    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Any code outside 2 to 7 is dropped here and leaves the loading indicator as it is.
        switch (errorMessage.getCode()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                errorLiveData.postValue(errorMessage);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * Metodo generico para el fallo de una llamada al servicio.
     *
     * @param call Llamada al servicio que se ha efectuado.
     * @param t    Error que da el servicio.
     */
    @Override
    public void onError(final Call call, final Throwable t) {
        errorData.postValue(t);
    }
}
