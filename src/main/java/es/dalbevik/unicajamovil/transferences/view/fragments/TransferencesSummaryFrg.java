/*
 * Shows the summary of a transfer before it is confirmed, then sends the confirmation.
 * onCreateView inflates the multi-list layout and keeps the host activity. initViews then fetches
 * the component, subscribes to its error, finish, favorite and simulation streams, and fills five
 * list sections from a SummaryBuilder. The continue button is enabled only when both isDataReady
 * and isAccountSelected are true. Card sources set both at once; account sources wait for a charge
 * account to be chosen and for a simulation result. Clicking continue picks the urgent, favorite
 * or plain confirmation path, and touches on the lists close the single open tooltip.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.github.florent37.viewtooltip.ViewTooltip;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.TitleDescriptionTooltipBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.details.TitledLevelItem;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.summary.SummaryBuilder;
import es.dalbevik.unicajamovil.adapters.summary.AccountSectionAdapter;
import es.dalbevik.unicajamovil.adapters.summary.PayerSectionAdapter;
import es.dalbevik.unicajamovil.adapters.summary.TooltipSectionAdapter;
import es.dalbevik.unicajamovil.adapters.summary.TransferenceSummaryAdapter;
import es.dalbevik.unicajamovil.adapters.summary.TransferenceSummaryLabelAdapter;
import es.dalbevik.unicajamovil.ui.callbacks.ItemActionListener;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.di.component.TransferViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.List;

/**
 * Serves as the binding's presenter, so bind receives button clicks, and as the touch listener for
 * four of the five lists.
 */
public class TransferencesSummaryFrg extends BaseFragment implements ViewBinder<Void>, View.OnTouchListener {

    /**
     * Set in onCreateView; initViews, selectAccount and updateContinueButton read it, so they need
     * onCreateView to have run first.
     */
    private MultiListBinding binding;
    /**
     * Host activity taken from getActivity() in onCreateView. The listeners and observers below
     * call into it for loading, errors and finishing.
     */
    private TransferencesActivity activity;
    /**
     * Created in initViews. selectAccount and the simulation observer call it again later to
     * rebuild rows, so it must exist before either runs.
     */
    private SummaryBuilder summaryBuilder;
    /**
     * Kept as a field so the simulation observer can swap its rows after the list is built.
     */
    private AccountSectionAdapter accountSectionAdapter;
    /**
     * The open info tooltip, or null. The toggle listener opens it; list touches and
     * account-section view clicks close it and reset it to null, so at most one is held.
     */
    private ViewTooltip tooltip;
    /**
     * Set true by selectAccount, or at once for card sources.
     */
    private boolean isAccountSelected = false;
    /**
     * Set true when a non-null simulation result arrives, or at once for card sources.
     */
    private boolean isDataReady = false;

    /**
     * Both flags must hold. For example, an account chosen before any simulation result leaves the
     * button disabled until the result arrives.
     */
    private void updateContinueButton() {
        this.binding.actionButton.setEnabled(this.isDataReady && this.isAccountSelected);
    }

    /**
     * Shows loading, then submits the operation with the activity's favorite id and the alias
     * stored in the transfer state.
     */
    private void submitUrgentTransfer() {
        this.activity.showLoading();
        TransferViewModel viewModel = (AppComponent) this.request;
        viewModel.submitSepaOperation(this.activity.getFavoriteId(), viewModel.getTransferState().getAlias());
    }

    /**
     * Turns loading on and asks the component for the transfer results. The finish and error
     * observers set up in initViews handle what comes back.
     */
    private void confirmTransfer() {
        this.activity.setLoadingEnabled(true);
        ((AppComponent) this.request).requestTransferResults();
    }

    /**
     * Same request as confirmTransfer; bind chooses this path only when the transfer state is a
     * favorite and not urgent.
     */
    private void confirmFavoriteTransfer() {
        this.activity.setLoadingEnabled(true);
        ((AppComponent) this.request).requestTransferResults();
    }

    /**
     * If the component from ComponentHolder is not an AppComponent, nothing is observed or filled
     * and the continue button stays disabled.
     */
    @Override
    public void initViews() {
        this.request = ComponentHolder.getInstance().getComponent(this.activity);
        if (this.request instanceof AppComponent) {
            AppComponent appComponent = (AppComponent) this.request;
            // Null results are ignored. For favorite transfers the message goes to
            // handleExpiredSession, otherwise to handleRemoteError; each link in the activity,
            // session and state chain is null-checked first.
            appComponent.getErrors().observe(getViewLifecycleOwner(), result -> {
                if (result != null) {
                    if (this.activity != null && this.activity.getSessionData() != null && this.activity.getSessionData().getTransferState() != null && this.activity.getSessionData().getTransferState().isFavorite()) {
                        appComponent.handleExpiredSession(result.getMessage());
                    } else {
                        appComponent.handleRemoteError(result.getMessage());
                    }
                }
            });
            // Any finish event hides loading, notifies the update and closes the activity,
            // whatever the result holds.
            appComponent.getFinishEvents().observe(getViewLifecycleOwner(), result -> {
                this.activity.hideLoading();
                this.notifyTransferenceUpdated();
                this.activity.finish();
            });
            appComponent.getFavoriteUpdateResult().observe(getViewLifecycleOwner(), result -> {
                // Only a message equal to the OK outcome label ends the flow; any other message is
                // ignored by this observer.
                if (Result.Outcome.OK.getLabel().equals(result.getMessage())) {
                    this.activity.hideLoading();
                    this.notifyTransferenceUpdated();
                    this.activity.finish();
                }
            });
            // Every emission here is treated as a failed favorite update: loading is hidden and
            // the error message is shown.
            appComponent.getFavoriteResults().observe(getViewLifecycleOwner(), result -> {
                this.activity.hideLoading();
                FloatingMessage.showError(this.activity, getString(R.string.update_favorite_error_message));
            });
            // The summary view model is built first. The row lists below come from the same
            // builder and feed one adapter per list section.
            this.summaryBuilder = new SummaryBuilder(getContext(), appComponent);
            this.binding.setViewModel(this.summaryBuilder.createSummary());
            List<BaseDetailItem> originRows = this.summaryBuilder.getOriginRows();
            List<BaseDetailItem> buildTargetRows = this.summaryBuilder.buildTargetRows();
            List<BaseDetailItem> buildTooltipRows = this.summaryBuilder.buildAmountRows();
            List<BaseDetailItem> sourceRows = this.summaryBuilder.getSourceRows();
            List<BaseDetailItem> buildCounterValueRows = this.summaryBuilder.buildCounterValueRows();
            PayerSectionAdapter payerSectionAdapter = new PayerSectionAdapter(getContext(), originRows, this.payerSectionListener);
            TransferenceSummaryAdapter transferenceSummaryAdapter = new TransferenceSummaryAdapter(getContext(), buildTargetRows, this.behalfOfListener);
            TooltipSectionAdapter tooltipSectionAdapter = new TooltipSectionAdapter(getContext(), buildTooltipRows, this.tooltipListener);
            // The label section gets no listener, so its items raise no actions.
            TransferenceSummaryLabelAdapter transferenceSummaryLabelAdapter = new TransferenceSummaryLabelAdapter(getContext(), sourceRows, null);
            this.accountSectionAdapter = new AccountSectionAdapter(getContext(), buildCounterValueRows, this.closeTooltipListener);
            this.binding.thirdListView.setAdapter(payerSectionAdapter);
            this.binding.scrollListView.setAdapter(transferenceSummaryAdapter);
            this.binding.listView.setAdapter(tooltipSectionAdapter);
            this.binding.fourthListView.setAdapter(transferenceSummaryLabelAdapter);
            this.binding.secondListView.setAdapter(this.accountSectionAdapter);
            // For account sources, any charge account already stored in the state is applied at
            // once. selectAccount returns early if it is null.
            if (TransferContext.SourceType.ACCOUNT.equals(appComponent.getTransferState().getSourceType())) {
                selectAccount(appComponent.getTransferState().getAmountInfo(), appComponent.getTransferState().getConcept());
                // Runs only when a session result exists. Its footer is the holder id to look for,
                // and an empty account list selects nothing.
                appComponent.getIntervenersData().observe(getViewLifecycleOwner(), accounts -> {
                    if (appComponent.getSessionResult().getValue() != null) {
                        String accountNumber = ((Configuration) appComponent.getSessionResult().getValue()).getFooter();

                        if (accounts.size() > 0) {
                            boolean isFound = false;
                            for (AccountCharge account : accounts) {
                                // A match is taken only while no charge account is stored yet. For
                                // example, with accounts holding ids X and Y, footer Y and none
                                // stored, Y is selected with the stored concept, or an empty one
                                // when that is null.
                                if (account != null && account.getHolderId().equals(accountNumber) && appComponent.getTransferState().getAmountInfo() == null) {
                                    String message;
                                    if (appComponent.getTransferState().getConcept() != null) {
                                        message = appComponent.getTransferState().getConcept();
                                    } else {
                                        message = "";
                                    }
                                    this.selectAccount(account, message);
                                    isFound = true;
                                    break;
                                }
                            }
                            // With no match, the stored charge account is reapplied if present;
                            // otherwise the first account is selected with an empty concept. For
                            // example, footer Z over X and Y selects X.
                            if (!isFound) {
                                if (appComponent != null &&
                                        appComponent.getTransferState() != null
                                        && appComponent.getTransferState().getAmountInfo() != null) {
                                    selectAccount(appComponent.getTransferState().getAmountInfo(), appComponent.getTransferState().getConcept());
                                } else {
                                    this.selectAccount(accounts.get(0), "");
                                }
                            }
                        }
                    }
                });
                // A non-null simulation status marks data as ready and refreshes the account
                // section's rows from the builder.
                appComponent.getSimulationResult().observe(getViewLifecycleOwner(), status -> {
                    if (status != null) {
                        this.isDataReady = true;
                        this.updateContinueButton();
                        this.accountSectionAdapter.setItems(this.summaryBuilder.buildCounterValueRows());
                    }
                });
            }
            // Card sources need no account choice or simulation, so the button is enabled straight
            // away.
            if (TransferContext.SourceType.CARD.equals(appComponent.getTransferState().getSourceType())) {
                this.isDataReady = true;
                this.isAccountSelected = true;
                this.updateContinueButton();
            }
        }
    }

    /**
     * Uses the request set in initViews; if that has not run yet, request is null and nothing is
     * observed.
     */
    @Override
    public void loadContent() {
        if (this.request != null) {
            this.request.getMessage().observe(getViewLifecycleOwner(), loadRequest(this.request));
        }
    }

    /**
     * Returns null when the binding or activity is missing, so the fragment gets no view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = (MultiListBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_transferences_summary, viewGroup, false);
        this.activity = (TransferencesActivity) getActivity();
        this.binding.setPresenter(this);
        if (this.binding == null || this.activity == null) {
            return null;
        }
        View root = this.binding.getRoot();
        // secondListView gets no touch listener; its adapter closes the tooltip through
        // closeTooltipListener instead.
        this.binding.thirdListView.setOnTouchListener(this);
        this.binding.listView.setOnTouchListener(this);
        this.binding.fourthListView.setOnTouchListener(this);
        this.binding.scrollListView.setOnTouchListener(this);
        setupViews();
        return root;
    }

    private void setupViews() {
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the lists closes an open tooltip
        if (this.tooltip != null) {
            this.tooltip.close();
            this.tooltip = null;
        }
        // Returning false leaves the event unconsumed, so the lists still scroll and take clicks
        // after the tooltip closes.
        return false;
    }

    /**
     * Handles the payer section. Both the delete action on the payer and on-behalf rows and a
     * click on the on-behalf button open IntervenersFrg as a child dialog.
     */
    private ItemActionListener payerSectionListener = new ItemActionListener() {
        @Override
        public void onItemDeleted(BaseDetailItem baseDetailItem) {
            String value = baseDetailItem.getValue();
            char c = 65535;
            // The hash case only preselects; the equals check decides. Any other value keeps c at
            // 65535 and falls through to the default, which does nothing.
            switch (value.hashCode()) {
                case 281973782:
                    if (value.equals("SECTION_ORIGIN_PAYER")) {
                        c = 0;
                        break;
                    }
                    c = 65535;
                    break;
                case 952409544:
                    if (value.equals("SECTION_ORIGIN_BEHALOF")) {
                        c = 1;
                        break;
                    }
                    c = 65535;
                    break;
            }
            switch (c) {
                case 0:
                case 1:
                    new IntervenersFrg().show(TransferencesSummaryFrg.this.getChildFragmentManager(), null);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onItemLongClicked(BaseDetailItem baseDetailItem) {
            // A long click on a payer row only clears the activity's errors.
            TransferencesSummaryFrg.this.activity.clearErrors();
        }

        @Override
        public void onItemClicked(BaseDetailItem baseDetailItem) {
            String value = baseDetailItem.getValue();
            char c = 65535;
            // Same pattern with one string: only the on-behalf button value opens the dialog, and
            // every other click is ignored.
            switch (value.hashCode()) {
                case 546873349:
                    if (value.equals("SECTION_ORIGIN_BEHALFOF_BUTTON")) {
                        c = 0;
                        break;
                    }
                    c = 65535;
                    break;
            }
            switch (c) {
                case 0:
                    new IntervenersFrg().show(TransferencesSummaryFrg.this.getChildFragmentManager(), null);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onItemViewClicked(BaseDetailItem baseDetailItem, View view) {
        }
    };
    /**
     * Handles the target rows; a long click asks the activity to show its error, and the other
     * actions do nothing.
     */
    private ItemActionListener behalfOfListener = new ItemActionListener() {
        @Override
        public void onItemLongClicked(BaseDetailItem baseDetailItem) {
            TransferencesSummaryFrg.this.activity.showError();
        }

        @Override
        public void onItemClicked(BaseDetailItem baseDetailItem) {
        }

        @Override
        public void onItemViewClicked(BaseDetailItem baseDetailItem, View view) {
        }

        @Override
        public void onItemDeleted(BaseDetailItem baseDetailItem) {
        }
    };
    private ItemActionListener tooltipListener = new ItemActionListener() {
        @Override
        public void onItemClicked(BaseDetailItem baseDetailItem) {
        }

        @Override
        public void onItemDeleted(BaseDetailItem baseDetailItem) {
        }

        @Override
        public void onItemLongClicked(BaseDetailItem baseDetailItem) {
            // A long click on an amount row shows the activity's progress indicator.
            TransferencesSummaryFrg.this.activity.showProgress();
        }

        @Override
        public void onItemViewClicked(BaseDetailItem baseDetailItem, View view) {
            // Toggles the information tooltip anchored to the clicked view
            if (TransferencesSummaryFrg.this.tooltip == null) {
                // The first click builds the tooltip content from the title and description
                // strings and the two color resources.
                TitleDescriptionTooltipBinding inflate = TitleDescriptionTooltipBinding.inflate((LayoutInflater) TransferencesSummaryFrg.this.activity.getSystemService("layout_inflater"));
                TitledLevelItem titledLevelItem = new TitledLevelItem();
                titledLevelItem.setTitle(TransferencesSummaryFrg.this.getString(R.string.fragment_transferences_summary_tool_tip_title));
                titledLevelItem.setSubtitle(TransferencesSummaryFrg.this.getString(R.string.fragment_transferences_summary_tool_tip_description));
                titledLevelItem.setSortOrder(R.color.verdeOscuro);
                titledLevelItem.setLevel(R.color.white);
                inflate.setTooltip(titledLevelItem);
                // The returned tooltip is stored before being shown, so the next click, a list
                // touch or an account-section view click can close it.
                TransferencesSummaryFrg.this.tooltip = TooltipHelper.showAnchoredTooltip(TransferencesSummaryFrg.this, view, inflate.getRoot(), 46, 46, 46, 46, ViewTooltip.Position.LEFT, 0, false, 0L);
                TransferencesSummaryFrg.this.tooltip.show();
                return;
            }
            // A second click while the tooltip is open closes it and clears the field, so the next
            // click opens a new one.
            TransferencesSummaryFrg.this.tooltip.close();
            TransferencesSummaryFrg.this.tooltip = null;
        }
    };
    /**
     * Given to the account section; a view click there only closes an open tooltip.
     */
    private ItemActionListener closeTooltipListener = new ItemActionListener() {
        @Override
        public void onItemViewClicked(BaseDetailItem baseDetailItem, View view) {
            if (TransferencesSummaryFrg.this.tooltip != null) {
                TransferencesSummaryFrg.this.tooltip.close();
                TransferencesSummaryFrg.this.tooltip = null;
            }
        }

        @Override
        public void onItemClicked(BaseDetailItem baseDetailItem) {
        }

        @Override
        public void onItemLongClicked(BaseDetailItem baseDetailItem) {
        }

        @Override
        public void onItemDeleted(BaseDetailItem baseDetailItem) {
        }
    };

    /**
     * A null charge account returns at once and changes nothing, so the button state is left as it
     * was.
     */
    public void selectAccount(AccountCharge accountCharge, String str) {
        TransferContext transferContext;
        if (accountCharge == null) {
            return;
        }
        // Stores the chosen account and concept in the transfer state, where later steps read
        // them; skipped when there is no AppComponent or no state.
        if (this.request != null && (this.request instanceof AppComponent) && (transferContext = ((AppComponent) this.request).getTransferState()) != null) {
            transferContext.setAmountInfo(accountCharge);
            transferContext.setConcept(str);
        }
        // Rebuilds the payer rows from the holder name in capitalized words and the concept. The
        // adapter exists only once initViews has set it, after the builder was created.
        if (this.binding.thirdListView.getAdapter() != null) {
            ((PayerSectionAdapter) this.binding.thirdListView.getAdapter()).setItems(this.summaryBuilder.buildOriginRows(TextFormatUtils.capitalizeWords(accountCharge.getHolderName()), str));
        }
        // Marks the account as chosen even when the transfer state could not be updated.
        this.isAccountSelected = true;
        this.updateContinueButton();
    }

    @Override
    public void bind(View view, Void value) {
        // Only the continue button is handled; clicks on any other view are ignored.
        if (view.getId() == R.id.btnContinue) {
            // Going back from the signature (or on from the periodic form) turned the way to the
            // signature off; asking to sign again turns it back on.
            this.activity.setSignatureEnabled(true);
            // Urgent is checked before favorite, so a transfer that is both urgent and a favorite
            // takes the urgent submit path.
            if (this.request instanceof AppComponent) {
                if (((AppComponent) this.request).getTransferState().isUrgent()) {
                    this.submitUrgentTransfer();
                } else if (((AppComponent) this.request).getTransferState().isFavorite()) {
                    this.confirmFavoriteTransfer();
                } else {
                    this.confirmTransfer();
                }
            }
        }
    }
}
