/*
 * Holds the state of a transfer's amount step and exposes it to data binding. Some setters only
 * store a value, while others also raise a change id that the bound layout observes. Focus and
 * text callbacks from the layout feed the typed amount in and swap locale separators while
 * editing. They recompute the remaining limit through the exchange rate and end in
 * refreshValidity. refreshValidity combines a positive amount, the counter text and the concept,
 * reference and currency fields into the valid flag. A registered ChangeListener is told when the
 * handled fields gain focus, and the last group of getters reads the same fields under the
 * layout's names.
 */
package es.dalbevik.unicajamovil.transfer.view;

import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;
import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.transfer.summary.AmountInputFormatter;

import java.text.DecimalFormatSymbols;

public class AmountFormController extends BaseBinding {

    /**
     * Callback with no arguments, fired by notifyListener when a handled field gains focus. It is
     * set through setListener, and a null listener means no callback.
     */
    public interface ChangeListener {
        void onChanged();
    }

    private LimitCounterData conceptCounter;
    private LimitCounterData amountCounter;
    private String amountHint;
    private String currency;
    private String amountInput;
    private String reference;
    private String concept;
    /**
     * Base value from which onAmountTextChanged subtracts the converted typed amount to get
     * limitAmount; null counts as 0 there.
     */
    private Double amountValue;
    private Double limitAmount;
    /**
     * The typed amount is multiplied by its inverse before being subtracted. The constructor sets
     * it to 1.0, so the amount converts unchanged until a rate is set.
     */
    private Double exchangeRate;
    private Boolean secondary;
    private Boolean primary;
    private String amountText;
    private String conceptText;
    private int maxLength;
    private boolean valid;
    private boolean enabled;
    private boolean decimalsAllowed;
    private boolean negativeAllowed;
    private boolean conceptFilled;
    private boolean referenceFilled;
    private boolean mandatory;
    /**
     * Becomes true on the first non-empty amount text. Only after that does an empty field reset
     * limitAmount to amountValue.
     */
    private boolean hasTyped = false;
    /**
     * Set once validateConcept has seen non-empty counter text. From then on, empty or null text
     * can raise the mandatory error message.
     */
    private boolean errorShown = false;
    /**
     * Formatter watcher, created on the first amount focus event and reused. It is detached while
     * the field text is rewritten so the rewrite is not reformatted.
     */
    private TextWatcher textWatcher;
    private String commissionCurrency;
    private double commissionAmount;
    private boolean internal;
    private boolean editable;

    /**
     * Read once at construction from the default locale. getNumericAmount and the focus handler
     * both depend on them.
     */
    private final char decimalSeparator;
    private final char groupingSeparator;

    ChangeListener listener;

    public AmountFormController() {
        super();
        exchangeRate = 1.0;
        valid = false;
        primary = false;
        secondary = false;
        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        groupingSeparator = DecimalFormatSymbols.getInstance().getGroupingSeparator();
    }

    public LimitCounterData getConceptCounter() {
        return this.conceptCounter;
    }

    public Boolean getSecondary() {
        return this.secondary;
    }

    public String getConceptText() {
        return this.conceptText;
    }

    public boolean isDecimalsAllowed() {
        return this.decimalsAllowed;
    }

    public LimitCounterData getAmountCounter() {
        return this.amountCounter;
    }

    // Importe sin separadores de miles y con '.' como separador decimal
    public String getNumericAmount() {
        // With ',' as decimal and '.' as grouping, "1.234,5" loses the '.' and then becomes
        // "1234.5". With '.' as decimal and ',' as grouping, "1,234.5" becomes "1234.5". A null
        // input returns null in both branches.
        return (this.decimalSeparator == '.') ? ((this.amountInput != null) ? this.amountInput.replace(String.valueOf(this.groupingSeparator), "")
                : null) : ((this.amountInput != null) ? this.amountInput
                .replace(String.valueOf(this.groupingSeparator), "").replace(this.decimalSeparator, '.') : null);
    }

    public Double getAmountValue() {
        return this.amountValue;
    }

    public Double getLimitAmount() {
        return this.limitAmount;
    }

    public String getAmountInput() {
        return amountInput;
    }

    public String getAmountHint() {
        return this.amountHint;
    }

    public boolean isConceptFilled() {
        return this.conceptFilled;
    }

    public Double getExchangeRate() {
        return this.exchangeRate;
    }

    public String getCurrency() {
        return this.currency;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public String getAmountText() {
        return this.amountText;
    }

    public boolean isNegativeAllowed() {
        return this.negativeAllowed;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public String getConcept() {
        return this.concept;
    }

    public String getReference() {
        return this.reference;
    }

    public boolean isReferenceFilled() {
        return this.referenceFilled;
    }

    public boolean isValid() {
        return this.valid;
    }

    public Boolean getPrimary() {
        return this.primary;
    }

    /**
     * A null listener is skipped, so focus events before setListener are silently dropped.
     */
    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onChanged();
        }
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setPrimary(Boolean primary) {
        this.primary = primary;
    }

    public void setConceptCounter(LimitCounterData conceptCounter) {
        this.conceptCounter = conceptCounter;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        notifyPropertyChanged(143);
    }

    /**
     * Plain store with no change id; onAmountTextChanged calls it with the field's current text.
     */
    public void setAmountInput(String s) {
        this.amountInput = s;
    }

    public void setSecondary(Boolean secondary) {
        this.secondary = secondary;
    }

    public void setReferenceFilled(boolean referenceFilled) {
        this.referenceFilled = referenceFilled;
        notifyPropertyChanged(35);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        notifyPropertyChanged(30);
    }

    public void setAmountHint(String amountHint) {
        this.amountHint = amountHint;
    }

    public void setAmountCounter(LimitCounterData amountCounter) {
        this.amountCounter = amountCounter;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setNegativeAllowed(boolean negativeAllowed) {
        this.negativeAllowed = negativeAllowed;
        notifyPropertyChanged(160);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(31);
    }

    public void setAmountValue(Double amount) {
        this.amountValue = amount;
        notifyPropertyChanged(145);
    }

    public void setConceptFilled(boolean conceptFilled) {
        this.conceptFilled = conceptFilled;
        notifyPropertyChanged(28);
    }

    public void setExchangeRate(Double rate) {
        this.exchangeRate = rate;
        notifyPropertyChanged(85);
    }

    public void setLimitAmount(Double limit) {
        this.limitAmount = limit;
        notifyPropertyChanged(51);
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setDecimalsAllowed(boolean decimalsAllowed) {
        this.decimalsAllowed = decimalsAllowed;
        notifyPropertyChanged(106);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
        notifyPropertyChanged(145);
    }

    public void setConceptText(String conceptText) {
        this.conceptText = conceptText;
        notifyPropertyChanged(116);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        notifyPropertyChanged(91);
    }

    /**
     * Parses the dot-notation amount: "12.50" gives true, while "0", "-3", null or text that does
     * not parse all give false.
     */
    public boolean isAmountPositive() {
        boolean result = false;
        try {
            if (getNumericAmount() != null && Double.valueOf(Double.parseDouble(getNumericAmount())) > 0) {
                result = true;
            }
        } catch (NumberFormatException ex) {
            //No es numero
        }

        return result;
    }

    /**
     * Checks the amount counter's text and sets its error flag and message. Non-empty text passes
     * when its trimmed length is at least getMinLength: with a minimum of 3, "abc" passes and "ab"
     * fails with the limit message, and both set errorShown. Empty text passes only when mandatory
     * is set, with the error cleared. Null text never passes, and once errorShown is set it shows
     * the mandatory message when mandatory is false.
     */
    public boolean validateConcept() {
        boolean result = false;
        if (this.amountCounter.getText() != null) {
            if (this.amountCounter.getText().trim().length() == 0) {
                if (mandatory) {
                    this.amountCounter.setError(false);
                    this.amountCounter.setErrorMessageRes(0);
                    result = true;
                } else if (this.errorShown) {
                    this.amountCounter.setError(true);
                    this.amountCounter
                            .setErrorMessageRes(R.string.fragment_transferences_amount_txt_mandatory);
                }

            } else {
                if (this.amountCounter.getText().trim().length() > this.amountCounter
                        .getMinLength() - 1) {
                    this.amountCounter.setError(false);
                    this.amountCounter.setErrorMessageRes(0);
                    result = true;
                    this.errorShown = true;
                } else {
                    this.amountCounter.setError(true);
                    this.amountCounter
                            .setErrorMessageRes(R.string.fragment_transferences_amount_limit_counter_concept_error);
                    this.errorShown = true;
                }
            }
        } else {
            if (!mandatory && this.errorShown) {
                this.amountCounter.setError(true);
                this.amountCounter
                        .setErrorMessageRes(R.string.fragment_transferences_amount_txt_mandatory);
            }
        }
        return result;
    }

    /**
     * Recomputes both filled flags from the stored strings, raising their change ids. Passes only
     * when concept and reference are non-empty and a currency is set.
     */
    public boolean validateFields() {
        this.setConceptFilled((this.concept != null && this.concept.length() > 0));
        this.setReferenceFilled((this.reference != null && this.reference.length() > 0));
        return (this.isConceptFilled() && this.isReferenceFilled()) && this.getCurrency() != null;
    }

    /**
     * decimalsAllowed picks the rule set: with decimals the amount, counter and text fields must
     * all pass; without, only the counter and a positive amount. The && chains stop at the first
     * failure, so later checks and their side effects are skipped. For example, a non-positive
     * amount leaves the counter error untouched in the first branch.
     */
    public void refreshValidity() {
        if (this.isDecimalsAllowed()) {

            if (this.isAmountPositive() && this.validateConcept()
                    && this.validateFields()) {
                this.setValid(true);
            } else {
                this.setValid(false);
            }
        } else {
            if (this.validateConcept() && this.isAmountPositive()) {
                this.setValid(true);
            } else {
                this.setValid(false);
            }
        }
    }

    /**
     * Dispatches on the view id. Only the amount field is reformatted; the other listed ids just
     * notify the listener on focus. Every call, matched or not, ends with refreshValidity.
     */
    public void onFieldFocusChange(final View view, boolean focus) {
        switch (view.getId()) {
            case R.id.edtxtAmount: {
                EditText text = (EditText) view;

                // Built once from the first amount view seen, then reused for later focus events.
                if (textWatcher == null) {
                    AmountInputFormatter instance = AmountInputFormatter.getInstance(text, true);
                    textWatcher = instance.getWatcher();
                }

                if (focus) {
                    notifyListener();

                    // Al editar se quita el separador que no es el decimal
                    char anotherSeparator = DecimalFormatSymbols.getInstance()
                            .getDecimalSeparator() == groupingSeparator ? decimalSeparator
                            : groupingSeparator;
                    // When the locale's decimal and grouping separators differ, the grouping one
                    // is stripped: "1.234,50" becomes "1234,50" with ',' as decimal. The watcher
                    // is detached first so it does not react to this rewrite, then reattached.
                    text.removeTextChangedListener(textWatcher);
                    text.setText(text.getText().toString()
                            .replace(String.valueOf(anotherSeparator), ""));
                    text.addTextChangedListener(textWatcher);

                } else {
                    // On blur the watcher is removed and stays off until the next focus. The text
                    // is parsed and, if it parses, rewritten in the full display format with the
                    // negative sign mode; text that does not parse stays as typed.
                    text.removeTextChangedListener(textWatcher);
                    Double valor = AmountFormatter.parseAmountText(text.getText().toString(), false);
                    if (valor != null) {
                        text.setText(AmountFormatter.formatAmountForViewFull(valor, view,
                                AmountFormatter.SignMode.NEGATIVE, true));
                    }
                }

                if (text.getText().length() <= 0) {
                    setMaxLength(R.string.fragment_transferences_amount_txt_mandatory);
                }
                break;
            }
            // These three ids behave the same way: notify on gaining focus, nothing on losing it.
            case R.id.limitCounterEditText:
                if (focus) {
                    notifyListener();
                }
                break;
            case R.id.limitCounterConceptChargeAccount:
                if (focus) {
                    notifyListener();
                }
                break;
            case R.id.limitCounterConceptText:
                if (focus) {
                    notifyListener();
                }
                break;
            default:
                break;
        }
        refreshValidity();
    }

    /**
     * On blur, recomputes referenceFilled from the stored reference (non-null and non-empty) and
     * revalidates. On focus, only the listener is notified.
     */
    public void onReferenceFocusChange(View view, boolean focus) {
        if (!focus) {
            //vista pierde el foco
            if (this.getReference() != null && this.getReference().length() > 0) {
                setReferenceFilled(true);
            } else {
                setReferenceFilled(false);
            }
            refreshValidity();
        } else {
            notifyListener();
        }
    }

    /**
     * Same pattern as onReferenceFocusChange, applied to the concept and conceptFilled.
     */
    public void onConceptFocusChange(View view, boolean focus) {
        if (!focus) {
            //vista pierde el foco
            if (this.getConcept() != null && this.getConcept().length() > 0) {
                setConceptFilled(true);
            } else {
                setConceptFilled(false);
            }
            refreshValidity();
        } else {
            notifyListener();
        }

    }

    /**
     * For non-empty text, the parsed amount is divided by exchangeRate, and limitAmount becomes
     * amountValue (0 when null) minus that result. For example, "100" with rate 2.0 and
     * amountValue 500 gives 500 - 50 = 450. Text that parses to null, or a null rate, converts as
     * 0, so limitAmount then equals amountValue.
     */
    public void onAmountTextChanged(CharSequence s, int start, int before, int count) {
        if (s instanceof android.text.Editable) { // the field's new text, which the binding writes only after this
            setAmountInput(s.toString());
        }
        if (s != null && s.length() != 0) {
            try {
                hasTyped = true;
                Double conversion = 0.0;
                String cantidad = s.toString();
                if (exchangeRate != null) {
                    Double valor = AmountFormatter.parseAmountText(cantidad, false);
                    if (valor != null) {
                        conversion = valor * Math.pow(exchangeRate, -1.00d);
                    }
                }
                setMaxLength(0);
                Double limite = 0.0;
                if (getAmountValue() != null) {
                    limite = getAmountValue();
                }
                setLimitAmount(limite - conversion);

            } catch (NumberFormatException nfe) {
                Log.i("OnTextChanged", "Numero mal formado");
            }
        } else {
            // An initially empty field triggers no reset, because hasTyped is still false.
            if (hasTyped) {
                setMaxLength(R.string.fragment_transferences_amount_txt_mandatory);
                setLimitAmount(getAmountValue());
            }

        }
        refreshValidity();
    }

    public void setCommissionCurrency(String commissionCurrency) {
        this.commissionCurrency = commissionCurrency;
    }

    public String getCommissionCurrency() {
        return commissionCurrency;
    }

    public void setCommissionAmount(double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public double getCommissionAmount() {
        return commissionAmount;
    }

    /**
     * Currency code of the origin (account or card); the amount layout shows it as the origin
     * currency.
     */
    public void setCurrencyCode(String currencyCode) {
        // Kept in amountText, so getSourceCurrency, getOriginCurrency and getAmountText all read
        // it back.
        setAmountText(currencyCode);
    }

    /**
     * Currency code the amount is sent in; the amount layout shows it as the destination currency.
     */
    public void setTargetCurrencyCode(String targetCurrencyCode) {
        // Kept in conceptText, read back by getTargetCurrency, getDestinationCurrency and
        // getConceptText.
        setConceptText(targetCurrencyCode);
    }

    public String getSourceCurrency() {
        return amountText;
    }

    public String getTargetCurrency() {
        return conceptText;
    }

    /**
     * International (SWIFT) transfers take decimals in the amount form.
     */
    public void setSwift(boolean swift) {
        // Goes through setDecimalsAllowed, so it raises that change id and switches
        // refreshValidity to its stricter rule set.
        setDecimalsAllowed(swift);
    }

    public boolean isInternational() {
        return decimalsAllowed;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Typed amount in plain dot notation, as the orders send it.
     */
    public String getAmount() {
        return getNumericAmount();
    }

    /**
     * The same counter that validateConcept checks and marks with errors.
     */
    public LimitCounterData getSenderField() {
        return amountCounter;
    }

    public LimitCounterData getBeneficiaryField() {
        return conceptCounter;
    }

    // Names the amount layout binds (FragmentTransferencesAmountBinding); each reads the property whose change
    // id the binding observes for it.

    public Boolean getFromAccount() {
        return secondary;
    }

    public Boolean getPeriodicTransfer() {
        return primary;
    }

    public String getOriginCurrency() {
        return amountText;
    }

    public String getDestinationCurrency() {
        return conceptText;
    }

    public String getSelectedCurrency() {
        return currency;
    }

    public Double getConvertedAmount() {
        return exchangeRate;
    }

    public Double getBalance() {
        return limitAmount;
    }

    public boolean isConceptInputVisible() {
        return enabled;
    }

    public boolean isSecondaryLayoutVisible() {
        return decimalsAllowed;
    }

    public boolean isFirstLabelHidden() {
        return conceptFilled;
    }

    public boolean isSecondLabelHidden() {
        return referenceFilled;
    }

    public boolean isActionEnabled() {
        return valid;
    }

    public boolean isActionHidden() {
        return negativeAllowed;
    }

    /**
     * Delegates, so the view's id decides which handling applies.
     */
    public void onCardFocusChange(View view, boolean focus) {
        onFieldFocusChange(view, focus);
    }

    /**
     * Routes to the concept handler, so losing focus updates conceptFilled and revalidates.
     */
    public void onAmountFocusChange(View view, boolean focus) {
        onConceptFocusChange(view, focus);
    }

    /**
     * Routes to the reference handler, so losing focus updates referenceFilled and revalidates.
     */
    public void onBalanceFocusChange(View view, boolean focus) {
        onReferenceFocusChange(view, focus);
    }
}
