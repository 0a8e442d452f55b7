/*
 * Runs the success screen shown after a new Bizum user is activated during onboarding. The login
 * button turns loading on and calls the view model's activate, whose session check leads to a user
 * lookup. The looked-up user query arrives through getUserQuery and drives openDistributiveMain.
 * That method stores it in the OnboardingActivity flow state, starts DistributiveMainActivity with
 * it and any contract from the launching intent, then finishes the host. Errors, session events
 * and loading flags go to the host BizumBaseActivity, and both buttons are assigned by
 * ActivationNewUserBizumSuccessFragment_ViewBinding.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activationsuccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingFlowState;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.Objects;

public class ActivationNewUserBizumSuccessFragment extends BizumBaseViewFragment {

    public static final String TAG = ActivationNewUserBizumSuccessFragment.class.getSimpleName();

    private ActivationNewUserBizumViewModel viewModel;

    /**
     * Both button fields are dereferenced in initViews, so they must be bound before it runs.
     */
    AppCompatButton btLoginBizum;

    AppCompatButton btReturnHome;

    /**
     * Filled only when the host activity's intent carries "intent_key_contract"; otherwise it
     * stays null, and null is still put into the outgoing intent.
     */
    private Movement contract;

    private void observeViewModel() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).handleError(error));
        viewModel.getEvents().observe(this, resultMessage -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), resultMessage));
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(loading));
        // Emits only after a successful user lookup, so navigation follows a passed session check
        // and lookup.
        viewModel.getUserQuery().observe(this, this::openDistributiveMain);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory
                .create(Objects.requireNonNull(getContext())))
                .get(ActivationNewUserBizumViewModel.class);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before observeViewModel and the click listeners dereference
        // it.
        initViewModel();
        observeViewModel();

        btLoginBizum.setOnClickListener(view -> {
            ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(true);
            viewModel.activate();
        });

        // Only finishes the host activity, with no navigation and no flow-state change.
        btReturnHome.setOnClickListener(view -> Objects.requireNonNull(getActivity()).finish());
    }

    @Override
    protected void refreshData() {
        activity.hideToolbars();
    }

    private void openDistributiveMain(BizumUserQuery userQuery) {
        // The cast requires the host to be an OnboardingActivity, whose flow state the onboarding
        // screens share.
        OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
        onboardingFlowState.getUserQuery().setValue(userQuery);

        if (getActivity().getIntent().hasExtra("intent_key_contract")) {
            this.contract = (Movement) getActivity().getIntent().getSerializableExtra("intent_key_contract");
        }
        Intent intent = new Intent(getActivity(), DistributiveMainActivity.class);
        intent.putExtra("intent_key_bizum_user_query", userQuery);
        intent.putExtra("intent_key_contract", this.contract);
        startActivity(intent);

        // Finishing after startActivity removes the onboarding activity, so going back from the
        // new screen does not return here.
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_onboarding_activation_success;
    }
}
