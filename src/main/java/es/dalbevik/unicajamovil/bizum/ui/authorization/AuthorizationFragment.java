/*
 * Shows the authorization step of a Bizum send and collects the signature it needs. It reads the
 * action, the simulated payment and the transaction details, then shows either the person-payment
 * block or the NGO block, and the signature inputs that the simulated payment asks for. initViews
 * sets the order of steps: read the arguments, create the AuthorizationViewModel and give it the
 * pending request, attach the LiveData observers, take the transaction info from the PayActivity
 * view model or from the arguments, wire the listeners and fill the form. Each keystroke is
 * re-validated through the view model, and its form-valid signal enables the authorize button.
 * Pressing that button hands the inputs to the view model, and its response goes back to the host
 * activity, while errors, loading and session events are passed to the host BizumBaseActivity.
 */
package es.dalbevik.unicajamovil.bizum.ui.authorization;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentResult;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

/**
 * Implements View.OnClickListener so that one onClick switch handles all six clickable views wired
 * in setClickListeners.
 */
public class AuthorizationFragment extends BizumBaseViewFragment implements View.OnClickListener {

    // Tag
    public static final String TAG = AuthorizationFragment.class.getSimpleName();

    // View Model
    private AuthorizationViewModel viewModel;
    // Header
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    // NGO Block
    @BindView(R.id.clNgoContainer)
    ConstraintLayout clNgoContainer;
    @BindView(R.id.tvOriginNGOLabel)
    TextView tvOriginNGOLabel;
    @BindView(R.id.tvAccountOwnerNGO)
    TextView tvAccountOwnerNGO;
    @BindView(R.id.tvOriginNGOAccountName)
    TextView tvOriginNGOAccountName;
    @BindView(R.id.tvOriginNGOAccountNumber)
    TextView tvOriginNGOAccountNumber;
    @BindView(R.id.vSeparatorOriginNGO)
    View vSeparatorOriginNGO;
    @BindView(R.id.llOngBeneficiary)
    LinearLayout llOngBeneficiary;
    @BindView(R.id.tvAmountNGOData)
    TextView tvAmountNGOData;
    @BindView(R.id.tvTotalConceptDataNGO)
    TextView tvTotalConceptDataNGO;
    // Pay Block
    @BindView(R.id.clPayContainer)
    ConstraintLayout clPayContainer;
    @BindView(R.id.tvBeneficiariesLabel)
    TextView tvBeneficiariesLabel;
    @BindView(R.id.tvPersonAmountLabel)
    TextView tvPersonAmountLabel;
    @BindView(R.id.tvPersonAmountData)
    TextView tvPersonAmountData;
    @BindView(R.id.vSeparatorPersonAmount)
    View vSeparatorPersonAmount;
    @BindView(R.id.tvOriginLabel)
    TextView tvOriginLabel;
    @BindView(R.id.tvOriginAccountNumber)
    TextView tvOriginAccountNumber;
    @BindView(R.id.tvAccountOwner)
    TextView tvAccountOwner;
    @BindView(R.id.tvOriginAccountName)
    TextView tvOriginAccountName;
    @BindView(R.id.vSeparatorOrigin)
    View vSeparatorOrigin;
    @BindView(R.id.llBeneficiaries)
    LinearLayout llBeneficiaries;
    @BindView(R.id.tvTotalAmountLabel)
    TextView tvTotalAmountLabel;
    @BindView(R.id.tvTotalAmountData)
    TextView tvTotalAmountData;
    @BindView(R.id.tvTotalConceptData)
    TextView tvTotalConceptData;
    // Signature area
    @BindView(R.id.tvCoordinateInput)
    TextView tvCoordinateInput;
    @BindView(R.id.etCoordinateInput)
    UnicajaBancoEditText etCoordinateInput;
    @BindView(R.id.btCoordinateShow)
    ImageButton btCoordinateShow;
    @BindView(R.id.etPassSecurityInput)
    UnicajaBancoEditText etPassSecurityInput;
    @BindView(R.id.goupCoordinate)
    Group goupCoordinate;
    @BindView(R.id.groupKeySecurity)
    Group groupKeySecurity;
    // Resend section
    @BindView(R.id.tbSecurityKeyProblem)
    ToggleButton tbSecurityKeyProblem;
    @BindView(R.id.sendSecurityKeyLayout)
    LinearLayout sendSecurityKeyLayout;
    @BindView(R.id.tvSecurityCodeMessage)
    TextView tvSecurityCodeMessage;
    @BindView(R.id.btnSignaturePhone1)
    TextView btnSignaturePhone1;
    @BindView(R.id.btnSignaturePhone2)
    TextView btnSignaturePhone2;
    @BindView(R.id.btSendNewSecurityKey)
    Button btSendNewSecurityKey;
    // Action button
    @BindView(R.id.btnAuthorize)
    Button btnAuthorize;
    @BindView(R.id.scvAuth)
    ScrollView scvAuth;

    /**
     * Defaults to "PAGA" when the arguments carry no action. The value picks which block
     * dispatchAction shows, changes how beneficiary phones are printed, and is passed on with the
     * operation data and the payment result.
     */
    String action = "PAGA";
    /**
     * Starts false, so the coordinate field is masked until the eye button is first pressed.
     */
    private boolean coordinateVisible = false;
    /**
     * Read from the arguments in initViews. initViewModel, both text watchers and populateForm all
     * dereference it, so it has to be set before any of them runs.
     */
    private SimulatedPayment simulatedPayment;
    /**
     * Counts presses of the resend button. It is only ever incremented, so after three resends
     * every later press shows the help dialog instead.
     */
    private int retryCount = 0;
    // To ensure that scroll down is not executed at first toggle on
    private boolean firstToggle = true;
    /**
     * Comes from the PayActivity view model when hosted there, otherwise from the arguments. It is
     * set after the observers are attached but before dispatchAction, which reads it.
     */
    private TransactionInfo transactionInfo;


    /**
     * Compares without regard to case. An action matching neither value leaves both containers in
     * their layout state.
     */
    private void dispatchAction(String action) {
        if (action.equalsIgnoreCase("PAGA")) {
            showPayTransfer();
        } else if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            showNgoTransfer();
        }
    }

    /**
     * Only "01", "02" and "03" change anything: coordinate only, both groups, and security key
     * only, respectively. Any other value leaves both groups as the layout defines them.
     */
    private void updateSecurityGroups(String securityType) {
        if (securityType.equalsIgnoreCase("01")) {
            goupCoordinate.setVisibility(View.VISIBLE);
            groupKeySecurity.setVisibility(View.GONE);
        } else if (securityType.equalsIgnoreCase("02")) {
            goupCoordinate.setVisibility(View.VISIBLE);
            groupKeySecurity.setVisibility(View.VISIBLE);
        } else if (securityType.equalsIgnoreCase("03")) {
            goupCoordinate.setVisibility(View.GONE);
            groupKeySecurity.setVisibility(View.VISIBLE);
        }
    }

    // Rellena el formulario de firma con los datos del pago simulado
    private void populateForm() {
        // The coordinate label and its length limit are filled only for types "01" and "02", the
        // two that show the coordinate group. The digit count arrives as a string and is parsed,
        // so a value such as "3" caps the field at three characters.
        if (simulatedPayment.getSignatureData().getDualChannel().equalsIgnoreCase("01") ||
                simulatedPayment.getSignatureData().getDualChannel().equalsIgnoreCase("02")) {
            tvCoordinateInput.setText(simulatedPayment.getSignatureData().getCoordinate());
            // Longitud máxima de la coordenada
            BizumHelper.setMaxLength(Integer.parseInt(simulatedPayment.getSignatureData().getCoordinateDigits()), etCoordinateInput);
        }

        // Sincroniza la sección de clave de seguridad con el estado del toggle
        toggleSecurityKeySection(tbSecurityKeyProblem);

        // Longitud máxima de la clave de seguridad
        if (simulatedPayment.getSignatureData() != null && simulatedPayment.getSignatureData().getReference() != null) {
            // The security key field is capped at the length of the signature reference, so an
            // eight-character reference allows eight characters.
            BizumHelper.setMaxLength(simulatedPayment.getSignatureData().getReference().length(), etPassSecurityInput);
        } else {
            // Default de 6 dígitos para la clave de seguridad
            BizumHelper.setMaxLength(6, etPassSecurityInput);
        }

        // Actualiza las vistas de firma según el tipo de firma solicitado
        updateSecurityGroups(simulatedPayment.getSignatureData().getDualChannel());

    }


    /**
     * The NGO block shows exactly one beneficiary, the first in the list, added as the last row so
     * it takes the layout without a bottom margin.
     */
    private void showNgoTransfer() {
        this.clPayContainer.setVisibility(View.GONE);
        this.clNgoContainer.setVisibility(View.VISIBLE);
        llOngBeneficiary.addView(createBeneficiaryRow(transactionInfo.getBeneficiaries().get(0), true));
        if (transactionInfo.getSourceAccount() != null && TextFormatUtils.isNotEmptyOrNull(transactionInfo.getSourceAccount().getAccountNumber())) {
            // An empty alias falls back to the account description. The number shows only its last
            // four characters, so an account ending in 1234 reads " ...1234".
            tvOriginNGOAccountName.setText((!transactionInfo.getSourceAccount().getAlias().isEmpty()) ? transactionInfo.getSourceAccount().getAlias() : transactionInfo.getSourceAccount().getDescription());
            tvOriginNGOAccountNumber.setText(String.format(" ...%1$s", transactionInfo.getSourceAccount().getAccountNumber().substring(transactionInfo.getSourceAccount().getAccountNumber().length() - 4)));
        } else {
            hideNgoOriginAccount();
        }
        // Shows the total amount formatted by AmountFormatter with a trailing euro sign. An empty
        // or null concept is replaced by a placeholder string.
        tvAmountNGOData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getTotalAmount(), getResources())));
        tvTotalConceptDataNGO.setText((transactionInfo.getConcept() != null && !transactionInfo.getConcept().isEmpty()) ? transactionInfo.getConcept() : getResources().getString(R.string.authorization_empty_concept));
    }

    private void showPayTransfer() {
        this.clNgoContainer.setVisibility(View.GONE);
        this.clPayContainer.setVisibility(View.VISIBLE);
        // Builds the header from the title string, a space, the formatted total and "€.", so a
        // total of 25 is shown as the title followed by the formatted 25 and "€.".
        String authMessageHeader = getString(R.string.authorization_send_pay_message_title) + " " + AmountFormatter.formatAmount(transactionInfo.getTotalAmount(), getResources()) + "€.";
        this.tvHeader.setVisibility(View.VISIBLE);
        this.tvHeader.setText(authMessageHeader);

        // Only the final index passes isLast as true. With three beneficiaries, rows 0 and 1 use
        // the margin layout and row 2 uses the no-margin one.
        for (int beneficiaryPosition = 0; beneficiaryPosition < transactionInfo.getBeneficiaries().size(); beneficiaryPosition++) {
            llBeneficiaries.addView(createBeneficiaryRow(transactionInfo.getBeneficiaries().get(beneficiaryPosition),
                    (beneficiaryPosition == transactionInfo.getBeneficiaries().size() - 1)
            ));
        }

        // With a single beneficiary the per-person amount row and its separator are hidden and the
        // label is singular. With more than one, the per-person amount is shown and the label is
        // plural.
        if (transactionInfo.getBeneficiaries().size() == 1) {
            this.tvPersonAmountLabel.setVisibility(View.GONE);
            this.tvPersonAmountData.setVisibility(View.GONE);
            this.vSeparatorPersonAmount.setVisibility(View.GONE);
            this.tvBeneficiariesLabel.setText(getString(R.string.authorization_send_pay_benefiary_label));
        } else {
            this.tvPersonAmountData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getAmountPerPerson(), getResources())));
            this.tvPersonAmountLabel.setVisibility(View.VISIBLE);
            this.tvPersonAmountData.setVisibility(View.VISIBLE);
            this.vSeparatorPersonAmount.setVisibility(View.VISIBLE);
            this.tvBeneficiariesLabel.setText(getString(R.string.authorization_send_pay_benefiaries_label));
        }

        if (transactionInfo.getSourceAccount() != null && TextFormatUtils.isNotEmptyOrNull(transactionInfo.getSourceAccount().getAccountNumber())) {
            tvOriginAccountName.setText((!transactionInfo.getSourceAccount().getAlias().isEmpty()) ? transactionInfo.getSourceAccount().getAlias() : transactionInfo.getSourceAccount().getDescription());
            // The inner emptiness check repeats the one in the enclosing if, so inside this branch
            // the last four digits are always the ones used.
            tvOriginAccountNumber.setText(String.format(" ...%1$s", TextFormatUtils.isNotEmptyOrNull(transactionInfo.getSourceAccount().getAccountNumber()) ?
                    transactionInfo.getSourceAccount().getAccountNumber().substring(transactionInfo.getSourceAccount().getAccountNumber().length() - 4) :
                    ""));
        } else {
            hideOriginAccount();
        }

        // The total-amount label follows the same one-or-many split as the beneficiary label
        // above.
        if (transactionInfo.getBeneficiaries().size() == 1) {
            this.tvTotalAmountLabel.setText(getString(R.string.confirmation_pay_bizum_data_amount_label));
        } else {
            this.tvTotalAmountLabel.setText(getString(R.string.confirmation_pay_bizum_data_total_amount_label));
        }
        this.tvTotalAmountData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getTotalAmount(), getResources())));
        this.tvTotalConceptData.setText((transactionInfo.getConcept() != null && !transactionInfo.getConcept().isEmpty()) ? transactionInfo.getConcept() : getResources().getString(R.string.authorization_empty_concept));
    }

    /**
     * Flips the mask and the icon together, then the flag. From the initial false state, the first
     * press removes the mask, shows the eye-off icon and sets the flag to true.
     */
    private void toggleCoordinateVisibility() {
        if (coordinateVisible) {
            this.etCoordinateInput.applyMask();
            this.btCoordinateShow.setImageResource(R.drawable.va_eye);

        } else {
            this.etCoordinateInput.removeMask();
            this.btCoordinateShow.setImageResource(R.drawable.va_eye_off);
        }
        coordinateVisible = !coordinateVisible;
    }

    /**
     * Hides the label, number, owner, name and separator of the origin row together, so no partial
     * origin row is left when the source account or its number is missing.
     */
    private void hideOriginAccount() {
        this.tvOriginLabel.setVisibility(View.GONE);
        this.tvOriginAccountNumber.setVisibility(View.GONE);
        this.tvAccountOwner.setVisibility(View.GONE);
        this.tvOriginAccountName.setVisibility(View.GONE);
        this.vSeparatorOrigin.setVisibility(View.GONE);
    }

    private void hideNgoOriginAccount() {
        this.tvOriginNGOLabel.setVisibility(View.GONE);
        this.tvOriginNGOAccountNumber.setVisibility(View.GONE);
        this.tvAccountOwnerNGO.setVisibility(View.GONE);
        this.tvOriginNGOAccountName.setVisibility(View.GONE);
        this.vSeparatorOriginNGO.setVisibility(View.GONE);
    }


    /**
     * Every observer is bound to the view lifecycle owner, so they stop when the fragment's view
     * is destroyed. Both the result data and the message stream go to handleServiceError.
     */
    private void observeViewModel() {

        // Observers para manejo de error del servicio
        this.viewModel.getErrorData().observe(getViewLifecycleOwner(), throwable ->
                ((BizumBaseActivity) getActivity()).handleError(throwable)
        );

        // Observers para manejo de carga
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), isLoading ->
                ((BizumBaseActivity) getActivity()).setLoading(isLoading)
        );

        // Observers para manejo de errores
        this.viewModel.getResultData().observe(getViewLifecycleOwner(), this::handleServiceError);

        // Observer para manejo de sesión
        this.viewModel.getEventData().observe(getViewLifecycleOwner(), event ->
                SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), event)
        );

        // A signature result only switches loading off; it is how the spinner turned on by
        // resendSecurityKey is cleared.
        this.viewModel.getSignatureResult().observe(getViewLifecycleOwner(), result -> this.viewModel.setLoading(false));

        this.viewModel.getMessage().observe(getViewLifecycleOwner(), this::handleServiceError);

        // Observer para habilitar/deshabilitar el boton de autorizar
        this.viewModel.getFormValid().observe(getViewLifecycleOwner(), this::setAuthorizeEnabled);


        // Observador de mensaje de respuesta exitosa
        this.viewModel.getResponseData().observe(getViewLifecycleOwner(), this::handlePaymentResult);
    }

    private void resendSecurityKey() {

        // Counts 0, 1 and 2 pass and become 1, 2 and 3; at 3 the dialog branch runs. The counter
        // rises even when the signature type does not allow a resend.
        if (retryCount < 3) {
            retryCount++;
            // The view model's current message is cleared before a new request is issued.
            this.viewModel.clearMessage();
            if (simulatedPayment != null && simulatedPayment.getSignatureData() != null &&
                    simulatedPayment.getSignatureData().getDualChannel() != null &&
                    (simulatedPayment.getSignatureData().getDualChannel().equalsIgnoreCase("02") ||
                            simulatedPayment.getSignatureData().getDualChannel().equalsIgnoreCase("03"))) {
                ((BizumBaseActivity) getActivity()).setLoading(true);
                // A new request is issued only for signature types "02" and "03", the two that
                // show the security key group. It reuses the same reference and operation code as
                // initViewModel, and the loading indicator stays on until a signature result
                // arrives.
                this.viewModel.setPendingRequest(simulatedPayment.getSignatureData().getReference(), simulatedPayment.getSignatureData().getOperationCode());
            }
        } else {
            // Once three resends are used up, the dialog offers the two signature phone strings,
            // and the fragment is set on it as its owner.
            SecurityKeyDialog securityKeyDialog = SecurityKeyDialog.newInstance();
            securityKeyDialog.setPhone(getString(R.string.signature_phone1));
            securityKeyDialog.setWhatsapp(getString(R.string.signature_phone2));
            securityKeyDialog.setDrawableId(R.drawable.oval_alert);
            securityKeyDialog.setFragment(this);
            securityKeyDialog.show("");
        }
    }

    private void setClickListeners() {
        tbSecurityKeyProblem.setOnClickListener(this);
        btnSignaturePhone1.setOnClickListener(this);
        btnSignaturePhone2.setOnClickListener(this);
        btSendNewSecurityKey.setOnClickListener(this);
        btnAuthorize.setOnClickListener(this);
        btCoordinateShow.setOnClickListener(this);
    }

    /**
     * Each watcher re-validates the whole form with the changed field's new text and the other
     * field's current text, so the authorize button tracks both inputs; the result comes back
     * through getFormValid.
     */
    private void addTextWatchers() {
        etCoordinateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // simulatedPayment has to be non-null here, because its signature data is passed
                // to validation on every keystroke.
                viewModel.validateForm(s.toString(), etPassSecurityInput.getText().toString(), simulatedPayment.getSignatureData());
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
                viewModel.validateForm(etCoordinateInput.getText().toString(),
                        s.toString(),
                        simulatedPayment.getSignatureData());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViewModel() {
        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, so every
        // observer and call in this class talks to the same instance.
        this.viewModel = ViewModelProviders
                .of(this, ViewModelFactory.create(getContext()))
                .get(AuthorizationViewModel.class);

        // Issues the first pending request as soon as the view model exists, using the reference
        // and operation code from the simulated payment read just before.
        this.viewModel.setPendingRequest(simulatedPayment.getSignatureData().getReference(), simulatedPayment.getSignatureData().getOperationCode());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCoordinateShow:
                toggleCoordinateVisibility();
                break;
            case R.id.tbSecurityKeyProblem:
                // Passing the clicked view lets toggleSecurityKeySection read the toggle's new
                // checked state.
                toggleSecurityKeySection(v);
                break;
            case R.id.btnSignaturePhone1:
            case R.id.btnSignaturePhone2:
                // Both phone buttons share one handler; BizumHelper receives the clicked view to
                // decide what to dial.
                BizumHelper.dialPhone(getContext(), v);
                break;
            case R.id.btSendNewSecurityKey:
                resendSecurityKey();
                break;
            case R.id.btnAuthorize:
                // Sends the raw text of both inputs even when a group is hidden, together with the
                // action and transaction info. The outcome comes back through the response,
                // result-data or message observers.
                this.viewModel.setOperationData(etCoordinateInput.getText().toString(), etPassSecurityInput.getText().toString(), action, transactionInfo);
                break;

        }
    }

    public static AuthorizationFragment newInstance(Bundle args) {
        AuthorizationFragment fragment = new AuthorizationFragment();
        // Arguments are attached only when non-null; initViews reads them unconditionally.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_send_money_autorization;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button starts disabled and is enabled only by the form-valid observer after input is
        // validated.
        setAuthorizeEnabled(false);
        //Obtenemos el Objeto Simulado
        if (getArguments().get("action") != null) {
            action = getArguments().getString("action");
        }

        // The simulated payment is read before initViewModel because that method reads its
        // signature data.
        if (getArguments().get("intent_key_simulate_pay") != null) {
            simulatedPayment = (SimulatedPayment) getArguments().getSerializable("intent_key_simulate_pay");
        }

        // Initialize ViewModel
        initViewModel();
        // Observe ViewModel
        observeViewModel();

        // When hosted by PayActivity, the transaction info is the shared instance held by its view
        // model, the same object handlePaymentResult later updates. Other hosts pass it in the
        // arguments.
        if (getActivity() instanceof PayActivity) {
            transactionInfo = ((PayActivity) this.getActivity()).getViewModel().getTransactionInfo();
        } else if (this.getArguments().get("intent_key_transaction_info") != null) {
            transactionInfo = (TransactionInfo) this.getArguments().get("intent_key_transaction_info");
        }

        setClickListeners();
        addTextWatchers();

        // The transaction block is filled before populateForm. populateForm also runs the first
        // toggle sync, which uses up the firstToggle flag without scrolling.
        dispatchAction(this.action);
        populateForm();
    }


    @Override
    protected void refreshData() {
        // Colours the status bar and configures the toolbar each time data is refreshed, so the
        // close button's behaviour matches the current host activity.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);

        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNormalText(getString(R.string.send_money_authorization_toolbar));
            // The back button is hidden and its handler left empty, so the outside button set just
            // below is the only toolbar way to leave this screen.
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    // Inside DistributiveMainActivity, closing restarts that activity; under any
                    // other host, closing finishes the activity.
                    if (getActivity() instanceof DistributiveMainActivity) {
                        ((DistributiveMainActivity) getActivity()).restartActivity();
                    } else {
                        getActivity().finish();
                    }
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onBackClick() {
                }
            });
        }
    }

    private void handleServiceError(ServiceError serviceError) {
        if (serviceError != null) {
            String code = serviceError.getCode();
            // The code is trimmed before it is compared, so surrounding spaces still match. Every
            // other non-null error goes to the host activity's showError, and a null error is
            // ignored.
            if (code != null && "MBE0465".equals(code.trim())) {
                DialogBuilder dialog = ErrorDialog.newInstance();
                dialog.setActivity(getActivity());
                dialog.setTitle(getString(R.string.fragment_signature_err_timeout_dialog_title));
                dialog.setMessage(getString(R.string.fragment_signature_err_timeout_dialog_message));
                dialog.setAcceptButtonText(getString(R.string.fragment_signature_err_timeout_dialog_accept));
                dialog.setListener(new DialogActionListener() {
                    @Override
                    public void onAccept(String result) {
                        // Accepting re-runs populateForm, which restores the coordinate label and
                        // limits and the security group visibility, and re-syncs the toggle
                        // section. Because firstToggle is already false by then, that sync also
                        // scrolls the view. The message is then cleared.
                        populateForm();
                        viewModel.clearMessage();
                    }

                    @Override
                    public void onClose(String result) {
                        // Do nothing
                    }

                    @Override
                    public void onCancel(String result) {
                        // Do nothing
                    }
                });
                dialog.show("");
            } else {
                ((BizumBaseActivity) getActivity()).showError(serviceError);
            }
        }
    }

    // Crea una fila para el beneficiario
    private View createBeneficiaryRow(Beneficiary beneficiary, boolean isLast) {
        // A fresh row is inflated with a null parent on each call, and the caller adds it to its
        // container.
        View beneficiaryRow;
        if (!isLast) {
            beneficiaryRow = View.inflate(getContext(), R.layout.bizum_beneficiaries_row, null);
        } else {
            beneficiaryRow = View.inflate(getContext(), R.layout.bizum_beneficiaries_row_no_margin, null);
        }
        TextView tvName = beneficiaryRow.findViewById(R.id.tvName);
        TextView tvPhone = beneficiaryRow.findViewById(R.id.tvPhone);
        ImageView ivBizumMovilOperativo = beneficiaryRow.findViewById(R.id.ivBizumIcon);
        if (beneficiary.isBizumUser()) {
            ivBizumMovilOperativo.setVisibility(View.VISIBLE);
        } else {
            ivBizumMovilOperativo.setVisibility(View.GONE);
        }
        // When the name equals the phone, ignoring case, only the formatted value goes into the
        // name field and the phone field is left as inflated.
        if (beneficiary.getName().equalsIgnoreCase(beneficiary.getPhone())) {
            tvName.setText(TextFormatUtils.formatCode(beneficiary.getName()));
        } else {
            tvName.setText(beneficiary.getName());
            if (!action.equalsIgnoreCase("enviar_dinero_ong"))
                tvPhone.setText(TextFormatUtils.formatCode(beneficiary.getPhone()));
            else {
                // For NGO sends only the last five characters of the phone are shown; a value
                // ending in 12345 shows "12345".
                String ngoPayNumber = beneficiary.getPhone().substring(beneficiary.getPhone().length() - 5);
                tvPhone.setText((ngoPayNumber));
            }
        }

        return beneficiaryRow;
    }

    // Establecer el valor del boton como habilitado
    private void setAuthorizeEnabled(boolean enabled) {
        // Called with false from initViews and afterwards only by the form-valid observer.
        this.btnAuthorize.setEnabled(enabled);
    }

    private void handlePaymentResult(PaymentResult result) {
        // A request paid from the Bizum home is signed here too: the home shows the result as its unsigned payments do.
        if (getActivity() instanceof DistributiveMainActivity) {
            ((DistributiveMainActivity) getActivity()).sendResultToActivity(getActivity(), result, action);
            return;
        }
        // Agrega el resultado del pago a la información de la transacción
        ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setReference(result.getReference());
        // each recipient's result, which the summary shows as an unsigned payment's
        ((PayActivity) getActivity()).getViewModel().getTransactionInfo().setBeneficiaryStatuses(result.getItems());
        ((PayActivity) getActivity()).showPaySummary(action);
    }

    // Muestra u oculta la sección de problemas con la clave de seguridad
    private void toggleSecurityKeySection(View v) {
        // Only a ToggleButton is handled. Both call sites pass the toggle, so its checked state
        // picks expand or collapse.
        if (v instanceof ToggleButton) {
            if (((ToggleButton) v).isChecked()) {
                // Expands over 500 ms and switches the arrow to point up; collapsing mirrors this
                // with the down arrow.
                ViewAnimations.expandView(sendSecurityKeyLayout, 500);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                tbSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                ViewAnimations.collapseView(sendSecurityKeyLayout, 500);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                tbSecurityKeyProblem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            // Se pone un retardo para expandir para que el usuario lo vea
            if (!firstToggle) {
                // The scroll is posted with the same 500 ms delay as the animation. It scrolls to
                // the scroll view's bottom so the section that just changed comes into view.
                new Handler().postDelayed(() -> this.scvAuth.smoothScrollTo(0, this.scvAuth.getBottom()), 500);
            } else {
                // The first call, made by populateForm during setup, only clears the flag, so
                // opening the screen does not scroll it.
                firstToggle = false;
            }
        }
    }


}
