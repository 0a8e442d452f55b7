/*
 * Builds the data sources for the transfer screens: it fills the repository fields inherited from
 * TransferViewModel with concrete loaders, launchers and action objects, each made from the same
 * Application. The no-argument initialize rebuilds them from the view model's own Application.
 */
package es.dalbevik.unicajamovil.di.component;

import android.app.Application;

import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.common.transfer.service.launcher.AsyncTaskLauncher;
import es.dalbevik.unicajamovil.remote.repository.BankRepository;
import es.dalbevik.unicajamovil.remote.repository.ItemListLoaderImpl;
import es.dalbevik.unicajamovil.remote.repository.MultiLoaderImpl;
import es.dalbevik.unicajamovil.remote.repository.StatementListLoaderImpl;
import es.dalbevik.unicajamovil.remote.repository.TransferDetailLoaderImpl;
import es.dalbevik.unicajamovil.remote.repository.TransferListLoaderImpl;

/**
 * Adds no state of its own and only chooses the concrete class for each inherited repository
 * field.
 */
public class AppComponent extends TransferViewModel
{
    public AppComponent(Application application) {
        super(application);
    }

    @Override
    public void initialize(Application application) {
        // Each of the eight fields gets a new instance, so a repeated call replaces every
        // repository instead of reusing the earlier ones.
        this.optionsRepository = new TransferActionsImpl(application);
        this.accountRepository = new AsyncTaskLauncher(application);
        this.productRepository = new StatementListLoaderImpl(application);
        this.transferRepository = new BankRepository(application);
        this.accountsProvider = new ItemListLoaderImpl(application);
        this.notificationRepository = new MultiLoaderImpl(application);
        this.feeRepository = new TransferDetailLoaderImpl(application);
        this.confirmationRepository = new TransferListLoaderImpl(application);
    }

    /**
     * Builds the repositories again with this view model's own Application.
     */
    public void initialize() {
        initialize(getApplication());
    }
}
