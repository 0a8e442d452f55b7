/*
 * Drives the transfer signature screen. onCreateView inflates the layout and collapses the
 * key-problem panel. initViews fetches the AppComponent for the activity, fills the compact
 * summary list and a ConceptFormState that configures the key input, and counts replies to key
 * resends. loadContent attaches ErrorObserver to the component's messages. Taps arrive through
 * bind, which signs either a new transfer or a periodic update, depending on whether the activity
 * has a reference id. Both signing paths set signingInProgress, store the signature and note in
 * the transfer state, and navigate to the voucher when the observed result arrives; ErrorObserver
 * resets the flag on failure.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ProductFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.AccountDetail;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.util.DigitFormatter;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.dialog.SecurityKeyDialog;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.transfer.model.AccountMovement;
import es.dalbevik.unicajamovil.transfer.model.TransferCosts;
import es.dalbevik.unicajamovil.transfer.model.TransferRequest;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.transfer.summary.SummaryBuilder;
import es.dalbevik.unicajamovil.adapters.summary.TransferenceSummarySectionAdapter;
import es.dalbevik.unicajamovil.transfer.view.ConceptFormState;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.di.component.TransferViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.List;

/**
 * Fragment that holds the transfer signature view with summary and key input.
 */
public class TransferencesSignatureFrg extends BaseFragment implements ViewBinder<Void> {

    // Layout binding
    private ProductFormBinding binding;
    /**
     * Assigned in onCreateView. ErrorObserver and CancelDialogListener reach the activity through
     * this field.
     */
    TransferencesActivity transferencesActivity;
    private SummaryBuilder presenter;
    /**
     * Starts false, so the first tap on the coordinate button unmasks the key.
     */
    boolean coordinateVisible = false;
    /**
     * True from a sign tap until a result arrives or ErrorObserver handles an error. It decides
     * whether ErrorObserver checks the special error codes.
     */
    boolean signingInProgress = false;
    /**
     * Raised by each emission of the transfer schedules observed in initViews.
     * requestNewSecurityKey allows resends only while it is below 3.
     */
    private int retryCount = 0;

    /**
     * Registered on the key input in initViews. All three callbacks are empty, so typing triggers
     * nothing through it.
     */
    TextWatcher securityKeyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


    /**
     * Each call switches between masked with the eye icon and unmasked with the eye-off icon. The
     * flag is inverted last, so it reads true while the key is unmasked.
     */
    private void toggleKeyVisibility() {
        if (coordinateVisible) {
            binding.amountInput.applyMask();
            binding.closeButton.setImageResource(R.drawable.va_eye);

        } else {
            binding.amountInput.removeMask();
            binding.closeButton.setImageResource(R.drawable.va_eye_off);
        }
        coordinateVisible = !coordinateVisible;

    }
    // Helper

    /**
     * Set the explanation text in the block
     */
    private void setupExplanation() {
        // Posted to the view's queue, so it runs after the current pass. The zero duration hides
        // the panel at once, and unchecking the toggle keeps the toggle in step with the collapsed
        // panel.
        binding.bottomLayout.post(() -> {
            ViewAnimations.collapseView(binding.bottomLayout, 0);
            binding.toggleButton.setChecked(false);
        });
        // The same explanation string is also set as the key input's helper text in initViews.
        Spanned summary = Html.fromHtml(getString(R.string.summery_periodicity_commission_explanation));
        binding.hintText.setText(summary);
    }

    /**
     * Send a broadcast in order to update the favorite transference list
     */
    final void sendFavoritesRefresh() {
        // Receivers registered for this action string get the update; the intent carries no
        // extras.
        Intent intent = new Intent("es.dalbevik.unicajamovil.core.views.activities.TRANSFERENCE_UPDATE_FAVORITE_LIST_EVENT");
        transferencesActivity.sendBroadcast(intent);
    }

    /**
     * Request a new security key to the bank.
     */
    private void requestNewSecurityKey() {
        // request must hold an AppComponent here, or the cast throws.
        TransferViewModel appComponent = ((AppComponent) request);
        TransferRequest liveData = (TransferRequest) appComponent.getTransferSummaries().getValue();

        // Example: with retryCount at 0, 1 or 2 a resend is attempted. Once three schedule
        // emissions have raised it to 3, the help dialog with two contact numbers appears instead.
        if(retryCount < 3){

            if (liveData != null && liveData.getRequest() != null && liveData.getRequest().getKind() != null) {
                // Only request kinds "02" and "03" trigger a resend. For other kinds, or a missing
                // summary, the tap does nothing and no loading overlay appears.
                if (liveData.getRequest().getKind().equals("02") || liveData.getRequest().getKind().equals("03")) {
                    transferencesActivity.showLoading();
                    // The overlay shown here is hidden by the schedules observer set up in
                    // initViews, or by ErrorObserver on an error.
                    appComponent.postContactRequest(liveData.getRequest().getDetail(),liveData.getRequest().getLabel());
                }
            }
        }else{
            SecurityKeyDialog dialog = SecurityKeyDialog.newInstance();
            dialog.setPhone(getString(R.string.signature_phone1));
            dialog.setWhatsapp(getString(R.string.signature_phone2));
            dialog.setDrawableId(R.drawable.oval_alert);
            dialog.setFragment(this);
            dialog.show("");
        }


    }



    /**
     * Signs the transfer and navigates to the voucher.
     */
    private void signTransfer() {
        // Set the signingProgress workflow control
        this.signingInProgress = true;

        // Force status bar update
        StatusBarUtils.update(transferencesActivity, this.binding.getRoot());

        // Display loading
        this.activity.showLoading();
        // Both request and the summary value with its request must be set by this point, because
        // the casts and getRequest use them directly.
        final AppComponent appComponent = ((AppComponent) request);

        // Setup signature
        String key =  binding.amountInput.getText().toString();
        // The stored signature is not the raw typed key. It is what
        // DigitFormatter.pickCharsByPositions returns for the key and the summary's AccountDetail.
        String filtered =
                DigitFormatter
                        .pickCharsByPositions(key,((TransferRequest) appComponent.getTransferSummaries().getValue()).getRequest());

        // Add to component
        appComponent.getTransferState().setSignature(filtered);
        // The signature and note are stored before requestValidation, so they are in the transfer
        // state when validation starts.
        appComponent.getTransferState().setNote(binding.noteInput.getText().toString());

        // Generate movement
        appComponent.requestValidation();
        // Observers from earlier sign taps are removed first. A null movement does nothing, so the
        // loading overlay stays until ErrorObserver handles an error.
        appComponent.getValidationResult().removeObservers(getViewLifecycleOwner());
        appComponent.getValidationResult().observe(getViewLifecycleOwner(), new Observer<AccountMovement>() {
            @Override
            public void onChanged(AccountMovement accountMovement) {
                if (accountMovement != null) {
                    // Add the movement as result
                    appComponent.getTransferState().setConfirmation(accountMovement);
                    // The activity result is only set on success; error paths leave it unchanged.
                    activity.setResult(10001);

                    // Remove signing status
                    TransferencesSignatureFrg.this.signingInProgress = false;

                    // If a Draft was used
                    if(((TransferencesActivity)getActivity()).getDraftId()!=null
                            && ((TransferencesActivity)getActivity()).getDraftId().isEmpty()==false){
                        // Erase draft from the server
                        appComponent.loadBeneficiaryAccounts(
                                ((TransferencesActivity)getActivity()).getDraftId());

                        appComponent.getBeneficiaryAccounts().observe(
                                TransferencesSignatureFrg.this.getViewLifecycleOwner(),
                                beneficiaries -> {

                                    // Remove loading overlay
                                    activity.hideLoading();

                                    // Navigate to the voucher view
                                    transferencesActivity.navigateToVoucher();

                                });

                    }else {

                        // Remove loading overlay
                        activity.hideLoading();

                        // Navigate to the voucher view
                        transferencesActivity.navigateToVoucher();
                    }
                }
            }
        });



    }

    /**
     * Signs the update of a periodic transfer.
     */
    private void signPeriodicTransfer() {
        // Set the signingProgress workflow control
        this.signingInProgress = true;

        // Force status bar update
        StatusBarUtils.update(transferencesActivity, this.binding.getRoot());

        // Display loading
        this.activity.showLoading();

        final AppComponent appComponent = ((AppComponent) request);

        // Setup signature
        String key =  binding.amountInput.getText().toString();
        String filtered =
                DigitFormatter
                        .pickCharsByPositions(key,((TransferRequest) appComponent.getTransferSummaries().getValue()).getRequest());

        // Add to component
        appComponent.getTransferState().setSignature(filtered);
        appComponent.getTransferState().setNote(binding.noteInput.getText().toString());

        // The exchange info request is keyed by the activity's reference id.
        if(transferencesActivity.getReferenceId()!=null){
            appComponent.requestExchangeInfo(transferencesActivity.getReferenceId());
        }

        // Previous observers are cleared first, so repeated sign taps do not stack handlers that
        // would each navigate to the voucher.
        appComponent.getExchangeInfo().removeObservers(getViewLifecycleOwner());
        appComponent.getExchangeInfo().observe(getViewLifecycleOwner(), new Observer<TransferCosts>() {
            @Override
            public void onChanged(TransferCosts transferCosts) {
                if (transferCosts != null) {
                    // This path builds its confirmation from the TransferCosts reply. Unlike the
                    // new transfer path, it also broadcasts a favorites refresh and shows a
                    // success message before navigating.
                    AccountMovement finalMovement = mapToTransference(transferCosts);

                    // Add the movement as result
                    appComponent.getTransferState().setConfirmation(finalMovement);
                    activity.setResult(10001);

                    // Remove signing status
                    TransferencesSignatureFrg.this.signingInProgress = false;

                    // Remove loading overlay
                    activity.hideLoading();

                    // Request to refresh favorite list
                    sendFavoritesRefresh();

                    // Show success message
                    FloatingMessage.showSuccess(transferencesActivity, R.string.update_periodic_sucess_message);

                    // Navigate to the voucher view
                    transferencesActivity.navigateToVoucher();
                }
            }
        });
    }



    // Overrides

    /**
     * Inject layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inject layout
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_signature, container, false);

        // Grab activity
        transferencesActivity = (TransferencesActivity) getActivity();

        // Makes this fragment the layout's click handler, so button taps reach bind.
        binding.setClickHandler(this);

        // If the binding is null, view stays null and setupExplanation is skipped.
        View view = null;
        if (binding != null) {
            view = binding.getRoot();

            // Show the amount explanation
            setupExplanation();
        }

        return view;
    }

    /**
     * This method opens the phone application with the received parameter as text
     */
    private void dialPhone(View view) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The tapped view must be a TextView, because its text becomes the tel: URI.
        TextView text = (TextView) view;
        intent.setData(Uri.parse("tel:" + text.getText().toString()));
        startActivity(intent);
    }

    /**
     * Init the view content with the data received
     */
    @Override
    public void initViews() {
        // Init binder
        this.request = ComponentHolder.getInstance().getComponent(transferencesActivity);

        // Nothing on the screen is configured unless the component is an AppComponent.
        if (this.request instanceof AppComponent) {
            final AppComponent appComponent = ((AppComponent) this.request);

            // retrieves data source
            presenter = new SummaryBuilder(getContext(), appComponent);
            // The summary rows come from SummaryBuilder over the same component.
            List<BaseDetailItem> items = presenter.buildCompactSummary();

            // Setup list adapter
            TransferenceSummarySectionAdapter adapter = new
                    TransferenceSummarySectionAdapter(getContext(), items, null);
            binding.itemsList.setAdapter(adapter);

            // Setup binding state
            AccountDetail contactDetail =
                    ((TransferRequest) appComponent.getTransferSummaries().getValue()).getRequest();
            // The summary value and its request must already be set, because getPosition, getName
            // and getKind are read from contactDetail directly.
            ConceptFormState state = new ConceptFormState();

            // Number of characters of the key the signature asks for.
            state.setMaxLength(contactDetail.getPosition());

            String contact = contactDetail.getName();
            // The caption is the contact name with hyphens inserted by
            // DigitFormatter.insertHyphen.
            contact = DigitFormatter.insertHyphen(contact);

            state.setCaption(contact);
            // Kind "02" sets both blocked and length checked, "03" only blocked, and "01" only
            // length checked. Any other kind sets neither, and a null kind throws here.
            state.setBlocked(contactDetail.getKind().equals("02") || contactDetail.getKind().equals("03"));
            state.setLengthChecked(contactDetail.getKind().equals("02") || contactDetail.getKind().equals("01"));
            // Required unless both the source number and the deadline currency equal "EUR". For
            // example, "EUR" with "USD" makes the field required.
            state.setRequired(!appComponent.getTransferState().getSourceNumber().equals("EUR")
                    || !appComponent.getTransferState().getDeadline().getCurrency().equals("EUR"));
            state.setHelperText(getString(R.string.summery_periodicity_commission_explanation));
            // The input is prefilled with the signature already held in the transfer state.
            state.setAmount(appComponent.getTransferState().getSignature());

            // For SWIFT, an end date of "B" makes the field visible, editable and dirty, and "S"
            // makes it visible and fixed; any other non-null value only clears dirty. SWIFT with
            // no end date, and SEPA, give visible and fixed. Other periodicities leave visibility
            // unset.
            if( TransferType.SWIFT.hasSameCode(appComponent.getTransferState().getPeriodicity())  && appComponent.getTransferState().getFrequency().getEndDate() != null){
                state.setDirty(appComponent.getTransferState().getFrequency().getEndDate().equals("B"));
                if("B".equals(appComponent.getTransferState().getFrequency().getEndDate())){
                    state.setVisible(true);
                    state.setPlaceholder(appComponent.getTransferState().getSourceNumber());
                    state.setFixed(false);
                }else if("S".equals(appComponent.getTransferState().getFrequency().getEndDate())){
                    state.setVisible(true);
                    state.setPlaceholder(appComponent.getTransferState().getSourceNumber());
                    state.setFixed(true);
                }
            }else if(TransferType.SWIFT.hasSameCode(appComponent.getTransferState().getPeriodicity())){
                state.setVisible(true);
                state.setPlaceholder(appComponent.getTransferState().getSourceNumber());
                state.setFixed(true);
            }else if(TransferType.SEPA.hasSameCode(appComponent.getTransferState().getPeriodicity())){
                state.setVisible(true);
                state.setPlaceholder(appComponent.getTransferState().getSourceNumber());
                state.setFixed(true);
            }
            if (appComponent.getTransferSummaries() != null && appComponent.getTransferSummaries().getValue() != null &&
                    ((TransferRequest) appComponent.getTransferSummaries().getValue()).getRequest()!=null &&
                    ((TransferRequest) appComponent.getTransferSummaries().getValue()).getRequest().getValue()!=null) {

                String phone = ((TransferRequest) appComponent.getTransferSummaries().getValue()).getRequest().getValue();
                // Example: a phone value of "123456789" shows as "xxx xxx 789". Values shorter
                // than three characters show unchanged.
                if (phone.length() >= 3) {
                    String maskPhone = "xxx xxx " + phone.substring(phone.length() - 3);
                    phone = maskPhone;
                }

                // The masked phone fills the enter_security_key_phone format. Without a phone, the
                // plain enter_security_key text is used.
                String suffix = String.format(getString(R.string.enter_security_key_phone), phone);
                state.setSuffix(suffix);

            }else{
                state.setSuffix(getString(R.string.enter_security_key));
            }

            if (appComponent.getTransferSchedules() != null &&
                    appComponent.getTransferSchedules().getValue() != null &&
                    ((Title) appComponent.getTransferSchedules().getValue()).getText() != null) {
                // The limit follows the length of the schedules title text, so a 4-character text
                // gives 4. It falls back to 6 when there is no text.
                state.setLimit(((Title) appComponent.getTransferSchedules().getValue()).getText().length());
            } else {
                state.setLimit(6);
            }

            binding.setProductModel(state);

            // Add the security key watcher.
            binding.amountInput.addTextChangedListener(securityKeyWatcher);

            ((AppComponent) this.request).getTransferSchedules().observe(getViewLifecycleOwner(), new Observer<Title>() {
                @Override
                public void onChanged(Title title) {
                    // Each emission ends the loading shown by requestNewSecurityKey and counts
                    // toward its limit of three resends.
                    transferencesActivity.hideLoading();
                    retryCount++;
                }
            });

        }
    }

    /**
     * Set the observers.
     */
    @Override
    public void loadContent() {
        // Listen to error messages
        if (this.request != null) {
            // Bound to the view lifecycle, so the ErrorObserver stops with the view. Without a
            // request, no errors are observed.
            this.request.getMessage().observe(getViewLifecycleOwner(), new ErrorObserver(this));
        }
    }

    /**
     * On button click
     *
     * @param dataBind is the source orgin
     */
    @Override
    public void bind(View dataBind, Void aVoid) {
        switch (dataBind.getId()) {
            case R.id.btnSign:
                // With a reference id, the sign tap takes the exchange info path; without one, it
                // requests validation.
                if(transferencesActivity.getReferenceId()!=null){
                    signPeriodicTransfer();
                }else {
                    signTransfer();
                }
                break;

            // Both phone buttons dial the number shown in their own text.
            case R.id.btnSignaturePhone1:
                dialPhone(dataBind);
                break;

            case R.id.btnSignaturePhone2:
                dialPhone(dataBind);
                break;

            case R.id.btSecurityKeyProblem:
                toggleProblemSection(dataBind);
                break;

            case R.id.btSendNewSecurityKey:
                requestNewSecurityKey();
                break;

            case R.id.coordinateButton:
                toggleKeyVisibility();
                break;
        }
    }

    /**
     * Maps a TransferCosts instance to AccountMovement
     */
    private AccountMovement mapToTransference(TransferCosts transferCosts) {
        // Field names differ between the two types: the description goes to setReference, the
        // reference to setConcept, the fee to setBalance and the total to setCommission. Renaming
        // a field on either side means checking this table.
        AccountMovement a = new AccountMovement();
        a.setReference(transferCosts.getDescription());
        a.setConcept(transferCosts.getReference());
        a.discardOperation(transferCosts.getOriginAccount());
        a.acceptOperation(transferCosts.getDestinationAccount());
        a.setAmount(transferCosts.getAmount());
        a.setBalance(transferCosts.getFee());
        a.setTax(transferCosts.getTax());
        a.setCommission(transferCosts.getTotal());
        a.adjustAmount(transferCosts.getBalance());
        a.discardAmount(transferCosts.getMinimum());
        a.acceptAmount(transferCosts.getMaximum());
        a.setValueDate(transferCosts.getDate());
        a.setFees(transferCosts.getItems());
        return a;
    }

    /**
     * Sets the expanded section.
     */
    private void toggleProblemSection(View view) {
        // Only ToggleButton clicks act, and the checked state after the tap decides whether the
        // panel expands or collapses.
        if (view instanceof ToggleButton) {
            if (((ToggleButton) view).isChecked()) {
                ViewAnimations.expandView(binding.bottomLayout, 500);
                // The arrow goes in the right-hand drawable slot and points up while the panel is
                // open.
                Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_arrow_up_red);
                binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
            } else {
                ViewAnimations.collapseView(binding.bottomLayout, 500);
                Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_arrow_down_red);
                binding.toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
            }

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.getBottom());
                }
            };
            // The 500 ms delay matches the expand and collapse duration, so the scroll uses the
            // panel's final size.
            handler.postDelayed(r, 500); // Delay after the new panel is visible.
        }
    }
}
