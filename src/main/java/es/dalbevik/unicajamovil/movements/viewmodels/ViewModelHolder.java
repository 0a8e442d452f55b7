package es.dalbevik.unicajamovil.movements.viewmodels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import es.dalbevik.unicajamovil.common.ViewModels;

import javax.inject.Singleton;

/**
 * Permite almacenar un conjunto de instancias de objetos con ciclo de vida. Siguen el patrón de
 * Singleton y almacenan ViewModels reutilizables entre invocaciones a actividades y fragmentos.
 */
@Singleton
public class ViewModelHolder {

    /**
     * The static block creates this at class load, so getInstance always returns that one object.
     */
    private static volatile ViewModelHolder instance;

    static {
        instance = new ViewModelHolder();
    }

    public static ViewModelHolder getInstance() {
        if (instance == null) {
            instance = new ViewModelHolder();
        }

        return instance;
    }

    /**
     * The Fragment and activity overloads share this one field. The first lookup fixes its scope
     * for every later caller unless forceReload is passed.
     */
    private MovementsViewModel movementsViewModel;

    private DefaultItemListViewModel itemListViewModel;

    /**
     * Devuelve un ViewModel para las pantalla de consulta de movimientos.
     *
     * @param fragment Fragmento que integra el ViewModel.
     * @return ViewModel para pantalla de consulta de movimientos.
     */
    public MovementsViewModel getMovementsViewModel(Fragment fragment) {
        return getMovementsViewModel(fragment, false);
    }

    /**
     * This only creates a model when none is cached, so it can return one obtained for a fragment.
     */
    public MovementsViewModel getMovementsViewModel(FragmentActivity activity) {
        if (movementsViewModel == null) {
            movementsViewModel = ViewModels.getActivityViewModel(activity, MovementsViewModel.class);
        }

        return movementsViewModel;
    }

    /**
     * Devuelve un ViewModel para las pantalla de consulta de movimientos y debe invocarse antes de
     * {@link ViewModelHolder#getMovementsViewModel(Fragment)} para que se propague la recarga.
     *
     * @param fragment Fragmento que integra el ViewModel.
     * @return ViewModel para pantalla de consulta de movimientos.
     */
    public MovementsViewModel getMovementsViewModel(Fragment fragment, boolean forceReload) {
        // forceReload swaps in a model scoped to this fragment. Later calls without the flag
        // return that model, which is why this call has to come first.
        if (movementsViewModel == null  || forceReload) {
            movementsViewModel = ViewModels.getFragmentViewModel(fragment, MovementsViewModel.class);
        }

        return movementsViewModel;
    }

    public MovementsViewModel getMovementsViewModel(FragmentActivity activity, boolean forceReload) {
        if (movementsViewModel == null  || forceReload) {
            movementsViewModel = ViewModels.getActivityViewModel(activity, MovementsViewModel.class);
        }

        return movementsViewModel;
    }

    /**
     * There is no reload option here, so whichever fragment or activity asks first decides the
     * scope for all later callers.
     */
    public DefaultItemListViewModel getItemListViewModel(Fragment fragment) {
        if (itemListViewModel == null) {
            itemListViewModel = ViewModels.getFragmentViewModel(fragment, DefaultItemListViewModel.class);
        }

        return itemListViewModel;
    }

    public DefaultItemListViewModel getItemListViewModel(FragmentActivity activity) {
        if (itemListViewModel == null) {
            itemListViewModel = ViewModels.getActivityViewModel(activity, DefaultItemListViewModel.class);
        }

        return itemListViewModel;
    }

}
