/*
 * Runs the onboarding step where the user picks a 4-character PIN and types it twice. Text
 * watchers on both fields keep the continue button enabled only while both entries are 4 long and
 * equal. A click sets pendingSubmit and calls configurePin(false). The RSA public key comes back
 * on the accounts stream, and the outcome comes on either the user-data or the modified-data
 * stream. The matching submit method encrypts the PIN with that key, writes it with the active
 * flag into the activity's shared user query, and opens the next screen.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.configurepin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.RsaEncrypter;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.domain.model.user.DepositResult;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingActivity;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.OnboardingFlowState;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;
import java.util.Objects;

public class ConfigurePinFragment extends BizumBaseViewFragment {
    public static final String TAG = ConfigurePinFragment.class.getSimpleName();

    TextInputLayout tilNewPasswordBizum;

    EditText etNewPasswordBizum;

    EditText etRepeatNewPasswordBizum;

    TextInputLayout tilRepeatNewPasswordBizum;

    TextView tvTitleNewPasswordBizum;

    TextView tvMessagePassword;
    Button btContinueBizum;

    private ConfigurePinViewModel viewModel;
    private String password = "";
    /**
     * Kept so onPause can close a tooltip that is still showing.
     */
    private com.github.florent37.viewtooltip.ViewTooltip tooltip;
    /**
     * Starts empty and is replaced by each value the accounts stream delivers. The submit methods
     * read its public key at the moment they run.
     */
    private ReferenceData rsaKeyData = new ReferenceData();

    /**
     * Gates both submit methods. The continue button sets it; it is cleared on use, on an error,
     * or on a session code other than 0 or 1. Values delivered without a click, such as the latest
     * value LiveData replays to a new observer, therefore navigate nowhere.
     */
    private boolean pendingSubmit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_onboarding_configure_pin;
    }

    /**
     * Also disables continue, since the fields no longer hold a PIN.
     */
    private void clearPasswordFields() {
        etNewPasswordBizum.getText().clear();
        etRepeatNewPasswordBizum.getText().clear();
        btContinueBizum.setEnabled(false);
    }

    private void hideMessage() {

        tvMessagePassword.setVisibility(View.GONE);
    }

    /**
     * True when either field is empty; afterTextChanged uses it to skip validation until both hold
     * text.
     */
    private boolean areFieldsEmpty() {
        return Objects.requireNonNull(etNewPasswordBizum.getText()).toString().equals("")
                || Objects.requireNonNull(etRepeatNewPasswordBizum.getText()).toString().equals("");
    }

    private boolean passwordsMatch() {
        return Objects.requireNonNull(etNewPasswordBizum.getText()).toString().equals(Objects.requireNonNull(etRepeatNewPasswordBizum.getText()).toString());
    }

    /**
     * Checks lengths only. For example, "1234" and "123" fail, which hides the message and
     * disables continue.
     */
    private boolean isPinLengthValid() {
        return etNewPasswordBizum.length() == 4 && etRepeatNewPasswordBizum.length() == 4;
    }

    private void observeViewModel() {
        // An error clears pendingSubmit, so a later result cannot submit without a new click.
        viewModel.getErrorData().observe(getViewLifecycleOwner(), e_ ->
        {
            ((BizumBaseActivity) Objects.requireNonNull(getActivity())).handleError(e_);
            pendingSubmit = false;
        });
        viewModel.getLoading().observe(getViewLifecycleOwner(), b_ -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(b_));
        viewModel.getUiEvents().observe(getViewLifecycleOwner(), n_ ->
        {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), n_);
            // Codes 0 and 1 leave a pending submit in place; any other code cancels it.
            if (n_.getCode() != 0 && n_.getCode() != 1)
                pendingSubmit = false;
        });
        viewModel.getResultData().observe(getViewLifecycleOwner(), e_ -> showMessage(e_));
        // The submit methods use whatever rsaKeyData holds when they run, so the key must be
        // delivered here before a submit stream fires.
        viewModel.getAccountsLiveData().observe(getViewLifecycleOwner(), data -> setRsaKeyData(data));
        viewModel.getUserDataLiveData().observe(getViewLifecycleOwner(), data -> submitWithKey(data));
        viewModel.getModifiedDataLiveData().observe(getViewLifecycleOwner(), data -> submitWithResult(data));
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(Objects.requireNonNull(getContext()))).get(ConfigurePinViewModel.class);
    }

    private void setupTitleTouchListener() {
        tvTitleNewPasswordBizum.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press counts only when it lands within the width of the right compound
                // drawable (index 2) from the view's right edge. For example, with width 400 and a
                // 48-wide icon, x from 352 on opens the tooltip.
                if (event.getX() >= (tvTitleNewPasswordBizum.getWidth() - tvTitleNewPasswordBizum.getCompoundDrawables()[2].getBounds().width())) {
                    showFeaturesTooltip();
                    return true;
                }
            }

            // Returning false leaves other touches to the view's normal handling.
            return false;
        });
    }

    private void showDifferentPinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.redText));
        tvMessagePassword.setText(getString(R.string.onboarding_configure_pin_info_diferents_pin));
    }

    /**
     * Only equal 4-character entries enable continue. "1234" and "1234" show the same-PIN message;
     * "1234" and "1243" show the different-PIN message in red. Any other length hides the message.
     */
    private void validatePasswords() {
        if (isPinLengthValid()) {
            if (passwordsMatch()) {
                showSamePinMessage();
                btContinueBizum.setEnabled(true);
            } else {
                showDifferentPinMessage();
                btContinueBizum.setEnabled(false);
            }
        } else {
            hideMessage();
            btContinueBizum.setEnabled(false);
        }
    }

    private void showSamePinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.verdeUnicaja));
        tvMessagePassword.setText(getString(R.string.onboarding_configure_pin_info_the_same_pin));
    }

    private void showFeaturesTooltip() {
        tooltip = TooltipHelper.showTooltip(this, tvTitleNewPasswordBizum, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.onboarding_configure_pin_info_features_pin));
        tooltip.show();
    }

    /**
     * Each field gets its own watcher with the same logic, so editing either one revalidates the
     * pair.
     */
    private TextWatcher createPasswordWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!areFieldsEmpty()) {
                    validatePasswords();
                } else {
                    hideMessage();
                    btContinueBizum.setEnabled(false);
                }
            }
        };
    }

    @Override
    protected void refreshData() {

        // The toolbar's back button goes through the activity's onBackPressed, and the close
        // button leaves onboarding.
        activity.showToolbars();

        if (toolbar != null) {
            toolbar.setViewType(UnicajaBancoToolBar.ToolBarSection.NORMAL.getValue());
            toolbar.setNormalText(getString(R.string.onboarding_configure_pin_label_toolbar));
            toolbar.setNormalShowBack(true);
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
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (tooltip != null) {
            tooltip.close();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the screen starts from empty fields, so the PIN must be typed again and
        // continue starts disabled.
        clearPasswordFields();
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        initViewModel();
        observeViewModel();

        // Missing arguments and a missing flag both mean false.
        if (getArguments() != null) {

            viewModel.setLoadModifiedData(getArguments().getBoolean("intent_key_onboarding_config_pin_modify_user", false));
        } else {
            viewModel.setLoadModifiedData(false);
        }

        setupTitleTouchListener();

        // This first call runs while pendingSubmit is false, so the submit methods ignore any
        // user-data or modified-data value it produces.
        viewModel.configurePin(true);

        btContinueBizum.setOnClickListener(v -> {

            // Set before the call so results produced by that call are accepted.
            pendingSubmit = true;

            viewModel.configurePin(false);

        });

        etNewPasswordBizum.addTextChangedListener(createPasswordWatcher());
        etRepeatNewPasswordBizum.addTextChangedListener(createPasswordWatcher());
    }

    private void showMessage(ServiceError err) {
        ((OnboardingActivity) Objects.requireNonNull(getActivity())).showError(err);
    }

    /**
     * Runs on each user-data value but acts only for a pending click, clearing the flag first so a
     * value submits once. The repeated field is encrypted; it equals the first, since continue is
     * enabled only then. If parsing the key or encrypting throws one of the caught exceptions, the
     * trace is printed and nothing is stored or opened, so a new click is needed.
     */
    private void submitWithKey(DepositResult data) {

        if (pendingSubmit) {
            pendingSubmit = false;

            final OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
            BizumUserQuery result = onboardingFlowState.getUserQuery().getValue();

            Objects.requireNonNull(result).setSignature(viewModel.getUserDataLiveData().getValue());

            try {
                RSAPublicKey publicKey = RsaEncrypter.parsePublicKey(rsaKeyData.getPublicKey());
                String encryp = RsaEncrypter.encrypt(etRepeatNewPasswordBizum.getText().toString(), publicKey);
                password = encryp;
            } catch (IOException | GeneralSecurityException | NullPointerException e) {
                e.printStackTrace();
                return;
            }

            // The shared query gets the encrypted PIN, the active flag and the delivered
            // signature, which replaces the one set above. It is written back before the activity
            // opens the default-active-user screen.
            result.setPassword(password);
            result.setActive(true);
            result.setSignature(data);

            onboardingFlowState.getUserQuery().setValue(result);

            ((OnboardingActivity) getActivity()).showDefaultActiveUser();

        }
    }

    /**
     * Follows submitWithKey for the modified-data stream. It stores the security-key authorization
     * instead of the delivered signature and opens the new-active-user screen. The signature set
     * first is the user-data stream's current value, which is null if nothing was delivered there.
     */
    private void submitWithResult(AuthorizationData data) {

        if (pendingSubmit) {
            pendingSubmit = false;

            final OnboardingFlowState onboardingFlowState = ((OnboardingActivity) Objects.requireNonNull(getActivity())).getViewModel();
            BizumUserQuery result = onboardingFlowState.getUserQuery().getValue();

            Objects.requireNonNull(result).setSignature(viewModel.getUserDataLiveData().getValue());

            try {
                RSAPublicKey publicKey = RsaEncrypter.parsePublicKey(rsaKeyData.getPublicKey());
                String encryp = RsaEncrypter.encrypt(etRepeatNewPasswordBizum.getText().toString(), publicKey);
                password = encryp;
            } catch (IOException | GeneralSecurityException | NullPointerException e) {
                e.printStackTrace();
                return;
            }
            result.setPassword(password);
            result.setActive(true);
            result.setAuthorization(data.getSecurityKeyAuthorization());

            onboardingFlowState.getUserQuery().setValue(result);


            ((OnboardingActivity) getActivity()).showActiveNewUser(true);

        }
    }

    /**
     * The value delivered last wins.
     */
    private void setRsaKeyData(ReferenceData data) {

        this.rsaKeyData = data;
    }




}
