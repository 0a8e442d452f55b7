/*
 * Shows a read-only summary after an operation finishes, filling one of three containers in the
 * same layout (clPayContainer, clApplyContainer or clNgoContainer) according to the action string
 * taken from the fragment arguments. initViews reads that action, links the view model's loading
 * flag to the host activity, takes the TransactionInfo from whichever host holds it (PayActivity
 * or DistributiveMainActivity), and only then builds the chosen container. Each container gets an
 * amount header, one inflated row per beneficiary from createBeneficiaryRow, totals and concept. A
 * row can show a red state icon that opens an error dialog whose text comes from getRejectMessage.
 * refreshData styles the toolbar, and the buttons and close icon either restart the flow or finish
 * the host, setting the AppPreferences refresh flag on the way.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.paysummary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.ErrorDialog;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.BizumItem;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.data.mapper.errors.ErrorKeys;

import java.util.List;

public class PaySummaryBizumFragment extends BizumBaseViewFragment implements View.OnClickListener, DialogActionListener {

    public static final String TAG = PaySummaryBizumFragment.class.getSimpleName();

    /**
     * Views of the container shown for the "VSOL" action; they are filled only by showApplyLayout.
     */
    @BindView(R.id.clApplyContainer)
    ConstraintLayout clApplyContainer;
    @BindView(R.id.tvAmountHeader)
    TextView tvAmountHeader;
    @BindView(R.id.tvMessaHeader)
    TextView tvMessaHeader;
    @BindView(R.id.llRequestToContainer)
    LinearLayout llRequestToContainer;
    @BindView(R.id.tvTotalAmountApplyLabel)
    TextView tvTotalAmountApplyLabel;
    @BindView(R.id.tvTotalAmountApplyData)
    TextView tvTotalAmountApplyData;
    @BindView(R.id.vSeparatorPersonAmountApply)
    View vSeparatorPersonAmountApply;
    @BindView(R.id.tvPersonAmountApplyLabel)
    TextView tvPersonAmountApplyLabel;
    @BindView(R.id.tvPersonAmountApplyData)
    TextView tvPersonAmountApplyData;
    @BindView(R.id.tvNumberOfRequestData)
    TextView tvNumberOfRequestData;
    @BindView(R.id.tvTotalConceptDataApply)
    TextView tvTotalConceptDataApply;
    /**
     * Views of the container shown for "PAGA"; showPayLayout fills them and can swap the
     * origin-account group for the reference group.
     */
    @BindView(R.id.clPayContainer)
    ConstraintLayout clPayContainer;
    @BindView((R.id.clNgoContainer))
    ConstraintLayout clNgoContainer;
    @BindView(R.id.llBeneficiaries)
    LinearLayout llBeneficiaries;
    @BindView(R.id.tvBeneficiariesLabel)
    TextView tvBeneficiariesLabel;
    @BindView(R.id.vSeparatorOrigin)
    View vSeparatorOrigin;

    @BindView(R.id.tvOriginLabel)
    TextView tvOriginLabel;
    @BindView(R.id.tvOriginAccountNumber)
    TextView tvOriginAccountNumber;
    @BindView(R.id.tvAccountOwner)
    TextView tvAccountOwner;

    @BindView(R.id.tvOriginAccountName)
    TextView tvOriginAccountName;

    @BindView(R.id.vSeparatorPersonAmount)
    View vSeparatorPersonAmount;
    @BindView(R.id.tvPersonAmountLabel)
    TextView tvPersonAmountLabel;
    @BindView(R.id.tvPersonAmountData)
    TextView tvPersonAmountData;

    @BindView(R.id.tvTotalAmountLabel)
    TextView tvTotalAmountLabel;
    @BindView(R.id.tvTotalAmountData)
    TextView tvTotalAmountData;

    @BindView(R.id.tvTotalConceptData)
    TextView tvTotalConceptData;

    /**
     * The two groups toggle as a unit: groupReference is shown when the host supplies a non-empty
     * payment reference, and groupOrigin is shown otherwise.
     */
    @BindView(R.id.groupReference)
    Group groupReference;
    @BindView(R.id.groupOrigin)
    Group groupOrigin;
    @BindView(R.id.tvReferenceLabel)
    TextView tvReferenceLabel;
    @BindView(R.id.tvReferenceData)
    TextView tvReferenceData;

    /**
     * Shared by all three layouts; each show method sets its own labels, and onClick dispatches on
     * their ids.
     */
    @BindView(R.id.btRepeat)
    AppCompatButton btRepeat;
    @BindView(R.id.btReturn)
    AppCompatButton btReturn;

    /**
     * Views of the container shown for "enviar_dinero_ong"; they are filled only by showNgoLayout.
     */
    @BindView(R.id.tvOriginNGOLabel)
    TextView tvOriginNGOLabel;
    @BindView(R.id.tvOriginNGOAccountNumber)
    TextView tvOriginNGOAccountNumber;
    @BindView(R.id.tvAccountOwnerNGO)
    TextView tvAccountOwnerNGO;

    @BindView(R.id.tvOriginNGOAccountName)
    TextView tvOriginNGOAccountName;

    @BindView(R.id.vSeparatorOriginNGO)
    View vSeparatorOriginNGO;
    @BindView(R.id.llOngBeneficiary)
    LinearLayout llOngBeneficiary;
    @BindView(R.id.tvAmountNGOData)
    TextView tvAmountNGOData;
    @BindView(R.id.tvTotalConceptDataNGO)
    TextView tvTotalConceptDataNGO;


    /**
     * Set in initViews from the host activity's view model before any show method runs, because
     * every layout method reads it without a null check.
     */
    private TransactionInfo payData;


    /**
     * Default used when the arguments carry no "action" entry; it is also what
     * createBeneficiaryRow and restartPay compare against later.
     */
    private String actionType = "PAGA";

    private PaySummaryBizumViewModel viewModel;

    /**
     * Arguments are attached only when non-null; without them initViews keeps the "PAGA" default
     * and refreshData passes a null action to the toolbar title helper.
     */
    public static PaySummaryBizumFragment newInstance(Bundle args) {
        PaySummaryBizumFragment f = new PaySummaryBizumFragment();

        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    /**
     * Compared case-insensitively; any action other than the two listed yields an empty title, for
     * example "enviar_dinero_ong", whose rows never offer the reject dialog anyway.
     */
    private String getRejectTitle(String actionType) {
        String result = "";

        if (actionType.equalsIgnoreCase("PAGA")) {
            result = getString(R.string.successful_send_pay_modal_reject_title);
        } else if (actionType.equalsIgnoreCase("VSOL")) {
            result = getString(R.string.successful_apply_pay_modal_reject_title);
        }
        return result;
    }


    /**
     * Follows the same rules as getRejectTitle, returning an empty string for unmatched actions.
     */
    private String getRejectButtonText(String actionType) {
        String result = "";

        if (actionType.equalsIgnoreCase("PAGA")) {
            result = getString(R.string.successful_send_pay_modal_reject_button);
        } else if (actionType.equalsIgnoreCase("VSOL")) {
            result = getString(R.string.successful_apply_pay_modal_reject_button);
        }
        return result;
    }

    /**
     * The switch is case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so an action
     * such as "paga" matches no case and leaves all three containers as the layout declares them.
     */
    private void showByAction(String actionType) {
        switch (actionType) {
            case "PAGA":
                showPayLayout();
                break;
            case "VSOL":
                showApplyLayout();
                break;
            case "enviar_dinero_ong":
                showNgoLayout();
                break;
        }
    }

    private void hideOriginAccount() {
        tvOriginLabel.setVisibility(View.GONE);
        tvOriginAccountNumber.setVisibility(View.GONE);
        tvAccountOwner.setVisibility(View.GONE);
        tvOriginAccountName.setVisibility(View.GONE);
        vSeparatorOrigin.setVisibility(View.GONE);
    }

    private void hideOriginNgoAccount() {
        tvOriginNGOLabel.setVisibility(View.GONE);
        tvOriginNGOAccountNumber.setVisibility(View.GONE);
        tvAccountOwnerNGO.setVisibility(View.GONE);
        tvOriginNGOAccountName.setVisibility(View.GONE);
        vSeparatorOriginNGO.setVisibility(View.GONE);
    }


    /**
     * Each show method hides the other two containers first, so only one summary is visible
     * whatever the layout's defaults are.
     */
    private void showApplyLayout() {

        clNgoContainer.setVisibility(View.GONE);
        clPayContainer.setVisibility(View.GONE);
        clApplyContainer.setVisibility(View.VISIBLE);

        //Set data
        tvAmountHeader.setText(AmountFormatter.formatAmount(payData.getTotalAmount(), getResources()).concat(getString(R.string.symbol_EUR)));
        // The header amount here is the total plus the currency symbol with no space, while
        // showPayLayout inserts a space.
        tvMessaHeader.setText(getString(R.string.successful_request_pay_message_title));

        // The last index gets the row layout without the bottom margin, so the list ends flush
        // with what follows.
        for (int i = 0; i < payData.getBeneficiaries().size(); i++) {
            llRequestToContainer.addView(createBeneficiaryRow(payData.getBeneficiaries().get(i), payData.getBeneficiaryStatuses(), i == (payData.getBeneficiaries().size() - 1)));
        }

        // With one beneficiary the per-person row is hidden and the total is labelled as a plain
        // amount; for example, three beneficiaries show the total label, the per-person amount and
        // a count of "3".
        if (payData.getBeneficiaries().size() == 1) {
            tvTotalAmountApplyLabel.setText(getString(R.string.confirmation_pay_bizum_data_amount_label));
            tvPersonAmountApplyLabel.setVisibility(View.GONE);
            tvPersonAmountApplyData.setVisibility(View.GONE);
            vSeparatorPersonAmountApply.setVisibility(View.GONE);
        } else {
            tvTotalAmountApplyLabel.setText(getString(R.string.confirmation_pay_bizum_data_total_amount_label));
            tvPersonAmountApplyData.setText(String.format("%1$s \u20ac", AmountFormatter.formatAmount(payData.getAmountPerPerson(), getResources())));
            tvPersonAmountApplyLabel.setVisibility(View.VISIBLE);
            tvPersonAmountApplyData.setVisibility(View.VISIBLE);
            vSeparatorPersonAmountApply.setVisibility(View.VISIBLE);
        }

        if (payData.getBeneficiaries().size() != 1) {
            tvPersonAmountApplyData.setText(String.format("%1$s \u20ac", AmountFormatter.formatAmount(payData.getAmountPerPerson(), getResources())));
        }

        // The count is the size of the beneficiary list, not of the status list.
        tvNumberOfRequestData.setText(String.valueOf(payData.getBeneficiaries().size()));
        tvTotalAmountApplyData.setText(String.format("%1$s \u20ac", AmountFormatter.formatAmount(payData.getTotalAmount(), getResources())));
        // A null or empty concept falls back to the authorization_empty_concept string; the pay
        // and NGO layouts apply the same rule.
        tvTotalConceptDataApply.setText(((payData.getConcept() != null) && (!payData.getConcept().isEmpty())) ? payData.getConcept() : getResources().getString(R.string.authorization_empty_concept));

        // Set button labels
        btRepeat.setText(getString(R.string.successful_apply_repeat));
        btReturn.setText(getString(R.string.successful_apply_back));
    }

    /**
     * Same structure as showApplyLayout, plus a choice between showing the payment reference and
     * showing the origin account.
     */
    private void showPayLayout() {
        clApplyContainer.setVisibility(View.GONE);
        clNgoContainer.setVisibility(View.GONE);

        clPayContainer.setVisibility(View.VISIBLE);

        // Set data
        tvAmountHeader.setText(AmountFormatter.formatAmount(payData.getTotalAmount(), getResources()).concat(" " + getString(R.string.symbol_EUR)));
        tvMessaHeader.setText(getString(R.string.successful_send_pay_message_title));

        String paymentReference = "";
        // A reference is read only when the host is DistributiveMainActivity; under PayActivity
        // paymentReference stays empty and the origin account is shown.
        if (getActivity() instanceof DistributiveMainActivity && "PAGA".equals(actionType)) {
            paymentReference = ((DistributiveMainActivity) getActivity()).getViewModel().getTransaction().getReference();
        }

        // Origin and reference share the space above the beneficiaries, so only one group is
        // visible at a time.
        if (TextFormatUtils.isNotEmptyOrNull(paymentReference)) {

            // hide origin account
            groupOrigin.setVisibility(View.GONE);

            // show refence
            groupReference.setVisibility(View.VISIBLE);

            // Add margin to constraint
            int margin = StatusBarUtils.dpToPx(getResources(), 9);
            // Cloning the current constraints, changing the single connection and applying them
            // back keeps every other constraint of clPayContainer as it is.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clPayContainer);
            // Anchors the top of tvBeneficiariesLabel to vSeparatorReference with a 9 dp margin,
            // so the beneficiaries follow the reference block while the origin group is gone.
            constraintSet.connect(R.id.tvBeneficiariesLabel, ConstraintSet.TOP, R.id.vSeparatorReference, 4, margin);
            constraintSet.applyTo(clPayContainer);

            // Set reference
            tvReferenceData.setText(paymentReference);
        } else {
            //hide refence
            groupReference.setVisibility(View.GONE);

            //show origin account
            groupOrigin.setVisibility(View.VISIBLE);
        }

        // Add a row per beneficiary
        for (int i = 0; i < payData.getBeneficiaries().size(); i++) {

            // The rows are appended to llBeneficiaries, so each call of this method adds another
            // full set of rows.
            llBeneficiaries.addView(createBeneficiaryRow(payData.getBeneficiaries().get(i), payData.getBeneficiaryStatuses(), i == (payData.getBeneficiaries().size() - 1)));

        }

        // Check if we have more than one beneficiary
        if (payData.getBeneficiaries().size() == 1) {

            tvTotalAmountLabel.setText(getString(R.string.confirmation_pay_bizum_data_amount_label));
            tvPersonAmountLabel.setVisibility(View.GONE);
            tvPersonAmountData.setVisibility(View.GONE);
            vSeparatorPersonAmount.setVisibility(View.GONE);
            // The beneficiaries label switches between singular and plural resources on the same
            // size check.
            tvBeneficiariesLabel.setText(getString(R.string.successful_send_pay_benefiary_label));

        } else {

            tvTotalAmountLabel.setText(getString(R.string.confirmation_pay_bizum_data_total_amount_label));
            tvPersonAmountData.setText(String.format("%1$s \u20ac", AmountFormatter.formatAmount(payData.getAmountPerPerson(), getResources())));
            tvPersonAmountLabel.setVisibility(View.VISIBLE);
            tvPersonAmountData.setVisibility(View.VISIBLE);
            vSeparatorPersonAmount.setVisibility(View.VISIBLE);
            tvBeneficiariesLabel.setText(getString(R.string.successful_send_pay_benefiaries_label));

        }

        // The origin views are filled only when a source account exists with a non-empty number;
        // otherwise hideOriginAccount removes them one by one, even if groupOrigin was made
        // visible above.
        if (payData.getSourceAccount() != null && TextFormatUtils.isNotEmptyOrNull((payData.getSourceAccount().getAccountNumber()))) {
            // The alias is preferred and the description is used when the alias is empty.
            tvOriginAccountName.setText((!payData.getSourceAccount().getAlias().isEmpty()) ? payData.getSourceAccount().getAlias() : payData.getSourceAccount().getDescription());
            // Only the last four characters of the account number are shown after " ..."; for
            // example, a number ending in 6789 is shown as " ...6789".
            tvOriginAccountNumber.setText(String.format(" ...%1$s", (TextFormatUtils.isNotEmptyOrNull(payData.getSourceAccount().getAccountNumber())) ? payData.getSourceAccount().getAccountNumber().substring(payData.getSourceAccount().getAccountNumber().length() - 4) : ""));
        } else {
            hideOriginAccount();
        }

        tvTotalAmountData.setText(String.format("%1$s \u20ac", AmountFormatter.formatAmount(payData.getTotalAmount(), getResources())));
        tvTotalConceptData.setText(((payData.getConcept() != null) && (!payData.getConcept().isEmpty())) ? payData.getConcept() : getResources().getString(R.string.authorization_empty_concept));

        // Set button labels
        btRepeat.setText(getString(R.string.successful_pay_repeat));
        btReturn.setText(getString(R.string.successful_pay_back));
    }


    /**
     * The NGO summary takes exactly one beneficiary, the first in the list, and always renders it
     * as the last row.
     */
    private void showNgoLayout() {
        clPayContainer.setVisibility(View.GONE);
        clApplyContainer.setVisibility(View.GONE);
        clNgoContainer.setVisibility(View.VISIBLE);

        //Set data
        tvAmountHeader.setText(AmountFormatter.formatAmount(payData.getTotalAmount(), getResources()).concat(getString(R.string.symbol_EUR)));
        tvMessaHeader.setText(getString(R.string.successful_pay_ong_info_label));

        llOngBeneficiary.addView(createBeneficiaryRow(payData.getBeneficiaries().get(0), payData.getBeneficiaryStatuses(), true));

        if (payData.getSourceAccount() != null && TextFormatUtils.isNotEmptyOrNull((payData.getSourceAccount().getAccountNumber()))) {

            // Same alias-or-description choice and last-four-digit masking as the pay layout,
            // hidden through hideOriginNgoAccount when there is no usable account.
            tvOriginNGOAccountName.setText((!payData.getSourceAccount().getAlias().isEmpty()) ? payData.getSourceAccount().getAlias() : payData.getSourceAccount().getDescription());
            tvOriginNGOAccountNumber.setText(String.format(" ...%1$s", payData.getSourceAccount().getAccountNumber().substring(payData.getSourceAccount().getAccountNumber().length() - 4)));
        } else
            hideOriginNgoAccount();


        tvAmountNGOData.setText(String.format("%1$s \u20ac", AmountFormatter.formatAmount(payData.getTotalAmount(), getResources())));
        tvTotalConceptDataNGO.setText(((payData.getConcept() != null)
                && (!payData.getConcept().isEmpty()))
                ? payData.getConcept()
                : getResources().getString(R.string.authorization_empty_concept));

        // Set button labels
        btRepeat.setText(getString(R.string.successful_pay_ong_repeat_pay));
        btReturn.setText(getString(R.string.successful_pay_ong_back));
    }


    /**
     * The flag is reset to false before observing, so the first value delivered to the host is
     * "not loading"; the cast requires the host to be a BizumBaseActivity.
     */
    private void observeViewModel() {
        viewModel.setLoading(false);

        // Loading state
        viewModel.getLoading().observe(this, loading -> ((BizumBaseActivity) getActivity())
                .setLoading(loading));
    }

    private void setButtonListeners() {
        btRepeat.setOnClickListener(this);
        btReturn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_summary_bizum_pay;

    }

    private void initViewModel() {
        // The view model is scoped to this fragment and built by ViewModelFactory.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(PaySummaryBizumViewModel.class);
    }

    /**
     * The order matters: the action must be known and payData assigned before showByAction, which
     * reads both; listeners are attached before the buttons get their labels.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // An "action" entry takes priority; when it is present, the "pay_data" entry is not
            // read.
            if (getArguments().get("action") != null) {
                actionType = getArguments().getString("action");
            } else if (getArguments().get("pay_data") != null) {
                SimulatedPayment simulation = (SimulatedPayment) getArguments().getSerializable("pay_data");
            }
        }

        initViewModel();
        observeViewModel();

        // Only these two hosts supply data; any other host leaves payData null.
        if (getActivity() instanceof PayActivity) {
            payData = ((PayActivity) getActivity()).getViewModel().getTransactionInfo();
        } else if (getActivity() instanceof DistributiveMainActivity) {
            payData = ((DistributiveMainActivity) getActivity()).getViewModel().getTransactionSummary();
        }

        setButtonListeners();

        showByAction(actionType);
    }

    @Override
    protected void refreshData() {

        // The status bar and toolbar use the same colour resource, so the summary screen has one
        // continuous header.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeUnicaja, true);

        if (toolbar != null) {

            // The title is chosen by BizumHelper from the raw "action" argument, not from the
            // actionType field, so without arguments it receives null rather than "PAGA".
            toolbar.setNormalText(BizumHelper.getSuccessToolbarTitle(getContext(), getArguments() != null ? (String) getArguments().get("action") : null));
            toolbar.setNormalShowBack(false);
            toolbar.setNormalDrawableBackButton(null);
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getContext(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.verdeUnicaja));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getContext(), R.color.white));

            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {

                @Override
                public void onRightRightClick() {

                    // Closing restarts the distributive flow in place; in other hosts it marks the
                    // refresh flag before finishing, as onClick does.
                    if (getActivity() instanceof DistributiveMainActivity) {
                        ((DistributiveMainActivity) getActivity()).restartActivity();
                    } else {
                        AppPreferences.getInstance(getActivity()).setRefresh(true);
                        getActivity().finish();
                    }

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
    public void onClick(View v) {
        // The refresh flag is set for either button before the switch, so any later screen that
        // reads it sees it whichever button was used.
        AppPreferences.getInstance(getActivity()).setRefresh(true);
        switch (v.getId()) {
            case R.id.btRepeat:
                restartPay(actionType);
                break;
            case R.id.btReturn:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Only a PayActivity host is relaunched with the same action as an extra; in every case the
     * current activity is then finished, so from another host "repeat" behaves like "return".
     */
    private void restartPay(String paramAction) {
          if (getActivity() instanceof PayActivity) {
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("action", paramAction);
            startActivity(intent);
        }
        getActivity().finish();
    }

    // Dinamically create a beneficiary row
    private View createBeneficiaryRow(final Beneficiary beneficiary, List<BizumItem> beneficiaryStatus, boolean lastRow) {

        View row;
        // The no-margin variant is used for the final row so the list does not leave trailing
        // space.
        if (!lastRow) {
            row = View.inflate(getContext(), R.layout.bizum_beneficiaries_send_made_row, null);
        } else {
            row = View.inflate(getContext(), R.layout.bizum_beneficiaries_send_made_row_no_margin, null);
        }

        final TextView tvName = (TextView) row.findViewById(R.id.tvName);
        final TextView tvPhone = (TextView) row.findViewById(R.id.tvPhone);

        ImageView ivBizumIcon = (ImageView) row.findViewById(R.id.ivBizumIcon);
        ImageView ivStatePhone = (ImageView) row.findViewById(R.id.ivStatePhone);
        ImageView ivStateName = (ImageView) row.findViewById(R.id.ivStateName);

        // Check beneficiary state
        if (beneficiary.isBizumUser()) {
            ivBizumIcon.setVisibility(View.VISIBLE);
        } else {
            ivBizumIcon.setVisibility(View.GONE);
        }

        // NGO rows never show state icons; for other actions the icons are touched only when at
        // least one status is not accepted, otherwise they keep the layout's default visibility.
        if (!actionType.equalsIgnoreCase("enviar_dinero_ong")) {

            if (!allAccepted(beneficiaryStatus)) {
                for (BizumItem status : beneficiaryStatus) {
                    // Statuses are matched to the beneficiary by phone, ignoring case; if several
                    // statuses share the phone, the last one processed decides the icon.
                    if (status.getPhone().equalsIgnoreCase(beneficiary.getPhone())) {

                        // A status whose name equals its phone has no separate name, so the state
                        // icon goes beside the name line instead of the phone line.
                        if (status.getName().equalsIgnoreCase(status.getPhone())) {

                            ivStatePhone.setVisibility(View.GONE);
                            ivStateName.setVisibility(View.VISIBLE);

                            // Any status other than "ACCP" or "AINV" gets the red icon, and
                            // tapping it opens the reject dialog for that status; the two listed
                            // statuses get the green tick.
                            if (!status.getStatus().equalsIgnoreCase("ACCP")
                                    && !status.getStatus().equalsIgnoreCase("AINV")) {
                                ivStateName.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.va_close_red));
                                ivStateName.setOnClickListener(v -> showRejectDialog(actionType, status, payData.getAmountPerPerson()));
                            } else {

                                ivStateName.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tick_green_unicaja));
                            }

                        } else {
                            ivStatePhone.setVisibility(View.VISIBLE);
                            ivStateName.setVisibility(View.GONE);
                            if (!status.getStatus().equalsIgnoreCase("ACCP")
                                    && !status.getStatus().equalsIgnoreCase("AINV")) {
                                ivStatePhone.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.va_close_red));
                                ivStatePhone.setOnClickListener(v -> showRejectDialog(actionType, status, payData.getAmountPerPerson()));
                            } else {
                                ivStatePhone.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_tick_green_unicaja));
                            }
                        }
                    }
                }
            }
        }

        // When the name is just the phone number, it is formatted with formatCode and tvPhone is
        // left untouched, so the number is not shown twice.
        if (beneficiary.getName().equalsIgnoreCase(beneficiary.getPhone())) {
            tvName.setText(TextFormatUtils.formatCode(beneficiary.getName()));
        } else {
            tvName.setText(beneficiary.getName());
            if (!actionType.equalsIgnoreCase("enviar_dinero_ong")) {
                tvPhone.setText(TextFormatUtils.formatCode(beneficiary.getPhone()));
            } else {
                // NGO rows show only the last five characters of the phone value; for example,
                // "ABCDEFGH" becomes "DEFGH".
                tvPhone.setText(beneficiary.getPhone().substring(beneficiary.getPhone().length() - 5));
            }

        }

        return row;

    }

    /**
     * Returns true only when the list is non-empty and every status is "ACCP" or "AINV",
     * case-insensitively; it returns false at the first other status, for example at the second
     * item of ["ACCP", "RECH"], and an empty list also gives false.
     */
    private boolean allAccepted(List<BizumItem> States) {
        boolean result = false;

        for (int i = 0; i < States.size(); i++) {
            if (States.get(i).getStatus().equalsIgnoreCase("ACCP") || States.get(i).getStatus().equalsIgnoreCase("AINV")) {
                result = true;
            } else {
                return false;
            }
        }

        return result;
    }

    /**
     * The title and button text depend on the action, and the body on the status code; the
     * dialog's own listener has empty callbacks, so dismissing it only closes it.
     */
    private void showRejectDialog(String actionType, BizumItem status, Double totalAmount) {

        final String title = getRejectTitle(actionType);
        final String body = getRejectMessage(status);
        final String buttonStringId = getRejectButtonText(actionType);
        DialogBuilder builder = ErrorDialog.newInstance();
        builder.setActivity(getActivity());
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setAcceptButtonText(buttonStringId);
        builder.setDrawableId(R.drawable.oval_alert);
        builder.setListener(new DialogActionListener() {

            @Override
            public void onAccept(final String tag) {
            }

            @Override
            public void onClose(final String tag) {

            }

            @Override
            public void onCancel(final String tag) {

            }
        });
        builder.show("");
    }

    private String getRejectMessage(BizumItem status) {

        // The status code is mapped through ErrorKeys to a string resource name, and the text is
        // loaded by that name.
        String result = TextFormatUtils.getStringByName(getContext(), ErrorKeys.toErrorKey(status.getStatus()));

        // Two placeholder styles are handled: "%importe" is replaced with a fixed value only for
        // "IMAX" or "IMIN", for example "1000.0" followed by " €", while "%1$s" is filled with the
        // status name through String.format.
        if (result.contains("%importe")) {
            if (status.getStatus().equalsIgnoreCase("IMAX")) {
                result = result.replace("%importe", String.valueOf(1000.0)).concat(" \u20ac");
            } else if (status.getStatus().equalsIgnoreCase("IMIN")) {
                result = result.replace("%importe", String.valueOf(0.5)).concat(" \u20ac");
            }
        } else if (result.contains("%1$s")) {
            result = String.format(result, status.getName());
        }
        return result;
    }

    @Override
    public void onAccept(String tag) {
        // These callbacks belong to the fragment's own DialogActionListener role; the reject
        // dialog uses a separate anonymous listener, so it does not reach them.
        Log.d("l>", "Ha pulsado en aceptar");
    }

    @Override
    public void onClose(String tag) {

    }

    @Override
    public void onCancel(String tag) {

    }
}
