/*
 * Concrete item list view model that gives the base class a movement repository as its data source
 * and an async task launcher for loading accounts.
 */
package es.dalbevik.unicajamovil.movements.viewmodels;

import android.app.Application;

import es.dalbevik.unicajamovil.common.transfer.service.launcher.AsyncTaskLauncher;
import es.dalbevik.unicajamovil.movement.repository.MovementRepositoryImpl;

public class DefaultItemListViewModel extends ItemListViewModel {

    public DefaultItemListViewModel(Application application) {
        super(application);
    }

    /**
     * Runs inside the base constructor before its switchMap chain is built, and only writes
     * inherited fields.
     */
    @Override
    public void initRepositories(Application context) {
        dataSource = new MovementRepositoryImpl(context);
        repository = new AsyncTaskLauncher(context);
    }

}
