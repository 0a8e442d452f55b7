/*
 * Holds the state of a periodic transfer form for data binding and keeps a single valid flag in
 * step with it. Most setters store a field, fire its change id and then rerun validateForm.
 * validateForm normalizes the number texts for the default locale, walks a chain of nested checks,
 * and writes the result through setValid. The text and checked callbacks feed the same setters.
 * The alias getters near the end expose the same fields under the periodic layout's names, so one
 * field, such as hasSource, serves as both the first-execution and the repeat-enabled switch.
 */
package es.dalbevik.unicajamovil.transfer.view;

import android.widget.CompoundButton;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.login.BaseBinding;

import org.apache.commons.lang3.math.NumberUtils;

import java.text.DecimalFormatSymbols;

public class TransferenceFormViewModel extends BaseBinding {

    String sourceAccount;
    String targetAccount;

    boolean hasSource;
    boolean hasTarget;
    boolean hasNotes;

    String concept;
    String amount;
    String notes;
    String currency;
    /**
     * Placeholder text. A startDate, targetAccount or concept still equal to it counts as empty.
     * It changes only through setRevisionText, which neither notifies nor revalidates.
     */
    String revisionText;
    String beneficiary;
    String repeatDateError;

    String commission;
    String reference;
    String installments;
    boolean hasAmount;
    /**
     * While this is null, blank or equal to revisionText, the form is never valid.
     */
    String startDate = null;

    /**
     * When true, validateForm skips every check and stores false.
     */
    boolean revisionEnabled = false;
    boolean percentEnabled = false;
    /**
     * Defaults to true, which keeps the form invalid whenever conceptSet is on, through the last
     * check in validateForm.
     */
    boolean periodEnabled = true;
    boolean fixedAmount = true;
    /**
     * Defaults to true. With hasSource and hasTarget both on, this flag alone keeps the form
     * invalid.
     */
    boolean revisionAmount = true;
    boolean conceptSet = false;
    boolean valid = false;
    boolean selectedAmount = false;

    /**
     * Recomputed from scratch on each call. The local valid starts false and becomes true only at
     * the innermost branch, so any failed condition on the way down yields false.
     */
    private void validateForm() {
        boolean valid = false;
        String inputNotes = notes;
        String inputAmount = amount;
        // Separators are read from the default locale on each run. For example, with grouping '.'
        // and decimal ',', the text "1.234,5" becomes "1234.5". With a '.' decimal separator, only
        // the grouping characters are removed.
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char separator = symbols.getDecimalSeparator();
        char thousands = symbols.getGroupingSeparator();
        if (!revisionEnabled) {
            // Strip grouping separators; only a comma decimal separator is turned into a dot
            if (inputNotes != null && !inputNotes.isEmpty()) {
                inputNotes = inputNotes.replace(String.valueOf(thousands), "");
                if (separator == ',')
                    inputNotes = inputNotes.replace(separator, '.');
            }
            if (inputAmount != null && !inputAmount.isEmpty()) {
                inputAmount = inputAmount.replace(String.valueOf(thousands), "");
                if (separator == ',')
                    inputAmount = inputAmount.replace(separator, '.');
            }
            String inputCommission = this.commission;
            if (inputCommission != null && !inputCommission.isEmpty()) {
                inputCommission = inputCommission.replace(String.valueOf(thousands), "");
                if (separator == ',')
                    inputCommission = inputCommission.replace(separator, '.');
            }

            // Each number is 0 when NumberUtils.isParsable returns false for its text, so such input fails any
            // "above 0" check that uses it.
            double value = NumberUtils.isParsable(inputNotes) ? Double.parseDouble(inputNotes) : 0;
            // installments is not normalized. NumberUtils.toInt returns 0 for null or for text it
            // cannot parse, such as "1.000", and 0 then fails the inst <= 0 check below.
            int inst = NumberUtils.toInt(installments);
            double amountValue = NumberUtils.isParsable(inputAmount) ? Double.parseDouble(inputAmount) : 0;
            double commission = NumberUtils.isParsable(inputCommission) ? Double.parseDouble(inputCommission) : 0;

            // Each nested condition below passes when its feature flag is off or its field holds a
            // usable value.
            if (startDate == null || startDate.trim().isEmpty() || startDate.equals(revisionText)) {
                valid = false;
            } else if (hasSource && !hasTarget && !hasAmount && !hasNotes) {
                valid = false;
            } else if (!hasSource || !hasTarget || !(targetAccount == null || targetAccount.isEmpty() || targetAccount.equals(revisionText))) {
                // Emptiness is tested on the raw notes, but size on the normalized value. Under a
                // comma locale, "0,00" fails and "12,5" passes.
                if (!hasSource || !hasNotes || !(notes == null || notes.trim().isEmpty() || (notes != null && value <= 0))) {
                    // With source and amount both on, installments must parse as an int above 0.
                    if (!hasSource || !hasAmount || !(installments == null || installments.trim().isEmpty() || (installments != null && inst <= 0))) {
                        // With conceptSet on, concept must be non-blank and differ from
                        // revisionText. The next two checks then require amount above 0 when
                        // fixedAmount is on, and commission above 0 when percentEnabled is on.
                        if (!conceptSet || !(concept == null || concept.trim().isEmpty() || concept.equals(revisionText))) {
                            if (!conceptSet || !fixedAmount || !(amount == null || amount.trim().isEmpty() || (amount != null && amountValue <= 0))) {
                                if (!conceptSet || !percentEnabled || !(this.commission == null || this.commission.trim().isEmpty() || (this.commission != null && commission <= 0))) {
                                    // Passes only when revisionAmount is false or either of source
                                    // and target is off. With all three on, valid stays false.
                                    if (!hasSource || !hasTarget || !revisionAmount) {
                                        // conceptSet together with periodEnabled still gives
                                        // false. Only a form without conceptSet, or with
                                        // periodEnabled turned off, ends as true.
                                        if (conceptSet && periodEnabled) {
                                            valid = false;
                                        } else {
                                            valid = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Written even when unchanged, so every revalidating setter fires setValid's notification.
        setValid(valid);
    }

    /**
     * Takes a boxed Boolean; passing null throws NullPointerException on unboxing.
     */
    public void setValid(Boolean isValid) {
        valid = isValid;
        notifyPropertyChanged(36);
    }

    public void setFixedAmount(boolean fixedAmount) {
        this.fixedAmount = fixedAmount;
        notifyPropertyChanged(124);
        validateForm();
    }

    public void setRevisionText(String revisionText) {
        this.revisionText = revisionText;
    }

    /**
     * Does not rerun validateForm, so valid keeps its previous value until another setter
     * revalidates.
     */
    public void setRevisionEnabled(boolean revisionEnabled) {
        this.revisionEnabled = revisionEnabled;
        notifyPropertyChanged(115);
    }

    public void setInstallments(String installments) {
        this.installments = installments;
        notifyPropertyChanged(68);
        validateForm();
    }

    /**
     * selectedAmount is not read by validateForm, so this setter does not revalidate.
     */
    public void setSelectedAmount(boolean selectedAmount) {
        this.selectedAmount = selectedAmount;
        notifyPropertyChanged(8);
    }

    public String getConcept() {
        return concept;
    }

    public void setAmount(String amount) {
        this.amount = amount;
        notifyPropertyChanged(156);
        validateForm();
    }

    /**
     * reference is not read by validateForm. The call only refreshes valid and fires its
     * notification, as do setBeneficiary and setCurrency.
     */
    public void setReference(String reference) {
        this.reference = reference;
        notifyPropertyChanged(146);
        validateForm();
    }

    public String getInstallments() {
        return installments;
    }

    public void setPeriodEnabled(boolean periodEnabled) {
        this.periodEnabled = periodEnabled;
        notifyPropertyChanged(141);
        validateForm();
    }

    public boolean isSelectedAmount() {
        return selectedAmount;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public String getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getCommission() {
        return commission;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isRevisionAmount() {
        return revisionAmount;
    }

    public boolean isFixedAmount() {
        return fixedAmount;
    }

    public boolean isPercentEnabled() {
        return percentEnabled;
    }

    public boolean isConceptSet() {
        return conceptSet;
    }

    public boolean hasSource() {
        return hasSource;
    }

    public boolean hasNotes() {
        return hasNotes;
    }

    public boolean hasTarget() {
        return hasTarget;
    }

    public boolean hasAmount() {
        return hasAmount;
    }

    public boolean isPeriodEnabled() {
        return periodEnabled;
    }

    public void setPercentEnabled(boolean percentEnabled) {
        this.percentEnabled = percentEnabled;
        notifyPropertyChanged(136);
        validateForm();
    }

    public void setSourceAccount(String sourceAccount) {
        this.sourceAccount = sourceAccount;
        notifyPropertyChanged(81);
        validateForm();
    }

    public void setCommission(String commission) {
        this.commission = commission;
        notifyPropertyChanged(69);
        validateForm();
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        notifyPropertyChanged(26);
        validateForm();
    }

    public void setRevisionAmount(boolean revisionAmount) {
        this.revisionAmount = revisionAmount;
        notifyPropertyChanged(157);
        validateForm();
    }

    public void setNotes(String notes) {
        this.notes = notes;
        notifyPropertyChanged(139);
        validateForm();
    }

    public boolean isValid() {
        return valid;
    }

    public void setTargetAccount(String targetAccount) {
        this.targetAccount = targetAccount;
        notifyPropertyChanged(58);
        validateForm();
    }

    public void setConceptSet(boolean conceptSet) {
        this.conceptSet = conceptSet;
        notifyPropertyChanged(148);
        validateForm();
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
        notifyPropertyChanged(16);
        validateForm();
    }

    public void setHasNotes(boolean notes) {
        this.hasNotes = notes;
        notifyPropertyChanged(79);
        validateForm();
    }

    public String getNotes() {
        return notes;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    /**
     * Text callback for the amount field. Every keystroke reruns the whole validation.
     */
    public void onAmountTextChanged(CharSequence s, int start, int before, int count) {
        setAmount(s.toString());
    }

    public void setHasSource(boolean source) {
        this.hasSource = source;
        notifyPropertyChanged(33);
        validateForm();
    }

    public void setHasTarget(boolean target) {
        this.hasTarget = target;
        notifyPropertyChanged(108);
        validateForm();
    }

    public void setHasAmount(boolean amount) {
        this.hasAmount = amount;
        notifyPropertyChanged(142);
        validateForm();
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        notifyPropertyChanged(109);
        validateForm();
    }

    public void setConcept(String concept) {
        this.concept = concept;
        notifyPropertyChanged(144);
        validateForm();
    }

    public void onCommissionTextChanged(CharSequence s, int start, int before, int count) {
        setCommission(s.toString());
    }

    public void onInstallmentsTextChanged(CharSequence s, int start, int before, int count) {
        setInstallments(s.toString());
    }

    public String getTargetAccount() {
        return targetAccount;
    }


    /**
     * Each radio button sets only its own flag from isChecked, and buttons with any other id are
     * ignored.
     */
    public void onRevisionChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.rbRevisionAmount) {
            setFixedAmount(isChecked);
        } else if (buttonView.getId() == R.id.rbRevisionPercent) {
            setPercentEnabled(isChecked);
        }
    }

    public void onNotesTextChanged(CharSequence c, int start, int before, int count) {
        setNotes(c.toString());
    }

    // Names the periodicity layout binds (FragmentTransferencesDoPeriodicBinding); each reads the property whose
    // change id the binding observes for it.

    public boolean isPeriodicityInfoVisible() {
        return revisionAmount;
    }

    public String getPeriodicityInfo() {
        return repeatDateError;
    }

    /**
     * Revision rate and revision amount read commission and amount, the texts checked when
     * conceptSet is on with percentEnabled or fixedAmount.
     */
    public String getRevisionRate() {
        return commission;
    }

    public boolean isIncreaseAmountChecked() {
        return conceptSet;
    }

    public String getRevisionAmount() {
        return amount;
    }

    public boolean isFirstExecutionChecked() {
        return hasSource;
    }

    public String getRevisionInfo() {
        return reference;
    }

    public String getFirstExecutionDate() {
        return sourceAccount;
    }

    public boolean isRevisionByAmount() {
        return fixedAmount;
    }

    public boolean isFromOther() {
        return selectedAmount;
    }

    /**
     * Returns the last validateForm result, not a fresh check.
     */
    public boolean isContinueEnabled() {
        return valid;
    }

    public String getPeriodicity() {
        return targetAccount;
    }

    public String getRepeatAmount() {
        return notes;
    }

    public String getRepeatNumber() {
        return installments;
    }

    public boolean isRevisionByRate() {
        return percentEnabled;
    }

    public String getRevisionDate() {
        return concept;
    }

    public boolean isRevisionInfoVisible() {
        return periodEnabled;
    }

    public String getRevisionPeriod() {
        return currency;
    }

    /**
     * Each callback below forwards to the matching original callback, so it too stores the text
     * and revalidates the form.
     */
    public void onRepeatAmountChanged(CharSequence s, int start, int before, int count) {
        onNotesTextChanged(s, start, before, count);
    }

    public void onRevisionAmountChanged(CharSequence s, int start, int before, int count) {
        onAmountTextChanged(s, start, before, count);
    }

    public void onRepeatNumberChanged(CharSequence s, int start, int before, int count) {
        onInstallmentsTextChanged(s, start, before, count);
    }

    public void onRevisionRateChanged(CharSequence s, int start, int before, int count) {
        onCommissionTextChanged(s, start, before, count);
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onRevisionChanged(buttonView, isChecked);
    }

    // Names the periodic fragment uses for the repeat and revision switches.

    public boolean isRepeatEnabled() {
        return hasSource;
    }

    public boolean isRepeatByDate() {
        return hasTarget;
    }

    public boolean isRepeatByNumber() {
        return hasAmount;
    }

    public boolean isRepeatByAmount() {
        return hasNotes;
    }

    public boolean isRevisionActive() {
        return conceptSet;
    }

    /**
     * Turning revision on leaves the form invalid while periodEnabled is true.
     */
    public void setHasRevision(boolean hasRevision) {
        setConceptSet(hasRevision);
    }

    /**
     * The percentage is stored in commission, so it is validated as the commission text.
     */
    public void setPercentage(String percentage) {
        setCommission(percentage);
    }

    /**
     * Message under the repeat date; shown while the repeat-date error flag (revisionAmount) is
     * raised.
     */
    public void setRepeatDateError(String repeatDateError) {
        // Fires change id 16, the same id setBeneficiary fires, and does not revalidate.
        this.repeatDateError = repeatDateError;
        notifyPropertyChanged(16);
    }
}
