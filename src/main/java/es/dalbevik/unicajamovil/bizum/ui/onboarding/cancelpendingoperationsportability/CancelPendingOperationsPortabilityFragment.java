/*
 * Shows the cancel-pending-operations screen of the portability onboarding and, on confirmation,
 * asks CancelPortabilityViewModel to activate portability for the stored user id. initViews builds
 * the view model, attaches observers, reads the security key from the hosting OnboardingActivity's
 * user query and wires the two buttons. The confirm button sets the id and starts the session
 * check, and its success leads to onPortabilityActivated and the activity's success screen.
 * refreshData styles the status bar and toolbar, and both the exit button and the toolbar close
 * button finish the activity.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.cancelpendingoperationsportability;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.bizum.domain.model.user.AccountDetailResult;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.Objects;

public class CancelPendingOperationsPortabilityFragment extends BizumBaseViewFragment {

    public static final String TAG = CancelPendingOperationsPortabilityFragment.class.getSimpleName();

    /**
     * Package-private so the view binding class can assign it; the same holds for btExit.
     */
    AppCompatButton btConfirmPortability;

    AppCompatButton btExit;

    private CancelPortabilityViewModel viewModel;
    /**
     * Stays null when the user query or its security key is missing, and the view model is then
     * called with null.
     */
    private String userId = null;

    private void observeViewModel() {
        // Observers are bound to the fragment view, and each one casts the host activity to
        // BizumBaseActivity.
        viewModel.getErrorData().observe(getViewLifecycleOwner(), t -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).handleError(t));
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(loading));
        viewModel.getResultData().observe(getViewLifecycleOwner(), error -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).showError(error));
        viewModel.getActiveUserResult().observe(getViewLifecycleOwner(), detailResult -> onPortabilityActivated(detailResult));
        viewModel.getEvents().observe(getViewLifecycleOwner(), error -> {
            // Session events go to the shared handler together with the host activity.
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), error);
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create((Objects.requireNonNull(getContext())))).get(CancelPortabilityViewModel.class);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model must exist before observers are attached to its LiveData.
        initViewModel();
        observeViewModel();

        // Read only once here, so a later change to the activity's user query does not reach
        // userId. The host must be an OnboardingActivity, or the cast fails.
        BizumUserQuery result = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel().getUserQuery().getValue();
        if (result != null) {
            // The key typed on CodePortabilityFragment is kept under securityKey.
            if (result.getSecurityKey() != null) {
                userId = result.getSecurityKey();
            }
        }

        btConfirmPortability.setOnClickListener(v -> {
            viewModel.setNewUserId(userId);
            // This is the view model's refreshData, which runs the session check; the fragment's
            // own refreshData only styles the screen.
            viewModel.refreshData();
        });
        btExit.setOnClickListener(v -> {
            Objects.requireNonNull(getActivity()).finish();
        });
    }

    @Override
    protected void refreshData() {

        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        // The toolbar may be absent, and then only the status bar colour changes.
        if (null != toolbar) {
            toolbar.setNormalText(getString(R.string.onboarding_cancel_operation_toobar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(Objects.requireNonNull(getContext()),
                    R.drawable.va_close));
            toolbar.setNormalBackgroundColor((ContextCompat.getColor(getContext(), R.color.verdeOscuro)));
            toolbar.setNormalForegroundColor((ContextCompat.getColor(getContext(), R.color.white)));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    Objects.requireNonNull(getActivity()).finish();
                }
                @Override
                public void onRightLeftClick() {
                }
                @Override
                public void onBackClick() {
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_onboarding_cancel_pending_operations_portability;
    }

    /**
     * The detail result is not read, so any success switches the host to its activation-success
     * view.
     */
    private void onPortabilityActivated(AccountDetailResult result) {
        ((OnboardingActivity) Objects.requireNonNull(getActivity())).showActivationSuccess();
    }
}
