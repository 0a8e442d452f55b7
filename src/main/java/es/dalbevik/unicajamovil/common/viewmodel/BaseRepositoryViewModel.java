package es.dalbevik.unicajamovil.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;

/**
 * Clase base para los ViewModel que necesitan un repositorio
 */
public abstract class BaseRepositoryViewModel extends LoadableViewModel {
    /**
     * Repositorio
     */
    protected TransferActions repository = null;

    /**
     * Resultados obtenidos por el repositorio del servicio
     */
    protected LiveData<Result> loadResult;

    /**
     * Resultados obtenidos por el repositorio del servicio
     */
    protected LiveData<Result> refreshResult;

    /**
     * Constructor
     *
     * @param application el contexto de la aplicación
     */
    public BaseRepositoryViewModel(@NonNull Application application) {
        super(application);
        // Runs inside the constructor before loadResult and refreshResult are created, and before
        // any subclass field initializers run. Implementations must only assign fields and must
        // not use those results.
        initRepository(application);
        loadResult = new MutableLiveData<>();
        refreshResult = new MutableLiveData<>();
    }

    /**
     * Inicializa el repositorio.
     *
     * @param application el contexto de la aplicación
     */
    public abstract void initRepository(Application application);

    /**
     * Solicita la carga de datos al repositorio
     */
    public void load() {
        // repository must have been set by initRepository, or this throws NullPointerException.
        // Errors go to the shared message stream.
        repository.loadTransferList(loadResult, getMessage());
        MessagingService.registerToken(getApplication());
    }

    /**
     * Solicita el refresco de datos al repositorio
     */
    public void refresh() {
        // Writes into refreshResult, not loadResult, so the two streams can be observed
        // separately.
        repository.loadTransferHistory(refreshResult, getMessage());
    }

    /**
     * Obtiene el resultado del refresco
     *
     * @return los datos de respuesta
     */
    public LiveData<Result> getRefreshResult() {
        return refreshResult;
    }


    /**
     * Obtiene el resultado de la carga
     *
     * @return los datos de respuesta
     */
    public LiveData<Result> getLoadResult() {
        return loadResult;
    }


}
