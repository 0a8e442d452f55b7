/*
 * Lets the user pick a different account to associate with Bizum. initViews reads the full account
 * list and the currently associated account from the activity's intent, marks the associated one
 * as selected and builds the adapter over the fragment's own list. onAccountClick then moves the
 * selection flag between rows and enables the confirm button for a new choice. The button hands
 * the chosen product code to the view model, which checks the session and sends the change; on
 * success onAccountChanged writes the chosen account back into the intent, shows a success message
 * and goes back. Selection state is shared between the Account objects in accounts,
 * selectedPosition and the button's enabled state.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChangeAccountAssociateFragment extends BizumBaseViewFragment implements ChangeAccountAssociateAdapter.OnAccountClickListener {

    public static final String TAG = ChangeAccountAssociateFragment.class.getSimpleName();
    RecyclerView rvAccountAssociateList;

    Button btAccountAssociate;

    private List<Account> accounts;
    private ChangeAccountAssociateViewModel viewModel;
    /**
     * Starts empty; on a first initViews selectedAccount is still null, so this is set from the
     * tapped account in onAccountClick, and only a repeat initViews copies it from
     * selectedAccount.
     */
    private String selectedAccountId  = "";
    /**
     * Adapter position of the row whose flag was last changed; -1 means no row has been marked
     * yet.
     */
    private int selectedPosition = -1;
    /**
     * Last tapped account, or an empty placeholder until a tap; its flag is cleared on back and it
     * is written into the intent after a successful change.
     */
    private Account currentAccount;
    private AccountList accountsResponse;
    /**
     * The account associated before this screen opened, from the menu extra; matching it keeps the
     * confirm button disabled when that account is picked again.
     */
    private Account selectedAccount;


    private ChangeAccountAssociateAdapter adapter;

    public ChangeAccountAssociateFragment() {
        this.accounts = new ArrayList<>();
        this.currentAccount = new Account();
    }


    /**
     * Must run after initViewModel; every observer is tied to the fragment's lifecycle and routes
     * to the host activity, which is cast to BizumBaseActivity, or to SettingsActivity for service
     * errors.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) getActivity()).handleError(error));
        viewModel.getState().observe(this, state -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), state));
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
        viewModel.getAccountResult().observe(this, this::onAccountChanged);
        viewModel.getResultData().observe(this, this::showError);
    }


    private void initViewModel() {
        this.viewModel = ViewModelProviders
                .of(this, ViewModelFactory.create(getContext()))
                .get(ChangeAccountAssociateViewModel.class);
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.change_account_associate_label_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    // Clears the flag on the last tapped account before leaving; with no tap yet
                    // this only touches the empty placeholder.
                    currentAccount.setSelected(false);
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                    //Empty
                }

                @Override
                public void onRightRightClick() {
                    // The right button closes the whole activity rather than only this fragment.
                    getActivity().finish();

                }
            });
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        accountsResponse = (AccountList) getActivity().getIntent().getSerializableExtra("intent_key_bizum_setting_change_associate_account");
        Account menuAccount = (Account) getActivity().getIntent().getSerializableExtra("intent_key_bizum_settings_menu");

        if (selectedAccount != null && selectedAccount.getProductCode() != null) {
            selectedAccountId = selectedAccount.getProductCode();
        }
        // Mark the account currently associated and keep every account in the list once
        if(accountsResponse!=null && menuAccount!=null){
            // Example: accounts A, B, C with B associated gives accounts = [A, B] after B's pass
            // with selectedPosition = 1, then [A, B, C]; the contains check stops the matched
            // account from being added a second time.
            for (Account response : accountsResponse.getAccounts()) {
                if(menuAccount.getAccountNumber()!=null && response.getAccountNumber()!=null && menuAccount.getAccountNumber().equalsIgnoreCase(response.getAccountNumber())) {
                    response.setSelected(true);
                    accounts.add(response);
                    selectedPosition = accounts.indexOf(response);
                    selectedAccount = menuAccount;
                }
                if (!accounts.contains(response)) {
                    accounts.add(response);
                }
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvAccountAssociateList.setLayoutManager(layoutManager);
        rvAccountAssociateList.setHasFixedSize(true);
        // The adapter holds this same list object, so flags changed in onAccountClick appear once
        // setAccounts is called.
        adapter = new ChangeAccountAssociateAdapter(getContext(), accounts, this);
        rvAccountAssociateList.setAdapter(adapter);

        // The id is set first because associateAccount starts the session check whose result
        // callback reads it.
        btAccountAssociate.setOnClickListener(v -> {
            viewModel.setAccountId(selectedAccountId);
            viewModel.associateAccount();
        });

        // The view model is created after the click listener is set; the listener only reads
        // viewModel when tapped, after this line has run.
        initViewModel();
        observeViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_settings_change_account_associate;
    }

    // Toggles the selection; the button is only enabled when an account other than the associated one is chosen
    @Override
    public void onAccountClick(Account accnumber, int position) {
        // With a single account that row stays selected and the button stays disabled, since there
        // is nothing to switch to.
        if(accountsResponse.getAccounts().size()==1){
            accnumber.setSelected(true);
            btAccountAssociate.setEnabled(false);
        }else {
            // Tapping the originally associated account at the position last marked keeps it
            // selected and disables the button.
            if (selectedAccount != null && selectedAccount.getAccountNumber()!=null && selectedAccount.getAccountNumber().equalsIgnoreCase(accnumber.getAccountNumber()) && selectedPosition == position) {
                accnumber.setSelected(true);
                btAccountAssociate.setEnabled(false);
            } else {
                // First mark on this screen: toggles the tapped row and records its position.
                if (selectedPosition == -1) {
                    selectedPosition = position;
                    if (accnumber.isSelected()) {
                        accnumber.setSelected(false);
                        btAccountAssociate.setEnabled(false);
                    } else {
                        accnumber.setSelected(true);
                        btAccountAssociate.setEnabled(true);
                    }
                } else {
                    if (selectedPosition == position) {
                        if (accnumber.isSelected()) {
                            accnumber.setSelected(false);
                            btAccountAssociate.setEnabled(false);
                        } else {
                            accnumber.setSelected(true);
                            btAccountAssociate.setEnabled(true);
                        }
                        selectedPosition = position;
                    } else {
                        // Moving to another row clears the previous row's flag and selects the
                        // tapped one. Example with B associated at 1: tap C at 2 clears B, selects
                        // C and enables the button; tapping B again clears C, selects B and
                        // disables the button because B matches selectedAccount.
                        if (accounts.get(selectedPosition).isSelected()) {
                            accounts.get(selectedPosition).setSelected(false);
                            accnumber.setSelected(true);
                            if(selectedAccount != null && accnumber.getAccountNumber().equalsIgnoreCase(selectedAccount.getAccountNumber())) {
                                btAccountAssociate.setEnabled(false);
                            }else{
                                btAccountAssociate.setEnabled(true);
                            }
                        } else {
                            if(selectedAccount != null && accnumber.getAccountNumber().equalsIgnoreCase(selectedAccount.getAccountNumber())) {
                                btAccountAssociate.setEnabled(false);
                            }else{
                                btAccountAssociate.setEnabled(true);
                            }
                            accounts.get(selectedPosition).setSelected(false);
                            accnumber.setSelected(true);

                        }
                        selectedPosition = position;
                    }
                }
            }
        }


        // Whichever branch ran, the last tapped account becomes the one sent on confirm, and
        // setAccounts redraws every row so backgrounds follow the new flags.
        selectedAccountId = accnumber.getProductCode();
        currentAccount = accnumber;
        adapter.setAccounts(accounts);
    }

    private void showError(ServiceError error){
        ((SettingsActivity)getActivity()).showError(error);
    }

    /**
     * The TransferNotice content is not read; the menu extra that initViews reads is replaced with
     * the newly chosen account before going back.
     */
    private void onAccountChanged(TransferNotice transferNotice){

        getActivity().getIntent().putExtra("intent_key_bizum_settings_menu", currentAccount);
        FloatingMessage.showSuccess(getActivity(), R.string.settings_label_change_account_susccesful_snackbar);
        Objects.requireNonNull(getActivity()).onBackPressed();
        // activity is a base-class field; hideLoading is skipped once the activity is finishing or
        // destroyed, which onBackPressed may already have caused.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.hideLoading();
        }
    }
}
