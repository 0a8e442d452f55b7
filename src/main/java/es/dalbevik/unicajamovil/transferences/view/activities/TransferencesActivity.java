/*
 * Runs a multi-step money-transfer wizard on the Navigation component, moving through origin,
 * target, amount, method, summary, signature and voucher screens. onCreate reads launch extras
 * into identifier and flag fields, and hasPendingData uses them to pick which start screen the
 * navigation graph opens on. Setters called from the screens write into the shared TransferContext
 * held by viewModel, clearing values that a new choice makes stale. navigateToAction and the
 * destination listener keep currentStep, the toolbar title and the step listeners in line with the
 * screen shown. onBackPressed sends each screen back to the one before it.
 */
package es.dalbevik.unicajamovil.transferences.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigation;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.views.activities.NavigationActivity;
import es.dalbevik.unicajamovil.common.views.dialog.DialogActionListener;
import es.dalbevik.unicajamovil.common.views.dialog.DialogBuilder;
import es.dalbevik.unicajamovil.common.views.dialog.SaveDraftDialog;
import es.dalbevik.unicajamovil.components.stepper.Stepper;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.binding.ActivityTransferencesBinding;
import es.dalbevik.unicajamovil.transfer.model.BankAccountData;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferLimit;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.transfer.summary.TransferStepsPresenter;
import es.dalbevik.unicajamovil.ui.callbacks.ResultHandler;
import es.dalbevik.unicajamovil.ui.callbacks.StepListener;
import es.dalbevik.unicajamovil.ui.callbacks.WizardView;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferencesActivity extends NavigationActivity implements WizardView, ResultHandler {

    /**
     * Step indices 0 to 6, which navigateToAction maps to origin, target, amount, method, summary,
     * signature and voucher; getValue supplies the ints stored in currentStep.
     */
    public enum TransferenceStep {
        STEP0(0), STEP1(1), STEP2(2), STEP3(3), STEP4(4), STEP5(5), STEP6(6);

        private int value;

        TransferenceStep(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Obtained from ComponentHolder in onCreate and released in onDestroy; it owns the
     * TransferContext that every setter below reads or writes.
     */
    AppComponent viewModel;

    private TransferStepsPresenter presenter;
    private ActivityTransferencesBinding binding;

    /**
     * Highest step reached so far, raised only through updateCurrentStep; confirmExit compares it
     * against STEP2 and STEP6 to decide whether to offer a draft.
     */
    private int currentStep = TransferenceStep.STEP0.getValue();
    /**
     * Stays null until onCreate creates the list; notifyStepChanged checks for null, but
     * addStepListener does not, so it must only be called after onCreate.
     */
    private List<StepListener> stepListeners = null;

    /**
     * Both are filled from launch extras; a non-null targetAccount on its own is enough to make
     * hasPendingData return true.
     */
    String pppValue = null;
    Account targetAccount = null;

    /**
     * Each identifier below comes from its own launch extra as the extra's toString(); any
     * non-empty one sends the wizard to the draft start screen.
     */
    private String draftId = null;
    private String favoriteId = null;

    private String stepName = null;

    private String makePeriodicId = null;
    private String savedId = null;
    private String movementId = null;
    private String movementType = null;

    private String transferenceReference = null;
    /**
     * Can only become true when a non-empty favoriteId exists; see setFavoriteUpdated.
     */
    private boolean favoriteUpdated = false;

    /**
     * Gates navigateToSignature. A back press on the signature screen sets it to false, so summary
     * or schedule results arriving later do not reopen signature until setSignatureEnabled turns
     * it back on.
     */
    Boolean signatureEnabled=true;
    /**
     * Launch flags, each left false unless its extra is present; doPeriodicFlag is exposed through
     * showPinningAlert.
     */
    private Boolean undoFlag = false;
    private Boolean doPeriodicFlag = false;
    private Boolean saveUpFlag = false;

    public TransferencesActivity() {
        super();
    }

    /**
     * An account-sourced transfer with a product that has reached amount but not voucher gets a
     * save-draft prompt; every other case closes at once. For example, currentStep 4 shows the
     * dialog, while currentStep 1 or 6 finishes.
     */
    private void confirmExit() {
        TransferContext transferState = viewModel.getTransferState();
        if (transferState != null && TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())
                && transferState.getProduct() != null) {
            if (currentStep >= TransferenceStep.STEP2.getValue() && currentStep < TransferenceStep.STEP6.getValue()) {
                DialogActionListener saveDraftDialogListener = new DialogActionListener() {
                    @Override
                    public void onAccept(String newName) {
                        showLoading();
                        viewModel.submitPaymentOrder();
                    }

                    // Closing the dialog keeps the user in the wizard, and cancelling discards the
                    // transfer and finishes.
                    @Override
                    public void onClose(String name) {
                    }

                    @Override
                    public void onCancel(String name) {
                        finish();
                    }
                };

                DialogBuilder saveDraftDialog = SaveDraftDialog.newInstance();
                saveDraftDialog.setActivity(this);
                saveDraftDialog.setListener(saveDraftDialogListener);
                saveDraftDialog.show("");
            }else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Returns false only when every identifier is null or empty and targetAccount is null. An
     * empty string counts as absent, so draftId "" with no other data still gives false.
     */
    private boolean hasPendingData() {
        if (
                (
                        (movementId == null || movementId.isEmpty())
                                && (makePeriodicId == null || makePeriodicId.isEmpty())
                                && (savedId == null || savedId.isEmpty())
                                && (draftId == null || draftId.isEmpty())
                                && (favoriteId == null || favoriteId.isEmpty())
                                && (transferenceReference == null || transferenceReference.isEmpty())
                )
                        && targetAccount == null
        ) {
            return false;
        }
        return true;
    }

    /**
     * Delegates to the presenter, which rebuilds the summary from the current transfer state.
     */
    public void initViewModels() {
        presenter.updateSummary();
    }

    /**
     * Returns the doPeriodicFlag launch flag, false unless the "doPeriodicFlag" extra was
     * supplied.
     */
    public Boolean showPinningAlert() {
        return doPeriodicFlag;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getMakePeriodicId() {
        return makePeriodicId;
    }

    public String getSavedId() {
        return savedId;
    }

    public String getMovementType() {
        return movementType;
    }

    public String getMovementId() {
        return movementId;
    }

    public String getPppValue() {
        return pppValue;
    }

    /**
     * Returns the value read from the "refTransference" extra.
     */
    public String getReferenceId() {
        return transferenceReference;
    }

    public Boolean getSaveUpFlag() {
        return saveUpFlag;
    }

    public String getStepName() {
        return stepName;
    }

    public Account getTargetAccount() {
        return targetAccount;
    }

    public Boolean getUndoFlag() {
        return undoFlag;
    }

    @Override
    public AppComponent getSessionData() {
        return viewModel;
    }

    /**
     * Null results are ignored; a card is handed to the presenter for display.
     */
    @Override
    public void onResultObject(Card result) {
        if (result != null) {
            presenter.showCard(result);
        }
    }

    /**
     * Starts a contact search keyed on the account's label and type name before the presenter
     * shows the account; a null result does nothing.
     */
    @Override
    public void onResult(Account result) {
        if (result != null) {
            viewModel.searchContacts(result.getLabel(), result.getType().toString());
            presenter.showAccount(result);
        }
    }

    /**
     * Sends a broadcast with only the "refresh_account_balance" action set; it is raised when
     * leaving a card-sourced transfer.
     */
    public void broadcastBalanceRefresh() {
        Intent refreshIntent = new Intent("refresh_account_balance");
        sendBroadcast(refreshIntent);
    }

    /**
     * Moves to the amount screen unless it is already shown, sets the stepper to the amount
     * progress and enables the stepper through setLoading(true).
     */
    @Override
    public void showProgress() {
        if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_amount) {
            navigateToAction("action_to_amount");
            if (getStepper() != null) {
                getStepper().setProgress(TransferStepsPresenter.PROGRESS_AMOUNT);
            }
            setLoading(true);
        }
    }

    /**
     * Ends the wizard, first broadcasting a balance refresh when the transfer was funded from a
     * card.
     */
    @Override
    public void hideProgress() {
        if (getSessionData() != null && getSessionData().getTransferState() != null &&
                TransferContext.SourceType.CARD.equals(getSessionData().getTransferState().getSourceType())) {
            broadcastBalanceRefresh();
        }
        finish();
    }

    /**
     * Exposes this activity and its toolbar to WizardView callers.
     */
    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public UnicajaBancoToolBar getToolBar2() {
        return getToolBar();
    }

    @Override
    public Stepper getStepper() {
        return binding.stepper;
    }

    /**
     * Moves on only from the voucher or amount screen. "action_to_periodic" is not in
     * navigateToAction's step table, so it maps to STEP0, which leaves currentStep unchanged.
     */
    @Override
    public void goToNextStep() {
        if (navController.getCurrentDestination().getId() == R.id.fragment_transferences_voucher
                || navController.getCurrentDestination().getId() == R.id.fragment_transferences_amount) {
            navigateToAction("action_to_periodic");
            if (getStepper() != null) {
                presenter.setConfirmProgress();
            }
            setLoading(true);
        }
    }

    /**
     * Returns to the origin screen unless it is already shown, resetting stepper progress to
     * origin.
     */
    @Override
    public void clearErrors() {
        if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_origin) {
            navigateToAction("action_to_origin");
            if (getStepper() != null) {
                getStepper().setProgress(TransferStepsPresenter.PROGRESS_ORIGIN);
            }
            setLoading(true);
        }
    }

    /**
     * Returns to the target screen unless it is already shown, resetting stepper progress to
     * destination.
     */
    @Override
    public void showError() {
        if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_target) {
            navigateToAction("action_to_target");
            if (getStepper() != null) {
                getStepper().setProgress(TransferStepsPresenter.PROGRESS_DESTINATION);
            }
            setLoading(true);
        }
    }

    /**
     * Both method screens count as step 3; navigation is skipped when the target screen is already
     * current.
     */
    public void navigateToCardMethod() {
        if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_card_payment_method) {
            navigateToAction("action_to_card_method");
            setLoading(true);
        }
    }

    public void navigateToMethod() {
        if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_select_method) {
            navigateToAction("action_to_method");
            setLoading(true);
        }
    }

    /**
     * Unlike the other navigations, this passes false to setLoading, which disables the stepper on
     * the summary screen.
     */
    public void navigateToSummary() {
        if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_summary) {
            navigateToAction("action_to_summary");
            setLoading(false);
        }
    }

    /**
     * The voucher is reachable only from the signature screen; calls from any other screen do
     * nothing.
     */
    public void navigateToVoucher() {
        if (navController.getCurrentDestination().getId() == R.id.fragment_transferences_signature) {
            navigateToAction("action_to_voucher");
        }
    }

    /**
     * Does nothing while signatureEnabled is false or when signature is already current.
     */
    public void navigateToSignature() {
        if(signatureEnabled) {
            if (navController.getCurrentDestination().getId() != R.id.fragment_transferences_signature) {
                navigateToAction("action_to_signature");
            }
        }
    }

    public boolean isFavoriteUpdated() {
        return favoriteUpdated;
    }

    /**
     * The flag is ignored unless a non-empty favoriteId came in through the launch extras.
     */
    public void setFavoriteUpdated(boolean fav) {
        if (favoriteId != null && !favoriteId.isEmpty())
            favoriteUpdated = fav;
    }

    /**
     * Keeps the maximum step seen. With currentStep 4, a call with 2 leaves it at 4, and a call
     * with 5 raises it to 5.
     */
    public void updateCurrentStep(int newStep) {
        if (newStep > currentStep) {
            currentStep = newStep;
        }
    }

    /**
     * Code 0 gives TODAY, 1 gives SCHEDULED, and any other value such as 2 also gives TODAY. The
     * call does nothing when viewModel or its transfer state is null.
     */
    public void setScheduleType(int day_type) {
        if (viewModel != null && viewModel.getTransferState() != null) {
            //Inmediate transference
            if (day_type == 0) {
                viewModel.getTransferState().setScheduleType(TransferContext.ScheduleType.TODAY);
            }
            //Scheduled transference
            else if (day_type == 1) {
                viewModel.getTransferState().setScheduleType(TransferContext.ScheduleType.SCHEDULED);
            } else {
                viewModel.getTransferState().setScheduleType(TransferContext.ScheduleType.TODAY);
            }
        }
    }

    /**
     * Switching to an account source drops the card, beneficiary and periodicity chosen for the
     * previous source. It runs both from the screens and from the origin-account observer
     * registered in onCreate.
     */
    public void setOriginAccount(Account account) {
        if (viewModel != null) {
            TransferContext transferContext = viewModel.getTransferState();
            if (transferContext != null) {
                transferContext.setSourceAccount(account);
                transferContext.setSourceType(TransferContext.SourceType.ACCOUNT);
                transferContext.setAmountDetail(null);
                transferContext.setDestination(null);
                transferContext.setPeriodicity(null);
            }
            // Cleared even when there is no transfer state, so the method list always matches the
            // new origin.
            viewModel.clearTransferMethods();
        }
    }

    /**
     * Setting an account target clears the contact target stored through setFrequency and the
     * selected contact. It then clears the methods before updating them, so the recomputed methods
     * reflect only the new target.
     */
    public void setTargetAccountDetails(Account account) {
        if (viewModel != null) {
            viewModel.getTransferState().setFrequency(null);
            viewModel.setSelectedContact(null);
            viewModel.getTransferState().setTargetAccount(account);
            viewModel.getTransferState().setDestinationType(TransferContext.TargetType.ACCOUNT);
            viewModel.clearTransferMethods();
            viewModel.updateTransferMethod();
        }
    }

    /**
     * Clears any selected contact before the presenter shows the chosen account.
     */
    public void chooseTargetAccount(Account account) {
        viewModel.setSelectedContact(null);
        presenter.showDestinationAccount(account);
    }

    /**
     * Makes a card the transfer source and clears the source account. The beneficiary is kept only
     * when the card keeps the same label: an old label "A" replaced by "B" clears it, while "A"
     * replaced by "A" keeps it.
     */
    public void setPaymentCard(Card card) {
        if (viewModel != null) {
            TransferContext transferContext = viewModel.getTransferState();
            if (transferContext != null) {
                Card oldCard = transferContext.getAmountDetail();
                if (oldCard != null && !oldCard.getLabel().equals(card.getLabel())) {
                    transferContext.setDestination(null);
                }
                transferContext.setAmountDetail(card);
                transferContext.setSourceType(TransferContext.SourceType.CARD);
                transferContext.setSourceAccount(null);
                // When the card's getNumber() equals the PREPAID kind string, the periodicity is
                // fixed to TRASPASO.
                if (Card.CardKind.PREPAID.toString().equals(card.getNumber())) {
                    transferContext.setPeriodicity(TransferType.TRASPASO);
                }
            }
            viewModel.clearTransferMethods();
        }
    }

    public void showStep(String step) {
        presenter.setAmountDescription(step);
    }

    /**
     * Stores the TransferLimit through setDeadline; this does nothing if viewModel is null.
     */
    public void setTransferenceSubtype(TransferLimit type) {
        if (viewModel != null) {
            viewModel.getTransferState().setDeadline(type);
        }
    }

    /**
     * Mirror of setTargetAccountDetails for a contact target: it stores the contact, clears the
     * target account and refreshes the methods.
     */
    public void setTargetContact(ContractDetails contact) {
        if (viewModel != null) {
            viewModel.getTransferState().setFrequency(contact);
            viewModel.getTransferState().setTargetAccount(null);
            viewModel.getTransferState().setDestinationType(TransferContext.TargetType.CONTACT);
            viewModel.clearTransferMethods();
            viewModel.updateTransferMethod();
        }
    }

    public void setBankAccount(BankAccountData account) {
        if (viewModel != null) {
            viewModel.getTransferState().setContact(account);
        }
    }

    /**
     * Only forwards the contact to the presenter; the transfer state is updated separately through
     * setTargetContact.
     */
    public void setContractDetails(ContractDetails contact) {
        presenter.showContact(contact);
    }

    public void showStepInfo(Step step) {
        presenter.setSignatureProgress(step);
    }

    /**
     * Duplicates are skipped by equals(), so one listener is notified once per step change.
     */
    public void addStepListener(StepListener listener) {
        if (!stepListeners.contains(listener)) {
            stepListeners.add(listener);
        }
    }

    public void setBeneficiary(Beneficiary beneficiary) {
        if (viewModel!=null && viewModel.getTransferState()!=null) {
            viewModel.getTransferState().setDestination(beneficiary);
        }
    }

    public void setSignatureEnabled(Boolean signatureEnabled) {
        this.signatureEnabled = signatureEnabled;
    }

    /**
     * Listeners are called in registration order with the step index picked by navigationListener.
     */
    private void notifyStepChanged(int newStep) {
        if (stepListeners != null) {
            for (StepListener tmpListener : stepListeners) {
                tmpListener.onStepSelected(newStep);
            }
        }
    }

    /**
     * The flag goes straight to setStepperEnabled, so true enables the stepper and false disables
     * it.
     */
    public void setLoading(boolean loading) {
        presenter.setStepperEnabled(loading);
    }

    /**
     * For each screen shown, sets the toolbar title and the stepper footer visibility and tells
     * the step listeners which step is active. Origin through summary notify steps 0 to 4, and
     * both method screens notify 3. The periodic, signature and voucher screens notify nothing.
     */
    private NavController.OnDestinationChangedListener navigationListener = new NavController.OnDestinationChangedListener() {
        @Override
        public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
            // The Stepper from the binding is used here as a plain LinearLayout to switch its
            // visibility.
            LinearLayout footer = getStepper();
            switch (destination.getId()) {
                case R.id.fragment_transferences_origin:
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    notifyStepChanged(0);
                    footer.setVisibility(View.VISIBLE);
                    break;
                case R.id.fragment_transferences_target:
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    notifyStepChanged(1);
                    footer.setVisibility(View.VISIBLE);
                    break;
                case R.id.fragment_transferences_amount:
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    notifyStepChanged(2);
                    footer.setVisibility(View.VISIBLE);
                    break;
                case R.id.fragment_transferences_select_method:
                case R.id.fragment_transferences_card_payment_method:
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    notifyStepChanged(3);
                    footer.setVisibility(View.VISIBLE);
                    break;
                case R.id.fragment_transferences_summary:
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    notifyStepChanged(4);
                    footer.setVisibility(View.VISIBLE);
                    break;
                // Recolors the status bar and toolbar to the stepper background and re-enables the
                // stepper without notifying any step.
                case R.id.fragment_transferences_do_periodic:
                    StatusBarUtils.setStatusBarColor(
                            TransferencesActivity.this, R.color.stepper_background_color, true);
                    setToolBarBackgroundColor(R.color.stepper_background_color);
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    presenter.setStepperEnabled(true);
                    footer.setVisibility(View.VISIBLE);
                    break;
                // INVISIBLE hides the footer but keeps its layout space on the signature and
                // voucher screens.
                case R.id.fragment_transferences_signature:
                    setToolBarTextRes(R.string.fragment_signature_title);
                    footer.setVisibility(View.INVISIBLE);
                    break;
                case R.id.fragment_transferences_voucher:
                    StatusBarUtils.setStatusBarColor(
                            TransferencesActivity.this, R.color.verdeUnicaja, true);
                    setToolBarBackgroundColor(R.color.verdeUnicaja);
                    footer.setVisibility(View.INVISIBLE);
                    // A schedule type that is set and is not TODAY, such as SCHEDULED or PERIODIC,
                    // selects the scheduled receipt title; a null type falls back to the plain
                    // title.
                    if (viewModel != null && viewModel.getTransferState() != null &&
                            viewModel.getTransferState().getScheduleType() != null &&
                            !TransferContext.ScheduleType.TODAY.equals(viewModel.getTransferState().getScheduleType())) {
                        setToolBarTextRes(R.string.fragment_receipt_title_scheduled);
                    } else {
                        setToolBarTextRes(R.string.fragment_receipt_title);
                    }
                    break;
                default:
                    setToolBarTextRes(R.string.fragment_new_transference_title);
                    break;
            }
        }
    };

    /**
     * The order of steps matters here. The listener list, binding and viewModel must exist before
     * the presenter and observers can call back. The extras must be parsed before hasPendingData
     * picks the start screen, and the graph must be set before the destination listener is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stepListeners = new ArrayList<>();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transferences);
        // The component is fetched for this activity and released again in onDestroy.
        viewModel = ComponentHolder.getInstance().getComponent(this);

        // Toolbar
        View toolbarView = findViewById(R.id.unicajaBancoToolBar);
        // The toolbar is configured and registered through setToolBar only when the view really is
        // the custom toolbar type.
        if (toolbarView instanceof UnicajaBancoToolBar) {
            UnicajaBancoToolBar toolbar = (UnicajaBancoToolBar) toolbarView;
            toolbar.setNormalText(getString(R.string.fragment_new_transference_title));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    // On signature or voucher, the toolbar back arrow behaves like the system
                    // back; on any other screen it goes through the exit or draft prompt.
                    if (navController != null) {
                        // Check current view
                        if (navController.getCurrentDestination().getId() == R.id.fragment_transferences_signature ||
                                navController.getCurrentDestination().getId() == R.id.fragment_transferences_voucher) {
                            onBackPressed();
                        } else {
                            confirmExit();
                        }
                    }
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {

                }
            });
            setToolBar(toolbar);
        }

        // Built after viewModel is set, since refresh and later presenter calls read session data
        // through this activity.
        presenter = new TransferStepsPresenter(this, this);
        presenter.refresh();

        // Every emitted method list is written into the transfer state's periodicity, replacing
        // any earlier value.
        viewModel.getTransferMethods().observe(this, result -> {
            if (viewModel.getTransferState() != null) {
                viewModel.getTransferState().setPeriodicity(result);
            }
        });

        // Loading is hidden for every result. Only a message equal to the OK outcome's label sets
        // result code 10002 and closes the activity.
        viewModel.getDraftSavedResult().observe(this, result -> {
            hideLoading();
            if ((result != null)  && Result.Outcome.OK.getLabel().equals(result.getMessage())) {
                setResult(10002);
                finish();
            }
        });

        // Requests of kind "02" or "03" post a contact request with their detail and label; any
        // other kind, or a null kind, moves to signature, which signatureEnabled still gates.
        viewModel.getTransferSummaries().observe(this, result -> {
            if (result != null && result.getRequest() != null) {
                if (result.getRequest().getKind() != null) {
                    if (result.getRequest().getKind().equals("02") || result.getRequest().getKind().equals("03")) {
                        viewModel.postContactRequest(result.getRequest().getDetail(), result.getRequest().getLabel());
                    } else {
                        navigateToSignature();
                    }
                } else {
                    navigateToSignature();
                }
            }
        });

        // Any emission, including null, moves to signature.
        viewModel.getTransferSchedules().observe(this, result -> {
            navigateToSignature();
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The "ppp" extra is used only when it is a String; a later "pppProgramMovement" extra
            // overwrites it.
            Object pppExtra = getIntent().getExtras().getSerializable("ppp");
            if (pppExtra != null && pppExtra instanceof String) {
                pppValue = (String) pppExtra;
            }

            //Traspaso periodico
            Serializable isPeriodic = getIntent().getExtras().getSerializable("periodic_transference");
            // Entered only when the extra is present, as a Boolean or through getBoolean. A true
            // value marks the state valid and PERIODIC, and that validity later steers the summary
            // back press to the periodic screen.
            if (isPeriodic != null) {
                boolean isPeriodicAux = false;
                if (isPeriodic instanceof Boolean) {
                    isPeriodicAux = (Boolean) isPeriodic;
                }
                if (isPeriodicAux || getIntent().getExtras().getBoolean("periodic_transference")) {
                    getSessionData().getTransferState().setValid(true);
                    getSessionData().getTransferState().setScheduleType(TransferContext.ScheduleType.PERIODIC);
                }
            }

            //Transferencia Programada o Haz periodica
            Serializable idMov = getIntent().getExtras().getSerializable("idMovProgramMovement");
            if (idMov != null) {
                movementId = idMov.toString();
            }
            Serializable typeMov = getIntent().getExtras().getSerializable("typeMovProgramMovement");
            if (typeMov != null) {
                movementType = typeMov.toString();
            }
            Serializable pppProgramMovValue = getIntent().getExtras().getSerializable("pppProgramMovement");
            if (pppProgramMovValue != null) {
                pppValue = pppProgramMovValue.toString();
            }
            // If both target extras are present, "targetAccount" wins because it is read second;
            // either one must hold an Account.
            Serializable ppp = getIntent().getExtras().getSerializable("pppTargetProgramMovement");
            if (ppp != null) {
                targetAccount = (Account) ppp;
            }
            Serializable targetAccountExtra = getIntent().getExtras().getSerializable("targetAccount");
            if (targetAccountExtra != null) {
                targetAccount = (Account) targetAccountExtra;
            }
            // Read after "idMovProgramMovement", so "idMov" takes precedence when both are given.
            Serializable idMovAuxiliar = getIntent().getExtras().getSerializable("idMov");
            if (idMovAuxiliar != null) {
                movementId = idMovAuxiliar.toString();
            }

            // Each flag extra, when present, must hold a Boolean.
            Serializable undoFlagObject = getIntent().getExtras().getSerializable("undoFlag");
            if (undoFlagObject != null) {
                undoFlag = (Boolean)undoFlagObject;
            }
            Serializable doPeriodicFlagObject = getIntent().getExtras().getSerializable("doPeriodicFlag");
            if (doPeriodicFlagObject != null) {
                doPeriodicFlag = (Boolean)doPeriodicFlagObject;
            }
            Serializable saveUpFlagObject = getIntent().getExtras().getSerializable("saveUpFlag");
            if (saveUpFlagObject != null) {
                saveUpFlag = (Boolean)saveUpFlagObject;
            }

            // Transferencia borrador
            Serializable idBorrador = getIntent().getExtras().getSerializable("idBorrador");
            if (idBorrador != null) {
                draftId = idBorrador.toString();
            }

            // Transferencia Favorita
            Serializable idFavorite = getIntent().getExtras().getSerializable("idFavorite");
            if (idFavorite != null) {
                favoriteId = idFavorite.toString();
            }

            // Transferencia desde pasos
            Serializable step = getIntent().getExtras().getSerializable("step");
            if (step != null) {
                stepName = step.toString();
            }

            Boolean.valueOf(getIntent().getExtras().getBoolean("updateFavorite", false));

            // Transferencia haz periodica
            Serializable idMakePeriodic = getIntent().getExtras().getSerializable("idMakePeriodicTransference");
            if (idMakePeriodic != null) {
                makePeriodicId = idMakePeriodic.toString();
            }

            // Transferencia Guardada
            Serializable idSavedTransference = getIntent().getExtras().getSerializable("idSavedTransference");
            if (idSavedTransference != null) {
                savedId = idSavedTransference.toString();
            }

            // Transferencia por refTransferencia
            Serializable refTransferenceObject = getIntent().getExtras().getSerializable("refTransference");
            if (refTransferenceObject != null) {
                transferenceReference = refTransferenceObject.toString();
            }

            // Traspasos entre cuentas
            Serializable isInternalTransfer = getIntent().getExtras().getSerializable("inter_accounts_transference");
            // Accepted either as a serialized Boolean or through getBoolean; when true, the
            // destination type is preset to ACCOUNT.
            boolean isInternalTransferValue = false;
            if (isInternalTransfer instanceof Boolean) {
                isInternalTransferValue = (Boolean) isInternalTransfer;
            }
            if (isInternalTransferValue || getIntent().getExtras().getBoolean("inter_accounts_transference")) {
                getSessionData().getTransferState().setDestinationType(TransferContext.TargetType.ACCOUNT);
            }
        }

        // The graph is inflated and its start destination chosen before setGraph, so the wizard
        // opens on the draft screen whenever any identifier or target account was supplied.
        navController = Navigation.findNavController(findViewById(R.id.nav_host_fragment));
        NavInflater inflaterDistributiveTransferences = navController.getNavInflater();
        NavGraph graphDistributiveTransferences = inflaterDistributiveTransferences.inflate(R.xml.distributive_transferences_graph);
        graphDistributiveTransferences.setStartDestination(hasPendingData() ? R.id.fragment_transferences_initial_draft : R.id.fragment_transferences_initial);
        navController.setGraph(graphDistributiveTransferences);

        navController.addOnDestinationChangedListener(navigationListener);

        // Each account emitted as origin data resets the source through setOriginAccount.
        getSessionData().getOriginAccountData().observe(this, this::setOriginAccount);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with getComponent in onCreate.
        ComponentHolder.getInstance().clearComponent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Beneficiaries are reloaded only when request 101 returns RESULT_OK; all other results
        // are ignored.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            viewModel.loadBeneficiaries();
        }
    }

    /**
     * The first back press collapses an expanded stepper, unless the stepper is showing its
     * explanation, in which case nothing happens. Once collapsed, each screen goes to the one
     * before it. The activity closes only through confirmExit on origin or through the voucher
     * branch, and screens without a case, like a null stepper, do nothing.
     */
    @Override
    public void onBackPressed() {
        Stepper stepper = getStepper();
        if (stepper != null) {
            if (!stepper.isCollapsed()) {
                if (!stepper.getShowExplanation())
                    stepper.collapse();
            } else {
                if (navController.getCurrentDestination() != null) {
                    switch (navController.getCurrentDestination().getId()) {
                        case R.id.fragment_transferences_signature:
                            // Leaving signature turns signature off, so summary results do not
                            // bounce straight back to it.
                            signatureEnabled=false;
                            navigateToAction("action_to_summary");
                            getStepper().setVisibility(View.INVISIBLE);
                            break;
                        case R.id.fragment_transferences_origin:
                            confirmExit();
                            getStepper().setVisibility(View.VISIBLE);
                            break;
                        case R.id.fragment_transferences_amount:
                            navigateToAction("action_to_target");
                            getStepper().setVisibility(View.VISIBLE);
                            break;
                        case R.id.fragment_transferences_card_payment_method:
                            navigateToAction("action_to_amount");
                            getStepper().setVisibility(View.VISIBLE);
                            stepper.updateFooterVisibility(true);
                            break;
                        case R.id.fragment_transferences_do_periodic:
                            navigateToAction("action_to_amount");
                            getStepper().setVisibility(View.VISIBLE);
                            stepper.updateFooterVisibility(true);
                            break;
                        case R.id.fragment_transferences_select_method:
                            navigateToAction("action_to_amount");
                            getStepper().setVisibility(View.VISIBLE);
                            stepper.updateFooterVisibility(true);
                            break;
                        // An account source returns to the periodic screen when the state is valid
                        // and to the method screen otherwise. A credit card returns to card method
                        // and a prepaid card to amount; any other card kind stays on summary.
                        case R.id.fragment_transferences_summary:
                            if (TransferContext.SourceType.ACCOUNT.equals(viewModel.getTransferState().getSourceType())) {
                                navigateToAction(viewModel.getTransferState().isValid() ?
                                        "action_to_periodic" : "action_to_method");
                                stepper.updateFooterVisibility(true);
                            }
                            if (TransferContext.SourceType.CARD.equals(viewModel.getTransferState().getSourceType()) &&
                                    viewModel.getTransferState().getAmountDetail()!=null) {
                                if (Card.CardKind.CREDIT.toString().equals(viewModel.getTransferState().getAmountDetail().getNumber())) {
                                    navigateToAction("action_to_card_method");
                                    stepper.updateFooterVisibility(true);
                                }
                                if (Card.CardKind.PREPAID.toString().equals(viewModel.getTransferState().getAmountDetail().getNumber())) {
                                    navigateToAction("action_to_amount");
                                    stepper.updateFooterVisibility(true);
                                }
                            }
                            stepper.setVisibility(View.VISIBLE);
                            break;
                        case R.id.fragment_transferences_target:
                            navigateToAction("action_to_origin");
                            getStepper().setVisibility(View.VISIBLE);
                            break;
                        case R.id.fragment_transferences_voucher:
                            if (getSessionData() != null && getSessionData().getTransferState() != null &&
                                    TransferContext.SourceType.CARD.equals(getSessionData().getTransferState().getSourceType())) {
                                broadcastBalanceRefresh();
                            }
                            getStepper().setVisibility(View.INVISIBLE);
                            finish();
                            break;
                    }
                }
            }
            // Re-shows the stepper whenever summary ends up current, including right after the
            // signature branch hid it.
            if (navController.getCurrentDestination().getId() == R.id.fragment_transferences_summary) {
                getStepper().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Raises currentStep before it checks whether the move is possible. So "action_to_summary" on
     * a screen with no such action still lifts currentStep to 4 without navigating, and unknown
     * names map to STEP0, which never lowers it.
     */
    public void navigateToAction(String action) {
        if (navController == null) return;

        int step;

        switch (action) {
            case "action_to_origin":
                step = TransferenceStep.STEP0.getValue();
                break;
            case "action_to_target":
                step = TransferenceStep.STEP1.getValue();
                break;
            case "action_to_amount":
                step = TransferenceStep.STEP2.getValue();
                break;
            case "action_to_method":
            case "action_to_card_method":
                step = TransferenceStep.STEP3.getValue();
                break;
            case "action_to_summary":
                step = TransferenceStep.STEP4.getValue();
                break;
            case "action_to_signature":
                step = TransferenceStep.STEP5.getValue();
                break;
            case "action_to_voucher":
                step = TransferenceStep.STEP6.getValue();
                break;
            default:
                step = TransferenceStep.STEP0.getValue();
                break;

        }
        updateCurrentStep(step);

        NavDestination destination = navController.getCurrentDestination();
        // The action id is resolved by resource name in the app package, and getIdentifier returns
        // 0 for an unknown name. Navigation happens only when the current destination defines that
        // action.
        NavAction node = destination.getAction(getResources().getIdentifier(action, "id", getApplicationContext().getPackageName()));

        if (node!=null && !node.toString().equals(action)) {
            navController.navigate(getResources().getIdentifier(action, "id", getApplicationContext().getPackageName()));
        }
    }

}
