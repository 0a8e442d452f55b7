package es.dalbevik.unicajamovil.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Endpoint;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;

/**
 * ViewModel para gestionar la comunicación entre la vista de documentos y el repositorio asociado.
 */
public class DocumentViewModel extends LoadableViewModel {
    /**
     * Peticiones
     */
    private MutableLiveData<Endpoint> requests = null;

    /**
     * Resultados obtenidos por el repositorio del servicio
     */
    private LiveData<Document> results = null;

    /**
     * Resultados obtenidos por el repositorio del servicio
     */
    private LiveData<Document> downloads = null;

    /**
     * Aviso de descarga cancelada por el usuario
     */
    private final MutableLiveData<Boolean> cancelEvent = new MutableLiveData<>();

    /**
     * Repositorio
     */
    private TransferActions repository = null;

    /**
     * Constructor
     *
     * @param application el contexto de la aplicación
     */
    public DocumentViewModel(@NonNull Application application) {
        super(application);
        // Se inicializa el repositorio
        repository = new TransferActionsImpl(getApplication());
        // Se inicializan los objetos de petición y de respuesta
        requests = new MutableLiveData<>();
        downloads = new MutableLiveData<>();
        // This q is replaced right below. The lambda reads the results field when it runs, so the
        // repository writes into the LiveData assigned there, not this one.
        results = new MutableLiveData<>();

        // Se establece la transformación, que se encargará de realizar
        // las llamadas al repositorio
        results = Transformations.switchMap(requests, request -> {
            // Se traslada la petición al repositorio, que generará una llamada al servicio
            repository.loadTransferDetail(request, results, getMessage());
            // No devolvemos nada, porque el resultado se establecerá en results
            return null;
        });
    }

    /**
     * Envía una petición.
     *
     * @param request los datos de la petición
     */
    public void submitRequest(Endpoint request) {
        // Picks the write method by thread so requests can be submitted from any thread, matching
        // updateValue.
        if (isMainThread()) {
            requests.setValue(request);
        } else {
            requests.postValue(request);
        }
    }

    /**
     * Obtiene el paquete de respuesta de las peticiones
     *
     * @return los datos de respuesta
     */
    public LiveData<Document> getResults() {
        return results;
    }

    /**
     * Obtiene el paquete de respuesta de la operación de descarga
     *
     * @return los datos de respuesta
     */
    public LiveData<Document> getDownloads() {
        return downloads;
    }

    /**
     * Obtiene el aviso de descarga cancelada por el usuario
     *
     * @return el aviso
     */
    public LiveData<Boolean> getCancelEvent() {
        return cancelEvent;
    }

    /**
     * Descarga un documento del servicio. Las direcciones "blob:" se ignoran.
     *
     * @param title dirección del documento a descargar
     * @param fav   indicador que se pasa a la operación de descarga
     */
    public void downloadDocument(String title, boolean fav) {
        // The check matches "blob:" anywhere in the string. For such addresses downloads receives
        // nothing. A null title throws NullPointerException.
        if (!title.contains("blob:")) {
            repository.loadTransferByFlag(title, fav, downloads, getMessage());
        }
    }
}
