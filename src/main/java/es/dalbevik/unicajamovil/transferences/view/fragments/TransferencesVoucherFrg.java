/*
 * Builds the receipt screen shown after a transfer is submitted, using the transfer state held by
 * the component in request. initViews fills a TransferFormState with currency and charge flags, a
 * hint with the charged amount, and a title and subtitle chosen by schedule type. It also binds
 * the summary list and the signer state, then observes results for the receipt PDF, favorite saves
 * and errors. bind routes the button clicks: opening the detail or sharing the receipt, finishing
 * with or without saving a favorite, toggling the favorite form, going to schedules, or continuing
 * the wizard. The flags isFavoriteChecked, reloadFavoritesList and showDetailComplete are shared
 * between click handlers and observers to decide what each result does. initViews, toggleFavorite
 * and verifyWithFavorite use the binding and activity that onCreateView sets.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.DocumentListBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.FeeOption;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.transfer.summary.SummaryBuilder;
import es.dalbevik.unicajamovil.adapters.SignerAdapter;
import es.dalbevik.unicajamovil.adapters.summary.SummarySectionAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.WizardView;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;
import es.dalbevik.unicajamovil.transfer.view.TransferFormState;
import es.dalbevik.unicajamovil.transfer.view.TransferSummaryState;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.di.component.TransferViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.Arrays;
import java.util.List;

/**
 * View containing the operation receipt.
 */
public class TransferencesVoucherFrg extends BaseFragment implements ViewBinder<Void> {
    private DocumentListBinding binding;
    private SummaryBuilder voucherHelper;
    private TransferencesActivity activity;
    private TransferFormState voucherModel;
    /**
     * True while the favorite form is open. The finish button then saves the operation with an
     * alias instead of only hiding progress.
     */
    private boolean isFavoriteChecked = false;
    /**
     * Set by a successful favorite save just before toggleFavorite, so that call disables the
     * favorite button instead of flipping the form.
     */
    private boolean reloadFavoritesList = false;
    /**
     * Set by the detail and share buttons. The next result opens a PDF viewer only while this is
     * true, and is then cleared; other results only hide loading.
     */
    private boolean showDetailComplete = false;

    @Override
    public void initViews() {
        // Every step below runs only when the component is an AppComponent; otherwise no model is
        // bound and no observer is added.
        request = ComponentHolder.getInstance().getComponent(activity);
        if (request instanceof AppComponent) {
            voucherModel = new TransferFormState();
            AppComponent contextProvider = (AppComponent) request;
            TransferContext transfer = contextProvider.getTransferState();
            if (null != transfer) {

                // For a confirmed transfer that does not come from an updated favorite, the
                // favorite button is greyed out and disabled before the model is filled.
                verifyWithFavorite(activity, transfer);

                voucherModel.setNote(getString(R.string.summery_periodicity_commission_explanation));
                voucherModel.setVisible(contextProvider.getTransferState().isValid());

                // Optional is true when the currency is not "EUR". The amount text is checked
                // first, then the deadline currency, and the flag is false if neither is set.
                // Example: amount text "USD" gives true.
                if (transfer.getProduct() != null && !transfer.getProduct().getAmountText().isEmpty()) {
                    voucherModel.setOptional(
                            !"EUR".equals(transfer.getProduct().getAmountText()));

                } else if (transfer.getDeadline() != null && !transfer.getDeadline().getCurrency().isEmpty()) {
                    voucherModel.setOptional(
                            !"EUR".equals(transfer.getDeadline().getCurrency()));

                } else {
                    voucherModel.setOptional(false);
                }


                // For SWIFT, the frequency end date holds a charge option. "B" sets valid,
                // secondary and not confirmed; "S" sets secondary and confirmed; any other value
                // only leaves valid false.
                if (TransferType.SWIFT.hasSameCode(transfer.getPeriodicity())
                        && transfer.getFrequency() != null && transfer.getFrequency().getEndDate() != null) {
                    voucherModel.setValid("B".equals(transfer.getFrequency().getEndDate()));

                    if (transfer.getFrequency().getEndDate().equals("B")) {
                        voucherModel.setSecondary(true);
                        voucherModel.setSummary(contextProvider.getTransferState().getSourceNumber());
                        voucherModel.setConfirmed(false);

                    }else if(transfer.getFrequency().getEndDate().equals("S")){
                        voucherModel.setSecondary(true);
                        voucherModel.setSummary(contextProvider.getTransferState().getSourceNumber());
                        voucherModel.setConfirmed(true);

                    }

                } else if (TransferType.SWIFT.hasSameCode(transfer.getPeriodicity())) {
                    // SWIFT with no charge option is handled the same as "S".
                    voucherModel.setSecondary(true);
                    voucherModel.setSummary(contextProvider.getTransferState().getSourceNumber());
                    voucherModel.setConfirmed(true);

                } else if (TransferType.SEPA.hasSameCode(transfer.getPeriodicity())) {
                    // SEPA is secondary unless both the deadline currency and the source number
                    // equal "EUR"; a null deadline also makes it secondary.
                    if (transfer.getDeadline() != null && transfer.getDeadline().getCurrency().equals("EUR") && contextProvider.getTransferState().getSourceNumber().equals("EUR")) {
                        voucherModel.setSecondary(false);
                    } else {
                        voucherModel.setSecondary(true);
                    }

                    voucherModel.setConfirmed(true);
                    voucherModel.setSummary(contextProvider.getTransferState().getSourceNumber());
                }

                // Everything down to the signer handling needs a confirmation. Without one, only
                // the note, flags, end message and click listener are set.
                if (null != transfer.getConfirmation()) {
                    voucherModel.setEnabled(activity.isFavoriteUpdated());
                    voucherModel.setProvider(transfer.getDeadline());

                    // -1 means no pattern chosen yet; if nothing matches below, it falls back to
                    // the account pattern.
                    int hintMessage = -1;

                    if (TransferType.SWIFT.hasSameCode(transfer.getPeriodicity())) {
                        voucherModel.setAuthorized(false);

                        // With "B", updateProvider overwrites the provider amount with what is
                        // left after the limits are subtracted.
                        if (transfer.getFrequency() !=null && transfer.getFrequency().getEndDate() != null && transfer.getFrequency().getEndDate().equals("B")) {
                            updateProvider();
                        }
                    }

                    voucherHelper = new SummaryBuilder(getContext(), contextProvider);
                    TransferSummaryState currentSummary = voucherHelper.createSummary();
                    // an account is charged the fee with the amount unless the beneficiary pays the charges ("B"), as createSummary counts them
                    boolean beneficiaryPays = TransferContext.SourceType.ACCOUNT.equals(transfer.getSourceType()) && transfer.getFrequency() != null && "B".equals(transfer.getFrequency().getEndDate());
                    // The numeric amount plus the confirmation fee, divided by the exchange rate.
                    // Example: amount "100", fee 2.5 and rate 1.0 give 102.5. An account transfer
                    // with "B" adds no fee and gives 100.
                    String formattedAmount = AmountFormatter.formatAmountFull((Double.parseDouble(transfer.getProduct().getNumericAmount()) + (beneficiaryPays ? 0 : transfer.getConfirmation().getAmount())) / transfer.getProduct().getExchangeRate(), getResources(), null, true);
                    String formattedLabel = currentSummary.getLabel();

                    // A card source picks the credit or prepaid pattern by comparing the amount
                    // detail number with the CardKind name. Any other card falls back to the
                    // account pattern.
                    if (TransferContext.SourceType.ACCOUNT.equals(transfer.getSourceType())) {
                        hintMessage = R.string.summary_receipt_sucesfull_sub_message_pattern;
                    }
                    if (TransferContext.SourceType.CARD.equals(transfer.getSourceType())) {
                        if (transfer.getAmountDetail() != null && Card.CardKind.CREDIT.toString().equals(transfer.getAmountDetail().getNumber())) {
                            hintMessage = R.string.summary_receipt_sucesfull_sub_message_pattern_credit_card;
                        }
                        if (transfer.getAmountDetail() != null && Card.CardKind.PREPAID.toString().equals(transfer.getAmountDetail().getNumber())) {
                            hintMessage = R.string.summary_receipt_sucesfull_sub_message_pattern_prepaid_card;
                        }
                    }

                    if (hintMessage == -1) {
                        hintMessage = R.string.summary_receipt_sucesfull_sub_message_pattern;
                    }

                    voucherModel.setHint(getString(hintMessage, formattedAmount + formattedLabel));

                    // The balance refresh broadcast goes out for every source except card.
                    if (!TransferContext.SourceType.CARD.equals(transfer.getSourceType())) {
                        closeActivity();
                    }

                    // A secondary model gets a suffix on the hint: the single suffix when
                    // confirmed, the double one otherwise.
                    if(voucherModel.getSecondary()){
                        voucherModel.setHint(voucherModel.getHint()+getString(voucherModel.getConfirmed() ? R.string.amount_pattern_suffix : R.string.amount_pattern_double_suffix));
                    }

                    // The && binds first, so this branch takes TODAY transfers with no reference
                    // id, and every card transfer whatever its schedule.
                    if (TransferContext.ScheduleType.TODAY.equals(transfer.getScheduleType()) && activity.getReferenceId() == null
                            || TransferContext.SourceType.CARD.equals(transfer.getSourceType())) {

                        // An account target shows the formatted IBAN as subtitle, and a contact
                        // target shows the product code of the frequency details. Any other target
                        // leaves title and subtitle unset.
                        if (TransferContext.TargetType.ACCOUNT.equals(transfer.getDestinationType())) {
                            String destinationAccount = AccountUtils.formatIban(transfer.getTargetAccount().getCurrency());
                            voucherModel.setTitle(getString(R.string.summary_receipt_sucesfull_message_pattern));
                            voucherModel.setSubtitle(destinationAccount);
                        }
                        if (TransferContext.TargetType.CONTACT.equals(transfer.getDestinationType())) {
                            ContractDetails benef = transfer.getFrequency();
                            if (benef != null) {
                                String beneficiaryName = benef.getProductCode();
                                voucherModel.setTitle(getString(R.string.summary_receipt_sucesfull_message_pattern));
                                voucherModel.setSubtitle(beneficiaryName);
                            }
                        }
                        voucherModel.setCategory(TransferContext.ScheduleType.TODAY);


                    } else if (TransferContext.ScheduleType.SCHEDULED.equals(transfer.getScheduleType()) || TransferContext.ScheduleType.TODAY.equals(transfer.getScheduleType())) {
                        // A stored order changed (a reference) tells the next date the bank kept for it
                        String amount = transfer.getProduct().getAmountCounter().getText();
                        // TODAY transfers reach this branch only when a reference id exists,
                        // because the branch above took all the others.
                        if (activity.getReferenceId() != null) transfer.getLimits().setRequestDate(transfer.getConfirmation().getValueDate());
                        voucherModel.setTitle(getString(R.string.summary_receipt_periodic_scheduled, amount));
                        voucherModel.setSubtitle(TextFormatUtils.capitalizeWords(DateUtils.formatDayMonthLong(transfer.getLimits().getRequestDate())));
                        // Cleared, so the amount hint set above is dropped for scheduled receipts.
                        voucherModel.setHint("");
                        voucherModel.setCategory(TransferContext.ScheduleType.SCHEDULED);

                    } else if (TransferContext.ScheduleType.PERIODIC.equals(transfer.getScheduleType())) {
                        // A recurrence not listed in the switch leaves the periodicity text empty
                        // in the title.
                        String amount = transfer.getProduct().getAmountCounter().getText();
                        String periodicity = "";
                        switch (transfer.getSchedule().getRecurrence()) {
                            case WEEKLY:
                                periodicity = getString(R.string.summary_receipt_periodic_weekly);
                                break;
                            case BIWEEKLY:
                                periodicity = getString(R.string.summary_receipt_periodic_biweekly);
                                break;
                            case MONTHLY:
                                periodicity = getString(R.string.summary_receipt_periodic_monthly);
                                break;
                            case BIMONTHLY:
                                periodicity = getString(R.string.summary_receipt_periodic_bimonthly);
                                break;
                            case QUARTERLY:
                                periodicity = getString(R.string.summary_receipt_periodic_quarterly);
                                break;
                            case ANNUAL:
                                periodicity = getString(R.string.summary_receipt_periodic_annual);
                                break;
                            case BIANNUAL:
                                periodicity = getString(R.string.summary_receipt_periodic_biannual);
                                break;
                            case DECENNIAL:
                                periodicity = getString(R.string.summary_receipt_periodic_decennial);
                                break;
                        }
                        // The start date is copied into the request date of the limits, matching
                        // the subtitle shown.
                        transfer.getLimits().setRequestDate(transfer.getSchedule().getStartDate());
                        voucherModel.setTitle(getString(R.string.summary_receipt_periodic_type, amount, periodicity));
                        voucherModel.setSubtitle(TextFormatUtils.capitalizeWords(DateUtils.formatDayMonthLong(transfer.getSchedule().getStartDate())));
                        voucherModel.setHint("");
                        voucherModel.setCategory(TransferContext.ScheduleType.PERIODIC);

                    }

                    // Built by the same SummaryBuilder that produced the label for the hint.
                    List<BaseDetailItem> summary = voucherHelper.buildFullSummary();
                    binding.summaryList.setAdapter(new SummarySectionAdapter(getContext(), summary, null));

                    // The confirmation fees are shown as the signer list. When there are none, the
                    // flags depend on three cases in order: a valid transfer, a card source, then
                    // the rest.
                    FeeOption[] signers = transfer.getConfirmation().getFees();
                    if (null == signers || 0 == signers.length) {
                        if (transfer.isValid()) {
                            voucherModel.setEditable(false);
                            voucherModel.setAuthorized(false);
                            voucherModel.setLoaded(true);
                            voucherModel.setAutoFill(false);
                            voucherModel.setPending(true);
                        } else if (TransferContext.SourceType.CARD.equals(transfer.getSourceType())) {
                            voucherModel.setEditable(true);
                            voucherModel.setAuthorized(false);
                            voucherModel.setLoaded(true);
                            voucherModel.setAutoFill(false);
                            voucherModel.setPending(false);
                        } else {
                            voucherModel.setPending(false);
                            voucherModel.setReady(true);
                            voucherModel.setBusy(false);
                            // Without limits for the account the model is not authorized;
                            // scheduled transfers are also not editable and not loaded.
                            if (!transfer.hasLimitsForAccount()) {
                                voucherModel.setAuthorized(false);
                            }
                            if (TransferContext.ScheduleType.SCHEDULED.equals(transfer.getScheduleType())) {
                                voucherModel.setEditable(false);
                                voucherModel.setLoaded(false);
                            }
                        }
                    } else {
                        // When signers exist the model is busy and not ready, and the signer list
                        // is bound.
                        voucherModel.setReady(false);
                        voucherModel.setBusy(true);
                        binding.signersList.setAdapter(new SignerAdapter(Arrays.asList(signers)));
                    }
                }

                // The default finish text; toggleFavorite swaps it for the save-as-favorite text
                // while the form is open.
                voucherModel.setErrorMessage(getString(R.string.fragment_receipt_end));
                binding.setModel(voucherModel);
                binding.setClickListener(this);
            }

            // The observers are added for any AppComponent, even when the transfer state was null.
            final AppComponent api = (AppComponent) request;

            // Observed with the fragment as owner rather than the view lifecycle; the schedule
            // button removes these observers before the wizard moves on.
            api.getResultLiveData().observe(this, result -> {
                activity.hideLoading();
                if (showDetailComplete) {
                    if (null != result) {
                        PdfViewerFragment pdfViewer = new PdfViewerFragment();
                        pdfViewer.setShowShare(true);
                        pdfViewer.setPdfSource(result);
                        pdfViewer.show(getChildFragmentManager(), null);
                    }
                    showDetailComplete = false;
                }
            });

            api.getFavoriteUpdateResult().observe(getViewLifecycleOwner(), (Result result) -> {
                activity.hideLoading();
                // Only a result whose message equals the OK label acts; any other just hides
                // loading. This update path also broadcasts the favorites list refresh.
                if (Result.Outcome.OK.getLabel().equals(result.getMessage())) {
                    FloatingMessage.showSuccess(activity, getString(R.string.update_favorite_sucess_message), R.drawable.va_ok_small);
                    sendFavoriteBroadcast();
                    reloadFavoritesList = true;
                    // reloadFavoritesList is set first so this toggle disables the favorite
                    // button.
                    toggleFavorite();
                }

            });

            api.getFavoriteResult().observe(getViewLifecycleOwner(), (Result result) -> {
                activity.hideLoading();
                if (Result.Outcome.OK.getLabel().equals(result.getMessage())) {
                    FloatingMessage.showSuccess(activity, getString(R.string.fragment_receipt_floating_message_sucess), R.drawable.va_ok_small);
                    reloadFavoritesList = true;
                    toggleFavorite();
                    // The favorite state is reset after a successful save.
                    api.resetFavoriteState();
                }
            });

            // Every error result hides loading and shows the same favorite error message.
            api.getErrorResult().observe(TransferencesVoucherFrg.this, error -> {
                activity.hideLoading();
                FloatingMessage.showError(activity, getString(R.string.update_favorite_error_message));

            });
        }
    }

    /**
     * Notifies the activity to refresh the balances.
     */
    private void closeActivity() {
        activity.broadcastBalanceRefresh();
    }

    /**
     * Example: amount "200" with limit amount 150, commission 5 and total 40 gives 5. The parts
     * are subtracted only for an account source with non-null limits, and each null part is
     * skipped. An unparseable amount counts as 0.0.
     */
    private void updateProvider() {
        AppComponent contextProvider = (AppComponent) this.request;
        TransferContext tempTrn = contextProvider.getTransferState();
        Transfer limits = tempTrn.getLimits();
        AmountFormController amountForm = contextProvider.getTransferState().getProduct();

        Double transferAmount;
        try {
            transferAmount = Double.parseDouble(amountForm.getNumericAmount());
        } catch (NumberFormatException nfe) {
            transferAmount = 0.0;
        }

        if((limits!=null) && TransferContext.SourceType.ACCOUNT.equals(contextProvider.getTransferState().getSourceType())){
            if(limits.getAmount()!=null){ transferAmount -= limits.getAmount();}
            if(limits.getCommission()!=null){ transferAmount -= limits.getCommission();}
            if(limits.getTotalAmount()!=null){ transferAmount -= limits.getTotalAmount();}
        }
        voucherModel.getProvider().setAmount(transferAmount);
    }

    /**
     * Notifies that the favorites list has to be updated.
     */
    private void sendFavoriteBroadcast() {
        // The favorites list listens for this action to reload itself.
        Intent intent = new Intent("es.dalbevik.unicajamovil.core.views.activities.TRANSFERENCE_UPDATE_FAVORITE_LIST_EVENT");
        activity.sendBroadcast(intent);
    }


    /**
     * Toggles the favorite option and updates its views.
     */
    private void toggleFavorite() {
        // The help text is sent as the alias by both confirm methods. It becomes the stored alias
        // when the transfer is confirmed and the favorite was updated; otherwise it is cleared.
        if (activity.getSessionData().getTransferState().isConfirmed() && activity.isFavoriteUpdated()) {
            voucherModel.setHelpText(((AppComponent) this.request).getTransferState().getAlias());
        } else {
            voucherModel.setHelpText("");
        }
        // Flipped first. After a save, the branch below forces it back to false and disables the
        // button.
        this.isFavoriteChecked = !isFavoriteChecked;
        int star;
        // Favorite already saved: the option gets disabled
        if (Boolean.TRUE == reloadFavoritesList) {
            isFavoriteChecked = false;
            reloadFavoritesList = false;
            binding.favoriteButton.setText(getString(R.string.fragment_receipt_option_favorite));
            binding.favoriteButton.setEnabled(false);
            binding.favoriteButton.setAlpha(0.3f);
            binding.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawableById(activity, R.drawable.layer_list_transference_receipt_do_favourite_on), null, null);
        } else {
            // The star icon follows the flipped state.
            star = isFavoriteChecked ? R.drawable.layer_list_transference_receipt_do_favourite_on : R.drawable.layer_list_transference_receipt_do_favourite_off;
            binding.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawableById(activity, star), null, null);

        }
        // While the form is open, the finish text invites saving the favorite and the favorite
        // layout is visible; closed, both revert.
        voucherModel.setErrorMessage(isFavoriteChecked ? getString(R.string.fragment_receipt_save_as_favorite) : getString(R.string.fragment_receipt_end));
        voucherModel.setFavoriteUnchecked(!isFavoriteChecked);
        binding.favoriteLayout.setVisibility(isFavoriteChecked ? View.VISIBLE : View.GONE);

        if (isFavoriteChecked) {
            // Scroll down so the favorite fields are shown
            binding.scrollView.postDelayed(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN), 200);
        }
    }

    /**
     * Submits the operation with the entered alias.
     */
    private void confirmTransference() {
        // Loading is hidden by the favorite result, error or operation session observers.
        activity.showLoading();
        ((AppComponent) this.request).submitTransferOperation(voucherModel.getHelpText());

    }

    /**
     * Submits the operation with the SEPA id and the entered alias.
     */
    private void confirmTransferenceWithCode() {
        // The favorite id identifies the stored SEPA favorite being updated.
        activity.showLoading();
        ((AppComponent) this.request).submitSepaOperation(activity.getFavoriteId(), voucherModel.getHelpText());

    }

    @Override
    public void loadContent() {
        // With no request nothing is observed; request is also cast to TransferViewModel here.
        if (request != null) {
            request.getMessage().observe(getViewLifecycleOwner(), loadRequest(request));
            ((TransferViewModel) request).getOperationSession().observe(getViewLifecycleOwner(), error -> {
                if (error != null) {
                    activity.hideLoading();
                    FloatingMessage.showError(activity, getString(R.string.fragment_receipt_floating_message_ko));
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_voucher, container, false);
        activity = (TransferencesActivity) getActivity();
        // A null binding yields no view.
        return null != binding ? binding.getRoot() : null;
    }

    @Override
    public void bind(View v, Void object) {
        switch (v.getId()) {
            // Share and detail work the same way. Periodic transfers call shareReceipt, first
            // filling a missing confirmation reference with the activity reference id; others
            // request the transfer details. The PDF arrives through the result observer.
            case R.id.shareButton:
            case R.id.showDetailButton:
                showDetailComplete = true;
                activity.showLoading();
                if (TransferContext.ScheduleType.PERIODIC.equals(((AppComponent) request).getTransferState().getScheduleType())) {
                    if ((((AppComponent) request).getTransferState().getConfirmation().getReference() == null)) {
                        ((AppComponent) request).getTransferState().getConfirmation().setReference(activity.getReferenceId());
                    }
                    ((AppComponent) request).shareReceipt();
                } else {
                    ((AppComponent) request).requestTransferDetails();
                }

                break;
            case R.id.btnEndTransference:
                // With the favorite form open, an updated favorite is saved through the SEPA call
                // with its id, otherwise through the plain call. With the form closed, only the
                // wizard progress is hidden.
                if (isFavoriteChecked) {
                    if (activity.isFavoriteUpdated()) {
                        confirmTransferenceWithCode();
                    } else {
                        confirmTransference();
                    }
                } else {
                    ((WizardView) getActivity()).hideProgress();
                }
                break;
            case R.id.favoriteButton:
                toggleFavorite();
                break;
            case R.id.goScheduled:
                // Opens the schedules screen and closes this activity.
                ActionDispatcher.getInstance(activity).executeAction(activity, null, "action_to_yours_transferences_schedules", null);
                activity.finish();
                break;
            // Result observers are removed and the transfer is marked signed before the step text
            // is updated and the wizard advances. This keeps a later result from opening a PDF
            // here.
            case R.id.schedulePeriodicallyButton:
                ((AppComponent) request).getResultLiveData().removeObservers(this);
                ((AppComponent) request).getTransferState().setSigned(true);
                updateAmountText();
                ((WizardView) getActivity()).goToNextStep();
                break;
        }
    }

    /**
     * Picks the today group for TODAY and the scheduled group for SCHEDULED; any other schedule
     * changes nothing. The group's primary becomes the limits of the transfer. The step text is
     * the formatted amount, a space and the currency symbol, followed by a bullet and the
     * send-type title when a primary exists.
     */
    private void updateAmountText(){
        TransferViewModel contextProvider = (AppComponent) request;
        if (contextProvider != null) {
            TransferContext tempTransfer = contextProvider.getTransferState();
            if(tempTransfer != null){
                TransferGroup group = null;
                if(TransferContext.ScheduleType.TODAY.equals(tempTransfer.getScheduleType())){
                    group = contextProvider.getTodayGroup();
                } else if (TransferContext.ScheduleType.SCHEDULED.equals(tempTransfer.getScheduleType())){
                    group = contextProvider.getScheduledGroup();
                }
                if(group !=null){
                    Transfer primary = group.getPrimary();
                    tempTransfer.setLimits(primary);

                    String formattedAmount = AmountFormatter.formatAmount(Double.valueOf(Double.parseDouble(contextProvider.getAmountForm().getNumericAmount())),getResources());
                    String label = TextViewHelper.getSymbol(getResources(), contextProvider.getAmountForm().getConceptText());

                    String gradeText = "";
                    if(primary != null){
                        gradeText= getString(R.string.fragment_transferences_method_send_type_base_title);
                        gradeText = formattedAmount
                                +" "+label+"  \u2022  "+gradeText;
                    } else{
                        gradeText= formattedAmount +" "+label;
                    }
                    activity.showStep(gradeText);
                    activity.showStepInfo(null);
                }
            }
        }
    }

    /**
     * Disables the favorite option when the transfer is confirmed and the favorite was not updated.
     */
    private void verifyWithFavorite(TransferencesActivity activity, TransferContext transfer) {

        // A confirmed transfer not coming from an updated favorite cannot be saved as favorite;
        // both favorite flags are reset.
        if (transfer.isConfirmed() && !activity.isFavoriteUpdated()) {

            isFavoriteChecked = false;
            reloadFavoritesList = false;
            binding.favoriteButton.setText(getString(R.string.fragment_receipt_option_favorite));
            binding.favoriteButton.setEnabled(false);
            binding.favoriteButton.setAlpha(0.3f);
            binding.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawableById(activity, R.drawable.layer_list_transference_receipt_do_favourite_on), null, null);
        }

    }

}
