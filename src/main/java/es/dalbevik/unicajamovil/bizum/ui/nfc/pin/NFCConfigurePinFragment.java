/*
 * Lets the user choose and confirm a four-digit PIN and submits it through NFCResetPinViewModel as
 * a sequence of numbered steps. initViews creates the view model, subscribes to it, runs step 1
 * and marks navigation as pending. When session info arrives, it is copied to the host NFCActivity
 * and, while the pending flag is still set, step 0 runs. Two text watchers keep the message and
 * the Continue button in line with the fields. Continue encrypts the PIN, sets the host's alias as
 * cmsId and runs step 2, and the PIN result then reaches the host only because Continue set the
 * delivered flag.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.github.florent37.viewtooltip.ViewTooltip;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.card.model.CardSlotC;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.Objects;

public class NFCConfigurePinFragment extends BizumBaseViewFragment {

    public static final String TAG = NFCConfigurePinFragment.class.getSimpleName();
    /**
     * Each tooltip is kept twice: as the builder, which onPause closes, and as the view it showed,
     * which the toggle checks to choose between closing and showing.
     */
    private ViewTooltip informationPopup;
    private ViewTooltip.TooltipView informationPopupView;
    private ViewTooltip passwordPopup;
    private ViewTooltip.TooltipView passwordPopupView;
    /**
     * Scoped to this fragment, so its flags and LiveData values outlive a recreated view but not
     * the fragment itself.
     */
    private NFCResetPinViewModel viewModel;

    /**
     * Assigned by NFCConfigurePinFragment_ViewBinding through these package-private fields.
     */
    TextView tvInformation;
    EditText etNewPassword;
    EditText etRepeatNewPassword;
    TextView tvTitleNewPassword;
    TextView tvMessagePassword;
    Button btContinue;
    ImageButton btnTooltipInformation;
    ImageButton btnTooltipPassword;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nfc_configure_pin;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViewModel();
        observeViewModel();

        setupPasswordTooltip();
        setupInformationTooltip();

        // Step 1 runs on every view creation, and the pending flag lets the session-info observer
        // start step 0 once that info arrives.
        viewModel.runStep(1);
        viewModel.setNavigationPending(true);

        btContinue.setOnClickListener(view -> {
            // The flag is set before the request so the pin-result observer forwards the next
            // result. The repeat field is read because Continue is enabled only when both fields
            // hold the same four characters. The host must be an NFCActivity whose alias LiveData
            // already holds a value, or the cast and getValue() chain fails.
            viewModel.setResultDelivered(true);
            String newPinValue = etRepeatNewPassword.getText().toString();
            viewModel.encryptPin(newPinValue);
            String cmsId = ((NFCActivity)this.getActivity()).getViewModel().getAlias().getValue().getAlias();
            viewModel.setCmsId(cmsId);
            viewModel.runStep(2);
        });

        etNewPassword.addTextChangedListener(createNewPinWatcher());

        etRepeatNewPassword.addTextChangedListener(createRepeatPinWatcher());

    }

    /**
     * Both watchers share one check: if either field is empty, the message is hidden and Continue
     * is disabled; otherwise validatePins decides.
     */
    private TextWatcher createRepeatPinWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!arePasswordsEmpty()) {
                    validatePins();
                } else {
                    hideMessage();
                    btContinue.setEnabled(false);
                }
            }
        };
    }

    private TextWatcher createNewPinWatcher() {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (!arePasswordsEmpty()) {
                    validatePins();
                } else {
                    hideMessage();
                    btContinue.setEnabled(false);
                }
                // Moves focus to the confirmation field once this field reaches four characters,
                // for example after typing 1234; shorter input keeps focus here.
                if(s.toString().length() == 4){
                    etRepeatNewPassword.requestFocus();
                }
            }
        };
    }

    private void observeViewModel() {
        // The error, loading and event handlers all cast the host to BizumBaseActivity, so this
        // fragment must be attached to one.
        viewModel.getErrorData().observe(NFCConfigurePinFragment.this, errorData -> {
            ((BizumBaseActivity) getActivity()).handleError(errorData);
        });
        viewModel.getLoading().observe(NFCConfigurePinFragment.this, loading -> {
            ((BizumBaseActivity) Objects.requireNonNull(getActivity())).setLoading(loading);
        });
        viewModel.getEvents().observe(NFCConfigurePinFragment.this, event -> {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), event);
        });

        viewModel.getResultData().observe(this, this::showNfcMessage);

        // LiveData replays its latest value to a new observer, for example after the view is
        // recreated; the delivered flag lets only a result that follows a Continue tap reach the
        // host, and clearing it stops a second delivery.
        viewModel.getPinResult().observe(this, cardSlotC -> {
            if(viewModel.isResultDelivered()){
                viewModel.setResultDelivered(false);
                showError(cardSlotC);
            }
        });

        // Session info is pushed to the host view model every time, but step 0 runs only while the
        // pending flag set in initViews is still true.
        viewModel.getSessionInfo().observe(this, sessionInfo ->{
            ((NFCActivity)this.getActivity()).getViewModel().setNfcInfo(sessionInfo);
            if(viewModel.isNavigationPending()){
                viewModel.setNavigationPending(false);
                viewModel.runStep(0);
            }
        });
    }
    
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(Objects.requireNonNull(getContext()))).get(NFCResetPinViewModel.class);
    }

    private void setupInformationTooltip() {
        btnTooltipInformation.setOnClickListener(v -> toggleInformationTooltip());
    }

    private void setupPasswordTooltip() {
        btnTooltipPassword.setOnClickListener(v -> togglePasswordTooltip());
    }

    private void toggleInformationTooltip() {
        // A new tooltip is built on each tap, and the stored view from the earlier show decides
        // the action: if it is still visible it is closed, otherwise the new one is shown and can
        // be dismissed by tapping. The onHide hook clears the stored view, so a tooltip hidden by
        // tapping is shown again on the next press.
        informationPopup = TooltipHelper.showTooltip(
                this,
                tvInformation,
                TooltipHelper.BOTTOM_POSITION,
                0,
                R.color.white,
                R.color.verdeOscuro,
                getString(R.string.nfc_configure_pin_message_information));
        informationPopup.onHide((ViewTooltip.ListenerHide) view -> informationPopupView = null);

        if (informationPopupView != null &&
                informationPopupView.getVisibility() != View.GONE &&
                informationPopupView.getVisibility() != View.INVISIBLE) {
            informationPopupView.close();
            informationPopupView = null;
        } else {
            informationPopup.clickToHide(true);
            informationPopupView = informationPopup.show();
        }
    }

    private void clearPasswordFields() {
        // Clearing the text fires both watchers, which see empty fields and hide the message; the
        // button is also disabled here directly.
        etNewPassword.getText().clear();
        etRepeatNewPassword.getText().clear();
        btContinue.setEnabled(false);
    }

    private void hideMessage() {
        tvMessagePassword.setVisibility(View.GONE);
    }

    private boolean arePasswordsEmpty() {
        // Empty means zero characters, so spaces count as content.
        return Objects.requireNonNull(
                etNewPassword.getText()).toString().equals("") ||
                Objects.requireNonNull(etRepeatNewPassword.getText()).toString().equals("");
    }

    private boolean passwordsMatch() {
        return Objects.requireNonNull(
                etNewPassword.getText()).toString().equals(
                        Objects.requireNonNull(etRepeatNewPassword.getText()).toString()
        );
    }

    private boolean isPinLengthValid() {
        // Both fields are checked, so validatePins shows a match or mismatch message only when
        // each holds exactly four characters.
        return (etNewPassword.length() == 4) && (etRepeatNewPassword.length() == 4);
    }

    private void showDifferentPinError() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(
                ContextCompat.getColor(
                        Objects.requireNonNull(getContext()),
                        R.color.redText)
        );
        tvMessagePassword.setText(
                getString(R.string.onboarding_configure_pin_info_diferents_pin)
        );
    }

    private void validatePins() {
        // Example: 1234 and 1234 show the green match message and enable Continue; 1234 and 1243
        // show the red mismatch message; 12 and 1234 hide the message and keep Continue disabled.
        if (isPinLengthValid()) {
            if (passwordsMatch()) {
                showSamePinMessage();
                btContinue.setEnabled(true);
            } else {
                showDifferentPinError();
                btContinue.setEnabled(false);
            }
        } else {
            hideMessage();
            btContinue.setEnabled(false);
        }
    }

    private void showSamePinMessage() {
        tvMessagePassword.setVisibility(View.VISIBLE);
        tvMessagePassword.setTextColor(
                ContextCompat.getColor(
                        Objects.requireNonNull(getContext()), R.color.verdeUnicaja)
        );
        tvMessagePassword.setText(
                getString(R.string.onboarding_configure_pin_info_the_same_pin)
        );
    }

    private void togglePasswordTooltip() {
        // Same toggle as toggleInformationTooltip, anchored under the new-PIN title with its own
        // text and its own stored view.
        passwordPopup = TooltipHelper.showTooltip(
                this,
                tvTitleNewPassword,
                TooltipHelper.BOTTOM_POSITION,
                0,
                R.color.white,
                R.color.verdeOscuro,
                getString(R.string.nfc_configure_new_pin_message_information));

        passwordPopup.onHide((ViewTooltip.ListenerHide) view -> passwordPopupView = null);

        if (passwordPopupView != null &&
                passwordPopupView.getVisibility() != View.GONE &&
                passwordPopupView.getVisibility() != View.INVISIBLE) {
            passwordPopupView.close();
            passwordPopupView = null;
        } else {
            passwordPopup.clickToHide(true);
            passwordPopupView = passwordPopup.show();
        }
    }

    @Override
    protected void refreshData() {
        // Applied on each refresh: onRightRightClick finishes the host activity, back goes through
        // the host's onBackPressed, and onRightLeftClick does nothing.
        activity.showMainToolbar();
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.nfc_configure_pin_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(),
                    R.drawable.va_close));
            toolbar.setNormalBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(
                    ContextCompat.getColor(getContext(), R.color.white));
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

    @Override
    public void onPause() {
        super.onPause();
        // A null builder means that tooltip was never opened; otherwise it is closed so it does
        // not stay on screen while the fragment is paused.
        if (passwordPopup != null) {
            passwordPopup.close();
        }
        if (informationPopup != null) {
            informationPopup.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any PIN typed before the pause is wiped whenever the screen returns to the foreground,
        // so both fields must be typed again.
        clearPasswordFields();
    }

    /**
     * Hands service errors to the host NFCActivity's error display; the cast requires that host
     * type.
     */
    private void showNfcMessage(ServiceError result){
        ((NFCActivity)this.getActivity()).showError(result);
    }

    /**
     * Forwards the card slot to the host's payment authorization screen rather than showing an
     * error here.
     */
    private void showError(CardSlotC cardSlot) {
        ((NFCActivity)this.getActivity()).showNfcPayAuthorization(cardSlot);
    }
}
