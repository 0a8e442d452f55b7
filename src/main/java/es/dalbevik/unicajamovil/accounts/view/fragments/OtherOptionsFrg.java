/*
 * Shows an account's other options in three lists: account options, a two-column grid of services,
 * and direct debits. All three are filled from an AccountOptions value that CategoryViewModel
 * loads for the account label. onCreate reads the host AccountActivity's account to set the
 * restricted flag and build the click listener. onCreateView inflates the binding and hands it
 * that listener, and initViews observes the view model and rebuilds the adapters on each update.
 * One ActionClickListener is shared by the binding and every adapter; it turns a tapped
 * NotificationItem into an alias dialog, an ActionDispatcher call or activity navigation.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.binding.BaseThreeListBinding;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.DirectAccessUtils;
import es.dalbevik.unicajamovil.common.views.GridDividerDecoration;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.model.AccountOptions;
import es.dalbevik.unicajamovil.adapters.DirectAccessAdapter;
import es.dalbevik.unicajamovil.adapters.DirectAccessVerticalAdapter;
import es.dalbevik.unicajamovil.movements.viewmodels.CategoryViewModel;
import es.dalbevik.unicajamovil.login.ListDividerDecoration;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OtherOptionsFrg extends BaseFragment {

    private BaseThreeListBinding binding;
    /**
     * Stays null when the host activity has no account; the binding and every adapter then receive
     * a null listener.
     */
    private ActionClickListener listener = null;
    /**
     * Holds the account's isEnabled value from onCreate; when true, the direct debits are dropped
     * from each response.
     */
    boolean restricted =  false;

    @Override
    public void initViews() {
        // Nothing is loaded unless the host is an AccountActivity with an account; on the
        // null-account path request is not assigned here, so loadContent may skip observing.
        if (getActivity() instanceof AccountActivity) {
            final AccountActivity activity = (AccountActivity) getActivity();
            Account account = activity.getAccount();
            if (account != null) {
                this.request = ViewModels.getActivityViewModel(getActivity(), CategoryViewModel.class);

                // The observer is tied to the activity lifecycle, not the fragment's view, so it
                // keeps receiving updates while the activity lives.
                if (request instanceof CategoryViewModel) {
                    ((CategoryViewModel) this.request).loadMovementDetail(account.getLabel()).observe(getActivity(), new Observer<AccountOptions>() {
                        @Override
                        public void onChanged(AccountOptions response) {
                            if (null != getActivity()) {
                                if(getActivity() != null &&getActivity().getApplication() != null ){
                                    Movement movement = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount();
                                    // Direct debits are hidden when the session lacks UNIDOMICIL or the account is restricted
                                    if (response != null && ((movement != null && !DirectAccessUtils.hasCode(movement.getItems(),
                                            "UNIDOMICIL"))||restricted)) {
                                        response.setDirectDebits(null);
                                    }
                                }
                                binding.setListViewModel(response);
                                if (response != null) {

                                    // Assumes the options list has at least two entries; the
                                    // second is hidden when isSingleAccount returns true.
                                    response.getOptions().get(1).setVisible(!activity.isSingleAccount());
                                    final DirectAccessVerticalAdapter otherServicesAdapter = new DirectAccessVerticalAdapter(response.getOptions(), listener);
                                    binding.secondList.setAdapter(otherServicesAdapter);
                                    binding.secondList.setLayoutManager(new GridLayoutManager(getContext(),2));
                                    // onChanged can run again on later updates and replaces the
                                    // adapter each time; the count check keeps a single divider
                                    // instead of stacking one per update.
                                    if (binding.secondList.getItemDecorationCount() == 0) {
                                        binding.secondList.addItemDecoration(new GridDividerDecoration(activity));
                                    }

                                    if (response.getAccountOptions() != null) {
                                        final DirectAccessAdapter accountOptionsAdapter = new DirectAccessAdapter(response.getAccountOptions(), listener);
                                        binding.firstList.setAdapter(accountOptionsAdapter);
                                        if (binding.firstList.getItemDecorationCount() == 0) {
                                            // The divider uses the item count from the first
                                            // update; later updates keep that decoration even if
                                            // the count changes.
                                            binding.firstList.addItemDecoration(
                                                    new ListDividerDecoration(activity, response.getAccountOptions().size(), false));
                                        }
                                    }

                                    // Null when the response had none or the filter above cleared
                                    // it; the third list then keeps whatever adapter it had
                                    // before.
                                    if (response.getDirectDebits() != null) {
                                        final DirectAccessAdapter directDebitsAdapter = new DirectAccessAdapter(response.getDirectDebits(), listener);
                                        binding.thirdList.setAdapter(directDebitsAdapter);
                                        if (binding.thirdList.getItemDecorationCount() == 0) {
                                            binding.thirdList.addItemDecoration(
                                                    new ListDividerDecoration(activity, response.getDirectDebits().size(), false));
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                Log.d("OtherOptionsFrg", "Error al obtener los favoritos");
            }
        }
    }

    @Override
    public void loadContent() {
        // Observed with the view lifecycle owner, so this observer is removed when the view is
        // destroyed.
        if (request != null ) {
            request.getMessage().observe(getViewLifecycleOwner(), observeData());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes an AccountActivity host. onCreate runs before onCreateView, so the
        // listener exists by the time the binding receives it.
        final Account account = ((AccountActivity) getActivity()).getAccount();
        if (account != null) {
            restricted = account.isEnabled();
           // The listener is only built here, after a null check on the account, which is why bind
           // calls account.getLabel without checking.
           listener = new ActionClickListener();
            listener.setAccount(account);

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_options, container, false);
        View root = null;
        if ( binding != null ) {

            root = binding.getRoot();
            binding.setClickListener(listener);
        }
        return root;
    }


    /**
     * Uses the fragment's activity and child fragment manager, so it expects the fragment to be
     * attached when a click arrives.
     */
    protected class ActionClickListener implements ViewBinder<NotificationItem> {

        Account account;

        public void setAccount(Account account) {
            this.account = account;
        }

        @Override
        public void bind(View view, NotificationItem holder) {
            // Null or hidden items are ignored, so an option hidden through setVisible(false) does
            // nothing when tapped; a null or empty action shows a toast instead.
            if (null != holder && holder.isVisible()) {
                final String action = holder.getAction();
                if(null != action && !action.isEmpty()){
                    // The alias action opens ModifyAliasFrg as a dialog in the child fragment
                    // manager rather than going through the dispatcher.
                    if (action.equals("action_to_modify_alias")) {
                        final ModifyAliasFrg fragment = new ModifyAliasFrg();
                        fragment.show(getChildFragmentManager(), "");
                    } else {
                        final ActionDispatcher dispatcher = ActionDispatcher.getInstance(getActivity());
                        // Actions the dispatcher knows run through it with a parameter map and the
                        // selected account's reference, or null if none is selected; any other
                        // action falls back to navigateToAction.
                        if (dispatcher.hasAction(action)) {
                            String reference = null;
                            final Movement movement = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount();
                            if (movement != null) {
                                reference = movement.getReference();
                            }
                            Map<String, Serializable> params = new HashMap<String, Serializable>();
                            params.put("ppp", account.getLabel());

                            // Flags are added independently. For example, an item with id 120 and
                            // action transference_new_periodic_transference gets ppp,
                            // periodic_transference and inter_accounts_transference.
                            if ("transference_new_periodic_transference".equals(action)) {
                                params.put("periodic_transference", true);
                            }
                            if ("120".equals(holder.getId())) {
                                params.put("inter_accounts_transference", true);
                            }
                            if ("action_to_retentions_list".equals(action)) {
                                params.put("account", account);
                                params.put("retention", account.getDetails());
                            }
                            dispatcher.executeAction(getActivity(), reference, action, params);
                        } else {
                            ((AccountActivity) getActivity()).navigateToAction(action);
                        }
                    }
                }else{
                    Toast.makeText(getActivity(), "Acci\u00f3n no configurada", Toast.LENGTH_LONG).show();
                }


            }
        }
    }
}
