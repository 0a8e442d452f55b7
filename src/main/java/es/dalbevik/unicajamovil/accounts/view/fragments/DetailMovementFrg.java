/*
 * Shows one account movement and starts follow-up operations on it. onCreate takes the product
 * code and movement id from AccountActivity and reports to Crashlytics when either is missing.
 * initViews observes the MovementsViewModel: a filtered movement fills the binding, a PDF source
 * opens a viewer, and an OK message loads the movement again. bind handles the share,
 * other-options and category buttons. The options sheet offers actions chosen from the movement's
 * reference. Most of those actions store a TransferLimit on the shared transfer state, then
 * dispatch "transferences_new_transference" with a map of arguments.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.chips.MovementActions;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.adapters.MovementActionAdapter;
import es.dalbevik.unicajamovil.adapters.MovementCategoryAdapter;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.binding.AbstractImageButtonBinding;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferLimit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detalle de Movimiento de cuenta
 *
 */
public class DetailMovementFrg extends BaseFragment implements ViewBinder<AccountMovement> {
    
    public static final String TAG = DetailMovementFrg.class.getSimpleName();

    /**
     * The AppComponent from ComponentHolder, set in onCreate. It supplies the CTU account, the
     * accounts LiveData and the transfer state used by saveUpMovement.
     */
    AppComponent transferenceViewModel;
    private AbstractImageButtonBinding binding = null;
    /**
     * Set in onCreate from either the activity's account key or its account label, and sent with
     * every movement query.
     */
    private String productCode = null;
    /**
     * Set in onCreate from either the activity's explicit movement id or the holder of its current
     * movement.
     */
    private String movementId = null;
    private MovementsViewModel presenter;
    /**
     * Null until the first filtered movement arrives. The action methods read its balance, type
     * and number.
     */
    private AccountMovement movement;

 
    /**
     * Implemented by a host activity that can open the movement list of an account. The
     * "viewMovements" option does nothing if the activity does not implement it.
     */
    public interface MovementsNavigationListener {
        void openMovements(String accountId);
    }
    
    /**
     * Unlike the other transfer actions, this one sets no TransferLimit. It sends the movement
     * description as id, sets the periodic flag, and sends the account label as ppp.
     */
    private void openScheduledTransfer() {
        Map<String, Serializable> args = new HashMap<>();
        String ppp = ((AccountActivity) getActivity()).getAccount().getLabel();
        args.put("idMovProgramMovement", movement.getDescription());
        // Direction code: an amount of -25 gives "E", while 0 or 40 give "R". Every action uses
        // this rule.
        args.put("typeMovProgramMovement", (movement.getBalance().getAmount() < 0) ? "E" : "R");
        args.put("doPeriodicFlag", true);
        args.put("pppProgramMovement", ppp);
        ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", args);
    }
    
    /**
     * Takes the first two words of the movement reference, matches them to a configured action and
     * returns that action's parameters. The list is empty when there is no activity, application
     * or movement. If anything throws, the error is logged and the list assigned so far is
     * returned.
     */
    private List<String> getAvailableActions() {
        
        List<String> options = new ArrayList<>();
    
        try {
             if ((activity != null) && (activity.getApplication() != null) && movement != null) {
                 options = MovementActions.getActionParams(MovementActions.findMatchingAction(
                         MovementActions.firstTwoWords(movement.getReference()), activity.getApplication()));
    
                 // "saveUp" needs a CTU account, because saveUpMovement makes it the transfer
                 // target, so the option is dropped when there is none.
                 if (transferenceViewModel.getCtuAccount() == null) {
                     if (options.contains("movement.action.saveUp")) {
                         options.remove("movement.action.saveUp");
                     }
                 }
             }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    
        return options;
    }
    
    /**
     * As in the other actions, the limit here uses the absolute value of the movement amount.
     */
    private void openTransfer() {
        
        Map<String, Serializable> args = new HashMap<>();
        String ppp = ((AccountActivity) getActivity()).getAccount().getLabel();
        
        args.put("ppp", ppp);
    
        // The limit uses the absolute amount, currency and type, so a movement of -120.50 gives a
        // limit of 120.50 in its currency.
        TransferLimit limit = new TransferLimit(
                Math.abs(movement.getBalance().getAmountValue()),
                movement.getBalance().getCurrency(),
                movement.getType(),
                null);
        
        args.put("typeMovProgramMovement", (movement.getBalance().getAmount() < 0) ? "E" : "R");
    
        // The limit is stored on the shared transfer state before the action is dispatched.
        ComponentHolder.getInstance()
                .getComponent(getActivity())
                .getTransferState()
                .setDeadline(limit);
    
        // This is the only action dispatched for a result, with request code 3.
        ActionDispatcher.getInstance(activity).executeActionForResult(activity,
                null,
                "transferences_new_transference",
                args,
                3);
        
    }

    /**
     * Navigates through AccountActivity by action id; no arguments are passed.
     */
    private void makeFavourite() {
        ((AccountActivity) activity).navigateToAction("action_to_make_favorite_movement");
    }
    
    /**
     * Repeats the movement as a transfer: undoFlag false, the movement id, and the current account
     * as targetAccount.
     */
    private void repeatMovement() {
        Map<String, Serializable> args = new HashMap<>();
        String ppp = ((AccountActivity) getActivity()).getAccount().getLabel();
        args.put("ppp", ppp);
        args.put("inter_accounts_transference", true);
        args.put("undoFlag", false);
        args.put("idMov", movementId);
        args.put("typeMovProgramMovement", (movement.getBalance().getAmount() < 0) ? "E" : "R");
        args.put("targetAccount", ((AccountActivity) activity).getAccount());
        
        TransferLimit limit = new TransferLimit(
                Math.abs(movement.getBalance().getAmountValue()),
                movement.getBalance().getCurrency(),
                movement.getType(),
                null);
    
        ComponentHolder.getInstance()
                .getComponent(getActivity())
                .getTransferState()
                .setDeadline(limit);
        
        ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", args);
    }
    
    /**
     * Sends no ppp or movement id; the current account goes as the program-movement target.
     */
    private void replaceMovement() {
        Map<String, Serializable> args = new HashMap<>();
        args.put("inter_accounts_transference", true);
        args.put("pppTargetProgramMovement", ((AccountActivity) activity).getAccount());
        args.put("typeMovProgramMovement", (movement.getBalance().getAmount() < 0) ? "E" : "R");
        
        TransferLimit limit = new TransferLimit(
                Math.abs(movement.getBalance().getAmountValue()),
                movement.getBalance().getCurrency(),
                movement.getType(),
                null);
    
        ComponentHolder.getInstance()
                .getComponent(getActivity())
                .getTransferState()
                .setDeadline(limit);
        
        ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", args);
        
    }
    
    /**
     * Waits for the accounts LiveData to emit. The observer removes itself on the first call, so
     * one tap dispatches at most once. Source is the current account and target is the CTU
     * account.
     */
    private void saveUpMovement() {
        final Map<String, Serializable> params = new HashMap<>();
        
        TransferLimit limit = new TransferLimit(
                Math.abs(movement.getBalance().getAmountValue()),
                movement.getBalance().getCurrency(),
                movement.getType(),
                null);
    
        transferenceViewModel.getAccounts().observe(this, new Observer<List<Account>>() {
            @Override
            public void onChanged(List<Account> accounts) {
    
                transferenceViewModel.getAccounts().removeObserver(this);
                
                transferenceViewModel.getTransferState().setDeadline(limit);
    
                params.put("inter_accounts_transference", true);
                params.put("saveUpFlag", true);
                params.put("idMov", movementId);
                params.put("typeMovProgramMovement", (movement.getBalance().getAmount() < 0) ? "E" : "R");
        
                transferenceViewModel.getTransferState().setSourceType(TransferContext.SourceType.ACCOUNT);
                transferenceViewModel.getTransferState().setSourceAccount(((AccountActivity) activity).getAccount());
                transferenceViewModel.getTransferState().setTargetAccount(transferenceViewModel.getCtuAccount());
                transferenceViewModel.getTransferState().setDestinationType(TransferContext.TargetType.ACCOUNT);
        
                ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", params);
    
            }
        });
        
    
    }
    
    /**
     * Opens the sheet only when the first option is not "movement.action.nothing". A chosen key
     * runs the matching method, and unknown keys are ignored.
     */
    private void showOtherOptions() {
        
        final List<String> options = getAvailableActions();
        
        if (options != null && !options.get(0).equals("movement.action.nothing")) {
    
            final ListBottomSheetDialogFragment<String, Integer> selector = new ListBottomSheetDialogFragment<>();
            // The adapter starts with index 0 selected.
            MovementActionAdapter mAdapter = new MovementActionAdapter(options, 0, this.activity.getApplicationContext());
    
            selector.setTitle(getString(R.string.fragment_detail_movement_txt_btn_other_options).toUpperCase());
            selector.setLargeLayout(false);
            selector.setAdapter(mAdapter);
            selector.setSelectionListener((view, position) -> {
                // A null position, meaning nothing was chosen, does nothing.
                if (position != null) {
                    switch(options.get(position)) {
                        case "movement.action.transfer":
                            openTransfer();
                            break;
                        case "movement.action.saveUp":
                            saveUpMovement();
                            break;
                        case "movement.action.undo":
                            undoMovement();
                            break;
                        case "movement.action.viewMovements":
                            if (activity instanceof MovementsNavigationListener) {
                                ((MovementsNavigationListener) activity).openMovements(movement.getNumber());
                            }
                            break;
                        case "movement.action.repeat":
                            repeatMovement();
                            break;
                        case "movement.action.replace":
                            replaceMovement();
                            break;
                        case "movement.action.program":
                            openScheduledTransfer();
                            break;
                        case "movement.action.makeFavourite":
                            makeFavourite();
                            break;
                    }
                }
                
            });
    
            // Shown with the activity's fragment manager, not this fragment's child manager.
            selector.show(getActivity().getSupportFragmentManager(), null);
            
        }
    
    }
    
    /**
     * The same arguments and limit as repeatMovement, except undoFlag is true.
     */
    private void undoMovement() {
    
        Map<String, Serializable> args = new HashMap<>();
        args.put("ppp", ((AccountActivity) getActivity()).getAccount().getLabel());
        args.put("inter_accounts_transference", true);
        args.put("undoFlag", true);
        args.put("idMov", movementId);
        args.put("typeMovProgramMovement", (movement.getBalance().getAmount() < 0) ? "E" : "R");
        args.put("targetAccount", ((AccountActivity) activity).getAccount());
    
        TransferLimit limit = new TransferLimit(
                Math.abs(movement.getBalance().getAmountValue()),
                movement.getBalance().getCurrency(),
                movement.getType(),
                null);
        
        ComponentHolder.getInstance()
                .getComponent(getActivity())
                .getTransferState()
                .setDeadline(limit);
    
        ActionDispatcher.getInstance(activity).executeAction(activity, null, "transferences_new_transference", args);
        
    }

    @Override
    public void initViews() {
        
        // The view model comes from ViewModelHolder for this fragment, with false as the second
        // argument.
        request = ViewModelHolder.getInstance().getMovementsViewModel(this, false);
        if (request instanceof MovementsViewModel) {
            
            this.presenter = (MovementsViewModel) request;
    
            // Each emission hides loading. A non-null source opens a shareable PDF viewer as a
            // child dialog, then the search is reset.
            this.presenter.getResetSignal().observe(this, source -> {
                    activity.hideLoading();
                    if (source != null) {
                        PdfViewerFragment pdfFragment = new PdfViewerFragment();
                        pdfFragment.setShowShare(true);
                        pdfFragment.setPdfSource(source);
                        pdfFragment.show(DetailMovementFrg.this.getChildFragmentManager(), null);
            
                        presenter.resetSearch();
                    }
            });
    
            // Comparing in this order tolerates a null message. On OK, the same product code and
            // movement id filter is pushed again to reload the movement.
            this.presenter.getMessages().observe(this, result -> {
                    activity.hideLoading();
                    if (Result.Outcome.OK.getLabel().equals(result.getMessage())) {
                        presenter.pushStringPairFilter(productCode, movementId);
                    }
                    
            });
    
            // The arriving movement replaces the field, updates the view model entry and rebinds.
            // The actions button shows only when getAvailableActions is non-empty and its first
            // entry is not "nothing".
            this.presenter.getFilteredMovements().observe(this, accountMovement -> {
                    activity.hideLoading();
                    if (accountMovement != null && binding != null) {
                        movement = accountMovement;
                        DetailMovementFrg.this.presenter.updateMovementEntry(accountMovement);
                        binding.setButtonModel(accountMovement);
    
                        binding.firstButton.setVisibility((getAvailableActions() != null &&
                                getAvailableActions().size() > 0 &&
                                !getAvailableActions().get(0).equals("movement.action.nothing")) ? View.VISIBLE : View.GONE);
    
                    }

            });
    
            // Loading is shown before the first query, and each observer above hides it when any
            // result arrives.
            activity.showLoading();
            this.presenter.pushStringPairFilter(this.productCode, this.movementId);
        }
        
    }

    @Override
    public void loadContent() {
        if (request != null) {
            request.getMessage().observe(this, observeData());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity act = getActivity();
        // The component is fetched before the host type check, so it is set even when the host is
        // not an AccountActivity.
        transferenceViewModel = ComponentHolder.getInstance()
                .getComponent(getActivity());
    
        if (act instanceof AccountActivity) {
            AccountActivity accountActivity = (AccountActivity) getActivity();
            // An explicit key and id win only when both are present. Otherwise the account label
            // and the movement holder are used. Clearing the activity's movement afterwards means
            // it is read only once.
            if (accountActivity.getAccountKey() != null && accountActivity.getMovementId() != null) {
                this.productCode = accountActivity.getAccountKey();
                this.movementId = accountActivity.getMovementId();
            } else {
                if (accountActivity.getAccount() != null) {
                    this.productCode = accountActivity.getAccount().getLabel();
                }
                if (accountActivity.getMovement() != null) {
                    this.movementId = accountActivity.getMovement().getHolder();
                    accountActivity.setMovement(null);
                }
            }
        }
        
        // Missing or empty identifiers are only reported; the fragment still builds and queries
        // with them.
        if ((this.productCode == null) || (this.movementId == null) ||
                this.productCode.isEmpty() || this.movementId.isEmpty()) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Expected data"));
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_detail_movement, container, false);
        if (this.binding != null) {
            this.binding.setPresenter(this);
            return this.binding.getRoot();
        }
        return null;
    }

    @Override
    public void bind(View view, AccountMovement item) {
        switch (view.getId()) {

            case R.id.btnShare:
                // Share shows loading and asks for the range for this product and movement; the
                // observers in initViews hide the loading.
                this.activity.showLoading();
                this.presenter.loadMovementsByRange(this.productCode, this.movementId);
                break;
                
            case R.id.btnActions:
                showOtherOptions();

                break;

            case R.id.imgBtnEdit:
                // The dialog opens only if categories are already loaded and a movement is shown.
                // The current category is matched by movement.getNumber().
                final List<MenuItem> categories = presenter.getAllCategories().getValue();
                if (categories != null && movement != null) {
                    showSelectionDialog(getString(R.string.fragment_search_movements_form_type_section_category),
                            categories,
                            movement.getNumber(),
                            (type, index) -> {
                                if (index != null) {
                                    if (activity != null) {
                                        activity.showLoading();
                                    }
                                     // Checks the index against the list before pushing the
                                     // change; the OK message then triggers the reload.
                                     if (presenter != null && categories != null &&
                                             categories.size() > index && categories.get(index) != null) {
                                         presenter.pushCategoryChange(productCode, movementId, categories.get(index).getId());
                                     }
                                }
                            });

                }
                break;
            default:

                break;
        }
    }
    
    /**
     * Preselects the last item whose id equals itemSelectedId, or 0 when none does. For ids [a, b,
     * c] and "b", the index is 1. Every item must have a non-null id.
     */
    private void showSelectionDialog(String title, final List<MenuItem> items, String itemSelectedId, ViewBinder<Integer> handler) {
        final ListBottomSheetDialogFragment<MenuItem, Integer> selector = new ListBottomSheetDialogFragment<>();
        int selectedIndex = 0;

        for (int i = 0, il = items.size(); i < il; i++) {
            if (items.get(i).getId().equals(itemSelectedId)) {
                selectedIndex = i;
            }
        }

        MovementCategoryAdapter mAdapter = new MovementCategoryAdapter(items, selectedIndex);
        selector.setTitle(title);
        selector.setLargeLayout(true);
        selector.setSelectionListener(handler);
        selector.setAdapter(mAdapter);

        selector.show(activity.getSupportFragmentManager(), "");
    }

}
