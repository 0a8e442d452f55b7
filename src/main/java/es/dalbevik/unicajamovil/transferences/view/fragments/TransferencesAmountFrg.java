/*
 * Runs the amount step of a transfer, backed by an AmountFormController that initViews gets from
 * the component resolved through ComponentHolder. The currency sheet, the keyboard listener and
 * the click handler all use that controller and that component, so they depend on initViews having
 * run after onCreateView. Observers on the component's LiveData fill the currency choices, the
 * exchange rate and limits that depend on the transfer method. A keyboard-height listener switches
 * negative input on and off. Pressing Continue loads the transfer group, navigates according to
 * the source type and validity, and passes a TransferLimit and BankAccountData to the activity.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.LabelUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.common.ui.helpers.KeyboardUtils;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.transfer.model.BankAccountData;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferLimit;
import es.dalbevik.unicajamovil.transfer.model.TransferOptions;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.adapters.CountryAdapter;
import es.dalbevik.unicajamovil.adapters.CurrencyListAdapter;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;
import es.dalbevik.unicajamovil.transfer.view.AmountViewModel;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.ArrayList;
import java.util.List;

public class TransferencesAmountFrg extends BaseFragment implements ViewBinder<Void>, AmountFormController.ChangeListener {

    private TransferFormBinding binding;
    private TransferencesActivity transferencesActivity;

    /**
     * Built once in onCreateView. Its adapter is attached later, when the component's pending
     * items arrive for an account source.
     */
    private ListBottomSheetDialogFragment<TransferOptions, AmountViewModel> currencySheet;
    private CurrencyListAdapter currencyAdapter;
    /**
     * The account's currency options with no separators. currencyList adds the null separators for
     * the adapter.
     */
    private List<TransferOptions> accountCurrencies;
    private List<TransferOptions> currencyList;
    private AmountFormController amountViewModel;
    private View keyboardContentView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (TransferFormBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_amount, container, false);
        View v = null;
        transferencesActivity = (TransferencesActivity) getActivity();
        if (binding != null && transferencesActivity != null) {
            v = binding.getRoot();
            setupCurrencySheet();
        }

        return v;
    }

    private void setupCurrencySheet() {
        // Registering this fragment as the binding listener routes view clicks to bind().
        binding.setListener(this);
        currencySheet = new ListBottomSheetDialogFragment<>();
        currencySheet.setTitle(getString(R.string.fragment_transferences_amount_bottom_sheet_currency_title).toUpperCase());
        currencySheet.setDismissListener(() -> Log.i("TransferencesAmountFrg", "Dismiss sobre el dialog de divisas"));
        currencySheet.setSelectionListener((v, code) -> {
            if (code != null) {
                currencyAdapter.filterByCode(code.getCurrency());
                amountViewModel.setConceptText(code.getCurrency());
                // Example: if getAmountText() is "USD" and the chosen code is "USD", it now equals
                // the concept text just set, so the rate becomes 1.0. A value of "EUR" takes the
                // option's own rate. Any other mismatch requests a fee for the code.
                if (amountViewModel.getAmountText().equals("EUR")) {
                    this.amountViewModel.setExchangeRate(code.getExchangeRate());
                } else if (amountViewModel.getAmountText().equals(amountViewModel.getConceptText())) {
                    amountViewModel.setExchangeRate(1.0);
                } else {
                    ((AppComponent) request).requestFee(code.getCurrency());
                }
                // Passes the current numeric amount back through onAmountTextChanged so it is
                // processed again with the new currency and rate.
                if (amountViewModel.getNumericAmount() != null) {
                    amountViewModel.onAmountTextChanged(amountViewModel.getNumericAmount(), 0, 0, 0);
                }
                ((AppComponent) request).requestBeneficiaryQuery(code.getCurrency());
            }
        });
        this.setupKeyboardListener();
    }

    // Detecta si el teclado está abierto comparando el alto visible de la ventana con el de la vista raíz
    private void setupKeyboardListener() {
        // Measures the first child of the activity's content frame.
        final View contentView = ((ViewGroup) transferencesActivity.findViewById(android.R.id.content)).getChildAt(0);
        keyboardContentView = contentView;
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean keyboardOpen;
            // The extra 48 dp applies only on API 21 and above, so the threshold is 148 dp there
            // and 100 dp below.
            private final int threshold = Build.VERSION.SDK_INT >= 21 ? 48 : 0;
            private final int thresholdDp = 100 + threshold;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                // Converted to pixels on every layout with the current display metrics. For
                // example, 148 dp at density 2.0 gives 296 px.
                int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp, contentView.getResources().getDisplayMetrics());
                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                // The hidden height is the root height minus the visible frame height. For
                // example, 1920 − 1200 = 720 px, which is at least 296, so the keyboard counts as
                // open.
                boolean open = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) >= threshold;
                // Only changes between open and closed are acted on, so repeated layouts with the
                // same state do nothing.
                if (open == keyboardOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                keyboardOpen = open;
                // Negative amounts are allowed only while the keyboard is open. Closing it also
                // re-runs validation.
                amountViewModel.setNegativeAllowed(open);
                if (!open) {
                    amountViewModel.refreshValidity();
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener registered in setupKeyboardListener so it no longer runs against
        // this fragment once the view is gone.
        if (keyboardContentView != null && keyboardListener != null) {
            keyboardContentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardContentView = null;
        keyboardListener = null;
        super.onDestroyView();
    }

    private void showCountryPicker() {
        if (request instanceof AppComponent) {
            // Shows nothing if the component has not yet published its country options.
            List<BankInfo> banks = ((AppComponent) request).getCountryOptions().getValue();
            if (banks != null) {
                // The controller's getCurrency value is matched against the country codes to
                // choose the preselected row.
                Integer index = this.indexOfCountry(banks, amountViewModel.getCurrency());
                ListBottomSheetDialogFragment sheet = new ListBottomSheetDialogFragment<>();
                CountryAdapter adapter = new CountryAdapter(banks, index);
                sheet.setTitle(getString(R.string.fragment_transferences_amount_bottom_sheet_countries));
                sheet.setLargeLayout(true);
                sheet.setAdapter(adapter);
                sheet.setSelectionListener((ViewBinder<String>) (v, ids) -> {
                    if (ids != null) {
                        amountViewModel.setCurrency(ids);
                        String label = TransferencesUtilsKt.getLabelForKey((AppComponent) request, ids);
                        amountViewModel.setAmountHint(label);
                    }
                });
                sheet.show(transferencesActivity.getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void initViews() {
        // Every later step, including the controller, needs this to be an AppComponent. Otherwise
        // the rest of initViews is skipped.
        this.request = ComponentHolder.getInstance().getComponent(transferencesActivity);

        if (this.request instanceof AppComponent) {
            AppComponent viewModel = (AppComponent) this.request;
            this.amountViewModel = ((AppComponent) request).buildAmountData();
            this.amountViewModel.setListener(this);
            // The primary flag follows whether the transfer state is valid, and the secondary flag
            // whether the source is an account.
            this.amountViewModel.setPrimary(((AppComponent) request).getTransferState().isValid());
            this.amountViewModel.setSecondary(TransferContext.SourceType.ACCOUNT.equals(viewModel.getTransferState().getSourceType()));
            LimitCounterData amountCounter = new LimitCounterData();
            amountCounter.setTitle(getString(R.string.fragment_transferences_amount_limit_counter_concept_title).toUpperCase());
            TransferLimit deadline = viewModel.getTransferState().getDeadline();
            // An existing limit prefills the formatted amount, its currency as concept text, and
            // its limit type as the counter text.
            if (deadline != null) {
                Double amount = AmountFormatter.parseAmountText(deadline.getAmount().toString(), false);
                String formatedAmount = AmountFormatter.formatAmountForViewFull(amount, binding.amountView, AmountFormatter.SignMode.NEGATIVE, true);
                amountViewModel.setAmountInput(formatedAmount);
                this.amountViewModel.setConceptText(deadline.getCurrency());
                amountCounter.setText(deadline.getLimitType());
            } else {
                // Without a limit, text already held by the controller's counter is kept, or an
                // empty string is used.
                amountCounter.setText(this.amountViewModel.getAmountCounter() != null ? this.amountViewModel.getAmountCounter().getText() : "");
            }
            // The concept counter is validated with a minimum length of 10 and a limit of 30. The
            // transfer-method observer raises the limit to 40 for SWIFT.
            amountCounter.setMinLength(10);
            amountCounter.setCounterLimit(30);
            amountCounter.setValidate(true);
            this.amountViewModel.setAmountCounter(amountCounter);

            LimitCounterData conceptCounter = new LimitCounterData();
            conceptCounter.setTitle(getString(R.string.fragment_transferences_amount_limit_counter_concept_charge_title).toUpperCase());
            conceptCounter.setText(this.amountViewModel.getConceptCounter() != null ? this.amountViewModel.getConceptCounter().getText() : "");
            conceptCounter.setCounterLimit(30);
            this.amountViewModel.setConceptCounter(conceptCounter);
            // The charge concept field starts enabled only when it already has text.
            // btnAddConcetpInChargeAccount enables it otherwise.
            if (this.amountViewModel.getConceptCounter() != null && this.amountViewModel.getConceptCounter().getText() != null && !this.amountViewModel.getConceptCounter().getText().isEmpty()) {
                this.amountViewModel.setEnabled(true);
            }
            binding.setViewModel(this.amountViewModel);
            binding.conceptInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    amountViewModel.validateConcept();
                }
            });

            // Each simulation result replaces the exchange rate.
            viewModel.getSimulationResult().observe(getViewLifecycleOwner(), rate -> amountViewModel.setExchangeRate(rate.getValue()));

            TransferContext source = viewModel.getTransferState();
            if (source != null) {
                if (TransferContext.SourceType.ACCOUNT.equals(source.getSourceType())) {
                    // The order is: filter the options, build the list with separators, then
                    // preselect the current concept text before attaching the adapter and querying
                    // beneficiaries.
                    viewModel.getPendingItems().observe(getViewLifecycleOwner(), currencyOptions -> {
                        if (currencyOptions != null) {
                            accountCurrencies = filterAccountDivisas(currencyOptions);
                            currencyList = buildCurrencyOptions(accountCurrencies);
                            currencyAdapter = new CurrencyListAdapter(currencyList, 0, amountViewModel.getConceptText());
                            currencyAdapter.filterByCode(amountViewModel.getConceptText());
                            currencySheet.setAdapter(currencyAdapter);
                            ((AppComponent) request).requestBeneficiaryQuery(amountViewModel.getConceptText());
                        }
                    });
                    // Called after the observer is registered, so the refreshed pending items
                    // reach it.
                    viewModel.triggerRefresh();
                }

                // Card sources cannot change currency, so the arrow is hidden and the selector's
                // click listener is removed.
                if (TransferContext.SourceType.CARD.equals(source.getSourceType())) {
                    binding.currencyArrow.setVisibility(View.INVISIBLE);
                    binding.currencySelector.setOnClickListener(null);
                }
            }

            viewModel.getTransferMethods().observe(getViewLifecycleOwner(), deadline1 -> {
                if (deadline1 != null) {
                    // SWIFT raises the counter limit to 40 and allows decimals. TRASPASO retitles
                    // the counter as not mandatory and passes true to setMandatory. Validity is
                    // then recomputed.
                    boolean isSwift = TransferType.SWIFT.getCode().equals(deadline1.getCode());
                    boolean simep = TransferType.TRASPASO.getCode().equals(deadline1.getCode());
                    if (simep) {
                        amountCounter.setTitle(getString(R.string.fragment_transferences_amount_limit_counter_concept_title_not_mandatory).toUpperCase());
                    }
                    amountCounter.setCounterLimit(isSwift ? 40 : 30);
                    this.amountViewModel.setDecimalsAllowed(isSwift);
                    this.amountViewModel.setMandatory(simep);
                    this.amountViewModel.refreshValidity();
                    if (TransferType.TRASPASO.getCode().equals(deadline1.getCode())) {
                        if (source != null && TransferContext.SourceType.ACCOUNT.equals(source.getSourceType())) {
                            String sourceAccount = source.getSourceNumber();
                            if (sourceAccount != null) {
                                // Uses accountCurrencies and currencyAdapter built by the
                                // pending-items observer, narrowed to the source and target
                                // currencies.
                                List<TransferOptions> platformSiCurrencies = filterCurrenciesFor(sourceAccount, source.getTargetAccount(), accountCurrencies);
                                currencyAdapter.setItems(platformSiCurrencies);
                                currencyAdapter.filterByCode(sourceAccount);
                                currencySheet.setLargeLayout(false);
                                // With one option or none, there is nothing to choose, so the
                                // selector is disabled as for cards.
                                if (platformSiCurrencies.size() <= 1) {
                                    binding.currencyArrow.setVisibility(View.INVISIBLE);
                                    binding.currencySelector.setOnClickListener(null);
                                }
                            }
                        }
                    }
                }
            });
            // Runs the initial amount input through the change handler once, so any prefilled
            // amount is processed.
            amountViewModel.onAmountTextChanged(amountViewModel.getAmountInput(), 0,  0,0);
        }
    }

    /**
     * Callback del formulario de importe.
     */
    @Override
    public void onChanged() {
        // Any change reported by the amount form marks the activity's favorite as updated.
        transferencesActivity.setFavoriteUpdated(true);
    }

    /**
     * Genera la lista para el adaptador: un separador (null), las divisas con kind SI,
     * otro separador y todas las divisas.
     */
    private List<TransferOptions> buildCurrencyOptions(List<TransferOptions> platformSiCurrencies) {
        // Example: input [A with kind SI, B] gives [null, A, null, A, B]. SI items appear both in
        // the first section and in the full list.
        List<TransferOptions> virtualSiCurrencies = new ArrayList<>(0);
        virtualSiCurrencies.add(null); // Separador 1
        virtualSiCurrencies.addAll(filterSiCurrencies(platformSiCurrencies));
        virtualSiCurrencies.add(null); // Separador 2
        virtualSiCurrencies.addAll(platformSiCurrencies);
        return virtualSiCurrencies;
    }

    private List<TransferOptions> filterAccountDivisas(List<TransferOptions> currencyOptions) {
        List<TransferOptions> accountDivisaCurrencies = new ArrayList<>(0);
        for (TransferOptions currency : currencyOptions) {
            // Keeps an option only when its channel equals the SI code and its destination account
            // equals the DIVISA code, in input order.
            if (TransferOptions.YesNo.SI.getCode().equals(currency.getChannel()) && TransferOptions.CurrencyKind.DIVISA.getCode().equals(currency.getDestinationAccount())) {
                accountDivisaCurrencies.add(currency);
            }
        }
        return accountDivisaCurrencies;
    }

    private List<TransferOptions> filterSiCurrencies(List<TransferOptions> currencyOptions) {
        List<TransferOptions> siCurrencies = new ArrayList<>(0);
        for (TransferOptions currency : currencyOptions) {
            // Matches on getKind, unlike filterAccountDivisas, which checks channel and
            // destination account.
            if (TransferOptions.YesNo.SI.getCode().equals(currency.getKind())) {
                siCurrencies.add(currency);
            }
        }
        return siCurrencies;
    }

    /**
     * Devuelve los elementos cuyo "origin account" es EUR, el de la cuenta origen o el de la
     * cuenta destino. Sin cuenta destino devuelve la lista recibida.
     */
    private List<TransferOptions> filterCurrenciesFor(String source, Account target, List<TransferOptions> platformSiCurrencies) {
        List<TransferOptions> allCurrencies = new ArrayList<>(0);
        // A null target returns the same list object unfiltered.
        if (target == null) {
            return platformSiCurrencies;
        }
        // Null items are skipped. The second and third passes exclude "EUR" and the codes already
        // covered, so each item is added at most once.
        for (TransferOptions currency : platformSiCurrencies) {
            if (currency != null && currency.getOriginAccount().equals("EUR")) {
                allCurrencies.add(currency);
            }
        }
        if (source != null && !source.equals("") && !source.equals("EUR")) {
            for (TransferOptions currency : platformSiCurrencies) {
                if (currency != null && currency.getOriginAccount().equals(source)) {
                    allCurrencies.add(currency);
                }
            }
        }
        // Example: source "USD", target getIban() "GBP", and items with origin EUR, USD, GBP and
        // JPY give [EUR, USD, GBP], in that order.
        String ibanTarget = target.getIban();
        if (ibanTarget != null && !ibanTarget.equals("") && !ibanTarget.equals("EUR") && !ibanTarget.equals(source)) {
            for (TransferOptions currency : platformSiCurrencies) {
                if (currency != null && currency.getOriginAccount().equals(ibanTarget)) {
                    allCurrencies.add(currency);
                }
            }
        }

        return allCurrencies;
    }

    /**
     * Devuelve la posición del código de país en la lista (el primero si es null),
     * o el tamaño de la lista si no aparece.
     */
    private int indexOfCountry(List<BankInfo> currencies, String currencyCode) {
        int i = 0;
        // A null code becomes the first entry's code, giving index 0. This requires a non-empty
        // list.
        if (currencyCode == null) {
            currencyCode = currencies.get(0).getCountryCode();
        }
        // Example: codes [ES, FR, DE] with "FR" returns 1, and with "IT" returns 3, the list size.
        for (BankInfo c : currencies) {
            if (currencyCode.equals(c.getCountryCode())) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Handle view clicks
     *
     * @param view Clicked view
     * @param i    Additional information (null)
     */
    @Override
    public void bind(View view, Void i) {
        switch (view.getId()) {
            case R.id.edtxtDestinationBankCountry:
                transferencesActivity.setFavoriteUpdated(true);
                this.showCountryPicker();
                break;
            case R.id.flCountryDivisa:
                // The currency sheet opens only for account sources, matching the disabled
                // selector for cards.
                if (TransferContext.SourceType.ACCOUNT.equals(((AppComponent) request).getTransferState().getSourceType())) {
                    transferencesActivity.setFavoriteUpdated(true);
                    currencySheet.show(transferencesActivity.getSupportFragmentManager(), null);
                }
                break;
            case R.id.btnContinue: {
                if (request instanceof AppComponent) {
                    ((AppComponent) request).setTransferTypes(new MutableLiveData<>());
                    ((AppComponent) request).loadTransferGroup();
                    ((AppComponent) request).getTransferTypes().observe(this, new Observer<TransferGroup>() {
                        @Override
                        public void onChanged(TransferGroup transferGroup) {
                            TransferContext transferState = ((AppComponent) request).getTransferState();
                            if (transferState != null) {
                                // A valid state moves to the next step. Otherwise an account
                                // source goes to method selection. A card source goes to method
                                // selection when it is a CREDIT card. It goes to the summary when
                                // it is a PREPAID card. Both card kinds are compared with the
                                // card's getNumber value.
                                if (transferState.isValid()) {
                                    transferencesActivity.goToNextStep();
                                } else {
                                    if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())) {
                                        transferencesActivity.navigateToMethod();
                                    }
                                    if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
                                        Card card = transferState.getAmountDetail();
                                        if (card != null) {
                                            if (Card.CardKind.CREDIT.toString().equals(card.getNumber())) {
                                                transferencesActivity.navigateToCardMethod();
                                            }
                                            if (Card.CardKind.PREPAID.toString().equals(card.getNumber())) {
                                                transferencesActivity.showStepInfo(null);
                                                transferencesActivity.navigateToSummary();
                                            }
                                        }
                                    }
                                }
                            }

                            // An amount that cannot be parsed is recorded as 0.
                            Double numericAmount = AmountFormatter.parseAmountText(amountViewModel.getNumericAmount(), false);
                            if (numericAmount == null) {
                                numericAmount = 0D;
                            }
                            // Carries the amount, the concept currency and both counter texts to
                            // the activity.
                            TransferLimit subtype = new TransferLimit(numericAmount, amountViewModel.getConceptText(), amountViewModel.getAmountCounter().getText(), amountViewModel.getConceptCounter().getText());

                            // Reuses the state's existing contact when one exists, so its other
                            // fields are kept. Only the branch code, account number and holder
                            // name are overwritten.
                            BankAccountData contact;
                            if (((AppComponent) request).getTransferState().getContact() == null) {
                                contact = new BankAccountData();
                            } else {
                                contact = ((AppComponent) request).getTransferState().getContact();
                            }
                            contact.setBranchCode(amountViewModel.getConcept());
                            contact.setAccountNumber(amountViewModel.getReference());
                            contact.setHolderName(amountViewModel.getAmountHint());

                            transferencesActivity.setTransferenceSubtype(subtype);
                            transferencesActivity.setBankAccount(contact);
                            // The step summary is the formatted amount, a space and the currency
                            // symbol. When limits exist, two spaces, a bullet, two spaces and the
                            // limits reference follow.
                            if (TransferContext.SourceType.ACCOUNT.equals(transferState.getSourceType())) {
                                if (((AppComponent) request).getTransferState().getLimits() != null) {
                                    transferencesActivity.showStep(AmountFormatter.formatAmount(numericAmount, getResources()) + " " + TextViewHelper.getSymbol(getResources(), amountViewModel.getConceptText()) + "  \u2022  " + ((AppComponent) request).getTransferState().getLimits().getReference());
                                } else {
                                    transferencesActivity.showStep(AmountFormatter.formatAmount(numericAmount, getResources()) + " " + TextViewHelper.getSymbol(getResources(), amountViewModel.getConceptText()));
                                }
                            }

                            if (TransferContext.SourceType.CARD.equals(transferState.getSourceType())) {
                                AppComponent component = (AppComponent) request;
                                // For card sources, the concept text comes from the controller
                                // returned by buildAmountData rather than from amountViewModel.
                                AmountFormController amountForm = component.buildAmountData();
                                Beneficiary contactCARD = component.getTransferState().getDestination();
                                if (contactCARD != null) {
                                    transferencesActivity.showStep(AmountFormatter.formatAmount(numericAmount, getResources()) + " " + TextViewHelper.getSymbol(getResources(), amountForm.getConceptText()) + "  \u2022  " + LabelUtils.getCardPaymentMethodLabel(getResources(), contactCARD.getName(), contactCARD.getIban()));
                                } else {
                                    transferencesActivity.showStep(AmountFormatter.formatAmount(numericAmount, getResources()) + " " + TextViewHelper.getSymbol(getResources(), amountForm.getConceptText()));
                                }
                            }
                        }
                    });

                }
                break;
            }
            case R.id.btnAddConcetpInChargeAccount: {
                AmountFormController amountForm = binding.getViewModel();
                amountForm.setEnabled(true);
                // Sets the view model on the binding again after enabling, then copies the amount
                // counter's text into the charge concept input.
                binding.setViewModel(amountForm);
                binding.chargeConceptInput.setText(amountViewModel.getAmountCounter().getText());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void loadContent() {
        if (request != null) {
            // Nothing is observed when request is null.
            request.getMessage().observe(getViewLifecycleOwner(), loadRequest(request));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.amountInput.requestFocus();
        // The keyboard is shown 400 ms after resume through postDelayed on the amount input, which
        // has already taken focus.
        binding.amountInput.postDelayed(() -> KeyboardUtils.show(transferencesActivity, binding.amountInput), 400);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard when the fragment stops, balancing the show in onResume.
        KeyboardUtils.hide(transferencesActivity, binding.amountInput);
    }
}
