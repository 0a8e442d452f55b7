/*
 * Collects the coordinate value and/or security key that authorize a card operation, and sends
 * them through NFCAuthorizationViewModel. initViews reads the operation data from the arguments
 * and sets the mode: 0 for the pay argument, 1 for the reset-pin argument. It then creates the
 * view model, which posts credentials at once, and wires observers, listeners and text watchers
 * before filling the fields. Every keystroke revalidates the form, and that result enables the
 * authorize button. Observers send errors, loading, session results and outcomes to the host
 * NFCActivity.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.authorization;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.card.model.CardSlotA;
import es.dalbevik.unicajamovil.card.model.CardSlotC;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.card.model.filter.PaymentReceipt;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

public class NFCAuthorizationFragment extends BizumBaseViewFragment implements View.OnClickListener {

    public static final String TAG = NFCAuthorizationFragment.class.getSimpleName();

    TextView tvHeader;

    TextView tvSecurityCodeMessage;

    TextView tvCoordinateInput;

    UnicajaBancoEditText etCoordinateInput;

    UnicajaBancoEditText etPassSecurityInput;

    ImageButton btCoordinateShow;

    ToggleButton tbSecurityKeyProblem;

    ScrollView scvAuth;

    LinearLayout sendSecurityKeyLayout;

    Button btSendNewSecurityKey;

    Group groupCoordinate;

    Button btnAuthorize;

    Group groupKeySecurity;

    TextView btnSignaturePhone1;

    TextView btnSignaturePhone2;

    /**
     * False while the coordinate input is masked. Each toggle swaps the mask and eye icon, then
     * flips this flag.
     */
    private boolean coordinateVisible = false;

    /**
     * Counts new-key requests sent from this fragment. From the fourth request on, the help dialog
     * is shown instead.
     */
    private int keyAttempts = 0;

    /**
     * True only until the first toggleSecurityKeyProblem call, made from populateFields, so the
     * initial setup does not scroll.
     */
    private boolean skipScroll = true;

    private NFCAuthorizationViewModel viewModel;

    /**
     * Set in initViews from the arguments. It stays null, and authMode stays 0, when neither
     * argument key is present.
     */
    private PaymentReceipt authData;
    private int authMode;

    /**
     * Actualiza la capa.
     *
     * @param securityType coordenadas o clave, o ambas.
     */
    private void updateSecurityGroups(String securityType) {
        // Codes are compared ignoring case. "01" shows only the coordinate group, "02" both
        // groups, and "03" only the key group. Any other value leaves both groups unchanged, and
        // null throws.
        if (securityType.equalsIgnoreCase("01")) {
            groupCoordinate.setVisibility(View.VISIBLE);
            groupKeySecurity.setVisibility(View.GONE);
        } else if (securityType.equalsIgnoreCase("02")) {
            groupCoordinate.setVisibility(View.VISIBLE);
            groupKeySecurity.setVisibility(View.VISIBLE);
        } else if (securityType.equalsIgnoreCase("03")) {
            groupCoordinate.setVisibility(View.GONE);
            groupKeySecurity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inicialización de campos.
     */
    private void populateFields() {
        // Passes the toggle itself so the key-help panel matches its checked state. On the first
        // call skipScroll suppresses the scroll.
        toggleSecurityKeyProblem(tbSecurityKeyProblem);
        tvCoordinateInput.setText(authData.getReference());
        tvHeader.setVisibility(View.VISIBLE);
        if (getArguments() != null &&
                getArguments().getBoolean("intent_key_nfc_title_screen_authorization_sign", false)) {
            tvHeader.setText(getString(R.string.nfc_authorization_sing_title));
        } else {
            tvHeader.setText(getString(R.string.nfc_authorization_modify_title));
        }
        // The code string is parsed as an int and given as the coordinate field's max length, e.g.
        // "4" gives 4. A non-numeric code throws NumberFormatException.
        BizumHelper.setMaxLength(Integer.parseInt(authData.getCode()), etCoordinateInput);
        // The key field's length follows the note's length when there is a note, otherwise 6.
        if (authData != null && authData.getNote() != null) {
            BizumHelper.setMaxLength(authData.getNote().length(), etPassSecurityInput);
        } else {
            BizumHelper.setMaxLength(6, etPassSecurityInput);
        }
        // The date value is used here as the security type code.
        updateSecurityGroups(authData.getDate());
    }

    private void toggleCoordinateVisibility() {
        // If the value is visible, the mask is reapplied with the open-eye icon. Otherwise the
        // mask is removed and the closed-eye icon is shown.
        if (coordinateVisible) {
            etCoordinateInput.applyMask();
            btCoordinateShow.setImageResource(R.drawable.va_eye);
        } else {
            etCoordinateInput.removeMask();
            btCoordinateShow.setImageResource(R.drawable.va_eye_off);
        }
        coordinateVisible = !coordinateVisible;
    }

    private void observeViewModel() {
        // Every observer has this fragment as its lifecycle owner. Each one casts the host
        // activity, so the host must be the base activity type and, for most observers, an
        // NFCActivity.
        viewModel.getErrorData().observe(this, serviceError -> {
            ((BizumBaseActivity) getActivity()).handleError(serviceError);
        });
        viewModel.getLoading().observe(this, loading -> {
            ((BizumBaseActivity) getActivity()).setLoading(loading);
        });
        // Result errors and messages both go through showSignatureError, which ignores null.
        viewModel.getResultData().observe(this, this::showSignatureError);
        viewModel.getEventLiveData().observe(this, sessionResult -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), sessionResult));
        // Signature data only turns the loading indicator off; its value is not read.
        viewModel.getSignatureLiveData().observe(this, title -> viewModel.setLoading(false));
        viewModel.getFormValid().observe(this, this::setAuthorizeEnabled);
        // On success, the card state is reset and the CMS registration is saved with the
        // activity's NFC info. If an alias entry exists, it is stored as the favourite card, and
        // then the success screen opens. On failure, the device error is shown.
        viewModel.getRetryEnabled().observe(this, success -> {
            if (success) {
                NfcUtils.resetCardState(AppPreferences.getInstance(getContext()));
                viewModel.saveCmsRegistration(((NFCActivity) getActivity()).getViewModel().getNfcInfo());
                CardEntry entry = ((NFCActivity) getActivity()).getViewModel().getAlias().getValue();
                if (entry != null) {
                    AppPreferences settings = AppPreferences.getInstance(getContext());
                    // The entry's getLoading(), getCardId() and getCardNumber() are stored as
                    // type, brand and image code. This is the same mapping the card adapters use
                    // for loadCardImage.
                    settings.setNfcFavouriteCardCodType(entry.getLoading());
                    settings.setNfcFavouriteCardBrand(entry.getCardId());
                    settings.setNfcFavouriteCardCodeImage(entry.getCardNumber());
                }
                ((NFCActivity) getActivity()).showSuccessRegisterFragment();
            } else {
                showDeviceError();
            }
        });
        // Only true triggers the activity's pin reset; false is ignored.
        viewModel.getAuthorized().observe(this, authorized -> {
            if (authorized) {
                ((NFCActivity) getActivity()).onPinReset();
            }
        });
        ((NFCActivity) getActivity()).getViewModel().isActive().observe(this, v -> viewModel.scheduleRetry());
        viewModel.getMessage().observe(this, this::showSignatureError);
    }

    private void requestNewSecurityKey() {
        // The help dialog appears after three attempts, or when authData or its type is missing,
        // or when the type is neither "03" nor "02". The "03" and "02" types are the only ones
        // that show the key group. For example, keyAttempts 3 gives the dialog, and type "01"
        // gives it even on the first press.
        if (!(keyAttempts < 3) ||
                authData == null ||
                authData.getDate() == null ||
                (!authData.getDate().equalsIgnoreCase("03") && !authData.getDate().equalsIgnoreCase("02"))) {
            SecurityKeyDialog dialog = SecurityKeyDialog.newInstance();
            dialog.setPhone(getString(R.string.signature_phone1));
            dialog.setWhatsapp(getString(R.string.signature_phone2));
            dialog.setDrawableId(R.drawable.oval_alert);
            dialog.setFragment(this);
            dialog.show("");
        } else {
            // Incremented before posting: presses one to three post credentials and the fourth
            // shows the dialog.
            keyAttempts++;
            // The message is cleared, then loading is shown and credentials are posted again with
            // the same note and description used at start.
            viewModel.clearMessage();
            ((NFCActivity) getActivity()).setLoading(true);
            viewModel.postCredentials(authData.getNote(), authData.getDescription());
        }
    }

    private void setClickListeners() {
        tbSecurityKeyProblem.setOnClickListener(this);
        btSendNewSecurityKey.setOnClickListener(this);
        btnAuthorize.setOnClickListener(this);
        btCoordinateShow.setOnClickListener(this);
        btnSignaturePhone1.setOnClickListener(this);
        btnSignaturePhone2.setOnClickListener(this);
    }

    private void addTextWatchers() {
        // Each watcher validates its new text together with the other field's current text and
        // authData. An edit in either field revalidates both values.
        etCoordinateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.validateForm(s.toString(), etPassSecurityInput.getText().toString(),
                        authData);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassSecurityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.validateForm(etCoordinateInput.getText().toString(), s.toString(),
                        authData);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initViewModel() {
        // The view model is scoped to this fragment. Credentials are posted immediately, so
        // authData must already be set by initViews.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(NFCAuthorizationViewModel.class);
        viewModel.postCredentials(authData.getNote(), authData.getDescription());
    }

    private void showDeviceError() {
        // The error message is shown and two fragments are popped from the host activity.
        FloatingMessage.showError(getActivity(), getString(R.string.nfc_authorization_sign_device_error));
        ((NFCActivity) getActivity()).popFragments(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_nfc_autorization;
    }


    @Override
    protected void refreshData() {
        // Status bar and toolbar use dark green. The right-right button finishes the whole
        // activity, while back goes through the activity's back handling.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.send_money_authorization_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightLeftClick() {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btCoordinateShow:
                toggleCoordinateVisibility();
                break;
            case R.id.btSendNewSecurityKey:
                requestNewSecurityKey();
                break;
            case R.id.btnAuthorize:
                ((NFCActivity) getActivity()).hideKeyboard();
                if (authMode == 0) {
                    viewModel.startRegistration(etCoordinateInput.getText().toString(), etPassSecurityInput.getText().toString());
                } else if (authMode == 1) {
                    viewModel.startSignature(etCoordinateInput.getText().toString(), etPassSecurityInput.getText().toString());
                }
                break;
            case R.id.btnSignaturePhone1:
            case R.id.btnSignaturePhone2:
                // Both phone labels share one handler, and the tapped view is passed on.
                BizumHelper.dialPhone(getContext(), view);
                break;
            case R.id.tbSecurityKeyProblem:
                toggleSecurityKeyProblem(view);
                break;
            default:
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button stays disabled until the form-valid observer enables it.
        setAuthorizeEnabled(false);
        // If both argument keys are present, the pay argument wins. A null arguments bundle throws
        // here.
        if (getArguments().get("intent_key_nfc_pay") != null) {
            authData = ((CardSlotC) getArguments().getSerializable("intent_key_nfc_pay")).getCard();
            authMode = 0;
        } else if (getArguments().get("intent_key_nfc_simulate_reset_pin_data") != null) {
            authData = ((CardSlotA)
                    getArguments().getSerializable("intent_key_nfc_simulate_reset_pin_data")).getCard();
            authMode = 1;
        }
        // Order matters: initViewModel needs authData, observers and watchers need the view model,
        // and populateFields runs last.
        initViewModel();
        observeViewModel();
        setClickListeners();
        addTextWatchers();
        populateFields();
    }

    private void setAuthorizeEnabled(boolean enable) {
        btnAuthorize.setEnabled(enable);
    }

    private void toggleSecurityKeyProblem(View view) {
        if (view instanceof ToggleButton) {
            // Checked expands the key-help panel over 500 ms and shows the up arrow. Unchecked
            // collapses it and shows the down arrow. Views that are not ToggleButtons are ignored.
            if (((ToggleButton) view).isChecked()) {
                ViewAnimations.expandView(sendSecurityKeyLayout, 500);
                Drawable img = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                tbSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            } else {
                ViewAnimations.collapseView(sendSecurityKeyLayout, 500);
                Drawable img = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                tbSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
            }
            if (!skipScroll) {
                // Waits the same 500 ms as the animation before scrolling to the scroll view's
                // bottom.
                new Handler().postDelayed(() -> scvAuth.smoothScrollTo(0, scvAuth.getBottom()), 500);
            } else {
                skipScroll = false;
            }
        }
    }

    private void showSignatureError(ServiceError error) {
        if (error != null) {
            String code = error.getCode();
            // Only this code, compared after trim, gets the dialog; accepting it repopulates the
            // fields and resets the view model state. Other errors go to showError, and null is
            // ignored.
            if (code != null && "MBE0465".equals(code.trim())) {
                DialogBuilder dialog = ErrorDialog.newInstance();
                dialog.setActivity(getActivity());
                dialog.setTitle(getString(R.string.fragment_signature_err_timeout_dialog_title));
                dialog.setMessage(getString(R.string.fragment_signature_err_timeout_dialog_message));
                dialog.setAcceptButtonText(getString(R.string.fragment_signature_err_timeout_dialog_accept));
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onAccept(String tag) {
                        populateFields();
                        viewModel.clearMessage();
                    }

                    @Override
                    public void onCancel(String tag) {

                    }

                    @Override
                    public void onClose(String tag) {

                    }
                });
                dialog.show("");
            } else {
                ((BizumBaseActivity) getActivity()).showError(error);
            }
        }
    }
}
