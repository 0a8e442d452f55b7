package es.dalbevik.unicajamovil.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;

/**
 * ViewModel que usa TransferActionsImpl como repositorio
 */
public class MainViewModel extends BaseRepositoryViewModel {

    /**
     * Constructor
     *
     * @param application el contexto de la aplicación
     */
    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Called from BaseRepositoryViewModel's constructor before this class's own fields are
     * initialized. Only the argument and inherited fields may be used here.
     */
    @Override
    public void initRepository(Application application) {
        // Se inicializa el repositorio
        repository = new TransferActionsImpl(application);
    }
}
