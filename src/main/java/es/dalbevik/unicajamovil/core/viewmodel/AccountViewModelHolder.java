package es.dalbevik.unicajamovil.core.viewmodel;

import es.dalbevik.unicajamovil.common.ViewModels;

public class AccountViewModelHolder {

    private static volatile AccountViewModelHolder instance = new AccountViewModelHolder();
    private AccountViewModel viewModel;

    public static AccountViewModelHolder getInstance() {
        if (instance == null) {
            instance = new AccountViewModelHolder();
        }
        return instance;
    }

    public AccountViewModel getViewModel(androidx.fragment.app.FragmentActivity activity) {
        if (viewModel == null) {
            viewModel = ViewModels.getActivityViewModel(activity, AccountViewModel.class);
        }

        return viewModel;
    }

    public void clear() {
        viewModel = null;
    }
}
