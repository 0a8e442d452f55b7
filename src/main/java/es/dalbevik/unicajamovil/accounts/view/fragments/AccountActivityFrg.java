/*
 * Hosts the accounts section and picks which child view shows the account list. onShowing styles
 * the activity toolbar, passes the call on to a visible child and then calls initViews. initViews
 * observes the account list of the item-list view model. When accounts arrive, it either reuses
 * the child tagged "lista" or, the first time, adds a native pager or a web toolbar fragment in
 * that slot. The added child is kept in contentFragment so later showings reach it. onBackPressed
 * hands the back press to the child when it is a web fragment.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.common.views.fragments.DefaultWebFragment;
import es.dalbevik.unicajamovil.common.views.fragments.WebFragment;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.movements.viewmodels.DefaultItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;

import java.io.Serializable;

/**
 * Fragment de la navegación de las Cuentas
 *
 */
public class AccountActivityFrg extends BaseFragment {

    /**
     * Log tag for the failures that are only logged in initViews.
     */
    private static final String TAG = AccountActivityFrg.class.getSimpleName();
    /**
     * Read in onCreate from the "contractId" argument, and only when that argument is a String;
     * otherwise it stays null. Only the web child receives it.
     */
    private String contractId;
    /**
     * Set only when a newly added child is a BaseFragment; the branch that reuses an existing
     * "lista" child does not update it.
     */
    private BaseFragment contentFragment;

    public AccountActivityFrg() {
        super();
    }

    @Override
    public void onShowing() {
            // With no activity, the whole method is skipped, including initViews, so no account
            // observer is registered on that call.
            if (activity != null) {
                UnicajaBancoToolBar toolBar = activity.getToolBar();
                if (toolBar != null) {
                    toolBar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
                    toolBar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
                    toolBar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    toolBar.setNormalDrawableTitle(null);
                    toolBar.setNormalText(getResources().getString(R.string.user_service_title_CUENTAS));
                }

                // Only a child that is currently visible is told it is showing; a hidden one is
                // left alone.
                if (this.contentFragment != null && this.contentFragment.isVisible()) {
                    this.contentFragment.onShowing();
                }
                // Runs on every showing, which registers the observer again; the removeObservers
                // step in initViews keeps these from piling up.
                initViews();
            }

    }

    @Override
    public void onHiding() {
        // Gets the view model through ViewModels scoped to this fragment, not through
        // ViewModelHolder as initViews does, and refreshes it only if it is a
        // DefaultItemListViewModel.
        request = ViewModels.getFragmentViewModel(this, DefaultItemListViewModel.class);
        if (request instanceof DefaultItemListViewModel) {
            ((DefaultItemListViewModel) request).refresh();
        }
    }

    @Override
    public void initViews() {
        
        // Obtained from ViewModelHolder for the hosting activity; clearMessage runs before the
        // type check, so this lookup must not return null.
        request = ViewModelHolder.getInstance().getItemListViewModel(getActivity());
        request.clearMessage();
        
        if (request instanceof DefaultItemListViewModel) {
    
            ((DefaultItemListViewModel) request).refresh();
    
            // Drops only the observers owned by this fragment before observing again, so repeated
            // initViews calls do not stack callbacks; observers of other owners stay.
            if (((DefaultItemListViewModel) request).getItems().hasObservers()) {
                
                ((DefaultItemListViewModel) request).getItems().removeObservers(this);
                
            }
    
            
            ((DefaultItemListViewModel) request).getItems().observe(this, accounts -> {
                    
                    // A null list is ignored completely: no child is added and nothing is
                    // refreshed.
                    if (accounts != null) {
                        int numCuentas = accounts.size();
                        // Con una o dos cuentas se usa la vista nativa; en otro caso, la web
                        boolean isNative = true;
                        // Worked cases: 1 or 2 accounts keep isNative true (pager), while 0 or 3
                        // accounts switch to the web fragment.
                        if (numCuentas == 0 || numCuentas > 2) {
                            isNative = false;
                        }
                
                        // "lista" tags the single list child and is also looked up in
                        // onBackPressed and getListFragment. All three must use the same tag.
                        Fragment fragment = getChildFragmentManager().findFragmentByTag("lista");
                        // Once a child exists, its kind never changes. For example, a pager added
                        // for 2 accounts stays when the list grows to 3, and it receives the 3
                        // accounts through onAccountsLoaded.
                        if (fragment != null) {
                            try {
                                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                transaction.show(fragment);
                                transaction.commit();
                                // Applies the show at once so the reload calls below act on a
                                // fragment that is already shown.
                                getChildFragmentManager().executePendingTransactions();
                            } catch (IllegalStateException ise) {
                                // A failed commit, for example after state was saved, is only
                                // recorded; the reload below still runs.
                                FirebaseCrashlytics.getInstance().recordException(ise);
                            }
    
                            if (fragment instanceof WebFragment) {
                                ((WebFragment) fragment).loadUrl();
                            }
                            if (fragment instanceof AccountsPagerFrg) {
                                ((AccountsPagerFrg) fragment).onAccountsLoaded(accounts);
                            }
                        } else {
                            // Stays empty for the native pager; only the web fragment gets
                            // arguments.
                            Bundle args = new Bundle();
                            Fragment fragmentToLoad;
                            if (isNative) {
                                fragmentToLoad = instantiate(getActivity(), AccountsPagerFrg.class.getName(), args);
                            } else {
                                // The web child loads the base URL plus "/cuentas". It also gets
                                // the contract id and two account filters, one from the
                                // application and one from stored preferences.
                                args.putString("urlArgument", WebViewUtils.getBaseUrl() + "/cuentas");
                                args.putString("contractId", contractId);
                                args.putString("accountsFilter", UnicajaApplication.getAccountsFilter());
                                args.putString("serviceAccountsFilter", AppPreferences.getInstance(getActivity()).getFilterAccountsValues());
                                fragmentToLoad = instantiate(getActivity(), AccountsSpaToolbarFrg.class.getName(), args);
                            }
    
                            try {
                                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                                // Puts the child into the R.id.accounts container with the shared
                                // "lista" tag; the layout from onCreateView must contain that
                                // container.
                                transaction.add(R.id.accounts, fragmentToLoad, "lista");
                                transaction.commit();
                                getChildFragmentManager().executePendingTransactions();
                            } catch (IllegalStateException ise) {
                                // If reporting to Crashlytics itself throws, the method returns
                                // before onShowing and setAccounts. Otherwise it goes on even
                                // though the add failed.
                                try {
                                    FirebaseCrashlytics.getInstance().recordException(ise);
                                } catch (IllegalStateException ise2) {
                                    Log.e(TAG, ise2.getMessage());
                                    return;
                                }
                            }
    
                            try {
                                // The child is remembered here so later onShowing calls reach it.
                                // The pager gets its accounts only after onShowing has run.
                                if (fragmentToLoad instanceof BaseFragment) {
                                    contentFragment = (BaseFragment) fragmentToLoad;
                                    ((BaseFragment) fragmentToLoad).onShowing();
                                }
    
                                if (fragmentToLoad instanceof AccountsPagerFrg) {
                                    ((AccountsPagerFrg) fragmentToLoad).setAccounts(accounts);
                                }
                            } catch (IllegalStateException ise) {
                                Log.e(TAG, ise.getMessage());
                            }
                        }
                    }
            });
            
            
        }
        
    
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no child or it is not a DefaultWebFragment, so the caller
        // handles the back press itself.
        final Fragment fragment = getChildFragmentManager().findFragmentByTag("lista");
        if (fragment instanceof DefaultWebFragment) {
            return ((DefaultWebFragment) fragment).onBackPressed();
        }
        return false;
    }
    
    @Override
    public void loadContent() {
        // request is null until initViews or onHiding has assigned it, and in that case no message
        // observer is attached.
        if (request != null) {
            request.getMessage().observe(this, observeData());
        }
    }
    
    /**
     * Returns null until the first account list has made initViews add a child.
     */
    public Fragment getListFragment() {
        return getChildFragmentManager().findFragmentByTag("lista");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        if (getArguments() != null) {
            Serializable serializable = getArguments().getSerializable("contractId");
            if (serializable instanceof String) {
                this.contractId = (String) serializable;
            }
        }
        
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_activity, container, false);
    }
    
    /**
     * Only switches auto-loading on the view model; it does nothing before request is assigned.
     */
    public void setLoading(boolean value) {
        if (request != null && request instanceof DefaultItemListViewModel) {
            ((DefaultItemListViewModel) request).setAutoLoad(value);
        }
    }
}
