/*
 * Hosts the Bizum movement screens in one fragment container and routes the actions the user
 * picks. onCreate reads the user query and contract from the intent and shows either a movement
 * detail or the main list fragment. It then creates and observes PaymentViewModel and the
 * confirmation view model. Movements to pay reach PaymentViewModel through submitPayment.
 * Simulation and payment results come back through handleSimulation, which either pushes the
 * authorization fragment or prepares the confirmation. Every show method replaces the container
 * content and adds the new fragment to the back stack under its tag, so Back returns to the
 * previous screen.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.detailmovement.DetailMovementBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement.FilterMovementsBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult.FilterMovementsResultBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageActivityClick;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.confirmation.ConfirmationViewModel;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts.PhoneContactsFragment;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementList;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.io.Serializable;
import java.util.List;

public class DistributiveMainActivity extends BizumBaseActivity {

    /**
     * Fragment host for every screen, set by DistributiveMainActivity_ViewBinding. Its id is the
     * target of each fragment transaction here, so it must be bound before onCreate reaches the
     * first transaction.
     */
    FrameLayout container;

    // When set, the activity restarts itself on the next resume.
    public static boolean pendingRestart;

    /**
     * Shared with the hosted fragments through getViewModel. It is assigned in createViewModels,
     * so it stays null until onCreate reaches that call.
     */
    private PaymentViewModel viewModel;
    /**
     * Only assigned when onCreate pushes the main fragment; the other navigation methods leave it
     * unchanged.
     */
    Fragment currentFragment;
    /**
     * Comes from the inherited getConfirmationViewModel. Its payment results are sent back with
     * the PAGA action, and its movements are fed into submitPayment.
     */
    private ConfirmationViewModel confirmationHandler;

    /**
     * Taken from the launching intent, or a new empty query when the extra is absent. It is passed
     * on to restarts and to MessageActivityClick.
     */
    private BizumUserQuery bizumUserQuery;
    /**
     * Stays null when the intent has no contract extra, and is forwarded as it is on restart and
     * to MessageActivityClick.
     */
    private es.dalbevik.unicajamovil.common.model.Movement contract;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_distributive_main;
    }

    /**
     * Left empty. onCreate builds the view models through createViewModels, after the first fragment
     * transaction.
     */
    @Override
    protected void initViewModels() {
    }

    /**
     * Must run after createViewModels, because it dereferences both viewModel and
     * confirmationHandler. Simulations and payment results share handleSimulation, and movements
     * from either view model go to submitPayment.
     */
    private void observeViewModel() {

        viewModel.getSimulatedPayment().observe(this, simulatedPayment ->
                handleSimulation(simulatedPayment));

        // Each status change is handed to SessionValidator together with this activity.
        viewModel.getStatus().observe(this, status -> {
            SessionValidator.handleSessionResult(DistributiveMainActivity.this, status);
        });

        viewModel.getMovement().observe(this, this::submitPayment);

        viewModel.getResultData().observe(this, new Observer<ServiceError>() {
            @Override
            public void onChanged(ServiceError serviceError) {

                // Shows the error once and then clears it.
                if (viewModel.getResultData().getValue() != null) {
                    DistributiveMainActivity.this.showError(serviceError);
                    // Setting null fires onChanged again; the null check above turns that second
                    // call into a no-op.
                    viewModel.getResultData().setValue((ServiceError) null);
                }
            }
        });

        viewModel.getPaymentResult().observe(this, transactionResult ->
                handleSimulation(transactionResult));

        confirmationHandler.getResult().observe(this, paymentResult ->
                sendResultToActivity(this, paymentResult, "PAGA"));

        confirmationHandler.getMovement().observe(this, this::submitPayment);

        // Unlike the PaymentViewModel error observer above, these errors are shown without being
        // cleared afterwards.
        confirmationHandler.getResultData().observe(this, this::showError);
    }

    /**
     * viewModel is assigned first, then initViewModel runs, then confirmationHandler is fetched;
     * observeViewModel needs both fields set.
     */
    private void createViewModels() {
        // The provider scopes PaymentViewModel to this activity, so the same instance survives
        // configuration changes and is the one getViewModel hands to fragments.
        viewModel = ViewModelProviders.of(this,
                ViewModelFactory.create(this)).get(PaymentViewModel.class);

        initViewModel();
        confirmationHandler = getConfirmationViewModel();
    }

    /**
     * Used for the PAGA action and by both movement observers, so every payment request goes
     * through PaymentViewModel.setTransaction.
     */
    private void submitPayment(Movement movement) {
        viewModel.setTransaction(movement);
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onBackPressed() {
        // Clears the shared in-progress flag before leaving, so code that reads
        // ActionDispatcher.bizumInProgress sees no Bizum operation under way.
        ActionDispatcher.bizumInProgress = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result code is set up front, so the caller receives it unless a later setResult
        // replaces it.
        setResult(10001);

        // Falls back to an empty BizumUserQuery, so restarts and MessageActivityClick get a
        // non-null query on this path.
        if (getIntent().getSerializableExtra("intent_key_bizum_user_query") != null) {
            bizumUserQuery = (BizumUserQuery) getIntent().getSerializableExtra("intent_key_bizum_user_query");
        } else {
            bizumUserQuery = new BizumUserQuery();
        }

        if (getIntent().hasExtra("intent_key_contract")) {
            contract = (es.dalbevik.unicajamovil.common.model.Movement) getIntent().getSerializableExtra("intent_key_contract");
        }

        // Only a fresh start pushes a first fragment, because a restored state relies on the
        // FragmentManager's saved back stack. The view models below are still created on every
        // path.
        if (savedInstanceState != null) {
            // The restored back stack already holds the first screen.
        } else if (getIntent().hasExtra("intent_key_transaction")) {
            // A transaction extra opens straight on its detail. This skips the main list and the
            // refresh preference.
            showMovementDetail((Movement) getIntent().getSerializableExtra("intent_key_transaction"));
        } else {
            // The refresh preference is set only on this path, before the main fragment is added.
            AppPreferences.getInstance(this).setRefresh(Boolean.valueOf(true));
            currentFragment = new DistributiveMainFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(container.getId(), currentFragment, DistributiveMainFragment.TAG);
            transaction.addToBackStack(DistributiveMainFragment.TAG);
            transaction.commit();
        }

        // Runs on every path, including restored state, after the first-screen decision has been
        // made.
        createViewModels();
        observeViewModel();
    }

    public void showFilterMovements() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FilterMovementsBizumFragment paySummaryBizumFragment = new FilterMovementsBizumFragment();
        transaction.replace(container.getId(), paySummaryBizumFragment, FilterMovementsBizumFragment.TAG);
        transaction.addToBackStack(FilterMovementsBizumFragment.TAG);
        transaction.commit();
    }

    /**
     * Relaunches with the same contract and user query so that the new instance rebuilds the same
     * state, then finishes this one.
     */
    public void restartActivity() {
        Intent mIntent = new Intent(this, DistributiveMainActivity.class);
        mIntent.putExtra("intent_key_contract", contract);
        mIntent.putExtra("intent_key_bizum_user_query", bizumUserQuery);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        finish();
    }

    /**
     * The action string reaches the summary fragment as its "action" argument.
     */
    public void showPaySummary(String action) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        PaySummaryBizumFragment paySummaryBizumFragment = PaySummaryBizumFragment.newInstance(bundle);
        transaction.replace(container.getId(), paySummaryBizumFragment, PaySummaryBizumFragment.TAG);
        transaction.addToBackStack(PaySummaryBizumFragment.TAG);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared by every instance. It is cleared right after the relaunch
        // is requested, so the new instance does not restart again when it resumes.
        if (pendingRestart) {
            restartActivity();
            pendingRestart = false;
        }
    }

    /**
     * Action codes are matched ignoring case. PAGA pays here through PaymentViewModel. VPAG and
     * DEVO open PayActivity with a code that BizumHelper works out from the movement. VSOL and
     * enviar_dinero_ong open PayActivity with that fixed action. Any other code opens
     * MessageActivityClick with the contract, the user query and the movement. mAction must be
     * non-null.
     */
    public void navigateToAction(String mAction, Movement transaction) {

        if (mAction.equalsIgnoreCase("PAGA")) {
            submitPayment(transaction);

        } else if (mAction.equalsIgnoreCase("VPAG") || mAction.equalsIgnoreCase("DEVO")) {
            Intent mIntent = new Intent(this, PayActivity.class);
            mIntent.putExtra("pay_data", transaction);
            // For VPAG and DEVO the action passed on comes from the movement, not from mAction.
            mIntent.putExtra("action", BizumHelper.getOperationCode(transaction));
            this.startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (mAction.equalsIgnoreCase("VSOL")) {
            Intent mIntent = new Intent(this, PayActivity.class);
            mIntent.putExtra("pay_data", transaction);
            mIntent.putExtra("action", "VSOL");
            this.startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (mAction.equalsIgnoreCase("enviar_dinero_ong")) {
            Intent mIntent = new Intent(this, PayActivity.class);
            mIntent.putExtra("pay_data", transaction);
            mIntent.putExtra("action", "enviar_dinero_ong");
            this.startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Intent mIntent = new Intent(this, MessageActivityClick.class);
            mIntent.putExtra("intent_key_contract", contract);
            mIntent.putExtra("intent_key_bizum_user_query", bizumUserQuery);
            mIntent.putExtra("action", mAction);
            mIntent.putExtra("intent_key_transaction", transaction);
            this.startActivity(mIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public String getScreenName() {
        return ("activity_screen_distributive");
    }

    public void showPhoneContacts(String action, List<Beneficiary> contactBeneficiaries, List<Beneficiary> selectedBeneficiaries, String codeOng) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Both lists are cast to Serializable, so each must be a Serializable list implementation
        // or the cast throws.
        bundle.putSerializable("contacts", (Serializable) contactBeneficiaries);
        bundle.putSerializable("selected_beneficiaries", (Serializable) selectedBeneficiaries);
        bundle.putString("action", action);
        bundle.putString("code_ong", codeOng);
        PhoneContactsFragment phoneContactsFragment = PhoneContactsFragment.newInstance(bundle);
        transaction.replace(container.getId(), phoneContactsFragment, PhoneContactsFragment.TAG);
        transaction.addToBackStack(PhoneContactsFragment.TAG);
        transaction.commit();
    }

    public void selectBeneficiary(String key, Beneficiary beneficiary) {
        viewModel.removeAndPublish(key, beneficiary);
    }

    public void setBeneficiaries(String action, List<Beneficiary> beneficiaries) {
        viewModel.setItems(action, beneficiaries);
    }

    /**
     * Also called from onCreate when the intent carries a transaction, which makes the detail the
     * first back-stack entry.
     */
    public void showMovementDetail(Movement movement) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key_detail_movement", movement);
        DetailMovementBizumFragment filterMovementsBizumFragment = DetailMovementBizumFragment.newInstance(bundle);
        transaction.replace(container.getId(), filterMovementsBizumFragment, DetailMovementBizumFragment.TAG);
        transaction.addToBackStack(DetailMovementBizumFragment.TAG);
        transaction.commit();
    }

    // "S" asks for authorization first; "N" goes straight to confirmation.
    private void handleSimulation(SimulatedPayment simulation) {
        // Status is compared ignoring case, and any value other than S or N does nothing.
        // getStatus must be non-null.
        if (simulation.getStatus().equalsIgnoreCase("S")) {
            showAuthorization("PAGA", simulation);
        } else if (simulation.getStatus().equalsIgnoreCase("N")) {
            // The confirmation is prepared only when both the confirmation view model and a
            // transaction summary exist. The first two arguments are passed as empty strings.
            TransactionInfo info = getViewModel().getTransactionSummary();
            if (confirmationHandler != null && info != null) {
                confirmationHandler.prepare("", "", info);
            }
        }
    }

    private void showAuthorization(String action, SimulatedPayment simulation) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key_simulate_pay", simulation);
        bundle.putString("action", action);
        // The summary is read from PaymentViewModel at the moment this runs and travels to the
        // authorization fragment alongside the simulation.
        bundle.putSerializable("intent_key_transaction_info", viewModel.getTransactionSummary());
        AuthorizationFragment authorizationFragment = AuthorizationFragment.newInstance(bundle);
        transaction.replace(container.getId(), authorizationFragment, AuthorizationFragment.TAG);
        transaction.addToBackStack(AuthorizationFragment.TAG);
        transaction.commit();
    }

    public void showFilterResults(MovementFilter filterModel, MovementList movements) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The filter and its matching movements travel to the result fragment as serializable
        // arguments.
        bundle.putSerializable("movements", movements);
        bundle.putSerializable("filter_data", filterModel);
        FilterMovementsResultBizumFragment paySummaryBizumFragment = FilterMovementsResultBizumFragment.newInstance(bundle);
        transaction.replace(container.getId(), paySummaryBizumFragment, FilterMovementsResultBizumFragment.TAG);
        transaction.addToBackStack(FilterMovementsResultBizumFragment.TAG);
        transaction.commit();
    }
}
