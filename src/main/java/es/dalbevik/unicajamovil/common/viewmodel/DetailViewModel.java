package es.dalbevik.unicajamovil.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.common.model.AlertDialogInfo;
import es.dalbevik.unicajamovil.common.transfer.service.DataResultRepository;

/**
 * ViewModel de la pantalla de detalle.
 */
public class DetailViewModel extends AndroidViewModel {

    /**
     * Elemento a mostrar
     */
    private LiveData<AlertDialogInfo> items;

    /**
     * Repositorio
     */
    private DataResultRepository repository;

    /**
     * Construtor
     *
     * @param application el contexto de la aplicación
     */
    public DetailViewModel(@NonNull Application application) {
        super(application);

        repository = new DataResultRepository(application);
        // Created as q so the cast in loadItem holds. Assigning a different LiveData type would
        // make loadItem throw ClassCastException.
        items = new MutableLiveData<>();
    }

    /**
     * Carga el item a mostrar
     *
     * @param position posición del elemento a cargar
     */
    public void loadItem(int position) {
        ((MutableLiveData<AlertDialogInfo>) items).setValue(repository.loadDataResult(position));
    }

    /**
     * Obtiene el elemento cargado
     *
     * @return los datos de respuesta
     */
    public LiveData<AlertDialogInfo> getItems() {
        return items;
    }
}
