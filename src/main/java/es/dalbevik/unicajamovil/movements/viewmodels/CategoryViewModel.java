/*
 * Loads one movement's account options by code. The loading is delegated to a MovementViewModel
 * that the constructor creates, and the LiveData it returns is handed back to the caller.
 */
package es.dalbevik.unicajamovil.movements.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.movement.viewmodel.MovementViewModel;
import es.dalbevik.unicajamovil.model.AccountOptions;

public class CategoryViewModel extends LoadableViewModel {

    private MovementViewModel repository = null;
    private LiveData<AccountOptions> movementDetail;

    public CategoryViewModel(Application application) {
        super(application);

        repository = new MovementViewModel();
    }

    /**
     * Each call overwrites movementDetail with the LiveData from this load, so only the latest one
     * is kept.
     */
    public LiveData<AccountOptions> loadMovementDetail(String code) {
        movementDetail = repository.load(getApplication(), code);

        return movementDetail;
    }

}
