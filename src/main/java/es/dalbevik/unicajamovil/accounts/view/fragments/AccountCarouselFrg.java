/*
 * Shows one account as a carousel card and turns taps on it into app actions. onCreate reads the
 * account and a single-account flag from the arguments. onCreateView inflates the layout binding
 * and registers this fragment as its click listener. initViews fills the binding and asks the
 * CategoryViewModel for the account's movement detail, which supplies the favourite and option
 * items. bind then sends each tap to ActionDispatcher. initViews dereferences the account, so the
 * fragment needs a Serializable Account under "account" in its arguments.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.ViewModels;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.movements.viewmodels.CategoryViewModel;
import es.dalbevik.unicajamovil.binding.DialogOptionsBinding;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AccountCarouselFrg extends BaseFragment implements ViewBinder<Account> {

    private DialogOptionsBinding binding;
    /**
     * Forwarded to the detail and other-options screens; it stays true unless the arguments set it
     * otherwise.
     */
    private boolean singleAccount;

    private Account account;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Anything that is not an Account is ignored, which leaves the field null.
            Object account = getArguments().getSerializable("account");
            if (account instanceof Account) {
                this.account = (Account) account;
            }
            singleAccount = getArguments().getBoolean("singleAccount", true);
        }
    }

    @Override
    public void initViews() {
        AppPreferences preferences = AppPreferences.getInstance(getContext());

        if (binding != null) {
            binding.setStatus(account);
            binding.setViewState(preferences);
        }

        // request is the inherited field that loadContent later observes, so it must be assigned
        // here first.
        request = ViewModels.getFragmentViewModel(this, CategoryViewModel.class);
        if (request instanceof CategoryViewModel) {
            ((CategoryViewModel) request).loadMovementDetail(account.getLabel()).observe(this, data -> {
                if (data != null) {
                    if (binding != null) {
                        binding.setPrimaryItem(data.getFavorite());
                        // The secondary item is always the first option, so the detail needs a
                        // non-empty options list.
                        binding.setSecondaryItem(data.getOptions().get(0));
                        // The loading flag is only ever switched on here, when the display name
                        // equals the CANCELED or DEFEATED status value; nothing in this class
                        // clears it.
                        if (Account.Status.CANCELED.getValue().equals((account.getDisplayName())) ||
                                Account.Status.DEFEATED.getValue().equals((account.getDisplayName()))) {
                            binding.setLoading(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadContent() {
        if (request != null) {
            request.getMessage().observe(this, observeData());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is not attached to the container here, because the fragment machinery adds it.
        binding = DataBindingUtil.inflate(inflater, R.layout.item_carrousel_account, container, false);

        // If inflation yields no binding, a null view is returned.
        View contentView = null;
        if (binding != null) {
            contentView = binding.getRoot();
            binding.setClickListener(this);
        }
        return contentView;

    }

    @Override
    public void bind(View v, Account item) {
        Movement movement = null;

        String appId = null;
        // appId is the reference of the application's selected movement; it stays null when there
        // is no activity or no selection.
        if (getActivity() != null &&
                (movement = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount()) != null) {
            appId = movement.getReference();
        }

        // These extras go only to the account-detail and other-options actions; tagged actions get
        // their own map.
        HashMap<String, Serializable> extras = new HashMap<>();

        extras.put("account", item);
        extras.put("singleAccount", singleAccount);

        switch (v.getId()) {
            case R.id.txtAccountName:
                ActionDispatcher.getInstance(getActivity()).executeAction(getActivity(), appId, "account_detail", extras);
                return;
            case R.id.btnOtherOptions:
                // The result comes back with request code 6, which is the same code used for
                // transfer and bizum actions.
                ActionDispatcher.getInstance(getActivity()).executeActionForResult(getActivity(), appId, "account_other_options", extras, 6);
                return;
            default:
                // Other clickable items carry their action kind in the view tag
                Object tag = v.getTag();
                if (tag instanceof String) {
                    String actionId = null;

                    // "option" dispatches the secondary item's action and "favorite" the
                    // primary's, both only when a primary item is bound. Any other tag leaves
                    // actionId null, so nothing is dispatched.
                    switch ((String) tag) {
                        case "option":
                            if (binding.getPrimaryItem() != null) {
                                actionId = binding.getSecondaryItem().getAction();
                            }
                            break;
                        case "favorite":
                            if (binding.getPrimaryItem() != null) {
                                actionId = binding.getPrimaryItem().getAction();
                            }
                            break;
                    }
                    if (actionId != null) {
                        Map<String, Serializable> params = new HashMap<>();
                        params.put("ppp", item.getLabel());
                        // Action ids containing "transference" or "bizum" are started for a
                        // result. All others are fired without one, and each passes just the
                        // account label under "ppp".
                        if (actionId.contains("transference") || actionId.contains("bizum")) {
                            ActionDispatcher.getInstance(getActivity()).executeActionForResult(getActivity(), appId, actionId, params, 6);
                        } else {
                            ActionDispatcher.getInstance(getActivity()).executeAction(getActivity(), appId, actionId, params);
                        }
                    }
                }

                return;
        }
    }

}
