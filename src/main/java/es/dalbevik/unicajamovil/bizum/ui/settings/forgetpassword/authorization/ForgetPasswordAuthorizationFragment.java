/*
 * Shows the screen where the user authorizes a PIN change with a coordinate, a security key or
 * both, depending on the AuthorizationData passed in the arguments. onCreateView inflates the
 * data-bound layout, binds the view fields and builds a ForgetPasswordAuthorizationState from that
 * data. It then runs setupViews, which reads the PIN argument, creates the view model, subscribes
 * to it and wires the buttons. Tapping authorize hands the PIN, coordinate and key to the view
 * model, which checks the session and then submits the change. Results come back through LiveData
 * observed here: thrown failures, service errors, loading, session results and a success notice.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ForgetPasswordAuthBinding;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;

import java.util.Objects;

public class ForgetPasswordAuthorizationFragment extends BizumBaseFragment {

    public static final String TAG = ForgetPasswordAuthorizationFragment.class.getSimpleName();

    /** Binding data **/
    private ForgetPasswordAuthBinding binding;
    private ForgetPasswordAuthorizationViewModel viewModel;


    /**
     * ButterKnife.bind in onCreateView fills these through
     * ForgetPasswordAuthorizationFragment_ViewBinding, so they stay null until then and
     * setupListeners must run after the bind; that binding's unbind sets them back to null.
     */
    UnicajaBancoEditText etCoordinate;
    ImageButton coordinateButton;
    EditText etSecurityKey;
    NestedScrollView scrollView;
    ToggleButton btSecurityKeyProblem;
    LinearLayout sendSecurityKeyLayout;
    Button btSendNewSecurityKey;
    Button btnAuthorizeOperation;
    TextView btnSignaturePhone1;
    TextView btnSignaturePhone2;

    /**
     * PIN read from the arguments in setupViews; it stays empty when the argument is absent and is
     * sent as-is on authorize.
     */
    private String authorizationPin = "";
    /**
     * Set only when the arguments carry it; initViewModel dereferences it and buildViewState reads
     * its fields, so both need it non-null.
     */
    private AuthorizationData authorizationData;

    /**
     * Whether the coordinate field currently shows its text unmasked; it starts masked.
     */
    private boolean passwordVisible = false;

    /**
     * Number of resend requests made by this fragment instance; once it reaches three,
     * resendSecurityKey shows the help dialog instead.
     */
    private int attemptCount = 0;


    @Override
    protected void refreshData() {
        // Re-applies the dark-green status bar and toolbar styling on each refresh; the toolbar
        // part is skipped when the base class provides none.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.forgot_pin_authorization_title));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(
                    ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            // The outside button finishes the whole activity, back goes through the activity's
            // onBackPressed, and the remaining button does nothing.
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    getActivity().finish();
                }

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                }
            });
        }
    }

    protected void setupViews() {
        // Posting defers the collapse until the container has been laid out; a duration of 0 hides
        // it at once, and unchecking the toggle keeps toggle and container in step for the first
        // tap.
        binding.sendKeyContainer.post(() -> {
            ViewAnimations.collapseView(binding.sendKeyContainer, 0);
            binding.securityKeyProblemToggle.setChecked(false);
        });

        if (getArguments() != null && getArguments().getString("intent_key_bizum_setting_forget_password_authorization_pin") != null) {
            authorizationPin = getArguments().getString("intent_key_bizum_setting_forget_password_authorization_pin");
        }

        // initViewModel must come before observeViewModel, which dereferences viewModel, and
        // setupListeners relies on the fields bound in onCreateView.
        initViewModel();
        observeViewModel();
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_settings_forget_password_authorization, container, false);
        View view = null;
        if (binding != null && activity != null) {
            view = binding.getRoot();
            // Fills the view fields that setupListeners and the toggle handler use.
            ButterKnife.bind(this, view);

        }

        // Default state when no AuthorizationData is passed: both requirement flags false and an
        // empty hint.
        ForgetPasswordAuthorizationState viewState = new ForgetPasswordAuthorizationState();

        if (getArguments() != null && getArguments().getSerializable("intent_key_bizum_setting_forget_password_authorization_data_authorization") != null) {
            AuthorizationData authorization = (AuthorizationData) getArguments().getSerializable("intent_key_bizum_setting_forget_password_authorization_data_authorization");
            if (authorization != null) {
                authorizationData = authorization; // AuthorizationMapper writes the signature here, not in securityKeyAuthorization
                // buildViewState already sets this state on the binding; the setState below
                // applies the same object again.
                viewState = buildViewState();
            }
        }

        binding.setState(viewState);


        setupViews();

        return view;
    }


    /**
     * ViewModelFactory supplies the constructor arguments; scoping to this fragment keeps the same
     * instance across configuration changes.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this,
                ViewModelFactory.create(getContext()))
                .get(ForgetPasswordAuthorizationViewModel.class);

        // Posts the signature's reference and operation code, which asks the bank to send the SMS key.
        // authorizationData must be non-null at this point.
        viewModel.updateModifyUserRequest(authorizationData.getReference(), authorizationData.getOperatorCode());
    }

    private void observeViewModel() {
        /* Manage the failures */
        viewModel.getErrorData().observe(this,
                error -> ((BizumBaseActivity) getActivity()).handleError(error)
        );
        /* Manage the loading state */
        viewModel.getLoading().observe(this,
                progress -> ((BizumBaseActivity) getActivity()).setLoading(progress));

        /* Manage session validation */
        viewModel.getUiEvent().observe(this, result ->
                SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), result));

        /* Error observe */
        viewModel.getResultData().observe(this, this::handleError);

        /* Success observer */
        viewModel.getModifyUserResult().observe(this, this::showSuccessMessage);

        // Observing modifyUserState is what makes the view model's Transformations.map run; every
        // mapped value is null, so this observer only turns loading off.
        viewModel.getModifyUserState().observe(getViewLifecycleOwner(), result -> viewModel.setLoading(false));
    }


    /**
     * Derives the state from authorizationData, which must be non-null. Example: coordinate digits
     * "4", coordinate "B3", double channel "02", phone "123456789" and no operation key give
     * maxLength 4, phone "B-3", both fields required, a hint containing "xxx xxx 789" and key
     * length 6.
     */
    private ForgetPasswordAuthorizationState buildViewState() {
        ForgetPasswordAuthorizationState viewState = new ForgetPasswordAuthorizationState();

        if (authorizationData.getCoordinateDigits() != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric digit count.
            viewState.setMaxLength(Integer.parseInt(authorizationData.getCoordinateDigits()));
        }
        if (authorizationData.getCoordinate() != null) {
            viewState.setPhone(formatCode(authorizationData.getCoordinate()));
        }
        // The double-channel code chooses which inputs updateValidity requires; any other value,
        // null included, leaves both false, so the state counts as valid once validity is
        // recomputed.
        if ("01".equalsIgnoreCase(authorizationData.getDoubleChannel())) {
            viewState.setRequireInput(true);
            viewState.setRequireCoordinate(false);
        } else if ("03".equalsIgnoreCase(authorizationData.getDoubleChannel())) {
            viewState.setRequireInput(false);
            viewState.setRequireCoordinate(true);
        } else if ("02".equalsIgnoreCase(authorizationData.getDoubleChannel())) {
            viewState.setRequireInput(true);
            viewState.setRequireCoordinate(true);
        }


        if (authorizationData.getPhone() != null) {
            String phone = authorizationData.getPhone();
            // Only the last three characters are shown; a phone shorter than three characters goes
            // into the hint unmasked.
            if (phone.length() >= 3)
                phone = "xxx xxx " + phone.substring(phone.length() - 3);
            viewState.setHint(String.format(getString(R.string.enter_security_key_phone), phone));
        } else {
            viewState.setHint(getString(R.string.enter_security_key));
        }

        if (authorizationData.getOperationKey() != null) {
            // The expected key length follows the operation key's length, falling back to 6.
            viewState.setKeyLength(authorizationData.getOperationKey().length());
        } else {
            viewState.setKeyLength(6); //DEFAULT
        }

        // Setting the binding here matters for the timeout dialog, which calls this method,
        // ignores the return value and so replaces any typed text with the empty defaults.
        binding.setState(viewState);

        return viewState;
    }

    // Turns a two-character code such as "A1" into "A-1"
    private String formatCode(String code) {
        // Strings of any other length, empty included, come back unchanged.
        if (code.length() == 2)
            return code.substring(0, 1) + "-" + code.substring(1, 2);
        else
            return code;
    }


    private void setupListeners() {
        coordinateButton.setOnClickListener(view -> togglePasswordVisibility());
        btnAuthorizeOperation.setOnClickListener(view -> authorize());
        btSecurityKeyProblem.setOnClickListener(this::onToggleSecurityKeyProblem);
        btSendNewSecurityKey.setOnClickListener(view -> resendSecurityKey());
        // Both phone labels dial through BizumHelper with the clicked view.
        btnSignaturePhone1.setOnClickListener(view -> BizumHelper.dialPhone(getContext(), view));
        btnSignaturePhone2.setOnClickListener(view -> BizumHelper.dialPhone(getContext(), view));
    }

    /**
     * Requires the host to be a SettingsActivity; after the success message it returns the user to
     * the settings screen.
     */
    private void showSuccessMessage(TransferNotice transferNotice) {

        FloatingMessage
                .showSuccess(getActivity(), getString(R.string.forgot_authorization_successful_snackbar), R.drawable.va_ok_small);

        ((SettingsActivity) Objects.requireNonNull(getActivity())).showSettings();
    }

    private void resendSecurityKey() {
        // The first three taps (counter 0, 1, 2) are honoured; from the fourth on, the dialog with
        // the two phone strings is shown on every tap.
        if (attemptCount < 3) {
            attemptCount++;
            viewModel.clearMessage();
            // Only double channel "02" posts the request again; for any other channel the tap
            // still uses up an attempt and clears the message.
            if (authorizationData != null && authorizationData.getDoubleChannel() != null && authorizationData.getDoubleChannel().equals("02")) {
                ((SettingsActivity) getActivity()).setLoading(true);
                viewModel.updateModifyUserRequest(authorizationData.getReference(), authorizationData.getOperatorCode());
            }
        } else {
            SecurityKeyDialog dialog = SecurityKeyDialog.newInstance();
            dialog.setPhone(getString(R.string.signature_phone1));
            dialog.setWhatsapp(getString(R.string.signature_phone2));
            dialog.setDrawableId(R.drawable.oval_alert);
            dialog.setFragment(this);
            dialog.show("");
        }
    }

    private String getSecurityKey() {
        return etSecurityKey.getText().toString();
    }

    private String getCoordinate() {
        // Objects.requireNonNull throws if the custom field returns null text.
        return Objects.requireNonNull(etCoordinate.getText()).toString();
    }


    /**
     * Ignores clicks from anything but a ToggleButton; checked expands the send-key section and
     * unchecked collapses it, each over 500 ms with the arrow icon swapped to match.
     */
    private void onToggleSecurityKeyProblem(View view) {
        if (view instanceof ToggleButton) {
            //la flecha está apuntando hacia abajo
            if (((ToggleButton) view).isChecked()) {
                ViewAnimations.expandView(sendSecurityKeyLayout, 500);
                Drawable changeArrow = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                binding.securityKeyProblemToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, changeArrow, null);
            }
            //la flecha está apuntando hacia arriba
            else {
                ViewAnimations.collapseView(sendSecurityKeyLayout, 500);
                Drawable changeArrow = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                binding.securityKeyProblemToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, changeArrow, null);
            }
            // The scroll waits the same 500 ms as the animation so it targets the section's final
            // height.
            new Handler().postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getBottom()), 500);
        }
    }

    private void authorize() {
        // Order matters: the view model must hold the PIN, coordinate and key before
        // requestNewSecurityKey, because a passing session check submits whatever those LiveData
        // hold.
        viewModel.setOperationData(authorizationPin, getCoordinate(), getSecurityKey());
        viewModel.requestNewSecurityKey();
    }

    /**
     * Masks or unmasks the coordinate field, swaps the eye icon to match, then flips the flag.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            binding.coordinateField.applyMask();
            binding.coordinateEyeButton.setImageResource(R.drawable.va_eye);
        } else {
            binding.coordinateField.removeMask();
            binding.coordinateEyeButton.setImageResource(R.drawable.va_eye_off);
        }

        passwordVisible = !passwordVisible;

    }

    /**
     * Null results are ignored. Code MBE0465, compared after trimming, opens a dialog built from
     * the timeout strings whose accept rebuilds the view state and clears the message; every other
     * code goes to the activity's showError.
     */
    private void handleError(ServiceError result) {
        if (result != null) {
            String errorCode = result.getCode();
            if (errorCode != null && "MBE0465".equals(errorCode.trim())) {
                DialogBuilder dialog = ErrorDialog.newInstance();
                dialog.setActivity(getActivity());
                dialog.setTitle(getString(R.string.fragment_signature_err_timeout_dialog_title));
                dialog.setMessage(getString(R.string.fragment_signature_err_timeout_dialog_message));
                dialog.setAcceptButtonText(getString(R.string.fragment_signature_err_timeout_dialog_accept));
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onAccept(String extras) {
                        buildViewState();
                        viewModel.clearMessage();
                    }

                    @Override
                    public void onCancel(String extras) {
                        // Do nothing
                    }

                    @Override
                    public void onClose(String extras) {
                        // Do nothing
                    }
                });
                dialog.show("");
            } else {
                ((BizumBaseActivity) getActivity()).showError(result);
            }
        }
    }
}
