/*
 * Shows a grid of Bizum shortcuts (send, request, donate, QR, movements, settings, help) and
 * decides, after checking the user's Bizum status, whether to run the chosen shortcut or send the
 * user to onboarding. A click only records the action and asks ActiveUserStatusViewModel to
 * refresh. The account result then drives handleBizumUserQuery, which runs the recorded action for
 * status 2 and opens onboarding for status 1 or 3. Settings go one step further: the action forces
 * another refresh, and the active-user result opens SettingsActivity. The latest user query,
 * associated accounts and contract are kept in fields and forwarded as intent extras.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.simplify_access;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.help.HelpActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserStatusViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.qr.QRActivity;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.Objects;

public class DistributiveSimplifyAccessFragment extends BizumBaseViewFragment {

    public static final String TAG = DistributiveSimplifyAccessFragment.class.getSimpleName();

    LinearLayout llButtonPay;
    LinearLayout llButtonRequestPay;
    LinearLayout llButtonDonarOng;
    LinearLayout llButtonQR;
    LinearLayout llButtonMovements;
    LinearLayout llButtonSettings;
    LinearLayout llButtonHelp;

    /**
     * Start as empty objects rather than null, so extras sent before the first view model result
     * still carry an instance.
     */
    private BizumUserQuery bizumUserQuery = new BizumUserQuery();
    private AccountList associateAccountQuery = new AccountList();
    private Movement contract;
    private ActiveUserStatusViewModel viewModel;
    /**
     * The action chosen by the last click, kept until the refreshed user status arrives; a newer
     * click overwrites it, so only the last one runs.
     */
    private String pendingAction;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simply_distributive;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every button goes through requestAction, so no screen opens before the user status has
        // been reloaded.
        llButtonPay.setOnClickListener(v -> requestAction("enviar_dinero"));
        llButtonRequestPay.setOnClickListener(v -> requestAction("solicitar_dinero"));
        llButtonDonarOng.setOnClickListener(v -> requestAction("enviar_dinero_ong"));
        llButtonQR.setOnClickListener(v -> requestAction("qr"));
        llButtonMovements.setOnClickListener(v -> requestAction("movements"));
        llButtonSettings.setOnClickListener(v -> requestAction("ajustes"));
        llButtonHelp.setOnClickListener(v -> requestAction("ayuda"));

        // The view model must exist before observeViewModel subscribes to its live data.
        initViewModel();
        observeViewModel();

        // When the argument is absent the contract stays null and is still passed on as a null
        // extra.
        if (getArguments().getSerializable("intent_key_contract") != null)
            contract = (Movement) getArguments().getSerializable("intent_key_contract");
    }

    private void openQr() {
        Intent i = new Intent(getActivity(), QRActivity.class);
        startActivity(i);
    }

    private void openOnboarding() {
        Intent i = new Intent(getActivity(), OnboardingActivity.class);
        i.putExtra("intent_key_contract", contract);
        i.putExtra("intent_key_bizum_user_query", bizumUserQuery);
        startActivity(i);
    }

    private void openHelp() {
        Intent i = new Intent(getActivity(), HelpActivity.class);
        startActivity(i);
    }

    private void openMovements() {
        Intent i = new Intent(getActivity(), DistributiveMainActivity.class);
        i.putExtra("intent_key_contract", contract);
        i.putExtra("intent_key_bizum_user_query", bizumUserQuery);
        startActivity(i);
    }

    @Override
    protected void refreshData() {
    }


    public static DistributiveSimplifyAccessFragment newInstance(Bundle args) {
        DistributiveSimplifyAccessFragment fragment = new DistributiveSimplifyAccessFragment();
        if (args != null) fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each observer is bound to the fragment's lifecycle and casts the host to BizumBaseActivity,
     * so the fragment expects that kind of host.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, mEventError -> ((BizumBaseActivity) getActivity()).handleError(mEventError));

        viewModel.getEvents().observe(this, events -> SessionValidator.handleSessionResult(((BizumBaseActivity) getActivity()), events));

        viewModel.getResultData().observe(this, serviceResult -> ((BizumBaseActivity) getActivity()).showError(serviceResult));

        viewModel.getLoading().observe(this, isLoading -> ((BizumBaseActivity) getActivity()).setLoading(isLoading));

        // An Account arriving here is what opens settings; null values are ignored by
        // openSettings.
        viewModel.getActiveUser().observe(this, this::openSettings);

        viewModel.getAccountsResult().observe(this, this::handleBizumUserQuery);

        // Keeps the latest associated-account list for the settings extras.
        viewModel.getListResult().observe(this, obj -> this.associateAccountQuery = obj);

        // Result data has two observers: the host's showError above, and showServiceError, which
        // forwards only when the host is a DistributiveMainActivity.
        viewModel.getResultData().observe(this, this::showServiceError);
    }

    private void initViewModel() {
        ViewModelProvider.Factory viewModelFactory = ViewModelFactory.create(getContext());
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ActiveUserStatusViewModel.class);
    }

    private void showServiceError(ServiceError serviceError) {
        if (getActivity() instanceof DistributiveMainActivity) {
            ((DistributiveMainActivity) Objects.requireNonNull(getActivity())).showError(serviceError);
        }
    }

    /**
     * The received query replaces the stored one even when it is null, so later extras use it as
     * well. For example, a click on the QR button followed by a result with status 2 runs
     * handleAction("qr") and opens QRActivity, while status 1 opens onboarding instead and the QR
     * action is not run.
     */
    private void handleBizumUserQuery(BizumUserQuery bizumUserQuery) {
        this.bizumUserQuery = bizumUserQuery;

        // Si existe el Usuario
        if (this.bizumUserQuery != null) {

            // Con un usuario 'M' se ejecuta la acción pendiente
            if (this.bizumUserQuery.getStatus() == 2) {
                Log.d(TAG, "l> El usuario nos llega con M: " + this.bizumUserQuery.getStatus());
                handleAction(pendingAction);
            } else if (this.bizumUserQuery.getStatus() == 1 || this.bizumUserQuery.getStatus() == 3) {
                // Con un usuario 'N' o 'P' hay que mostrar el onboarding
                Log.d(TAG, "l> El usuario nos llega con N, o P: " + this.bizumUserQuery.getStatus());
                openOnboarding();
            } else {
                // Any other status is only logged and the pending action is left in place.
                Log.e(TAG, "l> El usuario no nos llega ni con M, N, o P: " + this.bizumUserQuery.getStatus());
            }
        }
    }

    //region Navigation
    private void openSettings(Account account) {
        if (account != null) {
            // The active user is cleared before navigating so that the same value is not delivered
            // again to open settings a second time.
            viewModel.clearActiveUser();
            Intent i = new Intent(getActivity(), SettingsActivity.class);
            i.putExtra("intent_key_bizum_settings_menu", account);
            i.putExtra("inten_key_bizum_settings_user_profile", bizumUserQuery);
            i.putExtra("intent_key_bizum_setting_change_associate_account", associateAccountQuery);
            i.putExtra("intent_key_contract", contract);
            startActivity(i);
        }
    }
    //endregion

    private void requestAction(String action) {
        // Recorded before refresh so the value is set by the time the account result reaches
        // handleBizumUserQuery.
        pendingAction = action;
        viewModel.refresh();
    }

    public void handleAction(String action) {
        // An action with no matching case does nothing.
        switch (action) {
            case "enviar_dinero": {
                openPay("PAGA");
                break;
            }
            case "solicitar_dinero": {
                openPay("VSOL");
                break;
            }
            case "enviar_dinero_ong": {
                // Unlike the other two payment actions, this one passes the action name unchanged
                // as the pay mode.
                openPay("enviar_dinero_ong");
                break;
            }
            case "qr": {
                openQr();
                break;
            }
            case "movements": {
                openMovements();
                break;
            }
            case "ayuda": {
                openHelp();
                break;
            }
            case "ajustes": {
                Log.d("l>", "Pasa por el click de settings");
                // Settings are not opened here: the forced refresh is expected to publish the
                // active user, which the getActiveUser observer turns into openSettings.
                viewModel.setForceRefresh(true);

                break;
            }
        }
    }

    private void openPay(String action) {
        Intent i = new Intent(getActivity(), PayActivity.class);
        i.putExtra("action", action);
        i.putExtra("intent_key_contract", contract);
        i.putExtra("intent_key_bizum_user_query", bizumUserQuery);
        startActivity(i);
    }
}
