/*
 * Drives a four-step transfer stepper (origin, destination, amount, signature) that belongs to the
 * WizardView, filling each step from the session's transfer state and moving a progress marker
 * along a 0–400 scale. refresh() has to run first, because initSteps builds the step list and the
 * step fields that almost every other method reads. After that, updateSummary passes the source
 * account, destination and amount to the show and set methods. Filling the origin resets the later
 * steps, and each completed step moves the progress forward. The stepper's event listener handles
 * step clicks, the expand and collapse events, and the themes of the status bar and toolbar.
 */
package es.dalbevik.unicajamovil.transfer.summary;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.LabelUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.components.stepper.Stepper;
import es.dalbevik.unicajamovil.components.stepper.enums.StepStatus;
import es.dalbevik.unicajamovil.components.stepper.enums.StepType;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.components.stepper.model.StepImpl;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.Recipient;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.ui.callbacks.WizardView;

import java.util.ArrayList;
import java.util.List;

public class TransferStepsPresenter {

    /**
     * Progress points on the scale set by PROGRESS_MAX (400): origin 50, destination 150, amount
     * 250, confirm 275, signature 350. Only the first three are public.
     */
    public static final Float PROGRESS_ORIGIN = 50f;
    public static final Float PROGRESS_DESTINATION = 150f;
    public static final Float PROGRESS_AMOUNT = 250f;
    private final Float PROGRESS_MAX = 400f;
    private final Float PROGRESS_CONFIRM = 275f;
    private final Float PROGRESS_SIGNATURE = 350f;
    /**
     * These fields hold the same Step objects as the stepper's list, at index 0 (origin), 1
     * (destination), 2 (amount) and 3 (signature). Methods that build a new step assign both the
     * field and the list slot so the two stay in sync.
     */
    private Step stepOrigin, stepDestination, stepAmount, stepSignature;
    private Context context;
    private Stepper stepper;
    private WizardView view;
    private Drawable normalDrawable;

    /**
     * Manages all the logic of the stepper
     */
    public TransferStepsPresenter(Context context, WizardView view) {
        this.view = view;
        this.stepper = view.getStepper();
        // stepperListener is an instance field initializer, so it already exists when the
        // constructor body registers it. The listener reads context only when an event arrives, so
        // setting context on the next line is early enough.
        stepper.setEventListener(stepperListener);
        this.context = context;
        // Loaded once here and reused each time setToolbarDrawable restores the close icon.
        normalDrawable = ResourceUtils.getDrawableById(context, R.drawable.va_close);
    }

    /**
     * Set the onClick logic of the stepper events
     */
    Stepper.EventListener stepperListener = new Stepper.EventListener() {
        @Override
        public void onUnderstood() {
            // Dismissing the info switches from the green theme to the background theme and shows
            // the close icon again, just as refresh does once the info has been dismissed.
            setToolbarDrawable(true);
            applyBackgroundTheme();
        }

        @Override
        public void onNoMoreChecked() {
            // Saved as a preference so that later refresh calls collapse the stepper and skip the
            // green theme.
            AppPreferences.getInstance(context).setDontShowStepperInfo(true);
        }

        @Override
        public void onStepClicked(Step step) {

            // Clicking a step moves the progress back to that step and makes the later steps
            // optional again. Origin clears the required flag on destination and amount,
            // destination clears it only on amount, and amount only moves the progress and asks
            // the view to show progress.
            if (step.getType().equals(StepType.TRANSFERENCES_ORIGIN)) {
                stepper.setProgress(PROGRESS_ORIGIN);
                view.clearErrors();
                stepDestination.setRequired(false);
                stepAmount.setRequired(false);
                // Redraws the steps after the required flags change. The amount branch changes no
                // flags, so it does not call this.
                stepper.refreshSteps();
            } else if (step.getType().equals(StepType.TRANSFERENCES_DESTINATION)) {
                stepper.setProgress(PROGRESS_DESTINATION);
                view.showError();
                stepAmount.setRequired(false);
                stepper.refreshSteps();
            } else if (step.getType().equals(StepType.TRANSFERENCES_AMOUNT)) {
                stepper.setProgress(PROGRESS_AMOUNT);
                view.showProgress();
            }
        }

        @Override
        public void onExpanded() {
            // While the stepper is expanded the outside toolbar button has no icon. Collapsing it
            // restores the close icon.
            setToolbarDrawable(false);
        }

        @Override
        public void onCollapsed() {
            setToolbarDrawable(true);
        }
    };

    /**
     * Initialize the stepper steps
     */
    private void initSteps() {
        // Runs only once per stepper. If a list already exists, the filled steps are kept rather
        // than rebuilt, so repeated refresh calls lose nothing.
        if (stepper != null && stepper.getStepList() == null) {
            List<Step> list = new ArrayList<>();
            this.stepper.setMaxProgress(PROGRESS_MAX);
            this.stepper.setProgress(PROGRESS_ORIGIN);
            stepOrigin = new StepImpl();
            stepOrigin.setTitle(context.getResources().getString(R.string.stepper_step1_title));
            stepOrigin.setDescription(context.getResources().getString(R.string.stepper_step1_incomplete_text));
            stepOrigin.setStatus(StepStatus.INCOMPLETED);
            stepOrigin.setType(StepType.TRANSFERENCES_ORIGIN);
            // Only the origin starts as required. Destination and amount become required once they
            // are filled in or clicked past.
            stepOrigin.setRequired(true);
            list.add(stepOrigin);
            stepDestination = new StepImpl();
            stepDestination.setTitle(context.getResources().getString(R.string.stepper_step2_title));
            stepDestination.setDescription(context.getResources().getString(R.string.stepper_step2_incomplete_text));
            stepDestination.setStatus(StepStatus.INCOMPLETED);
            stepDestination.setType(StepType.TRANSFERENCES_DESTINATION);
            stepDestination.setRequired(false);
            list.add(stepDestination);
            stepAmount = createAmountStep();
            list.add(stepAmount);

            stepSignature = new StepImpl();
            stepSignature.setTitle(context.getResources().getString(R.string.stepper_step4_title));
            stepSignature.setDescription(context.getResources().getString(R.string.stepper_step4_incomplete_text));
            stepSignature.setStatus(StepStatus.INCOMPLETED);
            stepSignature.setType(StepType.TRANSFERENCES_SIGNATURE);
            stepSignature.setRequired(false);
            list.add(stepSignature);
            // The order of the adds fixes the indexes 0 to 3 that the update methods and
            // replaceStep use later.
            stepper.setStepList(list);
        }
    }

    private void updateDestinationStep() {
        // An existing destination step is only marked required and keeps its content. Otherwise a
        // blank, optional step is created and placed at index 1.
        if (stepDestination != null) {
            stepDestination.setRequired(true);
        } else {
            stepDestination = new StepImpl();
            stepDestination.setTitle(context.getResources().getString(R.string.stepper_step2_title));
            stepDestination.setDescription(context.getResources().getString(R.string.stepper_step2_incomplete_text));
            stepDestination.setStatus(StepStatus.INCOMPLETED);
            stepDestination.setType(StepType.TRANSFERENCES_DESTINATION);
            stepDestination.setRequired(false);
            stepper.getStepList().set(1, stepDestination);
        }
    }

    private void updateAmountStep() {
        // Rebuilt whenever the origin is filled, so its title follows the current source type. A
        // description set earlier by setAmountDescription is replaced by the incomplete text.
        stepAmount = createAmountStep();
        stepper.getStepList().set(2, stepAmount);
    }

    private void updateSignatureStep() {
        // Each time the origin changes, the signature step is reset to a blank, incomplete step at
        // index 3.
        stepSignature = new StepImpl();
        stepSignature.setTitle(context.getResources().getString(R.string.stepper_step4_title));
        stepSignature.setDescription(context.getResources().getString(R.string.stepper_step4_incomplete_text));
        stepSignature.setStatus(StepStatus.INCOMPLETED);
        stepSignature.setType(StepType.TRANSFERENCES_SIGNATURE);
        stepSignature.setRequired(false);
        stepper.getStepList().set(3, stepSignature);
    }


    /**
     * Change the drawable of the toolbar button outside the stepper
     * @param resetDrawable whether the close drawable is shown
     */
    private void setToolbarDrawable(boolean resetDrawable) {
        // Does nothing when there is no view or no toolbar. true shows the cached close icon and
        // false removes the icon.
        if (view != null) {
            UnicajaBancoToolBar toolBar = view.getToolBar2();
            if (toolBar != null) {
                toolBar.setNormalDrawableOutsideButton(resetDrawable ?
                        normalDrawable
                        : null);
            }
        }
    }



    /**
     * Change the color theme to green
     */
    private void applyGreenTheme() {
        // The green theme removes the outside button icon, while applyBackgroundTheme shows it.
        // The two also set the status bar and the toolbar to matching colors.
        if (view != null && context != null) {
            StatusBarUtils.setStatusBarColor(view.getActivity2(), R.color.stepper_green_light, true);
            setToolbarDrawable(false);
            setToolbarColor(ContextCompat.getColor(context, R.color.stepper_green_light));
        }
    }


    /**
     * Change the color theme to the stepper background color
     */
    private void applyBackgroundTheme() {
        if (this.view != null && this.context != null) {
            StatusBarUtils.setStatusBarColor(this.view.getActivity2(), R.color.stepper_background_color, true);
            setToolbarDrawable(true);
            setToolbarColor(ContextCompat.getColor(this.context, R.color.stepper_background_color));
        }
    }


    /**
     * Creates the amount step
     */
    private StepImpl createAmountStep() {
        StepImpl step = new StepImpl();
        // No null check is made here, so the transfer state must already exist in the session data
        // when the amount step is built.
        TransferContext transferContext = (view.getSessionData()).getTransferState();
        Resources resources = context.getResources();
        // Default title
        step.setTitle(resources.getString(R.string.stepper_step3_title));
        // An account source gets the periodic title when the transfer context is valid. Other
        // sources keep the default title set above.
        if (TransferContext.SourceType.ACCOUNT.equals(transferContext.getSourceType())) {
            if (transferContext.isValid()) {
                step.setTitle(resources.getString(R.string.stepper_step3_periodically_title));
            } else {
                step.setTitle(resources.getString(R.string.stepper_step3_title));
            }
        } else if (TransferContext.SourceType.CARD.equals(transferContext.getSourceType())) {
            // Credit card or prepaid...
            if (Card.CardKind.CREDIT.toString().equals(transferContext.getAmountDetail().getNumber())) {
                // For a card source, the amount detail's number is compared with the string form
                // of the CREDIT and PREPAID card kinds. If it matches neither, the default title
                // stays.
                step.setTitle(resources.getString(R.string.stepper_step3_origin_credit_card));
            }
            if (Card.CardKind.PREPAID.toString().equals(transferContext.getAmountDetail().getNumber())) {
                step.setTitle(resources.getString(R.string.stepper_step3_origin_prepaid_card));
            }
        }

        step.setDescription(resources.getString(R.string.stepper_step3_incomplete_text));
        step.setStatus(StepStatus.INCOMPLETED);
        step.setType(StepType.TRANSFERENCES_AMOUNT);
        // Stays optional until setAmountDescription fills it in and marks it required.
        step.setRequired(false);
        return step;
    }


    /**
     * Updates all the information in the stepper regarding the transfer encoded from the user. Depending on the source and destination a particular set of data will be shown to the user
     */
    public void updateSummary() {
        Context ctx = TransferStepsPresenter.this.context;
        // When there is no transfer state the method does nothing, and the steps keep what they
        // show.
        TransferContext transferContext = (view.getSessionData()).getTransferState();

        if (transferContext != null) {
            // Only an account source is filled in here. This method never calls showCard.
            if (transferContext.getSourceAccount() != null) {
                this.showAccount(transferContext.getSourceAccount());
            }
            // The destination is chosen by target type: ACCOUNT shows the target account and
            // CONTACT shows the contract details. Any other type leaves the destination step
            // untouched.
            if (TransferContext.TargetType.ACCOUNT.equals(transferContext.getDestinationType())) {
                Account targetAccount = transferContext.getTargetAccount();
                this.showDestinationAccount(targetAccount);
            } else if (TransferContext.TargetType.CONTACT.equals(transferContext.getDestinationType())) {
                ContractDetails contractDetails = transferContext.getFrequency();
                this.showContact(contractDetails);
            }

            Transfer transfer = transferContext.getLimits();

            // The amount line is built only when a deadline is present. Its text is the formatted
            // amount, a space, the currency symbol and then, when limits exist, "  •  " followed
            // by the priority title.
            if (transferContext.getDeadline() != null) {
                if (transfer != null) {
                    String type = "";
                    // A priority outside BASE, INMEDIATA and URGENTE leaves type empty, so the
                    // text ends with the separator. A null priority throws NullPointerException in
                    // this switch.
                    switch (transfer.getPriority()) {
                        case BASE:
                            type = ctx.getString(R.string.fragment_transferences_method_send_type_base_title);
                            break;
                        case INMEDIATA:
                            type = ctx.getString(R.string.fragment_transferences_method_send_type_inmediate_title);
                            break;
                        case URGENTE:
                            type = ctx.getString(R.string.fragment_transferences_method_send_type_urgent_title);
                            break;
                        default:
                    }
                    this.setAmountDescription(AmountFormatter.formatAmount(transferContext.getDeadline().getAmount(), ctx.getResources()) + " " + TextViewHelper.getSymbol(ctx.getResources(), transferContext.getDeadline().getCurrency()) + "  •  " + type);
                } else {
                    // Without limits, no separator or priority title is added.
                    this.setAmountDescription(String.valueOf(AmountFormatter.formatAmount(transferContext.getDeadline().getAmount(), ctx.getResources())) + " " + TextViewHelper.getSymbol(ctx.getResources(), transferContext.getDeadline().getCurrency()));
                }
            }

        }


    }

    public void setStepperEnabled(boolean enabled) {
        if (view != null) {
            // Uses the view's stepper, not the cached field.
            view.getStepper().setEnabled(enabled);
        }
    }


    private void setToolbarColor(int normalBackgroundColor) {
        if (view != null) {
            UnicajaBancoToolBar toolBar = view.getToolBar2();
            if (toolBar != null) {
                toolBar.setNormalBackgroundColor(normalBackgroundColor);
            }
        }
    }

    /**
     * Initializes the steps and applies the theme depending on whether the stepper info was dismissed
     */
    public void refresh() {
        // The steps are built before the theme is chosen. The preference then decides between a
        // collapsed stepper with the background theme and the green theme.
        initSteps();
        // not show stepper when user checks Don't show this more message
        if (AppPreferences.getInstance(this.context).isDontShowStepperInfo()) {
            if (this.stepper != null) {
                this.stepper.collapse();
            }
            applyBackgroundTheme();
        } else {
            applyGreenTheme();
        }
    }


    /**
     * Takes the information of a given account origin and fills all the necesary data in the UI
     */
    public void showAccount(Account account) {
        if (account != null) {
            String number = account.getNumber();
            // An empty number falls back to the holder name. A null number would throw on equals.
            number = number.equals("") ? account.getHolderName() : number;
            // Shows "...." followed by the last four characters of the currency value. For
            // example, a value ending in "1234" gives "....1234". A value shorter than four
            // characters throws StringIndexOutOfBoundsException.
            String cuenta = String.format("....%1$s", new Object[]{account.getCurrency().substring(account.getCurrency().length() - 4)});
            Double balance = account.getBalance();
            String iban = account.getIban();
            Double availableBalance = account.getAvailableBalance();
            String branchCode = account.getBranchCode();
            // The balance and IBAN go into the origin hint, and the available balance and branch
            // code go into the subtitle.
            this.fillOriginStep(number, cuenta, balance, iban, availableBalance, branchCode);
        }
    }


    /**
     * Takes an account product and fill all the information into the ui
     */
    public void showDestinationAccount(Account account) {
        // The step is filled only when the account and the destination step both exist. The
        // progress check below runs either way.
        if (account != null && stepDestination != null) {
            stepDestination.setRequired(true);
            String number = account.getNumber();
            number = number.equals("") ? account.getHolderName() : number;
            stepDestination.setDescription(number);
            String cuenta = String.format("....%1$s", new Object[]{account.getCurrency().substring(account.getCurrency().length() - 4)});
            stepDestination.setMessage(cuenta);
            // The hint shows the balance with the IBAN, and the subtitle shows the available
            // balance with the branch code, both formatted through TextViewHelper.
            stepDestination.setHint(TextViewHelper.formatAmount(this.context.getResources(), this.context.getResources().getString(R.string.amount_pattern_visible), this.context.getResources().getString(R.string.amount_pattern_gone), account.getBalance(), account.getIban(), false, true));
            stepDestination.setSubtitle(TextViewHelper.formatAmount(this.context.getResources(), this.context.getResources().getString(R.string.amount_pattern_visible), this.context.getResources().getString(R.string.amount_pattern_gone), account.getAvailableBalance(), account.getBranchCode(), false, true));
            stepDestination.setStatus(StepStatus.COMPLETED);
            // Puts the filled step back in the destination slot at index 1.
            stepper.replaceStep(1, stepDestination);

        }
        // Advance to the amount step once the origin step is completed
        if (stepper != null && StepStatus.COMPLETED.equals(stepOrigin.getStatus())) {
            // stepOrigin is read without a null check, so initSteps must have run. The progress
            // jumps to 250 only when the origin is completed.
            stepper.setProgress(PROGRESS_AMOUNT);
        }
    }

    /**
     * Takes the information of a card product and fills all the information in the UI
     */
    public void showCard(Card card) {
        if (card != null) {
            Balance limit = card.getLimit();
            Balance balance = card.getBalance();
            // Both limit and balance are needed. If either is missing, nothing changes, not even
            // the progress.
            if (limit != null && balance != null) {
                String name = LabelUtils.formatFullName(card);
                String number = card.getCardKind();
                Double amountValue = limit.getAmountValue();
                String currencyCode = limit.getCurrencyCode();
                Double balanceAmountValue = balance.getAmountValue();
                String balanceCurrencyCode = balance.getCurrencyCode();
                // The card kind goes in the message slot, the limit amount and currency in the
                // hint, and the balance amount and currency in the subtitle.
                this.fillOriginStep(name, number, amountValue, currencyCode, balanceAmountValue, balanceCurrencyCode);
            }
        }
    }

    /**
     * Fills the origin step at index 0 and then resets the later steps: destination is kept and
     * marked required, or created, while amount and signature are rebuilt. The progress moves to
     * 150 whenever the stepper exists, even when stepOrigin is null.
     */
    private void fillOriginStep(String name, String cardNumber, Double stepValue, String maskedStep, Double description, String balance) {
        if (stepOrigin != null) {
            Resources resources = this.context.getResources();
            stepOrigin.setRequired(true);
            stepOrigin.setDescription(name);
            stepOrigin.setMessage(cardNumber);
            stepOrigin.setHint(TextViewHelper.formatAmount(resources, resources.getString(R.string.amount_pattern_visible), resources.getString(R.string.amount_pattern_gone), stepValue, maskedStep, false, true));
            stepOrigin.setSubtitle(TextViewHelper.formatAmount(resources, resources.getString(R.string.amount_pattern_visible), resources.getString(R.string.amount_pattern_gone), description, balance, false, true));
            stepOrigin.setStatus(StepStatus.COMPLETED);
            stepper.replaceStep(0, stepOrigin);
            updateDestinationStep();
            updateAmountStep();
            updateSignatureStep();

        }
        if (stepper != null) {
            stepper.setProgress(PROGRESS_DESTINATION);
        }
    }

    /**
     * Takes all the information related to a payment contact and add it into the UI. This contact will be used as target in the transfer
     */
    public void showContact(ContractDetails contractDetails) {
        // A null contract changes nothing, not even the progress.
        if (contractDetails == null) {
            return;
        }
        // Without a contract number, the destination is described by the product code. With one,
        // the beneficiary is looked up in the session data, and if it is not found, nothing
        // changes.
        if (contractDetails.getContractNumber() == null) {
            if (stepDestination != null) {
                stepDestination.setRequired(true);
                stepDestination.setDescription(contractDetails.getProductCode());
                if (contractDetails.getHolderId() != null) {
                    // Masks the holder id to "...." plus its last four characters. An id shorter
                    // than four characters throws StringIndexOutOfBoundsException.
                    String maskedHolderId = String.format("....%1$s"
                            , new Object[]{contractDetails.getHolderId().substring(contractDetails.getHolderId().length() - 4)});
                    stepDestination.setMessage(maskedHolderId);
                    // Clears any hint left by an earlier destination.
                    stepDestination.setHint("");
                }
                stepDestination.setStatus(StepStatus.COMPLETED);
            }

            // Advance to the amount step once the origin step is completed
            if (stepper != null && StepStatus.COMPLETED.equals(stepOrigin.getStatus())) {
                stepper.setProgress(PROGRESS_AMOUNT);
            }
        } else {
            // Looked up by contract number. The statement then supplies the description (to date)
            // and the hint (account number).
            Statement statement = view.getSessionData().findBeneficiary(contractDetails.getContractNumber());
            if (statement != null) {
                if (stepDestination != null) {
                    stepDestination.setRequired(true);
                    stepDestination.setDescription(statement.getToDate());
                    if (contractDetails.getHolderId() != null) {
                        String maskedHolderId = String.format("....%1$s", new Object[]{contractDetails.getHolderId().substring(contractDetails.getHolderId().length() - 4)});
                        stepDestination.setMessage(maskedHolderId);
                        stepDestination.setHint(statement.getAccountNumber());

                        Recipient recipient = null;
                        // Takes the first movement whose name equals the holder id and uses its
                        // surname as the subtitle. If none matches, the subtitle keeps its earlier
                        // value.
                        for (Recipient recipientByName : statement.getMovements()) {
                            if (contractDetails.getHolderId().equals(recipientByName.getName())) {
                                recipient = recipientByName;
                                break;
                            }
                        }
                        if (recipient != null) {
                            stepDestination.setSubtitle(recipient.getSurname());
                        }
                    }
                    stepDestination.setStatus(StepStatus.COMPLETED);
                }

                // Advance to the amount step once the origin step is completed
                if (stepper != null && StepStatus.COMPLETED.equals(stepOrigin.getStatus())) {
                    stepper.setProgress(PROGRESS_AMOUNT);
                }
            }

        }
    }


    /**
     * Sets the description in the stepper regarding the amount entered by the user
     */
    public void setAmountDescription(String amount) {
        // stepAmount, stepOrigin, stepDestination and stepper are all read without null checks, so
        // refresh must have built the steps first.
        stepAmount.setDescription(amount);
        stepAmount.setRequired(true);
        stepAmount.setStatus(StepStatus.COMPLETED);
        // The progress moves to 275 only when both origin and destination are completed. The steps
        // are redrawn in either case.
        if (stepper != null && StepStatus.COMPLETED.equals(stepOrigin.getStatus()) && StepStatus.COMPLETED.equals(stepDestination.getStatus())) {
            stepper.setProgress(PROGRESS_CONFIRM);
        }
        stepper.refreshSteps();
    }

    /**
     * Changes the stepper progress to signature progress status
     */
    public void setSignatureProgress(Step stepSignature) {
        // Moves the progress to 350 on the 400 scale.
        stepper.setProgress(PROGRESS_SIGNATURE);
    }

    /**
     * Changes the stepper progress to confirmation progress status
     */
    public void setConfirmProgress() {
        // 275 is the same point setAmountDescription reaches once the origin and destination are
        // complete.
        stepper.setProgress(PROGRESS_CONFIRM);
    }
}
