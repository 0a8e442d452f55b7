/*
 * Shows the confirmation screen for a money operation in one of three layouts, chosen by the
 * action argument: a payment ("PAGA"), a request ("VSOL") or an NGO transfer
 * ("enviar_dinero_ong"). initViews reads the action and gets the ConfirmationViewModel from the
 * host, which is PayActivity or DistributiveMainActivity. It then registers the observers, picks
 * the TransactionInfo and fills the matching container. The confirm button calls into the view
 * model, and its outcome comes back through LiveData: content goes to sendPayment, and a result is
 * forwarded to the host together with the action. The view fields are assigned from outside by
 * ConfirmationBizumFragment_ViewBinding.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.PaymentContent;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

public class ConfirmationBizumFragment extends BizumBaseViewFragment {
    public static final String TAG = ConfirmationBizumFragment.class.getSimpleName();

    /**
     * Payment container; each show*Layout method makes exactly one of clPayContainer,
     * clApplyContainer and clNgoContainer visible and sets the other two to GONE.
     */
    ConstraintLayout clPayContainer;

    TextView tvOriginLabel;

    TextView tvOriginAccountNumber;

    TextView tvAccountOwner;

    TextView tvOriginAccountName;

    View vSeparatorOrigin;

    TextView tvBeneficiariesLabel;

    LinearLayout llBeneficiaries;

    TextView tvTotalAmountLabel;

    TextView tvTotalAmountData;

    TextView tvPersonAmountLabel;

    TextView tvPersonAmountData;

    View vSeparatorPersonAmount;

    TextView tvTotalConceptData;

    TextView tvReferenceLabel;

    TextView tvReferenceData;

    /**
     * In the payment layout, groupReference and groupOrigin are shown alternately, depending on
     * whether a reference exists.
     */
    Group groupReference;

    Group groupOrigin;

    ConstraintLayout clApplyContainer;

    TextView tvNumberOfRequestData;

    TextView tvTotalAmountApplyLabel;

    TextView tvTotalAmountApplyData;

    TextView tvPersonAmountApplyLabel;

    TextView tvPersonAmountApplyData;

    View vSeparatorPersonAmountApply;

    TextView tvTotalConceptDataApply;

    LinearLayout llRequestToContainer;

    ConstraintLayout clNgoContainer;

    TextView tvOriginNGOLabel;

    TextView tvOriginNGOAccountName;

    TextView tvAccountOwnerNGO;

    TextView tvOriginNGOAccountNumber;

    View vSeparatorOriginNGO;

    LinearLayout llOngBeneficiary;

    TextView tvAmountNGOData;

    TextView tvTotalConceptDataNGO;

    AppCompatButton btnConfirm;

    private ConfirmationViewModel viewModel;

    /**
     * Starts as "PAGA" but initViews overwrites it from the "action" argument whenever arguments
     * exist. The value picks the layout, the confirm call and how row phones are formatted, and it
     * is passed to the host with the summary and the result.
     */
    private String action = "PAGA";
    /**
     * Set only for "PAGA" under DistributiveMainActivity; a non-empty value swaps the origin
     * account rows for the reference rows in showPayLayout.
     */
    private String reference = "";
    /**
     * Comes from PayActivity's view model or from the "intent_key_transaction_info" argument; all
     * three layout methods and confirmAction read it.
     */
    private TransactionInfo transactionInfo;

    /**
     * Runs when the view model publishes content. It stores the payment result on the host's own
     * holder (TransactionInfo under PayActivity, the transaction summary under
     * DistributiveMainActivity) before asking the host to show the summary, so the result is
     * already in place when the summary opens. Any other host is ignored.
     */
    private void sendPayment(PaymentContent paymentContent) {
        if (getActivity() instanceof PayActivity) {
            PayActivity activity = (PayActivity) getActivity();
            activity.getViewModel().getTransactionInfo().setPaymentResult(paymentContent.getPaymentResult());
            activity.showPaySummary(action);
        } else if (getActivity() instanceof DistributiveMainActivity) {
            DistributiveMainActivity activity = (DistributiveMainActivity) getActivity();
            activity.getViewModel().getTransactionSummary().setPaymentResult(paymentContent.getPaymentResult());
            activity.showPaySummary(action);
        }
    }

    /**
     * Action matching here ignores case, unlike in initViews. "VSOL" starts the request through
     * viewModel.start, a payment or NGO transfer goes through prepare with two empty strings, and
     * any other action does nothing.
     */
    private void confirmAction(String action) {
        if (action.equalsIgnoreCase("VSOL")) {
            viewModel.start(transactionInfo);
        } else if (action.equalsIgnoreCase("PAGA") || action.equalsIgnoreCase("enviar_dinero_ong")) {
            viewModel.prepare("", "", transactionInfo);
        }
    }

    /**
     * Fills the request layout with one row per beneficiary, the number of requests, the total
     * amount and the concept. For a single beneficiary the total uses the plain amount label and
     * the per-person row and separator are hidden; for several, the per-person amount is shown.
     */
    private void showApplyLayout() {
        clPayContainer.setVisibility(View.GONE);
        clNgoContainer.setVisibility(View.GONE);
        clApplyContainer.setVisibility(View.VISIBLE);

        // Only the final index gets lastRow true; with 3 beneficiaries, indexes 0 and 1 use the
        // row layout with margin and index 2 uses the one without.
        for (int i = 0; i < transactionInfo.getBeneficiaries().size(); i++) {
            llRequestToContainer.addView(createBeneficiaryRow(transactionInfo.getBeneficiaries().get(i), i == transactionInfo.getBeneficiaries().size() - 1));
        }

        if (transactionInfo.getBeneficiaries().size() == 1) {
            tvTotalAmountApplyLabel.setText(getString(R.string.confirmation_pay_bizum_data_amount_label));
            tvPersonAmountApplyLabel.setVisibility(View.GONE);
            tvPersonAmountApplyData.setVisibility(View.GONE);
            vSeparatorPersonAmountApply.setVisibility(View.GONE);
        } else {
            tvTotalAmountApplyLabel.setText(getString(R.string.confirmation_pay_bizum_data_total_amount_label));
            tvPersonAmountApplyData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getAmountPerPerson(), getResources())));
            tvPersonAmountApplyLabel.setVisibility(View.VISIBLE);
            tvPersonAmountApplyData.setVisibility(View.VISIBLE);
            vSeparatorPersonAmountApply.setVisibility(View.VISIBLE);
        }

        if (transactionInfo.getBeneficiaries().size() != 1)
            tvPersonAmountApplyData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getAmountPerPerson(), getResources())));

        tvNumberOfRequestData.setText(String.valueOf(transactionInfo.getBeneficiaries().size()));
        tvTotalAmountApplyData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getTotalAmount(), getResources())));
        // A null or empty concept falls back to the authorization_empty_concept string; the other
        // two layouts use the same rule.
        tvTotalConceptDataApply.setText((transactionInfo.getConcept() != null && !transactionInfo.getConcept().isEmpty()) ? transactionInfo.getConcept() : getResources().getString(R.string.authorization_empty_concept));
    }

    /**
     * Fills the NGO layout with one row for the first beneficiary only, marked as the last row,
     * and with the total amount rather than a per-person one.
     */
    private void showNgoLayout() {
        clApplyContainer.setVisibility(View.GONE);
        clPayContainer.setVisibility(View.GONE);
        clNgoContainer.setVisibility(View.VISIBLE);

        llOngBeneficiary.addView(createBeneficiaryRow(transactionInfo.getBeneficiaries().get(0), true));

        // The origin rows stay visible only when a source account with a non-empty number exists;
        // otherwise hideOriginNgoAccount removes them.
        if (transactionInfo.getSourceAccount() != null && TextFormatUtils.isNotEmptyOrNull(transactionInfo.getSourceAccount().getAccountNumber())) {
            // An empty alias falls back to the account description.
            tvOriginNGOAccountName.setText((!transactionInfo.getSourceAccount().getAlias().isEmpty()) ? transactionInfo.getSourceAccount().getAlias() : transactionInfo.getSourceAccount().getDescription());
            // Shows the last four characters after " ...", e.g. an account number ending in 1234
            // is shown as " ...1234".
            tvOriginNGOAccountNumber.setText(String.format(" ...%1$s", (transactionInfo.getSourceAccount().getAccountNumber().substring(transactionInfo.getSourceAccount().getAccountNumber().length() - 4))));
        } else {
            hideOriginNgoAccount();
        }

        tvAmountNGOData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getTotalAmount(), getResources())));
        tvTotalConceptDataNGO.setText((transactionInfo.getConcept() != null && !transactionInfo.getConcept().isEmpty()) ? transactionInfo.getConcept() : getResources().getString(R.string.authorization_empty_concept));
    }

    /**
     * Fills the payment layout: either the reference or the origin account, the beneficiary rows,
     * the per-person and total amounts, and the concept.
     */
    private void showPayLayout() {
        clApplyContainer.setVisibility(View.GONE);
        clNgoContainer.setVisibility(View.GONE);
        clPayContainer.setVisibility(View.VISIBLE);

        if (TextFormatUtils.isNotEmptyOrNull(this.reference)) {
            groupOrigin.setVisibility(View.GONE);
            groupReference.setVisibility(View.VISIBLE);
            // 9 dp converted to pixels for the device density, used as the top margin of the new
            // connection.
            int marginRequired = StatusBarUtils.dpToPx(getResources(), 9);

            // Anchor the beneficiaries label below the reference separator
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the container's current constraints, so applying the set back changes
            // only the connection added below.
            constraintSet.clone(clPayContainer);
            constraintSet.connect(R.id.tvBeneficiariesLabel, ConstraintSet.TOP, R.id.vSeparatorReference, ConstraintSet.BOTTOM, marginRequired);
            constraintSet.applyTo(clPayContainer);
            tvReferenceData.setText(this.reference);
        } else {
            groupReference.setVisibility(View.GONE);
            groupOrigin.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < transactionInfo.getBeneficiaries().size(); i++) {
            llBeneficiaries.addView(createBeneficiaryRow(transactionInfo.getBeneficiaries().get(i), i == transactionInfo.getBeneficiaries().size() - 1));
        }

        // One beneficiary gets the singular label and no per-person amount; several get the plural
        // label and the per-person amount with its separator.
        if (transactionInfo.getBeneficiaries().size() == 1) {
            tvPersonAmountLabel.setVisibility(View.GONE);
            tvPersonAmountData.setVisibility(View.GONE);
            vSeparatorPersonAmount.setVisibility(View.GONE);
            tvBeneficiariesLabel.setText(getString(R.string.confirmation_pay_bizum_data_benefiary_label));
        } else {
            tvPersonAmountData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getAmountPerPerson(), getResources())));
            tvPersonAmountLabel.setVisibility(View.VISIBLE);
            tvPersonAmountData.setVisibility(View.VISIBLE);
            vSeparatorPersonAmount.setVisibility(View.VISIBLE);
            tvBeneficiariesLabel.setText(getString(R.string.confirmation_pay_bizum_data_benefiaries_label));
        }

        if (transactionInfo.getSourceAccount() != null && TextFormatUtils.isNotEmptyOrNull(transactionInfo.getSourceAccount().getAccountNumber())) {
            tvOriginAccountName.setText((!transactionInfo.getSourceAccount().getAlias().isEmpty()) ? transactionInfo.getSourceAccount().getAlias() : transactionInfo.getSourceAccount().getDescription());
            // The inner emptiness check always passes here, because the enclosing condition
            // already requires a non-empty account number.
            tvOriginAccountNumber.setText(String.format(" ...%1$s", (TextFormatUtils.isNotEmptyOrNull(transactionInfo.getSourceAccount().getAccountNumber()) ? transactionInfo.getSourceAccount().getAccountNumber().substring(transactionInfo.getSourceAccount().getAccountNumber().length() - 4) : "")));
        } else {
            hideOriginAccount();
        }

        // The total label follows the beneficiary count: the plain amount label for one, the total
        // amount label for several.
        if (transactionInfo.getBeneficiaries().size() == 1) {
            tvTotalAmountLabel.setText(getString(R.string.confirmation_pay_bizum_data_amount_label));
        } else {
            tvTotalAmountLabel.setText(getString(R.string.confirmation_pay_bizum_data_total_amount_label));
        }
        tvTotalAmountData.setText(String.format("%1$s €", AmountFormatter.formatAmount(transactionInfo.getTotalAmount(), getResources())));
        tvTotalConceptData.setText((transactionInfo.getConcept() != null && !transactionInfo.getConcept().isEmpty()) ? transactionInfo.getConcept() : getResources().getString(R.string.authorization_empty_concept));
    }

    /**
     * Hides the origin label, number, owner, name and separator of the payment layout when no
     * source account number is known.
     */
    private void hideOriginAccount() {
        tvOriginLabel.setVisibility(View.GONE);
        tvOriginAccountNumber.setVisibility(View.GONE);
        tvAccountOwner.setVisibility(View.GONE);
        tvOriginAccountName.setVisibility(View.GONE);
        vSeparatorOrigin.setVisibility(View.GONE);
    }

    /**
     * Same as hideOriginAccount, but for the NGO layout's origin block.
     */
    private void hideOriginNgoAccount() {
        tvOriginNGOLabel.setVisibility(View.GONE);
        tvOriginNGOAccountNumber.setVisibility(View.GONE);
        tvAccountOwnerNGO.setVisibility(View.GONE);
        tvOriginNGOAccountName.setVisibility(View.GONE);
        vSeparatorOriginNGO.setVisibility(View.GONE);
    }

    /**
     * Registers every observer with the view lifecycle owner, so each stops when the view is
     * destroyed. The handlers cast the host to BizumBaseActivity or check its concrete type.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(), error -> ((BizumBaseActivity) getActivity()).handleError(error));
        viewModel.getMessages().observe(getViewLifecycleOwner(), result -> SessionValidator.handleSessionResult((BizumBaseActivity) ConfirmationBizumFragment.this.getActivity(), result));
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> ((BizumBaseActivity) ConfirmationBizumFragment.this.getActivity()).setLoading(loading));

        // A result error is shown and then cleared by setting the LiveData to null. Clearing fires
        // onChanged again with null, and the null check skips that value, so the error appears
        // once and is not replayed when the view is recreated.
        viewModel.getResultData().observe(getViewLifecycleOwner(), new Observer<ServiceError>() {
            @Override
            public void onChanged(ServiceError t) {
                if (viewModel.getResultData().getValue() != null) {
                    ((BizumBaseActivity) ConfirmationBizumFragment.this.getActivity()).showError(t);
                    viewModel.getResultData().setValue(null);
                }
            }
        });
        // Forwards the result with the current action to whichever of the two host types is
        // present.
        viewModel.getResult().observe(getViewLifecycleOwner(), result -> {
            if (ConfirmationBizumFragment.this.getActivity() instanceof DistributiveMainActivity)
                ((DistributiveMainActivity) ConfirmationBizumFragment.this.getActivity()).sendResultToActivity(getActivity(), result, action);
            if (ConfirmationBizumFragment.this.getActivity() instanceof PayActivity)
                ((PayActivity) ConfirmationBizumFragment.this.getActivity()).sendResultToActivity(getActivity(), result, action);
        });
        viewModel.getContent().observe(getViewLifecycleOwner(), paymentContent -> sendPayment(paymentContent));
    }

    @Override
    protected void refreshData() {
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNormalText(getString(R.string.confirmation_toolbar_label));
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeOscuro));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    // Guards against the fragment having been detached before the click is
                    // handled.
                    if (ConfirmationBizumFragment.this.getActivity() != null) {
                        ConfirmationBizumFragment.this.getActivity().onBackPressed();
                    }
                }

                // This toolbar button has no action on this screen.
                @Override
                public void onRightLeftClick() {
                }

                // The close button restarts DistributiveMainActivity in place and finishes any
                // other host.
                @Override
                public void onRightRightClick() {
                    if (ConfirmationBizumFragment.this.getActivity() instanceof DistributiveMainActivity) {
                        ((DistributiveMainActivity) getActivity()).restartActivity();
                    } else {
                        ConfirmationBizumFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Null args leave the fragment without arguments, so initViews keeps the default "PAGA"
     * action.
     */
    public static ConfirmationBizumFragment newInstance(Bundle args) {
        ConfirmationBizumFragment fragment = new ConfirmationBizumFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater mInflater, ViewGroup mContainer, Bundle mSavedInstanceState) {
        Bundle bundle = getArguments();

        if (bundle != null) {
            action = getArguments().getString("action");
        }

        // initViewModel runs before getConfirmationViewModel, and viewModel is taken from the value it
        // returns.
        if (getActivity() instanceof PayActivity) {
            ((PayActivity) getActivity()).initViewModel();
            // The view model is read from the host only after initViewModel has run on it.
            viewModel = ((PayActivity) getActivity()).getConfirmationViewModel();
        } else if (getActivity() instanceof DistributiveMainActivity) {
            ((DistributiveMainActivity) getActivity()).initViewModel();
            viewModel = ((DistributiveMainActivity) getActivity()).getConfirmationViewModel();
        }

        observeViewModel();

        // PayActivity always supplies the transaction from its own view model; other hosts must
        // pass it as the "intent_key_transaction_info" argument.
        if (getActivity() instanceof PayActivity) {
            transactionInfo = ((PayActivity) getActivity()).getViewModel().getTransactionInfo();
        } else if (getArguments().get("intent_key_transaction_info") != null) {
            transactionInfo = (TransactionInfo) getArguments().get("intent_key_transaction_info");
        }

        // "PAGA" and "VSOL" match with case here, while the NGO action is matched ignoring case.
        if (action.equals("PAGA")) {
            if (getActivity() instanceof DistributiveMainActivity) {
                // Only DistributiveMainActivity provides a reference, taken from its view model's
                // transaction.
                reference = ((DistributiveMainActivity) getActivity()).getViewModel().getTransaction().getReference();
            }
            SimulatedPayment payment = bundle != null ? (SimulatedPayment) bundle.getSerializable("pay_data") : null;
            showPayLayout();
        } else if (action.equals("VSOL")) {
            showApplyLayout();
        } else if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            SimulatedPayment payment = (SimulatedPayment) bundle.getSerializable("pay_data");
            showNgoLayout();
        }

        // The lambda reads the action field when the button is clicked, not when the listener is
        // set.
        btnConfirm.setOnClickListener(view -> confirmAction(action));
    }

    /**
     * Inflates one beneficiary row without attaching it to a parent; the caller adds it to a
     * container. lastRow picks the layout variant without bottom margin, and isBizumUser toggles
     * the icon.
     */
    private View createBeneficiaryRow(Beneficiary beneficiary, boolean lastRow) {
        View view;

        // The last row uses a layout without bottom margin
        if (!lastRow) {
            view = View.inflate(getContext(), R.layout.bizum_beneficiaries_row, null);
        } else {
            view = View.inflate(getContext(), R.layout.bizum_beneficiaries_row_no_margin, null);
        }

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        ImageView ivBizum = view.findViewById(R.id.ivBizumIcon);

        if (!beneficiary.isBizumUser()) {
            ivBizum.setVisibility(View.GONE);
        } else {
            ivBizum.setVisibility(View.VISIBLE);
        }

        // When the name equals the phone (ignoring case), the formatted phone goes into the name
        // field and the phone field is left unset.
        if (beneficiary.getName().equalsIgnoreCase(beneficiary.getPhone())) {
            tvName.setText(TextFormatUtils.formatCode(beneficiary.getName()));
        } else {
            tvName.setText(beneficiary.getName());
            if (!action.equalsIgnoreCase("enviar_dinero_ong"))
                tvPhone.setText(TextFormatUtils.formatCode(beneficiary.getPhone()));
            else {
                // For an NGO, the phone field shows only the last five characters of the phone
                // value, e.g. "0012345678" becomes "45678".
                tvPhone.setText((beneficiary.getPhone()).substring(beneficiary.getPhone().length() - 5));
            }
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_send_money_confirm;
    }
}
