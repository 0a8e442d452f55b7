/*
 * Runs the signature step of unregistering. onCreateView inflates a data-bound layout, reads
 * AuthorizationData from the arguments and builds an AuthorizationFormState from it. initViewModel
 * then posts the signature request built from the data's reference and operator code. Authorizing
 * stores the coordinate and security key in the view model, which checks the session and sends the
 * unregister request. Success returns to the settings main screen with a message. A service error
 * opens a timeout dialog or goes to the activity. The key-problem panel counts three resend
 * presses; the fourth opens a help dialog.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization;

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
import es.dalbevik.unicajamovil.binding.AuthorizationBinding;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.Objects;

public class UnregisterAuthorizationFragment extends BizumBaseFragment {

    public static final String TAG = UnregisterAuthorizationFragment.class.getSimpleName();

    private UnregisterAuthorizationViewModel viewModel;
    /**
     * Set in onCreateView from the arguments; initViewModel and buildFormState dereference it
     * without a null check, and resendSecurityKey checks it first.
     */
    private AuthorizationData authData;
    /**
     * Created in onCreateView; the mask toggle, the arrow icons and the form binding reach views
     * through it, alongside the ButterKnife fields.
     */
    private AuthorizationBinding binding;

    /**
     * These fields are filled by UnregisterAuthorizationFragment_ViewBinding when ButterKnife.bind
     * runs in onCreateView, which happens only when binding and activity are both non-null.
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
     * Starts false, so the first toggle removes the mask and shows the crossed-eye icon.
     */
    private boolean securityKeyVisible = false;
    /**
     * A plain field counting resend presses for this fragment instance; this class does not save
     * it in any state bundle.
     */
    private int attemptCount = 0;

    private void authorize() {
        // Credentials are stored before validation starts because the view model reads them only
        // after the asynchronous session check reports success.
        viewModel.setCredentials(getCoordinateText(), getSecurityKeyText());
        viewModel.startAuthorization();
    }

    private String getCoordinateText() {
        // requireNonNull turns a null Editable into a NullPointerException instead of passing null
        // on.
        return Objects.requireNonNull(etCoordinate.getText()).toString();
    }

    private String getSecurityKeyText() {
        return etSecurityKey.getText().toString();
    }

    /**
     * Only a two-character coordinate gets a dash: "B3" becomes "B-3". Other lengths come back
     * unchanged, so "B12" stays "B12".
     */
    private String formatCode(String coordinate) {
        if (coordinate.length() == 2) {
            coordinate = coordinate.substring(0, 1) + "-" + coordinate.substring(1, 2);
        }
        return coordinate;
    }

    private void onSecurityKeyProblemToggled(View view) {
        if ((view instanceof ToggleButton)) {
            if (((ToggleButton) view).isChecked()) {
                // Expanding and collapsing each take 500 ms; the arrow icon changes at once, up
                // when the panel opens and down when it closes.
                ViewAnimations.expandView(sendSecurityKeyLayout, 500);
                Drawable img = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                binding.btSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            } else {
                ViewAnimations.collapseView(sendSecurityKeyLayout, 500);
                Drawable img = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                binding.btSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            }

            // The scroll waits the same 500 ms, so it runs after the animation has changed the
            // panel's height.
            new Handler().postDelayed(() -> scrollView.smoothScrollTo(0, scrollView.getBottom()), 500);
        }
    }

    private void toggleSecurityKeyVisibility() {
        // Checks the flag before flipping it: a visible key gets its mask back with the eye icon,
        // and a masked key is shown in clear with the crossed-eye icon.
        if (securityKeyVisible) {
            binding.securityKeyInput.applyMask();
            binding.coordinateButton.setImageResource(R.drawable.va_eye);
        } else {
            binding.securityKeyInput.removeMask();
            binding.coordinateButton.setImageResource(R.drawable.va_eye_off);
        }

        securityKeyVisible = !securityKeyVisible;
    }

    /**
     * Every observer uses the fragment as owner except the one on signatureState, which uses the
     * view lifecycle owner. Observing signatureState is what makes the view model's
     * Transformations.map run, because a mapped LiveData only computes while it has an active
     * observer.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity) getActivity()).handleError(error));
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));
        viewModel.getResultData().observe(this, this::handleError);
        viewModel.getStatus().observe(this, errorMessage -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage));
        viewModel.getResult().observe(this, this::showSuccessMessage);
        // Every emission clears loading, including the null that the view model's map function
        // returns.
        viewModel.getSignatureState().observe(getViewLifecycleOwner(), str -> viewModel.setLoading(false));
    }


    private void resendSecurityKey() {
        // The first three presses each count as an attempt; the fourth and later presses show a
        // dialog carrying both signature phone strings and request no key.
        if (attemptCount < 3) {
            attemptCount++;
            viewModel.clearMessage();
            // A new key is requested only for double channel "02"; other channels still use up an
            // attempt without sending anything.
            if (authData != null && authData.getDoubleChannel() != null) {
                if (authData.getDoubleChannel().equals("02")) {
                    ((SettingsActivity) getActivity()).setLoading(true);
                    // postRequest sets requestEvent again, which re-runs the signature mapping and
                    // its signTransfer call while signatureState is observed.
                    viewModel.postRequest(authData.getReference(), authData.getOperatorCode());
                }
            }
        } else {
            SecurityKeyDialog notifyDialog = SecurityKeyDialog.newInstance();
            notifyDialog.setPhone(getString(R.string.signature_phone1));
            notifyDialog.setWhatsapp(getString(R.string.signature_phone2));
            notifyDialog.setDrawableId(R.drawable.oval_alert);
            notifyDialog.setFragment(this);
            notifyDialog.show("");
        }
    }

    private void setupListeners() {
        // The eye button switches the security key input between masked and clear through the data
        // binding.
        coordinateButton.setOnClickListener(view -> toggleSecurityKeyVisibility());
        btnAuthorizeOperation.setOnClickListener(view -> authorize());
        btSecurityKeyProblem.setOnClickListener(this::onSecurityKeyProblemToggled);
        btSendNewSecurityKey.setOnClickListener(view -> resendSecurityKey());
        btnSignaturePhone1.setOnClickListener(view -> BizumHelper.dialPhone(getContext(), view));
        btnSignaturePhone2.setOnClickListener(view -> BizumHelper.dialPhone(getContext(), view));

    }

    /**
     * Precondition: authData is set, meaning the arguments held a AuthorizationData.
     * Otherwise this throws NullPointerException.
     */
    private void initViewModel() {
        // The signature request is posted as soon as the view model exists, before any observer is
        // attached. The value waits in requestEvent until observeViewModel subscribes to
        // signatureState.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(UnregisterAuthorizationViewModel.class);
        viewModel.postRequest(authData.getReference(), authData.getOperatorCode());

    }

    private AuthorizationFormState buildFormState() {
        AuthorizationFormState viewModel = new AuthorizationFormState();
        if (authData.getCoordinateDigits() != null)
            viewModel.setMaxLength(Integer.parseInt(authData.getCoordinateDigits()));
        if (authData.getCoordinate() != null)
            viewModel.setTitle(formatCode(authData.getCoordinate()));

        // The double channel selects which inputs show. "01" sets checkLength only, showing the
        // text input; "03" sets optional only, showing the coordinate input; "02" sets both. Any
        // other value leaves both flags false.
        if (authData.getDoubleChannel() != null) {
            if ("01".equalsIgnoreCase(authData.getDoubleChannel())) {
                viewModel.setCheckLength(true);
                viewModel.setOptional(false);
            } else if ("03".equalsIgnoreCase(authData.getDoubleChannel())) {
                viewModel.setCheckLength(false);
                viewModel.setOptional(true);
            } else if ("02".equalsIgnoreCase(authData.getDoubleChannel())) {
                viewModel.setOptional(true);
                viewModel.setCheckLength(true);
            }
        }
        if (authData.getPhone() != null) {
            String phone = authData.getPhone();
            // Only the last three digits of the phone are shown
            if (phone.length() >= 3) {
                // For example "123456789" becomes "xxx xxx 789"; a phone shorter than three
                // characters is shown unchanged.
                phone = "xxx xxx " + phone.substring(phone.length() - 3);
            }
            viewModel.setHelperText(String.format(getString(R.string.enter_security_key_phone), phone));
        } else {
            viewModel.setHelperText(getString(R.string.enter_security_key));
        }
        if (authData.getSecurityKey() != null) {
            // The coordinate input's maximum length follows the key carried in authData, so a
            // six-character key gives 6.
            viewModel.setMinLength(authData.getSecurityKey().length());
        } else {
            viewModel.setMinLength(6);
        }
        // Binding here means a form rebuilt from the timeout dialog replaces the one the layout
        // shows. The new instance starts with empty texts and valid false until the next text
        // change.
        binding.setViewModel(viewModel);

        return viewModel;
    }


    @Override
    protected void refreshData() {
        // Same styling as UnregisterFragment: the status bar and toolbar are restyled, back
        // delegates to the activity, and the right-most button finishes it.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {

            toolbar.setNormalText(getString(R.string.drop_out_toolbar_title));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                    //Ignore
                }

                @Override
                public void onRightRightClick() {
                    //Close this service
                    getActivity().finish();
                }
            });
        }
    }


    protected void initUi() {
        // The collapse is posted to the view's queue so it runs once the view is attached; a
        // duration of 0 hides the panel without animation, and the toggle is unchecked to match.
        binding.sendSecurityKeyLayout.post(() -> {
            ViewAnimations.collapseView(binding.sendSecurityKeyLayout, 0);
            binding.btSecurityKeyProblem.setChecked(false);
        });
        // initViewModel must come first, since observeViewModel and setupListeners both
        // dereference viewModel.
        initViewModel();
        observeViewModel();
        setupListeners();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_settings_unregister_authorization, container, false);
        View v = null;
        if (binding != null && activity != null) {
            v = binding.getRoot();
            ButterKnife.bind(this, v);
        }
        // An empty form is the default; the argument key read here must match the key the caller
        // uses when putting AuthorizationData into the bundle.
        AuthorizationFormState viewModel = new AuthorizationFormState();
        if (getArguments() != null
                && getArguments().getSerializable("intent_key_bizum_setting_url_unregister_authorization") != null) {
            AuthorizationData serializable = (AuthorizationData) getArguments().getSerializable("intent_key_bizum_setting_url_unregister_authorization");
            if (serializable != null) {
                authData = serializable; // AuthorizationMapper writes the signature here, not in securityKeyAuthorization
                viewModel = buildFormState();
            }
        }
        // When arguments are present this binds the same instance buildFormState already bound;
        // otherwise it binds the empty default.
        binding.setViewModel(viewModel);

        initUi();
        return v;
    }


    private void showSuccessMessage(TransferNotice result) {
        // After returning to the main screen, the static ActionDispatcher.bizumInProgress flag is
        // cleared so other code sees the flow as finished.
        String message = getString(R.string.drop_out_poll_text_snackbar_text);
        ((SettingsActivity) Objects.requireNonNull(getActivity())).returnToMain(message);
        ActionDispatcher.bizumInProgress = false;
    }


    /**
     * A null error is ignored. "MBE0465", compared after trimming, opens a dialog whose accept
     * resets the form and requests a new key. Any other code goes to showError.
     */
    private void handleError(ServiceError serviceError) {
        if (serviceError != null) {
            String code = serviceError.getCode();
            if (code != null && "MBE0465".equals(code.trim())) {
                DialogBuilder dialog = ErrorDialog.newInstance();
                dialog.setActivity(getActivity());
                dialog.setTitle(getString(R.string.fragment_signature_err_timeout_dialog_title));
                dialog.setMessage(getString(R.string.fragment_signature_err_timeout_dialog_message));
                dialog.setAcceptButtonText(getString(R.string.fragment_signature_err_timeout_dialog_accept));
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onClose(String s) {
                    }

                    @Override
                    public void onAccept(String s) {
                        // Accepting rebuilds and rebinds a fresh form from authData, which resets
                        // both text values and validity, then calls the view model's clearMessage.
                        buildFormState();
                        viewModel.clearMessage();
                    }


                    @Override
                    public void onCancel(String s) {
                    }
                });
                dialog.show("");
            } else {
                ((BizumBaseActivity) getActivity()).showError(serviceError);
            }
        }
    }

}
