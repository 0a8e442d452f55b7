package es.dalbevik.unicajamovil.movements.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.v;

import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.transfer.service.launcher.TaskLauncher;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.movement.repository.MovementRepository;

import java.util.List;

/**
 * Base for account list screens. Subclasses supply dataSource and repository in initRepositories,
 * which the constructor calls first.
 */
public abstract class ItemListViewModel extends LoadableViewModel {

    protected TaskLauncher repository = null;

    protected MovementRepository dataSource = null;

    private LiveData<Result> status;

    private LiveData<Account> selectedItem;

    private LiveData<List<Account>> items;

    private q<String> filter;

    private q<String> query;

    private boolean autoLoad = true;

    public ItemListViewModel(Application application) {
        super(application);

        // This runs inside the constructor, so subclass field initializers have not run yet and
        // the live data fields below are still null.
        initRepositories(application);

        items = new q<List<Account>>();
        selectedItem = new q<Account>();
        status = new q<Result>();
        query = new q<String>();
        filter = new q<String>();

        // The lambda reads the field when it runs, so loadData writes into the selectedItem
        // assigned here, not the one made above.
        selectedItem = v.a(query, value -> {
            if (query != null) {
                if (query.a() != null) {
                    dataSource.loadData(query.a(), selectedItem, getMessage());
                }
            }

            return null;
        });

        status = v.a(filter, value -> {
            if (selectedItem != null) {
                if (selectedItem.a() != null) {
                    // The selected label goes in as both the first and third argument, with the
                    // filter value between them.
                    dataSource.loadMovementsInRange(selectedItem.a().getLabel(), value,
                            selectedItem.a().getLabel(), status, getMessage());
                }
            }

            return null;
        });

        // Swaps the reloaded account into the list at the entry with the same label, so order and
        // size stay the same. If no label matches, the list is left as it is.
        items = v.a(selectedItem, value -> {
            if (items != null) {
                List<Account> itemList = items.a();

                if (itemList != null) {
                    int count = itemList.size();
                    int selectedItemIndex = -1;

                    for (int i = 0; i < count; i++) {
                        // The first match wins. A null label on a list entry throws here.
                        if (itemList.get(i).getLabel().equals(selectedItem.a().getLabel())) {
                            selectedItemIndex = i;
                            break;
                        }
                    }

                    if (selectedItemIndex > -1) {
                        itemList.set(selectedItemIndex, selectedItem.a());
                        updateValue(items, itemList);
                    }
                }
            }

            return null;
        });
    }

    /**
     * Replaces the holder without sending anything. Anyone holding an earlier getItems() result
     * keeps the old object.
     */
    public void resetItems() {
        items = new q<List<Account>>();
    }

    public abstract void initRepositories(Application context);

    public void fetchDetail(String query) {
        if (dataSource != null) {
            dataSource.loadData(query, selectedItem, getMessage());
        }
    }

    public void setFilter(String filter) {
        updateValue(this.filter, filter);
    }

    public void setQuery(String query) {
        updateValue(this.query, query);
    }

    public void clearStatus() {
        updateValue(status, null);
    }

    public LiveData<Account> getSelectedItem() {
        return selectedItem;
    }

    public LiveData<List<Account>> getItems() {
        return items;
    }

    public LiveData<Result> getStatus() {
        return status;
    }

    public void refresh() {
        // With autoLoad off, refresh does nothing.
        if (autoLoad) {
            repository.loadAccounts(null, items, getMessage());
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }
}
