/*
 * Lists the user's accounts during Bizum onboarding and keeps the chosen one in the BizumUserQuery
 * held by the OnboardingActivity's view model, which the adapter also reads to highlight the
 * selected row. The adapter starts empty and is filled by a LiveData observer on that user query.
 * Taps reach onAccountSelected, which stores the account (null on deselect) and recolors the
 * continue button. The button moves on to PIN configuration only when the selection has a
 * non-empty account number and otherwise shows an error message, while the toolbar's back clears
 * the selection and its right button leaves onboarding.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.di.ViewModelFactory;

import java.util.ArrayList;

/**
 * Onboarding screen that shows the user's accounts and lets them pick the one to associate with Bizum.
 */
public class SelectAccountFragment extends BizumBaseViewFragment implements AccountBizumAdapter.OnAccountSelectedListener {

    public static final String TAG = SelectAccountFragment.class.getSimpleName();

    private AccountBizumAdapter accountAdapter;
    /**
     * Assigned from the view model's current value before setupRecycler because the adapter
     * receives this reference and reads it on every bind. The observer may later point this field
     * at a newer value, while the adapter keeps the one it was built with.
     */
    private BizumUserQuery selectedAccountHolder;

    AppCompatButton btPositivie;

    RecyclerView rvSelectAccount;

    private void setupRecycler() {
        rvSelectAccount.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSelectAccount.setHasFixedSize(true);
        accountAdapter = new AccountBizumAdapter(getContext(), new ArrayList<>(), this, selectedAccountHolder);
        rvSelectAccount.setAdapter(accountAdapter);
    }

    /**
     * Changes only the button's color: red when a selection with a non-empty account number
     * exists, grey otherwise. The button stays clickable, and its click handler repeats the same
     * check.
     */
    private void updateContinueButton() {
        BizumUserQuery userData = selectedAccountHolder;

        if ((userData != null) && (userData.getSelectedAccount() != null) && TextFormatUtils.isNotEmptyOrNull(userData.getSelectedAccount().getAccountNumber())) {
            btPositivie.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rojoInteraccion));
        } else {
            btPositivie.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grisMedio));
        }
    }

    private void goToNextStep() {
        ((OnboardingActivity)getActivity()).showConfigurePin();
    }

    private void observeSelectedAccount() {
        OnboardingActivity activity = (OnboardingActivity)getActivity();

        // The observer receives the current value once the view lifecycle is started and again on
        // each change. A null value is skipped, so the list stays as it was.
        activity.getViewModel().getUserQuery().observe(getViewLifecycleOwner(), user -> {
            if (user != null) {
                selectedAccountHolder = user;
                this.accountAdapter.setAccounts(user.getAccounts());
                // setAccounts only swaps the list reference, so this notify is what makes the
                // recycler redraw.
                this.accountAdapter.notifyDataSetChanged();

            }
        });
    }

    private void initViewModel() {
        SelectAccountViewModel viewModel = ViewModelProviders
                .of(this, ViewModelFactory.create(getContext())).get(SelectAccountViewModel.class);
    }

    private void showNoAccountSelectedMessage() {
        es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage.showError(getActivity(),
                getString(R.string.onboarding_select_account_no_selected_account));
    }

    @Override
    protected void refreshData() {
        activity.showToolbars();
        // When the toolbar is null, only showToolbars runs and no buttons are wired.
        if (toolbar != null) {
            toolbar.setViewType(
                    UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalText(getString(R.string.onboarding_label_toolbar_select_account));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(
                    ContextCompat.getDrawable(getContext(), R.drawable.va_close));

            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    ((OnboardingActivity)getActivity()).exitOnboarding();
                }

                // Back replaces the selection with a new Account object instead of null before
                // popping, so the shared query no longer holds the row picked here.
                @Override
                public void onBackClick() {
                    // Reset data
                    selectedAccountHolder.setSelectedAccount(new Account());
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_onboarding_select_account;
    }

    @Override
    protected void initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The holder has to be read before setupRecycler hands it to the adapter, whose binding
        // dereferences it. updateContinueButton then paints the button for any selection the query
        // already holds.
        selectedAccountHolder = ((OnboardingActivity) getActivity()).getViewModel().getUserQuery().getValue();
        setupRecycler();

        initViewModel();
        observeSelectedAccount();
        updateContinueButton();

        btPositivie.setOnClickListener(v ->  {
            // Only a selection with a non-empty IBAN moves on.
            if (selectedAccountHolder.getSelectedAccount() != null && TextFormatUtils.isNotEmptyOrNull(selectedAccountHolder.getSelectedAccount().getAccountNumber())) {
                goToNextStep();
            } else {
                showNoAccountSelectedMessage();
            }
        });
    }

    @Override
    public void onAccountSelected(Account account) {
        // Writes into the view model's current user query rather than the fragment's field. The
        // account is null when the user tapped the row that was already selected, and the adapter
        // redraws its rows itself after this returns.
        BizumUserQuery user = ((OnboardingActivity)getActivity()).getViewModel().getUserQuery().getValue();
        user.setSelectedAccount(account);
        updateContinueButton();
    }

}
