/*
 * Looks up view models scoped to an activity or to a fragment. The same scope asked for the same
 * class returns the same instance. Fragments that call getActivityViewModel with their host
 * activity therefore share one model, while getFragmentViewModel gives each fragment its own.
 */
package es.dalbevik.unicajamovil.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;

public class ViewModels {

    public static <VM extends LoadableViewModel> VM getActivityViewModel(
            FragmentActivity activity, Class<VM> viewModelClass) {
        VM model = ViewModelProviders.of(activity).get(viewModelClass);
        return model;
    }

    public static <VM extends LoadableViewModel> VM getFragmentViewModel(Fragment fragment,
                                                                          Class<VM> viewModelClass) {
        VM model = ViewModelProviders.of(fragment).get(viewModelClass);
        return model;
    }

}
