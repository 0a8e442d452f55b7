/*
 * Loads an existing or pending transfer into the shared transfer state before the transfer form is
 * shown. onCreateView copies the hosting TransferencesActivity's values into fields, so it must
 * run before initViews. initViews registers observers on the session component's LiveData, then
 * starts one lookup chosen by which of those values are set. Each observer fills the transfer
 * state from its result and refreshes the activity's view models. updateButtonStates then sets the
 * urgent, confirmed and favorite flags from draftStatus.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.BaseEmptyBinding;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.transfer.model.TransferConfirmation;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferForm;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

public class TransferenceInitialDraftFrg extends BaseFragment {

    /**
     * These draft fields are filled in onCreateView from the activity's getters, and null means no
     * value was given. The null checks in initViews use them to choose which lookup to start.
     */
    private String draftAlias = null;
    private String draftStatus = null;
    private String draftReference = null;
    private String draftIban = null;
    private String draftBeneficiary = null;
    private String draftConcept = null;
    /**
     * Starts as false in the constructor and is replaced by the activity's getUndoFlag value. It
     * is passed on each time a SEPA transfer is prepared or filled.
     */
    private Boolean isUrgent;
    private String countryCode = null;
    private TransferencesActivity transferencesActivity;
    private BaseEmptyBinding binding;
    private AppComponent viewModel;
    private String draftId = null;
    private Boolean sendAsSwift = false;
    private String accountId;
    private TransferForm transference;
    /**
     * Guards against adding the inner confirmation observer more than once per view. initViews
     * resets it to false.
     */
    private boolean sepaConfirmationObserved = false;
    /**
     * Allows only one extra requestSepaConfirmation for each registration of the inner observer.
     */
    private boolean sepaConfirmationRetried = false;

    public TransferenceInitialDraftFrg() {
        isUrgent = false;
        countryCode = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (BaseEmptyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_initial_draft, container, false);
        View v = null;
        transferencesActivity = (TransferencesActivity) getActivity();
        // When the binding or the activity is missing, the fields keep their defaults and the
        // method returns a null view.
        if (binding != null && transferencesActivity != null) {
            v = binding.getRoot();

            draftId = transferencesActivity.getDraftId();
            draftAlias = transferencesActivity.getFavoriteId();
            draftStatus = transferencesActivity.getStepName();
            draftReference = transferencesActivity.getSavedId();
            draftIban = transferencesActivity.getMakePeriodicId();
            sendAsSwift = transferencesActivity.showPinningAlert();
            draftBeneficiary = transferencesActivity.getMovementId();
            accountId = transferencesActivity.getMovementType();
            draftConcept = transferencesActivity.getPppValue();
            transferencesActivity.getSaveUpFlag();
            isUrgent = transferencesActivity.getUndoFlag();
            countryCode = transferencesActivity.getReferenceId();
        }
        return v;
    }

    @Override
    public void initViews() {
        // Depends on transferencesActivity having been set in onCreateView.
        viewModel = (transferencesActivity).getSessionData();
        sepaConfirmationObserved = false;
        viewModel.getScheduledTransfers().observe(getViewLifecycleOwner(), scheduledTransfers -> {
            activity.hideLoading();
            viewModel.prepareScheduledTransfer(scheduledTransfers);
            viewModel.requestContactSearch();
            (transferencesActivity).showProgress();
            transferencesActivity.initViewModels();
        });
        // When the activity already has a target account, the observer binds it to the transfer
        // state before the button states are updated.
        viewModel.getChargeRecords().observe(getViewLifecycleOwner(), chargeRecords -> {
            activity.hideLoading();
            viewModel.prepareChargeRecord(chargeRecords);
            viewModel.requestContactSearch();
            if (transferencesActivity.getTargetAccount() != null) {
                this.bindAccountSelection();
            }
            updateButtonStates();
        });
        viewModel.getSepaLookup().observe(getViewLifecycleOwner(), sepaTransfer -> {
            // Stored so the confirmation observers below can fill from the most recent lookup
            // result, or prepare a new transfer when it is null.
            transference = sepaTransfer;
            // With a country code, the transfer is built at once from a new TransferConfirmation.
            // Without one, a confirmation is requested and the result is handled when
            // getConfirmations emits.
            if (countryCode != null) {
                activity.hideLoading();
                TransferConfirmation confirmation = new TransferConfirmation();
                if (sepaTransfer == null) {
                    viewModel.prepareSepaTransfer(draftBeneficiary, draftConcept, confirmation, sendAsSwift, isUrgent);
                } else {
                    viewModel.fillSepaTransfer(sepaTransfer, confirmation, sendAsSwift, isUrgent);
                }
                viewModel.requestContactSearch();
                updateButtonStates();
            } else {
                viewModel.requestSepaConfirmation(sepaTransfer);
                // The observer below is added once per view. While draftBeneficiary is non-empty,
                // the first confirmation triggers one more requestSepaConfirmation; later
                // confirmations build the transfer here.
                if (sepaConfirmationObserved) {
                    return;
                }
                sepaConfirmationObserved = true;
                sepaConfirmationRetried = false;
                // This observer and the one registered at the end of initViews both listen to
                // getConfirmations.
                viewModel.getConfirmations().observe(getViewLifecycleOwner(), transferConfirmation -> {
                    if (!sepaConfirmationRetried && this.draftBeneficiary != null && !this.draftBeneficiary.isEmpty()) {
                        sepaConfirmationRetried = true;
                        viewModel.requestSepaConfirmation(transference);
                    } else {
                        activity.hideLoading();
                        if (transference == null) {
                            viewModel.prepareSepaTransfer(draftBeneficiary, draftConcept, transferConfirmation, sendAsSwift, isUrgent);
                        } else {
                            viewModel.fillSepaTransfer(transference, transferConfirmation, sendAsSwift, isUrgent);
                        }
                        viewModel.requestContactSearch();
                        (transferencesActivity).showProgress();
                        transferencesActivity.initViewModels();
                    }
                });
            }
        });
        // If the state has no source account after filling, the activity is finished instead of
        // refreshed.
        viewModel.getConfirmations().observe(getViewLifecycleOwner(), transferConfirmation -> {
            activity.hideLoading();
            if (transference == null) {
                viewModel.prepareSepaTransfer(draftBeneficiary, draftConcept, transferConfirmation, sendAsSwift, isUrgent);
            } else {
                viewModel.fillSepaTransfer(transference, transferConfirmation, sendAsSwift, isUrgent);
            }
            TransferContext transferState = viewModel.getTransferState();
            if (transferState.getSourceAccount() != null) {
                viewModel.requestContactSearch();
                (transferencesActivity).showProgress();
                transferencesActivity.initViewModels();
            } else {
                transferencesActivity.finish();
            }
        });
        // Example: with sendAsSwift true and countryCode null, a non-null draftBeneficiary leads
        // to lookupSepaAccount(accountId, draftBeneficiary). Any other case goes to the else
        // branch.
        if (sendAsSwift && countryCode == null) {
            if (draftBeneficiary != null) {
                viewModel.lookupSepaAccount(accountId, draftBeneficiary);
            } else {
                viewModel.lookupAccount(draftIban);
            }
        } else {
            // Used only when no draft value and no activity target account are present. The
            // accounts are then loaded and the form refreshed.
            if (viewModel.getTransferState() != null && draftId == null && draftAlias == null && draftReference == null && countryCode == null && draftIban == null && draftBeneficiary == null && ((TransferencesActivity) activity).getTargetAccount() == null) {
                this.loadAccountAndRefresh();
            } else {
                activity.showLoading();
                // Only the first non-null value in this order starts a request. For example, with
                // draftId null and draftAlias set, only setTargetSearch(draftAlias) runs.
                if (draftId != null) {
                    viewModel.setSourceSearch(draftId);
                } else if (draftAlias != null) {
                    viewModel.setTargetSearch(draftAlias);
                } else if (draftReference != null) {
                    viewModel.lookupAccount(draftReference);
                } else if (countryCode != null) {
                    viewModel.lookupSepaTransfer(countryCode);
                } else if (draftIban != null) {
                    viewModel.lookupAccount(draftIban);
                } else if (draftBeneficiary != null) {
                    viewModel.requestConfirmation(draftConcept, accountId, draftBeneficiary);
                } else if (((TransferencesActivity) activity).getTargetAccount() != null) {
                    this.bindAccountSelection();
                }
            }
        }
    }

    /**
     * Each emission of the accounts list replaces the contact with the activity's target account
     * and sets the destination type to ACCOUNT. This runs on the UI thread.
     */
    private void bindAccountSelection() {
        viewModel.getAccounts().observe(getViewLifecycleOwner(), places -> transferencesActivity.runOnUiThread(() -> {
            Account place = transferencesActivity.getTargetAccount();
            viewModel.getTransferState().setContact(null);
            viewModel.getTransferState().setTargetAccount(place);
            viewModel.getTransferState().setDestinationType(TransferContext.TargetType.ACCOUNT);
            transferencesActivity.initViewModels();
            transferencesActivity.clearErrors();
            transferencesActivity.hideLoading();
        }));
    }

    /**
     * A null status shows progress and sets urgent to false, confirmed to whether an alias exists,
     * and favorite to whether a country code exists. A non-null status instead sets confirmed to
     * false and urgent to whether an alias exists.
     */
    private void updateButtonStates() {
        if (draftStatus == null) {
            (transferencesActivity).showProgress();
            transferencesActivity.initViewModels();
            viewModel.getTransferState().setUrgent(false);
            viewModel.getTransferState().setConfirmed(draftAlias != null);
            viewModel.getTransferState().setFavorite(countryCode != null);
        } else {
            viewModel.getTransferState().setConfirmed(false);
            viewModel.getTransferState().setUrgent(draftAlias != null);
            viewModel.getTransferState().setFavorite(countryCode != null);
            // -1 matches no case in the second switch. Any status other than "1", "2" or "3"
            // therefore only refreshes the view models.
            byte statusIndex = -1;
            switch (draftStatus) {
                case "1":
                    statusIndex = 0;
                    break;
                case "2":
                    statusIndex = 1;
                    break;
                case "3":
                    statusIndex = 2;
            }

            switch (statusIndex) {
                case 0:
                    transferencesActivity.clearErrors();
                    break;
                case 1:
                    (transferencesActivity).showError();
                    break;
                case 2:
                    (transferencesActivity).showProgress();
            }

            transferencesActivity.initViewModels();
        }
    }



    @Override
    public void loadContent() {
        // Nothing is observed when request is null.
        if (request != null) {
            request.getMessage().observe(getViewLifecycleOwner(), loadRequest(viewModel));
        }
    }

    private void loadAccountAndRefresh() {
        viewModel.getAccounts().observe(getViewLifecycleOwner(), places -> transferencesActivity.runOnUiThread(() -> {
            if (viewModel.getTransferState() != null && viewModel.getTransferState().getSourceAccount() != null) {
                Account account = viewModel.getTransferState().getSourceAccount();
                viewModel.searchContacts(account.getLabel(), account.getType().toString());
            }
            // Defaulting to "3" sends updateButtonStates into its non-null branch, which ends in
            // showProgress. The value stays in the field for later calls.
            if (draftStatus == null) {
                draftStatus = "3";
            }
            transferencesActivity.initViewModels();
            updateButtonStates();
            transferencesActivity.hideLoading();
        }));
    }
}
