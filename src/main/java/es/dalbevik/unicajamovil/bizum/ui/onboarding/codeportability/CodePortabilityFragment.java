/*
 * Runs the onboarding step where the user enters a security key for a pending portability.
 * onCreateView inflates the data-binding layout and binds the view fields. It then builds a
 * CodeInputState whose hint shows the masked phone from the shared user query, and wires the view
 * model and buttons. The shared state is the activity's OnboardingFlowState: each action button
 * reads its user query, changes it, writes it back with setValue and then asks the activity for
 * the next screen. The toggle only shows or hides the help layout.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.CodeFormBinding;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingFlowState;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import java.util.Objects;

public class CodePortabilityFragment extends BizumBaseFragment {

    public static final String TAG = CodePortabilityFragment.class.getSimpleName();

    Button btConuePortability;

    EditText etSecurityKey;

    Button btReturnActiveUser;

    NestedScrollView scrollView;

    LinearLayout sendSecurityKeyLayout;

    TextView tvErrorPortabilityInformation;

    ToggleButton btSecurityKeyProblem;

    private CodePortabilityViewModel viewModel;

    private CodeFormBinding binding;

    private void showMessage(ServiceError error) {
        ((OnboardingActivity) Objects.requireNonNull(getActivity())).showError(error);
    }

    /**
     * Acts only on ToggleButton clicks. Checked expands sendSecurityKeyLayout with an up arrow;
     * unchecked collapses it with a down arrow. In both cases the arrow becomes the right-hand
     * drawable of binding.toggleButton.
     */
    private void onSecurityKeyProblemToggled(View view) {
        if (view instanceof ToggleButton) {

            Drawable image;

            if (((ToggleButton) view).isChecked()) {

                ViewAnimations.expandView(sendSecurityKeyLayout, 500);
                image = getResources().getDrawable(R.drawable.ic_arrow_up_red);

            } else {

                ViewAnimations.collapseView(sendSecurityKeyLayout, 500);
                image = getResources().getDrawable(R.drawable.ic_arrow_down_red);
            }
            binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
            // Waits the same 500 ms as the animation before scrolling, so the scroll happens once
            // the layout has finished resizing.
            new Handler().postDelayed(() -> {
                scrollView.smoothScrollTo(0, scrollView.getBottom());
            }, 500);
        }
    }

    /**
     * Throws NullPointerException if the flow holds no user query yet. The account is replaced by
     * a new empty Account before the flags change. The query is written back before navigating, so
     * the new value is already in the shared state when showConfirmDataUser runs.
     */
    private void onReturnActiveUserClicked(final View view) {

        if (view instanceof Button) {

            final OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
            BizumUserQuery userQuery = onboardingFlowState.getUserQuery().getValue();

            Objects.requireNonNull(userQuery).setAccount(new Account());

            //If user go back with this button user status is set to Not Active and pending for portability
            userQuery.setActive(false);
            userQuery.setPortabilityPending(true);

            //Set user data
            onboardingFlowState.getUserQuery().setValue(userQuery);

            ((OnboardingActivity) Objects.requireNonNull(getActivity())).showConfirmDataUser();
        }
    }

    private void observeViewModel() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(), e -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).handleError(e));
        viewModel.getLoading().observe(getViewLifecycleOwner(), b -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(b));
        viewModel.getResultData().observe(getViewLifecycleOwner(), this::showMessage);

        // Loading is cleared when any result arrives, whatever its value. All observers follow
        // the view lifecycle.
        viewModel.getResult().observe(getViewLifecycleOwner(), result -> viewModel.setLoading(false));
    }

    private void setupListeners() {

        btSecurityKeyProblem.setOnClickListener(view -> onSecurityKeyProblemToggled(view));

        btReturnActiveUser.setOnClickListener(view -> onReturnActiveUserClicked(view));

        // The typed key is stored only when a user query exists, but navigation to the
        // cancel-pending-portability screen happens either way. The key is taken as typed, with no
        // length or emptiness check here.
        btConuePortability.setOnClickListener(v -> {

            final OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
            BizumUserQuery result = onboardingFlowState.getUserQuery().getValue();

            if (result != null) {
                result.setSecurityKey(etSecurityKey.getText().toString());

                onboardingFlowState.getUserQuery().setValue(result);
            }

            ((OnboardingActivity) Objects.requireNonNull(getActivity())).showCancelPendingPortability();
        });

    }

    private void initViewModel() {
        // Scoped to this fragment, so the same instance is returned for the fragment's lifetime; a
        // null context throws.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(Objects.requireNonNull(getContext()))).get(CodePortabilityViewModel.class);
    }

    @Override
    protected void refreshData() {

        // The toolbar shows a close button that leaves onboarding and no back button. The back and
        // left-side callbacks have empty bodies, so those presses do nothing on this screen.
        activity.showToolbars();

        if (toolbar != null) {
            toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalText(getString(R.string.onboarding_portability_code_label_toolbar));
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.va_close));

            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));


            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                    ((OnboardingActivity) Objects.requireNonNull(getActivity())).exitOnboarding();
                }

                @Override
                public void onBackClick() {

                }
            });

        }
    }

    protected void initViews() {

        // Posted to the view's queue so it runs after the current setup. A duration of 0 makes the
        // container snap shut, and the toggle is unchecked to match, so the first press expands.
        binding.containerLayout.post(() -> {
            ViewAnimations.collapseView(binding.containerLayout, 0);
            binding.toggleButton.setChecked(false);
        });

        // initViewModel must run first because both observeViewModel and the listeners use
        // viewModel.
        initViewModel();
        observeViewModel();
        setupListeners();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_onboarding_portability_code, container, false);

        View fragmentView = null;

        // The view fields used further down, such as tvErrorPortabilityInformation, are set only
        // by this ButterKnife bind.
        if (binding != null && activity != null) {

            fragmentView = binding.getRoot();
            ButterKnife.bind(this, fragmentView);

        }
        //Consult last state accept for user
        final OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
        BizumUserQuery result = onboardingFlowState.getUserQuery().getValue();
        String clueSecurity = "";
        CodeInputState securityState = new CodeInputState();
        // Limits the key to 6 characters; the state reaches the layout through setPresenter below.
        securityState.setMaxLength(6);
        if (result != null && result.getPhone() != null) {
            clueSecurity = result.getPhone();
            // Keeps only the last three digits. For example, phone "612345678" has length 9,
            // substring(6) gives "678", and the result is "xxx xxx 678"; a shorter phone such as
            // "12" stays as it is.
            clueSecurity = clueSecurity.length() >= 3 ? "xxx xxx " + clueSecurity.substring(clueSecurity.length() - 3) : clueSecurity;
            securityState.setHint(String.format(getString(R.string.enter_security_key_phone), clueSecurity));
        } else {
            securityState.setHint(getString(R.string.enter_security_key));
        }
        // With no phone, clueSecurity is still empty here, so the info text is the bare string
        // resource.
        clueSecurity = getString(R.string.onboarding_portability_code_info_new_register) + clueSecurity;
        tvErrorPortabilityInformation.setText(clueSecurity);
        binding.setPresenter(securityState);

        initViews();

        return fragmentView;
    }

}
