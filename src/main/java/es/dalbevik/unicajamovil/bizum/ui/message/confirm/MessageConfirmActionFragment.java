/*
 * Shows a full-screen confirmation step for the action code passed in the arguments under
 * "action", and sets what the confirm, back and close buttons do for that code. initViews reads
 * the arguments, creates MessageConfirmViewModel and observes its LiveData before passing it the
 * transaction and the beneficiary list. For "PAGA" and "VSOL" the screen moves through the
 * beneficiary list one step at a time and then hands off to the hosting PayActivity. For other
 * codes it shows a message built from the transaction and reports the result through the
 * MessageEventListener given to setListener. The confirmed flag is written to the refresh
 * preference when the screen closes.
 */
package es.dalbevik.unicajamovil.bizum.ui.message.confirm;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProviders;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageActivityClick;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageEventListener;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.BizumMessageAction;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.payment.SimulatedPayment;
import es.dalbevik.unicajamovil.bizum.domain.model.transaction.TransactionInfo;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SpanUtils;
import es.dalbevik.unicajamovil.bizum.helpers.TransferMessageFormatter;

import java.util.ArrayList;

/**
 * Fragment to ask for confirmation of processing a proposed action
 */
public class MessageConfirmActionFragment extends BizumBaseViewFragment {

    public static final String TAG = MessageConfirmActionFragment.class.getSimpleName();
    /**
     * These three fields are assigned by MessageConfirmActionFragment_ViewBinding from ivIcon,
     * tvMessage and btnConfirm in the layout, so they must stay non-private.
     */
    ImageView ivIcon;
    TextView tvMessage;
    AppCompatButton btnConfirm;
    /**
     * Used when the confirm button is pressed for codes other than "PAGA" and "VSOL", and by the
     * close button for "ANUL", so setListener must be called before either can be used.
     */
    MessageEventListener listener;
    /**
     * Starts true, and showActionMessage sets it to false only for "ANUL"; it is stored as the
     * refresh preference whenever this screen closes itself.
     */
    private boolean confirmed = true;
    /**
     * Replaced in initViews by the "action" argument, so this default only holds before the view
     * is built.
     */
    private String action = "PAGA";
    /**
     * Set by onPaymentResult to true once going back from step 0 has asked the activity to go
     * back.
     */
    private boolean finishedOnBack = false;
    /**
     * Replaced by the "intent_key_transaction_info" argument when present; its amount appears in
     * the "PAGA" step text.
     */
    private TransactionInfo transactionInfo = new TransactionInfo();

    private MessageConfirmViewModel viewModel;

    /**
     * Read only when the last "PAGA" step is confirmed, to choose between authorization and direct
     * confirmation.
     */
    private SimulatedPayment simulatedPayment;

    /**
     * Returns an action token to its explanatory text.
     *
     * @param action Action code like {@code RECH}, {@code PAGA}, etc
     * @return The explanatory text of that action.
     */
    private String getActionText(String action) {
        // "VSOL", "VPAG" and unknown codes fall through to the empty string, so there is no action
        // text to insert or highlight for them.
        switch (action) {
            case "PAGA":
                return getString(R.string.message_action_confirmation_pay_bizum_message_android_bold);
            case "RECH":
                return getString(R.string.message_action_confirmation_reject_bizum_message_android_bold);
            case "ANUL":
                return getString(R.string.message_action_confirmation_cancel_bizum_message_android_bold);
            case "VSOL":
            case "VPAG":
                break;
            case "DEVO":
                return getString(R.string.message_action_confirmation_devo_bizum_message_android_bold);
            default:
                break;
        }
        return "";
    }

    private void observeViewModel() {

        // Each post to the actions LiveData, from setActions, nextStep or previousStep, redraws
        // the view for the beneficiary at the current step: with three beneficiaries at step 1,
        // the second one is shown.
        viewModel.getActionsLiveData().observe(getViewLifecycleOwner(), beneficiaries ->
                showViewByAction(action, transactionInfo, beneficiaries.get(viewModel.getStep())));

        // The transaction message is observed only outside the "PAGA"/"VSOL" step flow, so it
        // never replaces the beneficiary text drawn for those codes.
        if (!action.equalsIgnoreCase("VSOL") && !action.equalsIgnoreCase("PAGA")) {
            viewModel.getTransactionLiveData().observe(getViewLifecycleOwner(), transaction -> showActionMessage(transaction));
        }

        // Starts false from the view model constructor and turns true only when previousStep runs
        // at step 0.
        viewModel.getFinishedLiveData().observe(getViewLifecycleOwner(), finished -> onPaymentResult(finished));

    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so the step index and list are kept for as
        // long as this fragment's ViewModelStore lives.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext()))
                .get(MessageConfirmViewModel.class);
    }

    /**
     * Shows a back button in the toolbar
     */
    private void showBackButton() {
        // toolbar comes from the base fragment and may be null, in which case these helpers do
        // nothing.
        if (toolbar != null) {
            toolbar.setNormalShowBack(true);
        }
    }

    /**
     * Shows a close button in the toolbar
     */
    private void showCloseButton() {
        if (toolbar != null) {
            toolbar.setNormalDrawableOutsideButton(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.va_close));
        }
    }

    @Override
    protected void refreshData() {
        // The title comes from the Movement argument if there is one, otherwise from the
        // TransactionInfo argument; with neither, the title is left as it is. The close icon and
        // colours are set in every case.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
        if (toolbar != null) {
            if (getArguments().getSerializable("intent_key_transaction") != null) {
                toolbar.setNormalText(BizumHelper.getBizumDetailHeader(getContext(),
                        new BizumMessageAction((Movement) getArguments()
                                .getSerializable("intent_key_transaction"), getArguments().getString("action"))));
            } else if (getArguments().getSerializable("intent_key_transaction_info") != null) {
                toolbar.setNormalText(BizumHelper.getBizumActionHeader(getContext(),
                        (TransactionInfo) getArguments().getSerializable("intent_key_transaction_info")));
            }
            toolbar.setNormalDrawableOutsideButton(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
            toolbar.setNormalForegroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.negro));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    // Hosted by a MessageActivityClick, "ANUL" saves the refresh flag and reports
                    // the transaction's code to the listener, while other codes only close the
                    // confirmation. Any other host saves the flag and finishes the activity.
                    if (getActivity() instanceof MessageActivityClick) {
                        if (action.equals("ANUL")) {
                            AppPreferences.getInstance(getActivity()).setRefresh(confirmed);
                            listener.onFinished(viewModel.getTransaction().getAction());
                        } else {
                            ((MessageActivityClick) getActivity()).closeConfirmation();
                        }
                    } else {
                        AppPreferences.getInstance(getActivity()).setRefresh(confirmed);
                        getActivity().finish();
                    }
                }

                @Override
                public void onBackClick() {
                    // Payment and request flows go back one step; the rest close the screen
                    if (!action.equals("PAGA") && !action.equals("VSOL")) {
                        if (getActivity() != null) {
                            AppPreferences.getInstance(getActivity()).setRefresh(confirmed);
                            getActivity().finish();
                        }
                    } else if (getActivity() != null) {
                        // At step 0 this posts finished=true instead of moving back, and
                        // onPaymentResult then calls onBackPressed on the activity.
                        goBack();
                    }
                }

                @Override
                public void onRightLeftClick() {
                }
            });
        }
    }

    /**
     * Goes back to the previous step
     */
    public void goBack() {
        // Moving back reposts the list so the observer redraws the earlier beneficiary.
        viewModel.previousStep();
    }

    /**
     * Getter for isFinishedOnBack member
     *
     * @return True if going back from the first step closed the view
     */
    public boolean isFinishedOnBack() {
        return finishedOnBack;
    }

    /**
     * With null extras no arguments are set, but initViews and refreshData read getArguments(), so
     * callers pass a bundle that contains "action".
     */
    public static MessageConfirmActionFragment newInstance(Bundle extras) {
        MessageConfirmActionFragment fragment = new MessageConfirmActionFragment();
        if (extras != null) {
            fragment.setArguments(extras);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_message_full_screen_confirm;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Every later branch depends on this code, so it is read before the view model is set up
        // and before the listeners are chosen.
        action = getArguments().getString("action");

        initViewModel();

        observeViewModel();

        if (getArguments().getSerializable("intent_key_transaction") != null) {
            // The Movement is wrapped together with the code, and outside "PAGA"/"VSOL" the
            // transaction observer builds the message from this wrapper.
            viewModel.setTransaction(new BizumMessageAction((Movement) getArguments()
                    .getSerializable("intent_key_transaction"), action));
        }

        if (getArguments() != null) {

            if (getArguments().getSerializable("intent_key_transaction") != null) {
                Movement transaction = (Movement) getArguments()
                        .getSerializable("intent_key_transaction");
            }

            if (getArguments().getSerializable("intent_key_simulate_pay") != null) {

                simulatedPayment = (SimulatedPayment) getArguments().getSerializable("intent_key_simulate_pay");
            }

            if (getArguments().getSerializable("intent_key_list_beneficiary_model") != null) {
                // The cast is unchecked. Posting the list triggers the first showViewByAction, for
                // step 0.
                viewModel.setActions((ArrayList<Beneficiary>) getArguments()
                        .getSerializable("intent_key_list_beneficiary_model"));
            }

            if (getArguments().getSerializable("intent_key_transaction_info") != null) {
                transactionInfo = (TransactionInfo) getArguments()
                        .getSerializable("intent_key_transaction_info");

            }

        }


        if (action.equalsIgnoreCase("PAGA")) {
            btnConfirm.setOnClickListener(view1 -> {

                int size = viewModel.getActionsLiveData().getValue().size();
                int step = viewModel.getStep();
                Log.d("l>", "size " + viewModel.getActionsLiveData().getValue().size());
                Log.d("l>", "step " + viewModel.getStep());

                // Steps forward until the last beneficiary. With size 3, steps 0 and 1 call
                // nextStep, and at step 2, 2+1 equals 3, so control passes to PayActivity. A list
                // of one goes straight there.
                if (size > 1 && size != step + 1) {
                    viewModel.nextStep();
                } else {

                    // The flag is compared case-insensitively with "S", so "s" also sends the flow
                    // to authorization.
                    if (simulatedPayment.getAuthorizationRequired().equalsIgnoreCase("S")) {
                        ((PayActivity) getActivity()).showAuthorization(action, simulatedPayment);
                    } else {
                        ((PayActivity) getActivity()).showConfirmation(simulatedPayment, action);
                    }

                }

            });

        } else if (action.equals("VSOL")) {
            // Same stepping as "PAGA"; after the last beneficiary the activity shows the message
            // confirmation instead of a payment step.
            btnConfirm.setOnClickListener(view1 -> {

                int size = viewModel.getActionsLiveData().getValue().size();
                int step = viewModel.getStep();
                Log.d("l>", "size solicitud " + viewModel.getActionsLiveData().getValue().size());
                Log.d("l>", "step solicitud" + viewModel.getStep());

                if (size > 1 && size != step + 1) {
                    viewModel.nextStep();
                } else {
                    ((PayActivity) getActivity()).showMessageConfirmation();
                }

            });

        } else {
            btnConfirm.setOnClickListener(view -> {

                // For "ANUL", confirmed was set to false by showActionMessage, so false is stored
                // before the listener is told.
                if (action.equals("ANUL")) {
                    AppPreferences.getInstance(getActivity()).setRefresh(confirmed);
                }

                // Reports the code held by the view model's transaction, which may differ in case
                // from the action field because matching elsewhere is partly case-insensitive.
                listener.onFinished(viewModel.getTransaction().getAction());

            });
        }


    }

    /**
     * Builds the confirmation message for the transaction's action
     *
     * @param transaction The transaction of the payment
     * @return The formatted message that will show
     */
    private String getMessageText(BizumMessageAction transaction) {

        // This local shadows the action field, so the message follows the transaction's own code.
        String action = transaction.getAction();
        String message;

        // For each code with text, an empty concept selects the "_without_concept" variant of the
        // string; "VSOL", "VPAG" and unknown codes give an empty template.
        switch (action) {

            case "PAGA":

                if (transaction.getConcept().isEmpty()) {
                    message = getString(R.string.message_action_confirmation_pay_bizum_message_android_without_concept);
                } else {
                    message = getString(R.string.message_action_confirmation_pay_bizum_message_android);
                }


                break;

            case "VSOL":

                message = "";

                break;

            case "RECH":

                if (transaction.getConcept().isEmpty()) {
                    message = getString(R.string.message_action_confirmation_reject_bizum_message_android_without_concept);
                } else {
                    message = getString(R.string.message_action_confirmation_reject_bizum_message_android);
                }

                break;

            case "ANUL":

                if (transaction.getConcept().isEmpty()) {

                    // For "ANUL", an operation type and status that BizumHelper counts as an
                    // actionable request select the "apply" variant of the cancel text.
                    if (BizumHelper.isRequestStatusActionable(transaction.getOperationType(), transaction.getStatus())) {
                        message = getString(R.string.message_action_confirm_cancel_bizum_apply_message_android_without_concept);
                    } else {
                        message = getString(R.string.message_action_confirmation_cancel_bizum_message_android_without_concept);

                    }

                } else {

                    if (BizumHelper.isRequestStatusActionable(transaction.getOperationType(), transaction.getStatus())) {
                        message = getString(R.string.message_action_confirm_cancel_bizum_apply_message_android);
                    } else {
                        message = getString(R.string.message_action_confirmation_cancel_bizum_message_android);
                    }

                }

                break;

            case "VPAG":

                message = "";

                break;

            case "DEVO":

                if (transaction.getConcept().isEmpty()) {
                    message = getString(R.string.message_action_confirmation_devo_bizum_message_android_without_concept);
                } else {
                    message = getString(R.string.message_action_confirmation_devo_bizum_message_android);
                }

                break;

            default:
                message = "";
                break;
        }

        // The template is filled from the transaction, with the action text from getActionText
        // passed in for insertion.
        return TransferMessageFormatter.formatMessage(message, getActionText(transaction.getAction()), getResources(), transaction);

    }

    /**
     * Sets the explanatory message in then fragment depending on which action was picked
     *
     * @param transaction The transaction of the payment
     */
    private void showActionMessage(BizumMessageAction transaction) {

        String message = getMessageText(transaction);

        // Only "RECH", "ANUL", "PAGA" and "DEVO" change the view; other codes leave the icon, text
        // and button as they were.
        switch (transaction.getAction()) {

            case "RECH":
            case "ANUL":
            case "PAGA":
            case "DEVO":

                if (transaction.getAction().equals("ANUL")) {
                    confirmed = false;
                } else {
                    confirmed = true;
                }

                ivIcon.setImageResource(R.drawable.ic_confirm_action);
                // The words from buildMessageList are drawn in the bold font inside the formatted
                // message; the same action text is used to build both, so the highlighted words
                // match the message.
                tvMessage.setText(SpanUtils.highlightWords(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.barlow_bold),
                        message, TransferMessageFormatter.buildMessageList(getActionText(transaction.getAction()), getResources(), transaction)), TextView.BufferType.SPANNABLE);
                btnConfirm.setText(getString(R.string.message_action_accept_result_confirmation_button));

                break;
            case "VSOL":
            case "VPAG":
            default:
                break;
        }

    }

    /**
     * Sets the text of the toolbar title
     *
     * @param id Resource ID of a localized string
     */
    private void setToolbarTitle(int id) {
        if (toolbar != null) {
            toolbar.setNormalText(getString(id));
        }
    }

    /**
     * Sets the explanatory message in then fragment depending on which action was picked
     *
     * @param tr     Transaction of the payment
     * @param select Information of the beneficiary
     */
    private void showRequestView(TransactionInfo tr, Beneficiary select) {

        // Unlike the transaction message, the step views show both back and close buttons, because
        // back moves between beneficiaries.
        showBackButton();
        showCloseButton();
        setToolbarTitle(R.string.message_action_sol_pay_bizum_header);

        ivIcon.setImageResource(R.drawable.oval_alert);

        ArrayList<String> words = new ArrayList<>();
        // The formatted identifier goes into both the string and the highlight list, so that exact
        // text appears in bold.
        words.add(TextFormatUtils.formatCode(select.getIdentifier()));

        tvMessage.setText(SpanUtils.highlightWords(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.barlow_bold),
                getString(R.string.request_pay_notice_message_android, words.get(0)), words),
                TextView.BufferType.SPANNABLE);

        btnConfirm.setText(getString(R.string.pay_form_amount_button_next));

    }

    /**
     * Sets the explanatory message in then fragment depending on which action was picked
     *
     * @param tr     Transaction of the payment
     * @param select Information of the beneficiary
     */
    private void showPayAgainView(TransactionInfo tr, Beneficiary select) {


        showBackButton();
        showCloseButton();
        setToolbarTitle(R.string.message_action_pay_again_bizum_header);

        ivIcon.setImageResource(R.drawable.oval_alert);

        ArrayList<String> words = new ArrayList<>();
        words.add(TextFormatUtils.formatCode(select.getIdentifier()));

        // The formatted amount is the second highlighted word and the second format argument.
        words.add(AmountFormatter.formatAmountFull(tr.getAmount(), getResources(), null, true));
        tvMessage.setText(SpanUtils.highlightWords(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.barlow_bold),
                getString(R.string.send_pay_notice_to_recipient_message_android, words.get(0), words.get(1)), words),
                TextView.BufferType.SPANNABLE);

        btnConfirm.setText(getString(R.string.pay_form_amount_button_next));


    }

    /**
     * Sets the explanatory message depending on the action
     *
     * @param action The action to inform about
     * @param tr     Transaction of the payment
     * @param select Information of the beneficiary
     */
    private void showViewByAction(String action, TransactionInfo tr, Beneficiary select) {

        // The match ignores case; any other code leaves the view unchanged.
        if (action.equalsIgnoreCase("PAGA")) {
            showPayAgainView(tr, select);
        } else if (action.equalsIgnoreCase("VSOL")) {
            showRequestView(tr, select);
        }

    }

    /**
     * Closes the view when going back past the first step
     *
     * @param finished True if the view should be closed
     */
    private void onPaymentResult(boolean finished) {
        // Only true closes the screen; the false that the view model posts at start and on each
        // step back just clears the flag.
        if (finished) {
            this.finishedOnBack = true;
            getActivity().onBackPressed();
        } else {
            this.finishedOnBack = false;
        }
    }

    /**
     * Must be called before the confirm button can report a result.
     */
    public void setListener(MessageEventListener listener) {
        this.listener = listener;
    }

}
