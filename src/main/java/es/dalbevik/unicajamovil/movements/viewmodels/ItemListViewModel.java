/*
 * Base view model for a list of accounts with one selected entry, wired as a chain of switchMaps.
 * Setting the query loads the selected account through dataSource. Each new selection is then
 * written back into the matching slot of the list. Setting the filter loads movements for the
 * selected account into status. Subclasses supply dataSource and repository in initRepositories,
 * which the constructor calls before building the chain.
 */
package es.dalbevik.unicajamovil.movements.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.transfer.service.launcher.TaskLauncher;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.movement.repository.MovementRepository;

import java.util.List;

public abstract class ItemListViewModel extends LoadableViewModel {

    protected TaskLauncher repository = null;

    protected MovementRepository dataSource = null;

    private LiveData<Result> status;

    private LiveData<Account> selectedItem;

    private LiveData<List<Account>> items;

    private MutableLiveData<String> filter;

    private MutableLiveData<String> query;

    /**
     * When false, refresh does nothing.
     */
    private boolean autoLoad = true;

    public ItemListViewModel(Application application) {
        super(application);

        // Called while this constructor is still running, before any subclass field initialisers,
        // so the override should only assign the inherited fields.
        initRepositories(application);

        items = new MutableLiveData<List<Account>>();
        selectedItem = new MutableLiveData<Account>();
        status = new MutableLiveData<Result>();
        query = new MutableLiveData<String>();
        filter = new MutableLiveData<String>();

        // The switchMap functions run only while their result has an active observer. Returning
        // null leaves the result without a backing source, so the function only serves to start
        // the load.
        selectedItem = Transformations.switchMap(query, value -> {
            if (query != null) {
                if (query.getValue() != null) {
                    dataSource.loadData(query.getValue(), selectedItem, getMessage());
                }
            }

            return null;
        });

        status = Transformations.switchMap(filter, value -> {
            if (selectedItem != null) {
                if (selectedItem.getValue() != null) {
                    // The selected label is passed as both the first and third argument, with the
                    // filter value between them.
                    dataSource.loadMovementsInRange(selectedItem.getValue().getLabel(), value,
                            selectedItem.getValue().getLabel(), status, getMessage());
                }
            }

            return null;
        });

        // Replaces the first list entry whose label equals the new selection's label. For example,
        // labels [A, B, C] with selection B replace index 1 and push the list back. No match, or a
        // null list, leaves items untouched.
        items = Transformations.switchMap(selectedItem, value -> {
            if (items != null) {
                List<Account> itemList = items.getValue();

                if (itemList != null) {
                    int count = itemList.size();
                    int selectedItemIndex = -1;

                    for (int i = 0; i < count; i++) {
                        if (itemList.get(i).getLabel().equals(selectedItem.getValue().getLabel())) {
                            selectedItemIndex = i;
                            break;
                        }
                    }

                    if (selectedItemIndex > -1) {
                        itemList.set(selectedItemIndex, selectedItem.getValue());
                        updateValue(items, itemList);
                    }
                }
            }

            return null;
        });
    }

    /**
     * Swaps in a fresh LiveData. Observers of an earlier getItems() result no longer see refresh
     * loads, so callers must call getItems() again.
     */
    public void resetItems() {
        items = new MutableLiveData<List<Account>>();
    }

    public abstract void initRepositories(Application context);

    /**
     * Loads straight into selectedItem, bypassing query, and does nothing when dataSource is null.
     */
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

    /**
     * Loads into whatever items currently refers to, passing null as the first argument.
     */
    public void refresh() {
        if (autoLoad) {
            repository.loadAccounts(null, items, getMessage());
        }
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }
}
