/*
 * Runs a screen where the user types a new four-digit PIN twice and gets a live match or mismatch
 * message. The continue button is enabled only when the two entries are equal. On creation the
 * view model checks the session and fetches an RSA public key, which is stored in keyData.
 * Pressing continue sets waitingForResponse and asks the view model to check the session again and
 * request the modification. When the authorization arrives, sendPasswordResult encrypts the PIN
 * with that key and hands both to the hosting SettingsActivity. Error and session events clear the
 * flag, so a late authorization is ignored.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword;

import android.graphics.drawable.Drawable;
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
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.bizum.helpers.RsaEncrypter;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import com.github.florent37.viewtooltip.ViewTooltip;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;
import java.util.Objects;

public class ForgetPasswordFragment extends BizumBaseViewFragment {
    public static final String TAG = ForgetPasswordFragment.class.getSimpleName();
    /**
     * These fields are package-private because the view binding class in this package assigns them
     * directly after inflation.
     */
    TextInputLayout tilNewPasswordBizum;
    EditText etNewPasswordBizum;
    EditText etRepeatNewPasswordBizum;
    TextInputLayout tilRepeatNewPasswordBizum;
    TextView tvTitleNewPasswordBizum;
    TextView tvMessagePassword;
    Button btContinueForgetPinBizum;
    private ViewTooltip tooltip;
    private ForgetPasswordViewModel viewModel;
    /**
     * Holds the last ciphertext. It is reset to an empty string when encryption fails.
     */
    private String encryptedPassword = "";
    /**
     * Starts as an empty object and is replaced when the view model posts the fetched key.
     */
    private ReferenceData keyData = new ReferenceData();
    /**
     * Set true only by the continue button. It is cleared on request failure, on session codes
     * other than 0 and 1, and once an authorization is consumed.
     */
    private boolean waitingForResponse = false;
    /** Observers are bound to the fragment lifecycle, so they are registered only once. */
    private boolean observersRegistered = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_settings_forget_password;
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        // With no toolbar, only the status bar colour is applied.
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.forgot_pin_authorization_title));
            toolbar.setNormalShowBack(true);
            Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.va_close);
            toolbar.setNormalDrawableOutsideButton(dr);
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    Objects.requireNonNull(getActivity()).onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                    //not implemented
                }

                @Override
                public void onRightRightClick() {
                    // The close button finishes the whole activity, while the back button goes
                    // through the activity's normal back handling.
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tooltip stays null until it is first shown. Closing it here keeps it from staying on
        // screen after the fragment leaves the foreground.
        if (tooltip != null) {
            tooltip.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the text fires both watchers, which hide the match message, so each return to
        // the screen starts with empty fields.
        clearPasswordFields();
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before observers are attached and before start is called.
        initViewModel();
        // Without this flag, each rerun of initViews would add another observer, and every
        // emission would run its handler again.
        if (!observersRegistered) {
            observeViewModel();
            observersRegistered = true;
        }
        setupTitleTouchListener();
        // With true, the view model fetches the public key after the session check returns code 0
        // or 1, and the key arrives through getKeyLiveData.
        viewModel.start(true);
        btContinueForgetPinBizum.setOnClickListener(v -> {
            // The flag is set before the request so that sendPasswordResult accepts the
            // authorization this request produces.
            waitingForResponse = true;
            viewModel.start(false);
        });
        // Both fields get the same logic, so an edit to either one revalidates the pair.
        etNewPasswordBizum.addTextChangedListener(createPinWatcher());
        etRepeatNewPasswordBizum.addTextChangedListener(createPinWatcher());
    }

    private void observeViewModel() {
        viewModel.getErrorData().observe(this, errorData -> {
            ((BizumBaseActivity) Objects.requireNonNull(getActivity())).handleError(errorData);
            // The flag is cleared so that no later authorization is encrypted and forwarded after
            // a failed call.
            waitingForResponse = false;
        });

        viewModel.getLoading().observe(this, loading ->
                ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(loading)
        );

        viewModel.getEventLiveData().observe(this, errorMessage -> {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage);
            // Codes 0 and 1 are the ones the view model treats as a valid session and follows with
            // a request, so the pending flag is kept only for those.
            if (errorMessage.getCode() != 0 && errorMessage.getCode() != 1) {
                waitingForResponse = false;
            }
        });

        // Service-level errors from either the key fetch or the modification request are shown by
        // the host activity.
        viewModel.getResultData().observe(this, e ->
                ((BizumBaseActivity) getActivity()).showError(e)
        );
        viewModel.getKeyLiveData().observe(this, this::setKeyData);
        viewModel.getVerifyLiveData().observe(this, this::sendPasswordResult);
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so the same instance is returned when the
        // view is recreated.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(Objects.requireNonNull(getContext()))).get(ForgetPasswordViewModel.class);
    }

    // Shows the PIN info tooltip when the drawable at the end of the title is pressed
    private void setupTitleTouchListener() {
        tvTitleNewPasswordBizum.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Index 2 is the right-hand compound drawable. For example, if the view's right
                // edge is 400 and the icon is 48 wide, a press at raw x 352 or beyond opens the
                // tooltip.
                int end = tvTitleNewPasswordBizum.getRight() - tvTitleNewPasswordBizum.getCompoundDrawables()[2].getBounds().width();
                if (motionEvent.getRawX() >= end) {
                    showInfoTooltip();
                    // Returning true consumes the press on the icon. Presses elsewhere return
                    // false and keep default handling.
                    return true;
                }
            }
            return false;
        });
    }

    private void showInfoTooltip() {
        // The reference is kept so that onPause can close the tooltip.
        tooltip = TooltipHelper.showTooltip(this, tvTitleNewPasswordBizum, TooltipHelper.BOTTOM_POSITION,
                0, R.color.white, R.color.verdeOscuro,
                getString(R.string.onboarding_configure_pin_info_features_pin));

        tooltip.show();
    }

    private TextWatcher createPinWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!hasEmptyFields()) {
                    validatePins();
                } else {
                    hideMessage();
                    btContinueForgetPinBizum.setEnabled(false);
                }
            }
        };
    }

    private void validatePins() {
        // The button is enabled only when both entries are exactly four characters and equal. For
        // example, "1234"/"1235" shows the mismatch message and disables it, while "123"/"123"
        // hides the message and disables it.
        if (isPinLengthValid()) {
            if (passwordsMatch()) {
                showSamePinMessage();
                btContinueForgetPinBizum.setEnabled(true);
            } else {
                showDifferentPinMessage();
                btContinueForgetPinBizum.setEnabled(false);
            }
        } else {
            hideMessage();
            btContinueForgetPinBizum.setEnabled(false);
        }
    }

    private boolean hasEmptyFields() {
        // An empty field hides the message without checking length or equality.
        return Objects.requireNonNull(etNewPasswordBizum.getText()).toString().equals("") ||
                Objects.requireNonNull(etRepeatNewPasswordBizum.getText()).toString().equals("");
    }

    private boolean passwordsMatch() {
        return Objects.requireNonNull(etNewPasswordBizum.getText()).toString().
                equals(Objects.requireNonNull(etRepeatNewPasswordBizum.getText()).toString());
    }

    private void showDifferentPinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.redText));
        tvMessagePassword.setText(getString(R.string.onboarding_configure_pin_info_diferents_pin));
    }

    private void showSamePinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.verdeUnicaja));
        tvMessagePassword.setText(getString(R.string.onboarding_configure_pin_info_the_same_pin));
    }

    private void hideMessage() {
        tvMessagePassword.setVisibility(View.GONE);
    }

    private boolean isPinLengthValid() {
        return etNewPasswordBizum.length() == 4 && etRepeatNewPasswordBizum.length() == 4;
    }

    private void clearPasswordFields() {
        etNewPasswordBizum.getText().clear();
        etRepeatNewPasswordBizum.getText().clear();
        btContinueForgetPinBizum.setEnabled(false);
    }

    // Encrypts the new PIN with the received public key and hands it over with the authorization
    private void sendPasswordResult(AuthorizationData authorization) {
        // The flag is reset before any work, so an authorization redelivered later (for example,
        // the last LiveData value on reactivation) is ignored.
        if (waitingForResponse) {
            waitingForResponse = false;
            try {
                RSAPublicKey publicKey = RsaEncrypter.parsePublicKey(keyData.getPublicKey());
                // The repeated field is encrypted. Continue is only enabled when it equals the
                // first field.
                encryptedPassword = RsaEncrypter.encrypt(etRepeatNewPasswordBizum.getText().toString(), publicKey);
            } catch (IOException | GeneralSecurityException | NullPointerException e) {
                e.printStackTrace();
                encryptedPassword = "";
                return;
            }
            ((SettingsActivity) getActivity()).showForgetPasswordAuthorization(authorization, encryptedPassword);
        }
    }

    private void setKeyData(ReferenceData referenceData) {
        keyData = referenceData;
    }
}
