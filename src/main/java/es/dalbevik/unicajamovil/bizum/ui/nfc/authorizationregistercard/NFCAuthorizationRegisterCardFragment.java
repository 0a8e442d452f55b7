/*
 * Runs the card-registration authorization form: it shapes the inputs from the card in the stored
 * CardSlotB and forwards typed text and taps to AuthorizationRegisterCardViewModel. initViews sets
 * things up in a fixed order, and every keystroke revalidates both fields, so the authorize button
 * follows the view model's result. A success event starts a view-model timeout. When it expires,
 * stored NFC state is cleared and the host NFCActivity is told the card is registered, while any
 * isActive emission from the activity resets the timeout. The security-key panel allows three
 * resend requests before it offers phone contact instead.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.NFCActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.NfcUtils;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.card.model.CardSlotB;

/**
 * Form for authorizing a card registration. Its inputs come from the CardSlotB stored
 * under the argument key "intent_key_nfc_simulate_card".
 */
public class NFCAuthorizationRegisterCardFragment extends BizumBaseViewFragment implements View.OnClickListener {
    //Encabezado
    ScrollView scvAuth;
    /**
     * These view fields are package-private so the binding class in this package can assign them.
     * They are null before binding and after unbind.
     */
    TextView tvHeader;
    TextView tvMessageAutorization;

    //Key  group
    Group groupKeySecurity;

    //Coordenadas
    TextView tvCoordinateInput;
    UnicajaBancoEditText etCoordinateInput;
    UnicajaBancoEditText etPassSecurityInput;
    ImageButton btCoordinateShow;

    //Clave de seguridad
    TextView tvSecurityCodeMessage;
    ToggleButton tbSecurityKeyProblem;
    LinearLayout sendSecurityKeyLayout;
    Button btSendNewSecurityKey;
    TextView btnSignaturePhone1;
    TextView btnSignaturePhone2;


    Button btnAuthorize;


    public static final String TAG = NFCAuthorizationRegisterCardFragment.class.getSimpleName();

    /**
     * Scoped to this fragment by ViewModelProviders in initViewModel, and used by every observer
     * and listener set up after it.
     */
    private AuthorizationRegisterCardViewModel viewModel;
    /**
     * Stays null unless the argument is present; most of the form setup reads its card.
     */
    private CardSlotB simulationParams;
    /**
     * False means the coordinate is masked, so the first tap on the eye button reveals it.
     */
    private boolean coordinateVisible = false;
    /**
     * Never reset in this class, so the three-resend limit lasts for the fragment instance's whole
     * life.
     */
    private int resendAttempts = 0;
    /**
     * Makes the first onKeyProblemToggled call, the one from populateView, skip the scroll.
     */
    private boolean firstToggle = true;

    /**
     * Called with the card's date field: "02" (any case) shows the security-key group, and any
     * other value hides it.
     */
    private void setKeyGroupVisibility(String type) {
        if (type.equalsIgnoreCase("02"))
            groupKeySecurity.setVisibility(View.VISIBLE);
        else
            groupKeySecurity.setVisibility(View.GONE);
    }


    /**
     * The first call syncs the key-problem panel with the toggle's current state. Input limits
     * come from the card: the coordinate limit is the code field parsed as an integer, and the key
     * limit is the note's length, or 6 when the note is missing. Example: code "8" and note "1234"
     * give limits of 8 and 4.
     */
    private void populateView() {
        onKeyProblemToggled(tbSecurityKeyProblem);
        tvHeader.setVisibility(View.GONE);
        tvMessageAutorization.setVisibility(View.VISIBLE);
        tvMessageAutorization.setText(getString(R.string.nfc_authorization_register_card_header));
        tvCoordinateInput.setText(simulationParams.getCard().getReference());
        tvSecurityCodeMessage.setText(getString(R.string.drop_out_authorization_footer));

        BizumHelper.setMaxLength(Integer.parseInt(simulationParams.getCard().getCode()), etCoordinateInput);
        if (simulationParams==null||simulationParams.getCard()==null||simulationParams.getCard().getNote()==null){
            BizumHelper.setMaxLength(6, etPassSecurityInput);
        }else{
            BizumHelper.setMaxLength(simulationParams.getCard().getNote().length(), etPassSecurityInput);
        }

        setKeyGroupVisibility(simulationParams.getCard().getDate());

    }

    /**
     * Flips between masked and plain text and swaps the eye icon to match. Starting masked, one
     * tap shows va_eye_off and the plain coordinate, and a second tap masks it again.
     */
    private void toggleCoordinateVisibility() {

        if (coordinateVisible) {
            etCoordinateInput.applyMask();
            btCoordinateShow.setImageResource(R.drawable.va_eye);
        } else {
            etCoordinateInput.removeMask();
            btCoordinateShow.setImageResource(R.drawable.va_eye_off);
        }
        coordinateVisible = !coordinateVisible;

    }

    /**
     * Every observer uses this fragment as lifecycle owner. The casts require the host activity to
     * be an NFCActivity that is also a BizumBaseActivity.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, serviceError -> ((BizumBaseActivity) getActivity()).handleError(serviceError));
        viewModel.getLoading().observe(this, aBoolean -> {
            ((BizumBaseActivity) getActivity()).setLoading(aBoolean);
        });
        viewModel.getResultData().observe(this, this::handleError);

        viewModel.getEvents().observe(this, errorMessage -> {
            SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), errorMessage);
        });

        // The authorization-state value itself is unused; any emission only stops loading.
        viewModel.getAuthorizationState().observe(this, title -> viewModel.setLoading(false));
        viewModel.getIsValid().observe(this, formValid -> {
            setAuthorizeEnabled(formValid);
        });

        // Success does not finish the flow here; it starts the view model's timeout, and
        // completion happens in the timeout observer.
        viewModel.getSuccessEvent().observe(this, success -> {
            viewModel.startTimeout();

        });

        // On timeout, the stored NFC state is cleared before the activity is told the card was
        // registered.
        viewModel.getTimeoutEvent().observe(this, timeout -> {
            NfcUtils.clearNfcState(AppPreferences.getInstance(getContext()));

            ((NFCActivity) getActivity()).onCardRegistered();
        });

        ((NFCActivity) getActivity()).getViewModel().isActive().observe(this, stringToSerializableSingleLiveEvent -> {
            // Each emission of the activity's isActive restarts the view model's timeout.
            viewModel.resetTimeout();
        });

        // Service errors from both resultData and the message stream go through handleError, so
        // the special timeout dialog can come from either one.
        viewModel.getMessage().observe(this, this::handleError);

    }

    /**
     * Allows three resends: taps one to three each increment the counter and clear the message,
     * and tap four and later show the phone dialog instead. A tap still counts when the card's
     * date is not "02", even though no request is sent.
     */
    private void resendSecurityKey() {
        if (resendAttempts < 3) {
            resendAttempts++;
            viewModel.clearMessage();
            // A new key is requested only for date "02", using the card's note and description,
            // just as initViewModel does.
            if (simulationParams != null && simulationParams.getCard() != null && simulationParams.getCard().getDate() != null && simulationParams.getCard().getDate().equalsIgnoreCase("02")) {
                ((NFCActivity) getActivity()).setLoading(true);
                viewModel.publishRequest(simulationParams.getCard().getNote(), simulationParams.getCard().getDescription());
            }
        } else {
            //dialogo de telefono
            SecurityKeyDialog securityKeyDialog = SecurityKeyDialog.newInstance();
            // The dialog offers the same two signature phone numbers as the in-form phone buttons.
            securityKeyDialog.setPhone(getString(R.string.signature_phone1));
            securityKeyDialog.setWhatsapp(getString(R.string.signature_phone2));
            securityKeyDialog.setDrawableId(R.drawable.oval_alert);
            securityKeyDialog.setFragment(this);
            securityKeyDialog.show("");
        }

    }


    /**
     * One onClick handles every clickable view by switching on its id.
     */
    private void setClickListeners() {
        tbSecurityKeyProblem.setOnClickListener(this);
        btnSignaturePhone1.setOnClickListener(this);
        btnSignaturePhone2.setOnClickListener(this);
        btSendNewSecurityKey.setOnClickListener(this);
        btnAuthorize.setOnClickListener(this);
        btCoordinateShow.setOnClickListener(this);


    }

    /**
     * Each watcher passes its own new text plus the other field's current text, so validation
     * always sees both inputs after any single keystroke.
     */
    private void setTextWatchers() {

        etCoordinateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                viewModel.validateCardData(charSequence.toString(), etPassSecurityInput.getText().toString(), simulationParams);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        etPassSecurityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                viewModel.validateCardData(etCoordinateInput.getText().toString(), charSequence.toString(), simulationParams);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initViewModel() {
        // Requests the first security key as soon as the view model exists, which needs
        // simulationParams and its card to be set.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(AuthorizationRegisterCardViewModel.class);
        viewModel.publishRequest(simulationParams.getCard().getNote(), simulationParams.getCard().getDescription());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_nfc_autorization;
    }

    /**
     * Clicking the toolbar's outer right button closes the activity, back goes through the
     * activity's normal back handling, and the other right button does nothing.
     */
    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setNormalText(getString(R.string.send_money_authorization_toolbar));
            toolbar.setNormalShowBack(true);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    getActivity().finish();
                }

                @Override
                public void onRightLeftClick() {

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

        // Both phone buttons share one branch; the view passed in tells dialPhone which one was
        // tapped.
        switch (view.getId()) {
            case R.id.btnSignaturePhone1:
            case R.id.btnSignaturePhone2:
                BizumHelper.dialPhone(getContext(), view);
                break;
            case R.id.btCoordinateShow:
                toggleCoordinateVisibility();
                break;

            case R.id.btSendNewSecurityKey:
                resendSecurityKey();

                break;

            // Hides the keyboard before sending both fields' current text to registerCard.
            case R.id.btnAuthorize:

                ((NFCActivity) getActivity()).hideKeyboard();
                viewModel.registerCard(etCoordinateInput.getText().toString(), etPassSecurityInput.getText().toString());

                break;
            case R.id.tbSecurityKeyProblem:
                onKeyProblemToggled(view);

                break;


        }
    }


    @Override
    protected void initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // The authorize button stays disabled until the view model posts a valid result.
        setAuthorizeEnabled(false);

        // When the key is missing, simulationParams stays null.
        if (null != getArguments().get("intent_key_nfc_simulate_card"))
            simulationParams = (CardSlotB) getArguments().getSerializable("intent_key_nfc_simulate_card");

        // The view model must exist before observers and watchers use it, and populateView runs
        // last so its toggle call happens after the click listeners are attached.
        initViewModel();
        observeViewModel();
        setClickListeners();
        setTextWatchers();
        populateView();

    }

    private void setAuthorizeEnabled(boolean enabled) {

        btnAuthorize.setEnabled(enabled);
    }

    /**
     * Ignores views that are not ToggleButtons. Checked expands the panel over 500 ms with an up
     * arrow, and unchecked collapses it with a down arrow. After the first call, a scroll to the
     * bottom is posted after 500 ms, matching the animation, so it uses the layout's final height.
     */
    private void onKeyProblemToggled(View view) {
        if (view instanceof ToggleButton) {
            final boolean checked = ((ToggleButton) view).isChecked();
            if (checked) {
                ViewAnimations.expandView(sendSecurityKeyLayout, 500);
                Drawable img_close = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                tbSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, img_close, null);
            } else {
                ViewAnimations.collapseView(sendSecurityKeyLayout, 500);
                Drawable img_open = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                tbSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, img_open, null);
            }

            if (!firstToggle) {
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(() -> scvAuth.smoothScrollTo(0, scvAuth.getBottom()), 500);
            } else {
                firstToggle = false;
            }
        }
    }

    /**
     * Null errors are ignored. The code is trimmed before it is compared, so surrounding spaces
     * still match "MBE0465", and every other code goes to the activity's showError.
     */
    private void handleError(ServiceError serviceError) {
        if (serviceError != null) {
            String errCode = serviceError.getCode();
            if (errCode != null && "MBE0465".equals(errCode.trim())) {
                DialogBuilder errorBuilder = ErrorDialog.newInstance();
                errorBuilder.setActivity(getActivity());

                errorBuilder.setTitle(getString(R.string.fragment_signature_err_timeout_dialog_title));
                errorBuilder.setMessage(getString(R.string.fragment_signature_err_timeout_dialog_message));
                errorBuilder.setAcceptButtonText(getString(R.string.fragment_signature_err_timeout_dialog_accept));

                errorBuilder.setListener(new DialogActionListener() {
                    @Override
                    public void onAccept(String s) {

                        // Accepting rebuilds the form state from simulationParams, then asks the
                        // view model to clear its message.
                        populateView();
                        viewModel.clearMessage();
                    }

                    @Override
                    public void onClose(String s) {

                    }

                    @Override
                    public void onCancel(String s) {

                    }
                });
                errorBuilder.show("");
            } else {
                ((BizumBaseActivity) getActivity()).showError(serviceError);
            }
        }
    }

}
