/*
 * Screen where the user types a new four-digit PIN twice and confirms it. On creation it asks the
 * view model for session info; when that arrives, the info is handed to the hosting activity and
 * the key fetch starts once. Text watchers on both fields recheck length and equality after every
 * edit, and the continue button is enabled only when both hold 4 matching characters. Continue
 * encrypts the repeated PIN, sets the lowercased CMS id and runs the submit step. The result,
 * service errors and throwables are all forwarded to the hosting activity.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pin;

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

import com.github.florent37.viewtooltip.ViewTooltip;
import es.obvatro.mpa.MPApplication;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.card.model.CardSlotA;

import java.util.Objects;

public class NFCResetPinFragment extends BizumBaseViewFragment {

    public static final String TAG = NFCResetPinFragment.class.getSimpleName();

    /**
     * View fields assigned by NFCResetPinFragment_ViewBinding and set back to null by its unbind.
     */
    TextView tvMessagePassword;

    TextView tvTitleNewPassword;

    TextView tvInformation;

    Button btContinue;

    EditText etNewPassword;

    EditText etRepeatNewPassword;

    /**
     * Kept so onPause can close any tooltip that is still shown.
     */
    private ViewTooltip featuresTooltip;
    private ViewTooltip infoTooltip;

    /**
     * Obtained through ViewModelProviders scoped to this fragment, so it survives configuration
     * changes and keeps its flags while views are recreated.
     */
    private NFCConfigurePinViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_configure_pin;
    }

    private void clearPins() {
        etNewPassword.getText().clear();
        etRepeatNewPassword.getText().clear();

        btContinue.setEnabled(false);
    }

    private void hidePasswordMessage() {
        tvMessagePassword.setVisibility(View.GONE);
    }

    /**
     * True when either field is empty. requireNonNull throws if a field has no text object.
     */
    private boolean arePinsEmpty() {
        return Objects.requireNonNull(etNewPassword.getText()).toString().equals("") ||
                Objects.requireNonNull(etRepeatNewPassword.getText()).toString().equals("");
    }

    private boolean pinsMatch() {
        return Objects.requireNonNull(etNewPassword.getText()).toString().equals(Objects.requireNonNull(etRepeatNewPassword.getText()).toString());
    }

    /**
     * Both fields must hold exactly 4 characters. The length counts characters of any kind, not
     * only digits.
     */
    private boolean isPinLengthValid() {
        return etNewPassword.length() == 4 && etRepeatNewPassword.length() == 4;
    }

    /**
     * Every observer uses this fragment as its lifecycle owner, so delivery follows the fragment's
     * lifecycle.
     */
    private void bindViewModelObservers() {
        viewModel.getErrorData().observe(this, throwable -> ((BizumBaseActivity) getActivity()).handleError(throwable));
        viewModel.getLoading().observe(this, isLoading -> ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(isLoading));
        viewModel.getEvents().observe(NFCResetPinFragment.this, message -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), message));
        viewModel.getResultData().observe(NFCResetPinFragment.this, serviceError -> showNfcError(serviceError));
        // LiveData delivers its last value again to an observer that becomes active, so the result
        // is shown only while the continue button's flag is set. Clearing the flag first means
        // each result is shown once.
        viewModel.getPinResult().observe(NFCResetPinFragment.this, result -> {
            if (viewModel.isResultDelivered()) {
                viewModel.setResultDelivered(false);
                showNfcResult(result);
            }
        });
        // Passes the profile to the activity's own view model, then starts step 0 (the key fetch)
        // only while navigationPending is set. Clearing the flag first stops a repeated delivery
        // from fetching the key again.
        viewModel.getSessionInfo().observe(NFCResetPinFragment.this, result -> {
            ((NFCActivity) getActivity()).getViewModel().setNfcInfo(result);

                if (viewModel.isNavigationPending()) {
                    viewModel.setNavigationPending(false);
                    viewModel.runStep(0);
                }
        });
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(Objects.requireNonNull(getContext()))).get(NFCConfigurePinViewModel.class);
    }

    /**
     * Counts a press as a tap on the right compound drawable (index 2 in left, top, right, bottom
     * order) when its x lies within the drawable's width of the view's right edge. Example: with
     * right 1000 and a drawable 60 wide, x from 940 opens the tooltip and the press is consumed.
     * Any other press returns false.
     */
    private void setInformationTouchListener() {
        tvInformation.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getRawX() >= (tvInformation.getRight() - tvInformation.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    showInformationTooltip();
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Uses the same right-drawable hit test as the information text, but opens the PIN features
     * tooltip.
     */
    private void setFeaturesTouchListener() {
        tvTitleNewPassword.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getRawX() >= (tvTitleNewPassword.getRight() - tvTitleNewPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    showFeaturesTooltip();
                    return true;
                }
            }
            return false;
        });
    }

    private void showInformationTooltip() {
        infoTooltip = TooltipHelper.showTooltip(this, tvInformation, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.nfc_configure_pin_message_information));
        infoTooltip.show();
    }

    private void showDifferentPinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),R.color.redText));
        tvMessagePassword.setText(getString(R.string.onboarding_configure_pin_info_diferents_pin));
    }

    /**
     * Example: 1234 and 1234 show the same-PIN message in green and enable continue. 1234 and 1243
     * show the differing message in red and disable it. 12 and 1234 hide the message and disable
     * it.
     */
    private void validatePins() {
        if (isPinLengthValid()) {
            if (pinsMatch()) {
                showSamePinMessage();
                btContinue.setEnabled(true);
            } else {
                showDifferentPinMessage();
                btContinue.setEnabled(false);
            }
        } else {
            hidePasswordMessage();
            btContinue.setEnabled(false);
        }
    }

    private void showSamePinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.verdeUnicaja));
        tvMessagePassword.setText(getString(R.string.onboarding_configure_pin_info_the_same_pin));
    }

    private void showFeaturesTooltip() {
        featuresTooltip = TooltipHelper.showTooltip(this, tvTitleNewPassword, TooltipHelper.BOTTOM_POSITION, 0, R.color.white, R.color.verdeOscuro, getString(R.string.onboarding_configure_pin_info_features_pin));
        featuresTooltip.show();
    }

    /**
     * Attached to the repeat field. It makes the same empty check as createConfirmPinWatcher, but
     * never moves focus.
     */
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
                if (!arePinsEmpty()) {
                    validatePins();
                } else {
                    hidePasswordMessage();
                    btContinue.setEnabled(false);
                }
            }
        };
    }

    /**
     * Attached to the first PIN field. After validating, a 4-character entry moves focus to the
     * repeat field.
     */
    private TextWatcher createConfirmPinWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
                //no action
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                //no action
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!arePinsEmpty()) {
                    validatePins();
                } else {
                    hidePasswordMessage();
                    btContinue.setEnabled(false);
                }
                if (editable.toString().length() == 4) {
                    etRepeatNewPassword.requestFocus();
                }
            }
        };
    }

    /**
     * The right-right toolbar button finishes the whole activity, while back goes through the
     * activity's own back handling.
     */
    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if(toolbar != null) {
            toolbar.setNormalText(getString(R.string.nfc_reset_pin_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {

                @Override
                public void onRightLeftClick() {
                    // NOT needed
                }

                @Override
                public void onRightRightClick() {
                    getActivity().finish();

                }

                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Tooltips are closed on pause so none stays on screen over a paused fragment.
        if (featuresTooltip != null) {
            featuresTooltip.close();
        }
        if (infoTooltip != null) {
            infoTooltip.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a typed PIN never survives leaving and returning, and continue
        // stays off until both fields are filled again.
        clearPins();
    }

    private void showNfcResult(CardSlotA result) {
        ((NFCActivity) getActivity()).showSimulateResetPinAuthorization(result);
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        bindViewModelObservers();

        setFeaturesTouchListener();
        setInformationTouchListener();

        // The flag is set right after runStep(1) is called. The session info observer checks it
        // when the profile arrives and chains the key fetch.
        viewModel.runStep(1);
        viewModel.setNavigationPending(true);

        // Order matters here. resultDelivered is set before the request so the pinResult observer
        // accepts the answer, and the PIN is encrypted and the id lowercased and stored before
        // runStep(2) reads them.
        btContinue.setOnClickListener(v -> {
            viewModel.setResultDelivered(true);
            viewModel.encryptPin(etRepeatNewPassword.getText().toString());
            viewModel.setCmsId(MPApplication.getCmsMpaId().toLowerCase());
            viewModel.runStep(2);
        });

        etNewPassword.addTextChangedListener(createConfirmPinWatcher());
        etRepeatNewPassword.addTextChangedListener(createPinWatcher());
    }

    private void showNfcError(ServiceError result) { ((NFCActivity)getActivity()).showError(result); }

}
