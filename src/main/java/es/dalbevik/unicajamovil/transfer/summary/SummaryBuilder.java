/*
 * Builds the ordered rows of a transfer summary screen, plus its balance header state, from the
 * transfer context held by the AppComponent passed to the constructor. Public builders assemble
 * whole sections (full or compact summary, origin, target, amount, source detail, counter values).
 * Each calls smaller row builders in a fixed order and appends what they return; several of those
 * return null or an empty list when their data is missing. Which rows appear depends on the source
 * type, destination type, the TransferType returned by getPeriodicity(), the schedule type,
 * isValid() and a "B"/"S" code read from the frequency. Two fields carry state between calls:
 * summary, created by createSummary and later written by buildCounterValueRows (so createSummary
 * has to run first), and payerRow, replaced by whichever origin builder ran last.
 */
package es.dalbevik.unicajamovil.transfer.summary;

import android.content.Context;
import android.text.TextUtils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.util.AccountUtils;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.common.util.LabelUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.views.details.BaseDetailItem;
import es.dalbevik.unicajamovil.common.views.details.LabelValueItem;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;
import es.dalbevik.unicajamovil.transfer.view.TransferSummaryState;
import es.dalbevik.unicajamovil.form.item.AmountLabel;
import es.dalbevik.unicajamovil.form.item.AmountSection;
import es.dalbevik.unicajamovil.form.item.AsteriskAmountSection;
import es.dalbevik.unicajamovil.form.item.ButtonLabel;
import es.dalbevik.unicajamovil.form.item.CalendarTextSection;
import es.dalbevik.unicajamovil.form.item.CardImageLabelText;
import es.dalbevik.unicajamovil.form.item.CommissionLabel;
import es.dalbevik.unicajamovil.form.item.CommissionSection;
import es.dalbevik.unicajamovil.form.item.DateLabel;
import es.dalbevik.unicajamovil.form.item.DoubleAsteriskAmountSection;
import es.dalbevik.unicajamovil.form.item.DropdownLabel;
import es.dalbevik.unicajamovil.form.item.LabelSection;
import es.dalbevik.unicajamovil.form.item.LabelTagTextSection;
import es.dalbevik.unicajamovil.form.item.LabelTextSection;
import es.dalbevik.unicajamovil.form.item.PeriodicitySection;
import es.dalbevik.unicajamovil.form.item.Subsection;
import es.dalbevik.unicajamovil.form.item.TagTextLabel;
import es.dalbevik.unicajamovil.form.item.TextSection;
import es.dalbevik.unicajamovil.form.item.ToggleSection;
import es.dalbevik.unicajamovil.transfer.model.AccountMovement;
import es.dalbevik.unicajamovil.transfer.model.Balance;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.model.ContractDetails;
import es.dalbevik.unicajamovil.transfer.model.Statement;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferRequest;
import es.dalbevik.unicajamovil.transfer.model.TransferSchedule;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.periodicity.ui.PeriodicityMapper;
import es.dalbevik.unicajamovil.di.component.AppComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SummaryBuilder {

    /**
     * Header state created by createSummary. It stays null until that method runs, and
     * buildCounterValueRows writes its prefix and hint afterwards.
     */
    private TransferSummaryState summary;
    /**
     * Every string resource, getResources() and getPackageName() lookup in this class goes through
     * this context.
     */
    Context context;
    /**
     * Holds the transfer context and amount data, and the holders read with getValue() (country
     * options, contract details, interveners, validation result, summaries) that the row builders
     * read.
     */
    AppComponent state;
    /**
     * The payer dropdown from the most recent call to buildAccountOriginRows or
     * buildCardOriginRows; each call builds a new one and overwrites this reference.
     */
    private DropdownLabel payerRow;

    public SummaryBuilder(final Context context, final AppComponent state) {
        this.context = context;
        this.state = state;
    }

    /**
     * Null-safe check that each link from state to the periodicity code exists. It is true only
     * when that code equals the SWIFT code, and any missing link gives false. buildBankTargetRows
     * uses it to decide whether the bank data block is added.
     */
    private boolean isSwiftTransfer() {
        return (state != null && state.getTransferState() != null
                && state.getTransferState().getPeriodicity() != null
                && TransferType.SWIFT.getCode()
                .equals(state.getTransferState().getPeriodicity().getCode()));
    }

    /**
     * No null checks are done on state, the transfer context or the product, so callers must have
     * them set. The result is true when concept or reference holds at least one character. The
     * currency field is not considered, so buildAmountRows shows the country row only when concept
     * or reference is also present.
     */
    private boolean hasBeneficiaryData() {
        AmountFormController product = state.getTransferState().getProduct();

        return ((product.getConcept() != null) && (product.getConcept().length() > 0)) ||
                ((product.getReference() != null)
                && (product.getReference().length() > 0));
    }

    /**
     * Returns the amount in the source currency. The parsed entered amount has the sum of the
     * limits' amount, commission and total amount subtracted for "B" or added for "S", and is then
     * converted with the exchange rate. Example: entered 100 with limit figures 2, 3 and 5 gives a
     * sum of 10, so "B" yields 90 and "S" yields 110. "B" yields a DoubleAsteriskAmountSection and
     * "S" an AsteriskAmountSection. When the limits are null the row comes back without text or
     * amount.
     */
    private BaseDetailItem buildOriginAmountRow(String type) {

        BaseDetailItem row = null;

        // A switch on a String throws NullPointerException for null. The callers in this class
        // pass only the literals "B" and "S".
        switch (type) {
            case "B":
                row = new DoubleAsteriskAmountSection();
                break;
            case "S":
                row = new AsteriskAmountSection();
                break;
            default:
                break;
        }

        if (state != null && state.getTransferState() != null) {
            AmountFormController product = state.getTransferState().getProduct();
            Transfer limits = state.getTransferState().getLimits();

            if (limits != null) {
                Double totalAmount;
                // Text that Double.parseDouble cannot parse counts as 0, so the row then shows
                // only the signed sum of the limit figures after conversion.
                try {
                    totalAmount = Double.parseDouble(
                            product.getNumericAmount());
                } catch (NumberFormatException e) {
                    totalAmount = Double.valueOf(0);
                }

                // Each of the three limit figures is added only when it is non-null, so missing
                // figures count as zero in the sum.
                Double amount = 0d;

                if (limits.getAmount() != null) {
                    amount = amount + limits.getAmount();
                }
                if (limits.getCommission() != null) {
                    amount = amount + limits.getCommission();
                }
                if (limits.getTotalAmount() != null) {
                    amount = amount + limits.getTotalAmount();
                }

                // Any type other than "B" takes the additive branch. The same sign rule is used by
                // buildTransferAmountRow.
                if (type.equals("B")) {
                    totalAmount = totalAmount - amount;
                } else {
                    totalAmount = totalAmount + amount;
                }

                // The currency checks below compare codes case-insensitively, so "eur" and "EUR"
                // match.
                double exchangeRate = state.buildAmountData().getExchangeRate().doubleValue();

                // A non-EUR source with an EUR target multiplies by the rate; every other pair
                // divides. Example: 110 with rate 1.2 gives 132 in the first case and about 91.67
                // in the second. When division is chosen and the rate is not positive, the amount
                // is left unconverted.
                if (!state.buildAmountData().getSourceCurrency().equalsIgnoreCase("EUR")
                        && state.buildAmountData().getTargetCurrency().equalsIgnoreCase("EUR")) {
                    totalAmount = totalAmount * exchangeRate;
                } else if (exchangeRate > 0) {
                    totalAmount = totalAmount / exchangeRate;
                }

                // The instanceof test separates the single-asterisk "S" row; the else branch
                // handles the double-asterisk "B" row. Both get the same origin-amount text and
                // the product's source currency as tooltip.
                if (row instanceof AsteriskAmountSection) {
                    AsteriskAmountSection subsection = ((AsteriskAmountSection) row);
                    subsection.setText(context.getString
                            (R.string.transference_amount_origin));
                    subsection.setAmount(totalAmount);
                    subsection.setTooltip(product.getSourceCurrency());
                } else {
                    DoubleAsteriskAmountSection subsection = ((DoubleAsteriskAmountSection) row);
                    subsection.setText(context.getString
                            (R.string.transference_amount_origin));
                    subsection.setAmount(totalAmount);
                    subsection.setTooltip(product.getSourceCurrency());
                }
            }
        }


        return row;
    }

    /**
     * Maps the codes "B", "S" and "O" to their commission label resources. Null or any other code
     * returns "". buildBankTargetRows adds the charges row only when the code is non-empty, so an
     * unknown non-empty code shows a row with empty content.
     */
    private String getCommissionLabel(String type) {

        if (type != null) {
            switch (type) {
                case "B":
                    return context.getString(R.string.summary_beneficiary_commision);
                case "S":
                    return context.getString(R.string.summary_shared_commision);
                case "O":
                    return context.getString(R.string.summary_ordenant_commision);
                default:
                    break;
            }
        }

        return "";
    }

    /**
     * Scans the country options in list order and keeps the first entry whose country code equals
     * the argument. It then resolves that entry's name key as a string resource by name at
     * runtime, through getIdentifier with this app's package name. Returns "" when there are no
     * options or no entry matches.
     */
    private String getCountryName(String swiftCode) {

        if (state != null && state.getCountryOptions() != null) {
            // The options holder's value is cast without a type check to a list of BankInfo.
            List<BankInfo> banks = (List<BankInfo>) state.getCountryOptions().getValue();

            BankInfo bankInfo = null;

            for (BankInfo bank : banks) {

                if (bank.getCountryCode().equals(swiftCode)) {
                    bankInfo = bank;
                    break;
                }
            }

            if (bankInfo != null) {

                String packageName = context.getPackageName();
                // getIdentifier looks the resource up by its name, so the name key must match a
                // string resource name exactly, including case.
                int id = context.getResources().getIdentifier(bankInfo.getNameKey(), "string",
                        packageName);
                String countryName = context.getResources().getString(id);

                return countryName;
            }
        }

        return "";
    }

    /**
     * Returns an empty list when state, the transfer context or the schedule is missing. Otherwise
     * it returns exactly one PeriodicitySection carrying the recurrence label as unit and the
     * formatted start or start-end dates. An expiration text is added for an enabled deferred or
     * suspended schedule, and a revision text for a fixed one.
     */
    private List<BaseDetailItem> buildPeriodicityRows() {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            TransferContext request = state.getTransferState();
            if (request != null) {
                TransferSchedule schedule = request.getSchedule();

                if (schedule != null) {

                    PeriodicitySection subsection = new PeriodicitySection();
                    subsection.setLabel(context.getString(R.string.summary_periodicity_section));
                    subsection.setUnit(PeriodicityMapper.buildPeriodicity(context,
                            schedule.getRecurrence()).getLabel());
                    subsection.setValue2(formatPeriodicityDates(schedule));

                    // The expiration text is set only for an enabled schedule. formatExpiration
                    // checks suspended before deferred, so a schedule flagged both shows the
                    // occurrence count.
                    if (schedule.isEnabled()) {
                        if (schedule.isDeferred() || schedule.isSuspended()) {
                            subsection.setTo(formatExpiration(schedule));
                        }
                    }

                    if (schedule.isFixed()) {
                        subsection.setFrom(formatRevision(schedule));
                    }
                    rows.add(subsection);
                }
            }
        }

        return rows;
    }

    /**
     * No null checks are made: the state, transfer context and schedule must all be present.
     * buildAccountDetailRows calls this only when isValid() is true. The rows are a heading, the
     * period label, the first execution date, an end row, and for fixed schedules the revision
     * rows. Every row added here is set disabled.
     */
    private List<BaseDetailItem> buildPeriodicityDetailRows() {
        TransferSchedule schedule = state.getTransferState().getSchedule();
        List<BaseDetailItem> rows = new ArrayList<BaseDetailItem>();

        /* Inicio de ejecución*/
        Subsection subsection = new Subsection();
        Date date = schedule.getStartDate();
        subsection.setLabel(context.getString(R.string.summary_periodicity_section));
        subsection.setEnabled(false);
        rows.add(subsection);

        LabelValueItem periodicity = new LabelValueItem();
        periodicity.setLabel(context.getString(R.string.summary_periodicity_period));
        periodicity.setContent(PeriodicityMapper.buildPeriodicity(context,
                schedule.getRecurrence()).getLabel());
        periodicity.setEnabled(false);
        rows.add(periodicity);
        DateLabel begin = new DateLabel();
        begin.setLabel(context.getString(R.string.summary_periodicity_first_execution));
        begin.setText(DateUtils.formatShortDate(date));
        begin.setEnabled(false);
        rows.add(begin);

        /* Fin de ejecución*/
        BaseDetailItem end;

        // The end row is chosen in order: recurring shows the end date, suspended the occurrence
        // count, deferred the installment amount in the target currency. Any other enabled
        // schedule, and any disabled schedule, shows the without-expiration text. Recurring wins
        // when several flags are set.
        if (schedule.isEnabled()) {
            if (schedule.isRecurring()) {
                end = new DateLabel();
                ((DateLabel) end).setLabel(context.getString(R.string.summary_periodicity_expiration));
                ((DateLabel) end).setText(DateUtils.formatShortDate(schedule.getEndDate()));
            } else if (schedule.isSuspended()) {
                end = new LabelValueItem();
                ((LabelValueItem) end).setLabel(context.getString(R.string.summary_periodicity_expiration));
                ((LabelValueItem) end).setContent(String.format(context.getString
                        (R.string.summary_periodicity_expiration_repeats_value), schedule
                        .getOccurrences().toString()));
            } else if (schedule.isDeferred()) {
                end = new AmountLabel();
                ((AmountLabel) end).setText(context.getString(R.string.summary_periodicity_expiration));
                ((AmountLabel) end).setAmount(schedule.getInstallment());
                ((AmountLabel) end).setTooltip(state.buildAmountData().getTargetCurrency());
            } else {
                end = new LabelValueItem();
                ((LabelValueItem) end).setLabel(context.getString(R.string.summary_periodicity_expiration));
                ((LabelValueItem) end).setContent(context.getString(R.string
                        .summary_periodicity_without_expiration));
            }
        } else {
            end = new LabelValueItem();
            ((LabelValueItem) end).setLabel(context.getString(R.string.summary_periodicity_expiration));
            ((LabelValueItem) end).setContent(context.getString(R.string
                    .summary_periodicity_without_expiration));
        }
        end.setEnabled(false);
        rows.add(end);

        /* Grown schedule*/
        if (schedule.isFixed()) {

            DateLabel revision = new DateLabel();
            revision.setLabel(context.getString(R.string.summary_periodicity_first_revision));
            revision.setText(DateUtils.formatShortDate(schedule.getNextDate()));
            revision.setEnabled(false);
            rows.add(revision);

            LabelValueItem frequency = new LabelValueItem();
            frequency.setLabel(context.getString(R.string.summary_periodicity_revision_frecuency));
            frequency.setContent(PeriodicityMapper.buildPeriodicity(context,
                    schedule.getInterval()).getLabel());
            frequency.setEnabled(false);
            rows.add(frequency);

            if (schedule.isSkipWeekend()) {
                AmountLabel amount = new AmountLabel();
                amount.setText(context.getString(R.string.summary_periodicity_revision_amount));
                amount.setAmount(schedule.getMinAmount());
                amount.setTooltip(state.buildAmountData().getTargetCurrency());
                amount.setEnabled(false);
                rows.add(amount);
            } else if (schedule.isSkipHoliday()) {
                LabelValueItem percent = new LabelValueItem();
                percent.setLabel(context.getString(R.string.summary_periodicity_revision_percent));
                // The maximum amount's toString is followed directly by "%". Unlike
                // formatRevision, this row appears only when skipHoliday is set.
                percent.setContent(schedule.getMaxAmount().toString() + "%");
                percent.setEnabled(false);
                rows.add(percent);
            }
        }

        return rows;
    }

    /**
     * Builds rows only when the card's getNumber() equals the CREDIT kind's toString. The heading
     * is added first. The payment method, commission and emission rows require a destination;
     * without one only the heading is returned.
     */
    protected List<BaseDetailItem> buildCardRows(final TransferContext request) {

        List<BaseDetailItem> rows = new ArrayList<>();

        if (request.getAmountDetail() != null && Card.CardKind.CREDIT.toString()
                .equals(request.getAmountDetail().getNumber())) {

            Subsection subsection = new Subsection();
            subsection.setLabel(
                    context.getString(R.string.summary_amount_subsection_card));
            rows.add(subsection);

            Beneficiary payment = request.getDestination();

            if (payment != null) {
                final LabelValueItem donations = new LabelValueItem();
                donations.setLabel(context.getString(
                        R.string.summary_amount_card_payment_method));
                // The payment method text is built by LabelUtils from the destination's name and
                // IBAN.
                donations.setContent(LabelUtils.getCardPaymentMethodLabel(context.getResources(),
                        payment.getName(), payment.getIban()));

                rows.add(donations);

                // The payment commission is parsed from the destination address string. Text that
                // does not parse as a number drops this row silently, and the other rows are still
                // built.
                if ((payment.getAddress() != null) && (!payment.getAddress().isEmpty())) {
                    try {
                        double commention = Double.parseDouble(payment.getAddress());

                        // This commission row uses the symbol for the deadline currency, so
                        // getDeadline() must be non-null here.
                        rows.add(createCurrencyRow(
                                context.getString(R.string.summary_amount_card_payment_commission),
                                commention, TextViewHelper.getSymbol(
                                        context.getResources(), request.getDeadline().getCurrency())));
                    } catch (NumberFormatException ignored) {
                    }
                }

                // The emission commission row falls back to 0.0 when the commission is null. Its
                // currency is always the literal code "EUR", not a symbol.
                if (request.getLimits() != null) {
                    final Double paymentCommention = request.getLimits().getCommission();

                    rows.add(createCurrencyRow(
                            context.getString(R.string.summary_amount_emmission_commission),
                            (paymentCommention != null) ? paymentCommention.doubleValue() : 0.0d,
                            "EUR"));
                }
            }
        }

        return rows;
    }

    /**
     * Starts with an unselected, visible toggle header tagged "SECTION_ORIGIN_TAG", then appends
     * either the account origin rows or the card origin rows. On the card path the card's alias is
     * passed in as payer name. A source type that is neither yields only the header. state and the
     * transfer context are dereferenced without checks.
     */
    public List<BaseDetailItem> buildOriginRows(final String payerName, final String onBehalf) {

        final List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        ToggleSection originSection = new ToggleSection();
        originSection.setLabel(context.getString(R.string.summary_origin_section_label));
        originSection.setSelected(false);
        originSection.setVisible(true);
        originSection.setValue("SECTION_ORIGIN_TAG");

        items.add(originSection);

        if(TransferContext.SourceType.ACCOUNT.equals(state.getTransferState().getSourceType())){
            items.addAll(buildAccountOriginRows(payerName, onBehalf));
        } else if (TransferContext.SourceType.CARD.equals(state.getTransferState().getSourceType())) {
            items.addAll(buildCardOriginRows(state.getTransferState().getAmountDetail().getAlias()));
        }

        return items;
    }

    /**
     * Rows come in a fixed order. First come origin, target, the optional concept, the
     * confirmation charges, and the receipt date unless the transfer is scheduled. Next are the
     * SWIFT/SEPA amount rows, and finally one tail chosen by isValid and the schedule type.
     */
    public List<BaseDetailItem> buildFullSummary() {
        List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        items.add(buildOriginRow());

        // The dedicated target account row is used for a TRASPASO with a target account, or for a
        // card-to-account transfer. Every other case uses the generic target row.
        if (state.getTransferState().getTargetAccount() != null && TransferType.TRASPASO
                .hasSameCode(state.getTransferState().getPeriodicity())) {
            items.add(buildTargetAccountRow());
        } else if (TransferContext.SourceType.CARD.equals(state.getTransferState().getSourceType())
            && TransferContext.TargetType.ACCOUNT.equals(state.getTransferState()
                .getDestinationType())){
            items.add(buildTargetAccountRow());
        } else {
            items.add(buildTargetRow());
        }

        BaseDetailItem row = buildConceptRow();

        if (row != null) {
            items.add(row);
        }

        items.addAll(buildChargeRows());

        if (!TransferContext.ScheduleType.SCHEDULED.equals(state.getTransferState()
                .getScheduleType())) {
            items.addAll(buildReceiptDateRows());
        }

        /*
         * En caso de una transferencia SWIFT se debe mostrar el importe emplazado con un
         * asterisco o doble asterisco (dependiendo del caso)
         */
        Transfer limits = state.getTransferState().getLimits();
        // The sum of amount, commission and total amount gates the transfer amount row (it must be
        // positive). It is computed only when limits exist, so without limits no SWIFT/SEPA amount
        // rows are added.
        if (limits != null) {
            Double amount = 0d;

            if (limits.getAmount() != null) {
                amount = amount + limits.getAmount();
            }
            if (limits.getCommission() != null) {
                amount = amount + limits.getCommission();
            }
            if (limits.getTotalAmount() != null) {
                amount = amount + limits.getTotalAmount();
            }

            // SWIFT with a frequency end date of "B" or "S" picks the matching row variants. Any
            // other non-null value adds nothing. SWIFT without that date uses the "S" variants.
            // SEPA adds only the origin amount row.
            if (TransferType.SWIFT.hasSameCode(state.getTransferState().getPeriodicity()) &&
                    (state.getTransferState().getFrequency() != null &&
                            state.getTransferState().getFrequency().getEndDate() != null)) {

                if (state.getTransferState().getFrequency().getEndDate().equals(("B"))) {

                    if (state.getTransferState().getLimits() != null &&
                            amount > 0) {
                        items.add(buildTransferAmountRow("B"));
                    }

                    // TextUtils.equals treats two nulls as equal. The origin amount row is added
                    // only when the product's source currency and the deadline currency differ.
                    if (!TextUtils.equals(state.getTransferState().getProduct().getSourceCurrency(),
                            state.getTransferState().getDeadline().getCurrency())) {
                        items.add(buildOriginAmountRow("B"));
                    }
                } else if (state.getTransferState().getFrequency().getEndDate().equals(("S"))) {

                    if (state.getTransferState().getLimits() != null &&
                            amount > 0) {
                        items.add(buildTransferAmountRow("S"));
                    }

                    if (!TextUtils.equals(state.getTransferState().getProduct().getSourceCurrency(),
                            state.getTransferState().getDeadline().getCurrency())) {
                        items.add(buildOriginAmountRow("S"));
                    }
                }
            } else if (TransferType.SWIFT.hasSameCode(state.getTransferState().getPeriodicity())) {

                if (state.getTransferState().getLimits() != null &&
                        amount > 0) {
                    items.add(buildTransferAmountRow("S"));
                }

                if (!TextUtils.equals(state.getTransferState().getProduct().getSourceCurrency(),
                        state.getTransferState().getDeadline().getCurrency())) {
                    items.add(buildOriginAmountRow("S"));
                }

            } else if (TransferType.SEPA.hasSameCode(
                    state.getTransferState().getPeriodicity())) {
                if (!TextUtils.equals(state.getTransferState().getProduct().getSourceCurrency(),
                        state.getTransferState().getDeadline().getCurrency())) {
                    items.add(buildOriginAmountRow("S"));
                }
            }
        }

        // A valid (periodic) transfer ends with periodicity rows. A scheduled one ends with its
        // scheduled date, if any. Every other case gets the signature, card fee and card receipt
        // rows, each of which is empty when its own conditions fail.
        if ((state.getTransferState().isValid())) {
            items.addAll(buildPeriodicityRows());
        } else if (TransferContext.ScheduleType.SCHEDULED.equals(state.getTransferState()
                .getScheduleType())) {
            row = buildScheduledDateRow();

            if (row != null) {
                items.add(row);
            }

        } else {
            items.addAll(buildSignatureRows());
            items.addAll(buildCardFeeRows());
            items.addAll(buildCardReceiptRows());
        }

        return items;

    }

    /**
     * Returns the detail rows for the source: account detail rows for an account source, credit
     * card rows for a card source. The list is empty when state or the transfer context is
     * missing.
     */
    public List<BaseDetailItem> getSourceRows() {

        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            TransferContext request = state.getTransferState();

            if (request != null) {
                if (TransferContext.SourceType.ACCOUNT.equals(request.getSourceType())) {
                    rows.addAll(buildAccountDetailRows(request));
                }
                if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {
                    rows.addAll(buildCardRows(request));
                }
            }
        }

        return rows;
    }

    /**
     * For any non-card source that has limits, returns one CalendarTextSection showing the limits'
     * reference under the sending mode label. Otherwise it returns an empty list.
     */
    protected List<BaseDetailItem> buildSignatureRows() {

        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            TransferContext request = state.getTransferState();

            if (request != null
                    && !(TransferContext.SourceType.CARD.equals(request.getSourceType()))) {

                Transfer limits = request.getLimits();

                if (limits != null) {

                    CalendarTextSection reference = new CalendarTextSection();
                    reference.setLabel(context.getString(R.string.summary_signature_sending_mode));
                    reference.setText(limits.getReference());

                    rows.add(reference);
                }
            }
        }

        return rows;
    }

    /**
     * Returns null when state or the transfer context is missing. Otherwise the row shows the
     * parsed entered amount with the product's concept text as tooltip.
     */
    protected BaseDetailItem buildAmountDetailRow() {

        AmountSection row = null;

        if (state != null && state.getTransferState() != null) {
            final AmountFormController product = state.getTransferState().getProduct();

            Double totalAmount;
            // This catch takes any Exception, not only NumberFormatException, so null text also
            // becomes 0.0 here.
            try {
                totalAmount = Double.parseDouble(product.getNumericAmount());
            } catch (Exception e) {
                totalAmount = 0.0d;
            }

            row = new AmountSection();
            row.setText(context.getString(R.string.summary_amount_subsection));
            row.setAmount(totalAmount);
            // The row's amount shows for an account origin as for a card.
            row.setVisible(true);

            row.setTooltip(product.getConceptText());
        }

        return row;
    }

    /**
     * Card sources only. The balance comes from the TransferRequest in the transfer summaries
     * holder. The emission commission starts as the available value (0.0 when null) and is
     * replaced by the booked value when that is positive. Example: available 1.5 and booked 2.0
     * show 2.0; booked 0.0 shows 1.5.
     */
    protected List<BaseDetailItem> buildCardCommissionRows() {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            final TransferContext request = state.getTransferState();

            if (request != null) {
                // The currency stays the literal code "EUR" unless a deadline exists. Its raw
                // currency code, not a symbol, becomes the tooltip of both rows.
                String currency = "EUR";

                if (request.getDeadline() != null) {
                    currency = request.getDeadline().getCurrency();
                }

                if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {

                    TransferRequest summaries = (TransferRequest) state.getTransferSummaries()
                            .getValue();

                    if (summaries != null) {
                        final Balance balance = summaries.getBalance();
                        if (balance != null) {
                            Double commission = balance.getAvailable();
                            Double bookedCommission = balance.getBooked();

                            if (commission == null) {
                                commission = 0.0d;
                            }
                            if ((bookedCommission != null) && (bookedCommission > 0.0d)) {
                                commission = bookedCommission;
                            }

                            // The emission row is added whenever a balance exists, even when the
                            // commission is 0.0.
                            rows.add(createFeeRow(context.getString(R.string
                                            .summary_amount_emmission_commission),
                                    (commission != null) ? commission.doubleValue() : 0.0d,
                                    currency));

                            // The card payment commission row needs only a non-null blocked value;
                            // zero is still shown.
                            final Double paymentCommission = balance.getBlocked();

                            if (paymentCommission != null) {
                                rows.add(createFeeRow(context.getString(R.string
                                                .summary_amount_card_payment_commission),
                                        paymentCommission, currency));
                            }
                        }
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Adds one TextSection with the card payment method label whenever a destination exists. No
     * source type is checked, so an account source with a destination also gets this row.
     */
    protected List<BaseDetailItem> buildCardPaymentRows() {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            final TransferContext request = state.getTransferState();

            if (request != null) {
                final Beneficiary payment = request.getDestination();

                if (payment != null) {
                    final TextSection donations = new TextSection();
                    donations.setLabel(context.getString(R.string.summary_amount_subsection_card));
                    donations.setText(LabelUtils.getCardPaymentMethodLabel(context.getResources(),
                            payment.getName(), payment.getIban()));
                    rows.add(donations);
                }
            }
        }

        return rows;
    }

    /**
     * Rows need limits. With a commission there is an emission row (periodic label when isValid),
     * plus a spending row when the total amount is positive; both use the deadline currency
     * symbol. A periodic transfer also gets a renewal row with the limits' tax, even without a
     * commission.
     */
    protected List<BaseDetailItem> buildCommissionRows() {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null && state.getTransferState() != null) {
            Transfer limits = state.getTransferState().getLimits();

            if (limits != null) {

                // Sección comisiones
                if (limits.getCommission() != null) {
                    // getDeadline() must be non-null whenever the commission is set, because its
                    // currency is resolved here.
                    String currency = TextViewHelper.getSymbol(context.getResources(),
                            state.getTransferState().getDeadline().getCurrency());

                    CommissionSection subsection = new CommissionSection();
                    if (state.getTransferState().isValid()) {
                        subsection.setText(context.getString(R.string
                                .summary_amount_emmission_commission_periodic));
                    } else {
                        subsection.setText(context.getString(R.string
                                .summary_amount_emmission_commission));
                    }
                    subsection.setAmount(limits.getCommission());
                    subsection.setTooltip(currency);
                    rows.add(subsection);

                    if (limits.getTotalAmount() != null && limits.getTotalAmount() > 0) {
                        subsection = new CommissionSection();

                        subsection.setText(context.getString(R.string.summary_amount_swift_spending));

                        subsection.setAmount(limits.getTotalAmount());
                        subsection.setTooltip(currency);
                        rows.add(subsection);
                    }

                }

                /* Si la transferencia es periódica se muestra la comisión por renovación */
                if (state.getTransferState().isValid()) {
                    // The renewal row's symbol is looked up from the source account's getIban()
                    // value, so getSourceAccount() must be non-null for a periodic transfer.
                    String currency = TextViewHelper.getSymbol(context.getResources(),
                            state.getTransferState().getSourceAccount().getIban());

                    CommissionSection subsection = new CommissionSection();

                    subsection.setText(context.getString(R.string
                            .summary_amount_renovation_commission_periodic));

                    subsection.setAmount(limits.getTax());
                    subsection.setTooltip(currency);
                    rows.add(subsection);
                }
            }
        }

        return rows;
    }

    /**
     * Returns null unless the product's amount counter exists and its text is non-empty. That text
     * is shown under the concept label. getText() must not return null once the counter exists.
     */
    protected BaseDetailItem buildConceptRow() {
        TextSection row = null;

        if (state != null && state.getTransferState() != null &&
                state.getTransferState().getProduct() != null &&
                state.getTransferState().getProduct().getAmountCounter() != null &&
                !state.getTransferState().getProduct().getAmountCounter().getText().isEmpty()) {

            AmountFormController product = state.getTransferState().getProduct();

            row = new TextSection();
            row.setLabel(context.getString(R.string.summary_amount_concept));
            row.setText(product.getAmountCounter().getText());
        }

        return row;
    }

    /**
     * An account source yields a LabelTagTextSection with label, nickname and last-four tooltip. A
     * card source yields a LabelTextSection with full name and card kind. Any other source type
     * gives null. A missing account or card still yields the row, with only its heading text.
     */
    protected BaseDetailItem buildOriginRow() {
        BaseDetailItem item = null;

        if (state != null) {
            TransferContext request = state.getTransferState();

            if (request != null) {

                if (TransferContext.SourceType.ACCOUNT.equals(request.getSourceType())) {
                    final Account account = request.getSourceAccount();
                    LabelTagTextSection lti = new LabelTagTextSection();
                    lti.setTag(context.getString(R.string.summary_origin_section_label));
                    if (account != null) {
                        lti.setLabel(AccountUtils.accountLabel(account));
                        lti.setText(account.getNickname());
                        lti.setTooltip(AccountUtils.ibanLast4Label(context.getResources(), account));
                    }

                    item = lti;
                }

                if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {

                    final Card card = request.getAmountDetail();

                    LabelTextSection lti = new LabelTextSection();
                    lti.setText3(context.getString(R.string.summary_origin_section_label));
                    if (card != null) {
                        lti.setLabel(LabelUtils.formatFullName(card));
                        lti.setText(card.getCardKind());
                    }

                    item = lti;
                }
            }
        }

        return item;
    }

    /**
     * No null checks are made on state or the transfer context. Returns null unless the schedule
     * type is SCHEDULED, and in that case getLimits() must be non-null because its request date is
     * formatted.
     */
    protected BaseDetailItem buildScheduledDateRow() {
        TextSection item = null;

        TransferContext request = state.getTransferState();

        if (TransferContext.ScheduleType.SCHEDULED.equals(request.getScheduleType())) {
            item = new TextSection();
            item.setLabel(context.getString(R.string.fragment_signature_scheduled_for));
            item.setText(DateUtils.formatShortDate(request.getLimits().getRequestDate()));
        }

        return item;
    }

    /**
     * The label and tag stay "" unless the destination is an account or a contact. Either way a
     * LabelTextSection is returned whenever state and the transfer context exist.
     */
    protected BaseDetailItem buildTargetRow() {
        BaseDetailItem item = null;

        if (state != null && state.getTransferState() != null) {
            String targetLabel = "";
            String targetTag = "";

            if (TransferContext.TargetType.ACCOUNT.equals(
                    state.getTransferState().getDestinationType())) {
                Account account = state.getTransferState().getTargetAccount();

                if (account != null) {
                    targetLabel = AccountUtils.accountLabel(account);
                    // The tag is the account's getCurrency() value passed to groupByChars with a
                    // group size of 4.
                    targetTag = TextFormatUtils.groupByChars(account.getCurrency(), 4);
                }
            }

            if (TransferContext.TargetType.CONTACT.equals(
                    state.getTransferState().getDestinationType())) {
                Statement bean;
                // Contact details are read up front because both fallbacks and the tag below need
                // them, so the holder's value must be non-null for a contact destination.
                ContractDetails details = (ContractDetails) state.getContractDetails().getValue();

                if (state.getTransferState().getFrequency() != null && state.getTransferState()
                        .getFrequency().getContractNumber() != null) {

                    // A saved beneficiary found by the frequency's contract number supplies the
                    // label: its account number, or getToDate() when that is empty. Without a
                    // match, or without a contract number, the contract details' product code is
                    // used.
                    bean = state.findBeneficiary(state.getTransferState().getFrequency()
                            .getContractNumber());
                    if (bean != null) {
                        if (TextUtils.isEmpty(bean.getAccountNumber())) {
                            targetLabel = bean.getToDate();
                        } else {
                            targetLabel = bean.getAccountNumber();
                        }
                    } else {
                        targetLabel = details.getProductCode();
                    }
                } else {
                    targetLabel = details.getProductCode();
                }

                targetTag = TextFormatUtils.groupByChars(details.getHolderId(), 4);
            }

            // Creación del Item
            LabelTextSection lti = new LabelTextSection();
            lti.setText3(context.getString(R.string.summary_target_section_label));
            lti.setLabel(targetLabel);
            lti.setText(targetTag);

            item = lti;
        }

        return item;
    }

    /**
     * Follows buildFullSummary's origin, target and concept steps, then always adds the amount
     * detail row. Commission and SWIFT/SEPA rows are added only for non-card sources with limits.
     * The tail differs, and the scheduled date row is appended last whenever the schedule type is
     * SCHEDULED.
     */
    public List<BaseDetailItem> buildCompactSummary() {

        final List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        items.add(buildOriginRow());

        if (state.getTransferState().getTargetAccount() != null &&
                TransferType.TRASPASO.hasSameCode(state.getTransferState().getPeriodicity())) {
            items.add(buildTargetAccountRow());
        } else if (TransferContext.SourceType.CARD.equals(state.getTransferState().getSourceType())
                && TransferContext.TargetType.ACCOUNT.equals(state.getTransferState()
                .getDestinationType())) {
            items.add(buildTargetAccountRow());
        } else {
            items.add(buildTargetRow());
        }

        BaseDetailItem row = buildConceptRow();

        if (row != null) {
            items.add(row);
        }

        items.add(buildAmountDetailRow());

        if (!(TransferContext.SourceType.CARD.equals(state.getTransferState().getSourceType()))) {

            Transfer limits = state.getTransferState().getLimits();

            if (limits != null) {

                items.addAll(buildCommissionRows());

                Double amount = 0d;

                if (limits.getAmount() != null) {
                    amount = amount + limits.getAmount();
                }
                if (limits.getCommission() != null) {
                    amount = amount + limits.getCommission();
                }
                if (limits.getTotalAmount() != null) {
                    amount = amount + limits.getTotalAmount();
                }

                // Here hasSameCode is called on the periodicity itself, so getPeriodicity() must
                // be non-null whenever limits exist for a non-card source.
                if (state.getTransferState().getPeriodicity().
                        hasSameCode(TransferType.SWIFT) &&
                        (state.getTransferState().getFrequency() != null
                                && state.getTransferState().getFrequency().getEndDate() != null)) {

                    if (state.getTransferState().getFrequency().getEndDate().equals(("B"))) {

                        if (state.getTransferState().getLimits() != null && amount > 0) {
                            items.add(buildTransferAmountRow("B"));
                        }

                        // In the "B" branch the origin amount row also requires a positive sum,
                        // while the "S" branches need only differing currencies. The source
                        // currency is compared with equals, so it must be non-null.
                        if (!state.getTransferState().getProduct().getSourceCurrency()
                                .equals(state.getTransferState().getDeadline().getCurrency()) &&
                                state.getTransferState().getLimits() != null && amount > 0) {
                            items.add(buildOriginAmountRow("B"));

                        }
                    } else if (state.getTransferState().getFrequency().getEndDate().equals(("S"))) {

                        if (state.getTransferState().getLimits() != null && amount > 0) {
                            items.add(buildTransferAmountRow("S"));
                        }

                        if (!state.getTransferState().getProduct().getSourceCurrency()
                                .equals(state.getTransferState().getDeadline().getCurrency())) {
                            items.add(buildOriginAmountRow("S"));
                        }
                    }
                } else if (state.getTransferState().getPeriodicity().
                        hasSameCode(TransferType.SWIFT)) {

                    if (state.getTransferState().getLimits() != null && amount > 0) {
                        items.add(buildTransferAmountRow("S"));
                    }

                    if (!state.getTransferState().getProduct().getSourceCurrency()
                            .equals(state.getTransferState().getDeadline().getCurrency())) {
                        items.add(buildOriginAmountRow("S"));
                    }
                } else if (state.getTransferState().getPeriodicity().
                        hasSameCode(TransferType.SEPA)) {
                    if (!state.getTransferState().getProduct().getSourceCurrency()
                            .equals(state.getTransferState().getDeadline().getCurrency())) {
                        items.add(buildOriginAmountRow("S"));
                    }
                }
            }
        }

        // Non-periodic transfers get signature rows, the card commission from the transfer
        // summaries and the card payment method, instead of buildFullSummary's fee and receipt
        // rows.
        if (state.getTransferState().isValid()) {
            items.addAll(buildPeriodicityRows());
        } else {
            items.addAll(buildSignatureRows());
            items.addAll(buildCardCommissionRows());
            items.addAll(buildCardPaymentRows());
        }

        row = buildScheduledDateRow();

        if (row != null) {
            items.add(row);
        }

        return items;
    }

    /**
     * Returns a hidden, selected toggle header tagged "SECTION_AMOUNT_TAG", then the amount
     * subsection, the operation amount, and optional spending, concept, target concept and
     * exchange commission rows. A beneficiary data block follows when concept or reference is set.
     * state, the transfer context and the product are dereferenced without checks.
     */
    public List<BaseDetailItem> buildAmountRows() {

        final List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        TransferContext request = state.getTransferState();
        AmountFormController amount = request.getProduct();
        Transfer limits = request.getLimits();

        ToggleSection section = new ToggleSection();
        section.setSelected(true);
        section.setVisible(false);

        // Account sources get the periodic or plain amount title depending on isValid. Cards get a
        // title only for the CREDIT or PREPAID kind. Any other combination leaves the header label
        // unset.
        if (TransferContext.SourceType.ACCOUNT.equals(request.getSourceType())) {
            if (state.getTransferState().isValid()) {
                section.setLabel(context.getString(R.string.stepper_step3_periodically_title));
            } else {
                section.setLabel(context.getString(R.string.summary_amount_section));
            }
        }

        if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {
            if (Card.CardKind.CREDIT.toString().equals(request.getAmountDetail().getNumber())) {
                section.setLabel(context.getString(R.string.summary_amount_section_card));
            }
            if (Card.CardKind.PREPAID.toString().equals(request.getAmountDetail().getNumber())) {
                section.setLabel(context.getString(R.string.summary_amount_subsection));
            }
        }

        section.setValue("SECTION_AMOUNT_TAG");
        items.add(section);

        // Sección Importe
        Subsection subsection = new Subsection();
        subsection.setLabel(context.getString(R.string.summary_amount_subsection));
        items.add(subsection);

        final AmountLabel amtlbl = new AmountLabel();
        amtlbl.setText(context.getString(R.string.summary_amount_operation_amount));

        // Text that Double.parseDouble cannot parse shows as 0, the same fallback used by the
        // other amount rows.
        Double totalAmount;
        try {
            totalAmount = Double.parseDouble(amount.getNumericAmount());
        } catch (NumberFormatException e) {
            totalAmount = Double.valueOf(0);
        }

        amtlbl.setAmount(totalAmount);
        amtlbl.setTooltip(amount.getConceptText());
        items.add(amtlbl);

        if (limits != null) {
            // When limits exist, getDeadline() must be non-null because its symbol is resolved
            // before the total amount is checked.
            String currency = TextViewHelper.getSymbol(context.getResources(),
                    request.getDeadline().getCurrency());

            if (limits.getTotalAmount() != null && limits.getTotalAmount() > 0) {
                CommissionLabel commmission = new CommissionLabel();

                commmission.setText(context.getString(R.string.summary_amount_swift_spending));
                commmission.setAmount(limits.getTotalAmount());
                commmission.setTooltip(currency);
                items.add(commmission);
            }
        }

        // The amount counter row is skipped only for empty text, while the concept counter check
        // below trims first. So whitespace-only text passes the first check but not the second.
        // getConceptCounter() is dereferenced without a null check.
        if (amount.getAmountCounter() != null && !amount.getAmountCounter().getText().isEmpty()) {
            LabelValueItem importItem = new LabelValueItem();
            importItem.setLabel(context.getString(R.string.summary_amount_concept));
            importItem.setContent(amount.getAmountCounter().getText());
            items.add(importItem);
        }

        if (amount.getConceptCounter().getText() != null &&
                amount.getConceptCounter().getText().trim().length() > 0) {
            LabelValueItem importItem = new LabelValueItem();
            importItem.setLabel(context.getString(R.string.summary_amount_target_account_concept));
            importItem.setContent(amount.getConceptCounter().getText());
            items.add(importItem);
        }

        if (TransferType.TRASPASO.hasSameCode(request.getPeriodicity())) {
            if (limits != null && limits.getFee() != null) {
                CommissionLabel exchangeCommission = new CommissionLabel();
                exchangeCommission.setText(
                        context.getString(R.string.summary_amount_commission_exchange));
                exchangeCommission.setAmount(request.getLimits().getFee());
                // The exchange commission tooltip is the raw deadline currency code, not the
                // symbol used for the spending row above.
                exchangeCommission.setTooltip(request.getDeadline().getCurrency());
                items.add(exchangeCommission);
            }
        }

        if (hasBeneficiaryData()) {

            // Beneficiary's data Section
            Subsection beneficiary = new Subsection();
            beneficiary.setLabel(context.getString(R.string.summary_amount_beneficiary_datas));
            items.add(beneficiary);

            if ((amount.getConcept() != null) && (amount.getConcept().length() > 0)) {
                LabelValueItem row = new LabelValueItem();
                row.setLabel(context.getString(R.string.summary_amount_beneficiary_address));
                row.setContent(amount.getConcept());
                items.add(row);
            }
            if ((amount.getReference() != null) && (amount.getReference().length() > 0)) {
                LabelValueItem row = new LabelValueItem();
                row.setLabel(context.getString(R.string.summary_amount_beneficiary_town));
                row.setContent(amount.getReference());
                items.add(row);
            }
            // The product's currency value is looked up as a country code. The row is still added
            // when getCountryName finds no match and returns "".
            if ((amount.getCurrency() != null) && (amount.getCurrency().length() > 0)) {
                LabelValueItem row = new LabelValueItem();
                row.setLabel(context.getString(R.string.summary_amount_beneficiary_country));
                row.setContent(getCountryName(amount.getCurrency()));
                items.add(row);
            }
        }

        return items;
    }

    /**
     * With a target account, two rows are built from it. Otherwise every row comes from the
     * contract details holder, whose value must be non-null, and each row is added only when its
     * content is non-empty. The bank data block is added only for SWIFT transfers.
     */
    public List<BaseDetailItem> buildBankTargetRows() {

        final List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        // Beneficiary's name
        LabelValueItem beneficiary = new LabelValueItem();
        beneficiary.setLabel(context.getString(R.string.summary_target_beneficiary_name));

        // Beneficiary's account
        LabelValueItem account = new LabelValueItem();
        account.setLabel(context.getString(R.string.summary_target_beneficiary_account));

        Account acc = state.getTransferState().getTargetAccount();
        if (acc != null) {
            String accountName = AccountUtils.accountLabel(acc);

            beneficiary.setContent(accountName);
            beneficiary.setEnabled(true);
            items.add(beneficiary);

            // The account row concatenates the account label and the formatted getCurrency() value
            // with no separator in between.
            account.setContent(accountName + AccountUtils.formatIban(acc.getCurrency()));
            account.setEnabled(true);
            items.add(account);
        } else {
            final ContractDetails contract = (ContractDetails) state.getContractDetails().getValue();

            String name = contract.getProductCode();
            String accountTag = AccountUtils.formatIban(contract.getHolderId());

            beneficiary.setContent(name);
            beneficiary.setEnabled(true);
            if ((name != null) && (name.length() > 0)) {
                items.add(beneficiary);
            }

            if (state.getTransferState().getFrequency() != null && state.getTransferState()
                    .getFrequency().getContractNumber() != null) {
                // The alias row needs a saved beneficiary found by the frequency's contract number
                // that has a non-empty account number. Otherwise it is skipped.
                final Statement saved = state.findBeneficiary
                        (state.getTransferState().getFrequency().getContractNumber());

                if (saved != null) {
                    LabelValueItem row = new LabelValueItem();
                    row.setLabel(context.getString(R.string.summary_target_beneficiary_alias));
                    row.setContent(saved.getAccountNumber());
                    row.setEnabled(true);
                    if (!TextUtils.isEmpty(saved.getAccountNumber())) {
                        items.add(row);
                    }
                }
            }

            account.setContent(accountTag);
            account.setEnabled(true);
            if (!TextUtils.isEmpty(accountTag)) {
                items.add(account);
            }
            LabelValueItem swift = new LabelValueItem();
            swift.setLabel(context.getString(R.string.summary_target_bic_swift_code));
            swift.setContent(contract.getStartDate());
            swift.setEnabled(true);
            if (!TextUtils.isEmpty(contract.getStartDate())) {
                items.add(swift);
            }

            // The charges row is gated on the raw end date code, so a non-empty code that
            // getCommissionLabel does not know still adds a row with empty content.
            LabelValueItem charges = new LabelValueItem();
            charges.setLabel(context.getString(R.string.summary_target_commissions_bank_charges));
            charges.setContent(getCommissionLabel(contract.getEndDate()));
            charges.setEnabled(true);
            if (!TextUtils.isEmpty(contract.getEndDate())) {
                items.add(charges);
            }

            if (isSwiftTransfer()) {

                // Bank target Section
                Subsection bankSection = new Subsection();
                bankSection.setLabel(context.getString(R.string.summary_target_bank_datas));
                bankSection.setEnabled(true);
                items.add(bankSection);

                LabelValueItem bankName = new LabelValueItem();
                bankName.setLabel(context.getString(R.string.summary_target_bank_name));
                bankName.setContent(contract.getBranchCode());
                bankName.setEnabled(true);
                if (!TextUtils.isEmpty(contract.getBranchCode())) {
                    items.add(bankName);
                }

                LabelValueItem bankAddress = new LabelValueItem();
                bankAddress.setLabel(context.getString(R.string.summary_target_bank_address));
                bankAddress.setContent(contract.getStatus());
                bankAddress.setEnabled(true);
                if (!TextUtils.isEmpty(contract.getStatus())) {
                    items.add(bankAddress);
                }

                LabelValueItem bankTown = new LabelValueItem();
                bankTown.setLabel(context.getString(R.string.summary_target_bank_town));
                bankTown.setContent(contract.getType());
                bankTown.setEnabled(true);
                if (!TextUtils.isEmpty(contract.getType())) {
                    items.add(bankTown);
                }

                LabelValueItem bankCountry = new LabelValueItem();
                bankCountry.setLabel(context.getString(R.string.summary_target_bank_country));
                bankCountry.setContent(getCountryName(contract.getCurrency()));
                bankCountry.setEnabled(true);
                if (!TextUtils.isEmpty(contract.getCurrency())) {
                    items.add(bankCountry);
                }

                LabelValueItem bankAdditionalInfo = new LabelValueItem();
                bankAdditionalInfo.setLabel(context.getString(R.string.summary_target_bank_additional_info));
                bankAdditionalInfo.setContent(contract.getOfficer());
                bankAdditionalInfo.setEnabled(true);
                if (!TextUtils.isEmpty(contract.getOfficer())) {
                    items.add(bankAdditionalInfo);
                }

                LabelValueItem abaRouting = new LabelValueItem();
                abaRouting.setLabel(context.getString(R.string.summary_target_bank_aba_routing));
                abaRouting.setContent(contract.getDescription());
                abaRouting.setEnabled(true);
                if (!TextUtils.isEmpty(contract.getDescription())) {
                    items.add(abaRouting);
                }
            }
        }

        return items;
    }

    /**
     * Feeds the amount info's holder name and the context's concept into buildOriginRows as payer
     * and on-behalf values. Without amount info both are "", which shows the empty-interveners
     * text and the add button on the account path.
     */
    public List<BaseDetailItem> getOriginRows() {
        if (state != null && state.getTransferState() != null &&
                state.getTransferState().getAmountInfo() != null) {
            return SummaryBuilder.this.buildOriginRows(state.getTransferState().getAmountInfo().getHolderName(),
                    state.getTransferState().getConcept());
        } else {
            return SummaryBuilder.this.buildOriginRows("", "");
        }
    }

    /**
     * Starts with a selected, visible toggle header tagged "SECTION_TARGET_TAG". An account
     * destination adds the account target rows; any other destination type, including null, adds
     * the bank target rows.
     */
    public List<BaseDetailItem> buildTargetRows() {

        final List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        ToggleSection targetSection = new ToggleSection();
        targetSection.setLabel(context.getString(R.string.summary_target_section_label));
        targetSection.setSelected(true);
        targetSection.setVisible(true);
        targetSection.setValue("SECTION_TARGET_TAG");

        items.add(targetSection);

        if (TransferContext.TargetType.ACCOUNT.equals(
                state.getTransferState().getDestinationType())) {
            items.addAll(buildAccountTargetRows());
        } else {
            items.addAll(buildBankTargetRows());
        }

        return items;
    }

    /**
     * The target account is dereferenced without a check, so it must be non-null. Card-to-account
     * and TRASPASO transfers show the last four IBAN label. Every other case shows the formatted
     * getCurrency() value.
     */
    public List<BaseDetailItem> buildAccountTargetRows() {

        final List<BaseDetailItem> items = new ArrayList<BaseDetailItem>();

        if (state != null) {
            TransferContext request = state.getTransferState();

            if (request != null) {

                final Account accountTarget = request.getTargetAccount();

                // Creación del Item
                TagTextLabel lti = new TagTextLabel();
                lti.setLabel(AccountUtils.accountLabel(accountTarget));
                lti.setTag(accountTarget.getNickname());
                lti.setEnabled(true);

                if (TransferContext.SourceType.CARD.equals(request.getSourceType()) &&
                        TransferContext.TargetType.ACCOUNT
                                .equals(request.getDestinationType())) {
                    lti.setText(AccountUtils
                            .ibanLast4Label(context.getResources(), accountTarget));
                } else if (TransferType.TRASPASO.hasSameCode(request.getPeriodicity())) {
                    lti.setText(AccountUtils.ibanLast4Label(context.getResources(), accountTarget));
                } else {
                    lti.setText(AccountUtils.formatIban(accountTarget.getCurrency()));
                }

                items.add(lti);
            }
        }

        return items;
    }

    /**
     * Creates a new header state on each call. Its amount is the available balance minus the
     * entered amount and, for account sources with limits, minus the three limit figures unless
     * the frequency end date is "B". When state or the transfer context is missing, the previous
     * summary, possibly null, is returned.
     */
    public TransferSummaryState createSummary() {

        if (state != null) {

            TransferContext request = state.getTransferState();

            if (request != null) {

                Transfer limits = request.getLimits();

                AmountFormController amountForm = request.getProduct();

                request.getDestination();

                Double availableAmount = null;
                String currency = null;

                // The available balance and currency symbol come from the source account or the
                // card balance. One of the two must apply, because the subtraction below unboxes
                // availableAmount.
                if(TransferContext.SourceType.ACCOUNT.equals(request.getSourceType())
                        && request.getSourceAccount() != null) {

                    availableAmount = request.getSourceAccount().getAvailableBalance();
                    currency = TextViewHelper.getSymbol(context.getResources(),
                            request.getSourceAccount().getIban());

                }

                if(TransferContext.SourceType.CARD.equals(request.getSourceType())
                        && request.getAmountDetail() != null) {

                    availableAmount = request.getAmountDetail().getBalance().getAmountValue();
                    currency = TextViewHelper.getSymbol(context.getResources(),
                            request.getAmountDetail().getBalance().getCurrencyCode());

                }

                Double totalAmount;
                try {
                    totalAmount = Double.parseDouble(amountForm.getNumericAmount());
                } catch (NumberFormatException e) {
                    totalAmount = Double.valueOf(0);
                }

                // Example: available 1000, entered 100, then limits amount 2, commission 3 and
                // total amount 5 give 890; with end date "B" the limits are skipped and the result
                // stays 900.
                Double difference = availableAmount - totalAmount;

                if (limits != null && TransferContext.SourceType.ACCOUNT.equals(
                        request.getSourceType())) {

                    if (!(request.getFrequency() != null && request.getFrequency().getEndDate()
                            != null && state.getTransferState().getFrequency().getEndDate()
                            .equals(("B")))) {
                        if (limits.getAmount() != null) {
                            difference -= (limits.getAmount());
                        }
                        if (limits.getCommission() != null) {
                            difference -= (limits.getCommission());

                        }
                        if (limits.getTotalAmount() != null) {
                            difference -= (limits.getTotalAmount());
                        }
                    }
                }

                // The new state replaces the field, so rows that buildCounterValueRows wrote into
                // an earlier summary are not carried over.
                summary = new TransferSummaryState();


                summary.setAmount(difference);
                summary.setContext(context);
                summary.setAlternate(request.isUrgent());
                summary.setFallback(request.isFavorite());
                summary.setLabel(currency);
                summary.setEnabled(shouldShowSendingMode(request));
                summary.setAccount(getBalanceLabel(request));
            }
        }

        return summary;
    }

    /**
     * Returns null only when state or the transfer context is missing. The target account must be
     * non-null, since its nickname and last four IBAN label are read directly.
     */
    protected BaseDetailItem buildTargetAccountRow() {
        BaseDetailItem item = null;

        if (state != null && state.getTransferState() != null) {
            Account account = state.getTransferState().getTargetAccount();
            String accountName = AccountUtils.accountLabel(account);

            LabelTagTextSection lti = new LabelTagTextSection();
            lti.setTag(context.getString(R.string.summary_target_section_label));
            lti.setLabel(accountName);
            lti.setText(account.getNickname());
            lti.setTooltip(AccountUtils.ibanLast4Label(context.getResources(), account));

            item = lti;
        }

        return item;
    }

    /**
     * Rows come from the confirmation movement, which must be non-null. There are two symbols:
     * currency from getSourceNumber() for the exchange and renewal rows, currency2 from the
     * deadline currency for the spending and emission rows. The renewal row reads the limits' tax,
     * so limits must exist for periodic transfers.
     */
    protected List<BaseDetailItem> buildChargeRows() {

        List<BaseDetailItem> items = new ArrayList<>();

        if (state != null && state
                .getTransferState() != null){

            AccountMovement request = state.getTransferState().getConfirmation();

            String currency = TextViewHelper.getSymbol(context.getResources(),
                    state.getTransferState().getSourceNumber());

            String currency2 = TextViewHelper.getSymbol(context.getResources(),
                    state.getTransferState().getDeadline().getCurrency());

            // Spending and emission rows appear whenever their value is non-null, zero included.
            // The two exchange rows require a positive value.
            if (request.getCommission() != null) {
                CommissionSection amount = new CommissionSection();
                amount.setText(context.getString(R.string.summary_amount_swift_spending));
                amount.setAmount(request.getCommission());
                amount.setTooltip(currency2);
                items.add(amount);
            }

            /* Cambio divisas pagador */
            if (request.getBalance() != null && request.getBalance() > 0) {
                CommissionSection amount2 = new CommissionSection();

                amount2.setText(context.getString(R.string
                        .summary_receipt_commision_exchange_currency_payer));

                amount2.setAmount(request.getBalance());
                amount2.setTooltip(currency);
                items.add(amount2);
            }

            /* Cambio divisas pago */
            if (request.getTax() != null && request.getTax() > 0) {
                CommissionSection amount3 = new CommissionSection();
                amount3.setText(context.getString(R.string
                        .summary_receipt_commision_exchange_currency_payment));
                amount3.setAmount(request.getTax());
                amount3.setTooltip(currency);
                items.add(amount3);
            }

            /* Comision emision */
            if (request.getAmount() != null) {
                CommissionSection amount = new CommissionSection();
                if (state.getTransferState().isValid()) {
                    amount.setText(context.getString(R.string
                            .summary_amount_emmission_commission_periodic));
                } else {
                    amount.setText(context.getString(R.string
                            .summary_amount_emmission_commission));
                }
                amount.setAmount(request.getAmount());
                amount.setTooltip(currency2);
                items.add(amount);
            }

            /* Comision renovacion */
            if(state.getTransferState().isValid()) {
                CommissionSection commission1 = new CommissionSection();
                commission1.setText(context.getString(R.string
                        .summary_amount_renovation_commission_periodic));
                commission1.setAmount(state.getTransferState().getLimits().getTax());
                commission1.setTooltip(currency);
                items.add(commission1);
            }

        }
        return items;
    }

    /**
     * Returns one receipt date row when the limits carry a request date. Otherwise it returns an
     * empty list.
     */
    protected List<BaseDetailItem> buildReceiptDateRows() {

        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null && state.getTransferState() != null) {
            Transfer limits = state.getTransferState().getLimits();

            if (limits != null && limits.getRequestDate() != null) {
                LabelSection rli = new LabelSection();
                rli.setLabel(context.getString(R.string.summary_receipt_date));
                rli.setText(DateUtils.formatShortDate(limits.getRequestDate()));

                rows.add(rli);
            }
        }

        return rows;
    }

    /**
     * Only account sources get rows. A non-periodic transfer with limits gets the sending method
     * block; any transfer with a positive limits amount gets a spending row; a periodic one gets
     * the periodicity detail rows.
     */
    public List<BaseDetailItem> buildAccountDetailRows(final TransferContext request) {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (TransferContext.SourceType.ACCOUNT.equals(request.getSourceType())) {
            Transfer limits = request.getLimits();
            TransferType type = request.getPeriodicity();

            /* Detalle del método de envío*/
            if (!request.isValid() && limits != null) {
                Subsection subsection = new Subsection();
                subsection.setLabel(context.getString(R.string.summary_sending_method_subtitle));
                rows.add(subsection);

                LabelValueItem option = new LabelValueItem();
                option.setLabel(context.getString(R.string.summary_sending_method_option));
                option.setContent(limits.getReference());
                rows.add(option);

                // The scheduled day row needs both a request date and the SCHEDULED type. The null
                // check comes first so equals is never called on a null schedule type.
                if (limits.getRequestDate() != null && request.getScheduleType() != null
                        && request.getScheduleType().equals(TransferContext.ScheduleType.SCHEDULED)) {
                    DateLabel schededulDay = new DateLabel();
                    schededulDay.setLabel(context.getString(R.string.summary_schaduled_day));
                    schededulDay.setText(DateUtils.formatShortDate(limits.getRequestDate()));
                    rows.add(schededulDay);
                }

                if (limits.getExecutionDate() != null) {
                    DateLabel date = new DateLabel();
                    // SWIFT transfers use their own arrival date label; every other type uses the
                    // general one.
                    if (TransferType.SWIFT.hasSameCode(type)) {
                        date.setLabel(context.getString(R.string
                                .summary_sending_method_comming_date_swift));
                    } else {
                        date.setLabel(context.getString(R.string
                                .summary_sending_method_comming_date));
                    }
                    date.setText(DateUtils.formatShortDate(limits.getExecutionDate()));
                    rows.add(date);
                }

                // getDeadline() must be non-null here, even when no commission row follows.
                String currency = TextViewHelper.getSymbol(context.getResources(),
                        request.getDeadline().getCurrency());

                // Sección comisiones
                if (limits.getCommission() != null) {
                    CommissionLabel commission = new CommissionLabel();
                    commission.setText(context.getString(R.string.summary_amount_emmission_commission));
                    commission.setAmount(limits.getCommission());
                    commission.setTooltip(currency);
                    rows.add(commission);
                }
            }

            if (limits != null && (limits.getAmount() != null && limits.getAmount() > 0)) {
                String currency = TextViewHelper.getSymbol(context.getResources(), request.getDeadline().getCurrency());

                CommissionLabel spending = new CommissionLabel();
                spending.setText(context.getString(R.string.summary_sending_method_commission_spending));
                spending.setAmount(limits.getAmount());
                spending.setTooltip(currency);
                rows.add(spending);
            }

            if (request.isValid()) {
                rows.addAll(buildPeriodicityDetailRows());
            }
        }

        return rows;
    }

    /**
     * Rows are built only when the source number is non-null and differs from the product's
     * concept text; that source number is the currency shown in every row. It writes prefix and
     * hint into summary, so createSummary must have run. Extra rows depend on the limits'
     * priority.
     */
    public List<BaseDetailItem> buildCounterValueRows() {

        List<BaseDetailItem> rows = new ArrayList<>(0);

        if (state != null) {
            TransferContext request = state.getTransferState();

            if (request != null) {
                String currency = request.getSourceNumber();

                if (currency != null && !currency.equals(
                        state.getTransferState().getProduct().getConceptText())) {
                    Subsection subsection;
                    String text;

                    subsection = new Subsection();
                    subsection.setLabel(
                            context.getString(R.string.summary_counter_values_sub_section_title));

                    rows.add(subsection);

                    AmountLabel amount = new AmountLabel();
                    amount.setText(context.getString(
                            R.string.summary_counter_values_counter_value_amoun));
                    // The counter value is the deadline amount divided by the exchange rate, for
                    // example 120 / 1.2 = 100. A rate of zero gives Infinity or NaN in double
                    // arithmetic rather than an exception.
                    amount.setAmount(request.getDeadline().getAmount().doubleValue()
                            / state.buildAmountData().getExchangeRate().doubleValue());
                    amount.setTooltip(currency);
                    amount.setCurrency(context.getString(R.string.amount_pattern_suffix));
                    rows.add(amount);

                    summary.setPrefix(context.getString(R.string.amount_pattern_suffix));

                    // The footer text is a string resource looked up by name,
                    // "description_plurals_" followed by the currency value, so each currency
                    // shown needs a resource with that exact name.
                    text = "description_plurals_" + currency;
                    text = ResourceUtils.getStringByName(context.getResources(), text);
                    text = String.format(
                            context.getString(R.string
                                    .summary_counter_values_sub_section_footter),
                            text);

                    summary.setHint(
                            context.getString(R.string.amount_pattern_suffix) + ' ' + text);

                    Transfer response = request.getLimits();

                    if (response != null) {
                        Transfer.TransferPriority type = response.getPriority();
                        // BASE priority adds total amount and commission counter rows, each when
                        // non-null. INMEDIATA or URGENTE adds only the amount row, under the
                        // emission label. Any other priority adds nothing more.
                        if (Transfer.TransferPriority.BASE.equals(type)) {

                            if (response.getTotalAmount() != null) {
                                AmountLabel amount2 = new AmountLabel();

                                amount2.setText(context.getString(
                                        R.string.summary_counter_values_counter_value_swift));

                                amount2.setAmount(response.getTotalAmount());
                                amount2.setTooltip(currency);
                                amount2.setCurrency(context.getString(R.string.amount_pattern_suffix));
                                rows.add(amount2);
                            }

                            if (response.getCommission() != null) {
                                AmountLabel amount3 = new AmountLabel();

                                amount3.setText(context.getString(
                                        R.string.summary_counter_values_counter_value_emission));

                                amount3.setAmount(response.getCommission());
                                amount3.setTooltip(currency);
                                amount3.setCurrency(context.getString(R.string.amount_pattern_suffix));

                                rows.add(amount3);
                            }
                        } else if (Transfer.TransferPriority.INMEDIATA.equals(type)
                                || Transfer.TransferPriority.URGENTE.equals(type)) {
                            if (response.getAmount() != null) {
                                AmountLabel amount4 = new AmountLabel();
                                amount4.setText(context.getString(
                                        R.string.summary_counter_values_counter_value_emission));

                                amount4.setAmount(response.getAmount());
                                amount4.setTooltip(currency);
                                amount4.setCurrency(context.getString(R.string.amount_pattern_suffix));
                                rows.add(amount4);
                            }
                        }
                    }
                }
            }
        }

        return rows;
    }

    /**
     * An enabled recurring schedule fills the two-date pattern with start and end dates. Any other
     * schedule fills the single-date pattern with only the start date.
     */
    private String formatPeriodicityDates(TransferSchedule schedule) {
        String text;
        int pattern;

        Date startDate = schedule.getStartDate();

        if (schedule.isEnabled() && schedule.isRecurring()) {
            pattern = R.string.summary_periodicity_origin_arrival_dates;
            text = String.format(context.getString(pattern), DateUtils.formatShortDate(startDate),
                    DateUtils.formatShortDate(schedule.getEndDate()));
        } else {
            pattern = R.string.summary_periodicity_origin_dates;
            text = String.format(context.getString(pattern),
                    DateUtils.formatShortDate(startDate));
        }

        return text;
    }

    /**
     * Starts from the account balance label. A card source with a card detail switches to the
     * credit or prepaid label when the card's getNumber() equals that kind's toString. A card of
     * any other kind keeps the account label.
     */
    public String getBalanceLabel(final TransferContext request) {

        String balanceLabel = context.getResources().
                    getString(R.string.summary_account_balance_label);

        if (TransferContext.SourceType.CARD.equals(request.getSourceType())
                && request.getAmountDetail() != null) {

            if (Card.CardKind.CREDIT.toString().equals(request.getAmountDetail().getNumber())) {
                balanceLabel = context.getResources().
                        getString(R.string.summary_credit_card_balance_label);
            }

            if (Card.CardKind.PREPAID.toString().equals(request.getAmountDetail().getNumber())) {
                balanceLabel = context.getResources().
                        getString(R.string.summary_prepaid_card_balance_label);
            }
        }

        return balanceLabel;
    }

    /**
     * Card sources only. The receipt date comes from the value date of the AccountMovement in the
     * validation result holder; a null movement or date gives an empty list.
     */
    protected List<BaseDetailItem> buildCardReceiptRows() {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            final TransferContext request = state.getTransferState();

            if (request != null) {
                if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {
                    AccountMovement cardTransfer = (AccountMovement) state.getValidationResult().getValue();

                    if (cardTransfer != null) {
                        final Date effective = cardTransfer.getValueDate();

                        if (effective != null) {
                            TextSection item = new TextSection();
                            item.setLabel(context.getString(R.string.summary_receipt_date));
                            item.setText(DateUtils.formatShortDate(effective));
                            rows.add(item);
                        }
                    }
                }
            }
        }

        return rows;
    }

    /**
     * True for every non-card source whose schedule type is not TODAY. A null schedule type counts
     * as not TODAY, so an account source then returns true.
     */
    public boolean shouldShowSendingMode(final TransferContext request) {
        return !TransferContext.ScheduleType.TODAY.equals(request.getScheduleType())
                && !(TransferContext.SourceType.CARD.equals(
                request.getSourceType()));
    }

    /**
     * "B" yields an AsteriskAmountSection and "S" an AmountSection. The amount is the entered
     * value minus or plus the sum of the three limit figures, with no currency conversion. Null is
     * returned unless the limits' amount or commission is positive; a positive total amount alone
     * is not enough.
     */
    protected BaseDetailItem buildTransferAmountRow(String type) {
        BaseDetailItem row = null;

        switch (type) {
            case "B":
                row = new AsteriskAmountSection();
                break;
            case "S":
                row = new AmountSection();
                break;
            default:
                break;
        }

        if (state != null && state.getTransferState() != null) {
            AmountFormController product = state.getTransferState().getProduct();
            Transfer limits = state.getTransferState().getLimits();

            if (limits != null && ((limits.getAmount() != null && limits.getAmount() > 0)
                    || (limits.getCommission() != null && limits.getCommission() > 0))) {

                Double totalAmount;
                try {
                    totalAmount = Double.parseDouble(
                            product.getNumericAmount());
                } catch (NumberFormatException e) {
                    totalAmount = Double.valueOf(0);
                }

                Double amount = 0d;

                if (limits.getAmount() != null) {
                    amount = amount + limits.getAmount();
                }
                if (limits.getCommission() != null) {
                    amount = amount + limits.getCommission();
                }
                if (limits.getTotalAmount() != null) {
                    amount = amount + limits.getTotalAmount();
                }

                // Example: entered 100 with limit figures 2, 3 and 5 gives 90 for "B" and 110 for
                // "S", the same rule as buildOriginAmountRow before its conversion step.
                if (type.equals("B")) {
                    totalAmount = totalAmount - amount;
                } else {
                    totalAmount = totalAmount + amount;
                }

                if (row instanceof AsteriskAmountSection) {
                    AsteriskAmountSection subsection = ((AsteriskAmountSection) row);
                    subsection.setText(context.getString
                            (R.string.transference_amount));
                    subsection.setAmount(totalAmount);
                    subsection.setTooltip(product.getConceptText());
                } else {
                    AmountSection subsection = ((AmountSection) row);
                    subsection.setText(context.getString
                            (R.string.transference_amount));
                    subsection.setAmount(totalAmount);
                    subsection.setVisible(true);
                    subsection.setTooltip(product.getConceptText());
                }


            } else {
                row = null;
            }
        }

        return row;
    }

    /**
     * Suspended schedules insert the occurrence count into the repeats pattern. Deferred schedules
     * insert the formatted installment followed directly by the target currency symbol. Any other
     * schedule returns "". Suspended is checked first.
     */
    public String formatExpiration(TransferSchedule schedule) {
        String text = "";
        int pattern;

        if (schedule.isSuspended()) {
            pattern = R.string.summary_periodicity_expiration_data_repeats;
            text = String.format(context.getString(pattern), schedule.getOccurrences().toString());
        } else if (schedule.isDeferred()) {
            pattern = R.string.summary_periodicity_expiration_data_until;
            text = String.format(context.getString(pattern),
                    AmountFormatter.formatAmount(schedule.getInstallment(),
                            context.getResources())
                            + TextViewHelper.getSymbol(context.getResources(),
                            state.buildAmountData().getTargetCurrency()));
        }

        return text;
    }

    /**
     * Account sources only, and the source account must be non-null. Rows are the account row,
     * then a payer dropdown stored in payerRow, then an on-behalf row except for TRASPASO
     * transfers. payerName must be non-null, since isEmpty is called on it.
     */
    protected List<BaseDetailItem> buildAccountOriginRows(final String payerName, String onBehalf) {

        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            TransferContext request = state.getTransferState();

            if (request != null) {
                if (TransferContext.SourceType.ACCOUNT.equals(request.getSourceType())) {
                    Account account = request.getSourceAccount();

                    // Creación del Item
                    TagTextLabel lti1 = new TagTextLabel();
                    lti1.setLabel(AccountUtils.accountLabel(account));
                    lti1.setTag(account.getNickname());
                    lti1.setText(AccountUtils.ibanLast4Label(context.getResources(), account));
                    lti1.setEnabled(Boolean.TRUE);
                    rows.add(lti1);

                    payerRow = new DropdownLabel();
                    payerRow.setLabel(context.getString(R.string.summary_origin_payer));
                    if (payerName.isEmpty()) {
                        payerRow.setText(context.getString(R.string.fragment_transferences_summary_empty_interveners));
                    } else {
                        payerRow.setText(payerName);
                    }

                    payerRow.setValue("SECTION_ORIGIN_PAYER");
                    payerRow.setEnabled(Boolean.TRUE);

                    // When interveners are loaded, the selected index is set to the size of that
                    // list, read through a raw List cast. Otherwise the index is not set.
                    if (state.getIntervenersData().getValue() != null) {
                        payerRow.setSelectedIndex(((List) state.getIntervenersData().getValue()).size());
                    }

                    rows.add(payerRow);

                    BaseDetailItem behalf;

                    // A non-empty onBehalf becomes a dropdown holding that text. Otherwise an add
                    // button is shown. Either way exactly one on-behalf row is added.
                    if (!TransferType.TRASPASO.hasSameCode(request.getPeriodicity())) {
                        if (onBehalf != null && !onBehalf.isEmpty()) {
                            DropdownLabel dropdownLabel = new DropdownLabel();
                            dropdownLabel.setLabel(
                                    context.getString(R.string.summary_origin_on_behalf_of));
                            dropdownLabel.setText(onBehalf);
                            dropdownLabel.setEnabled(Boolean.TRUE);
                            dropdownLabel.setValue("SECTION_ORIGIN_BEHALOF");
                            behalf = dropdownLabel;
                        } else {
                            ButtonLabel buttonLabel = new ButtonLabel();
                            buttonLabel.setLabel(
                                    context.getString(R.string.summary_origin_on_behalf_of));
                            buttonLabel.setText(context.getString(R.string.summary_origin_add_button));
                            buttonLabel.setEnabled(Boolean.TRUE);
                            buttonLabel.setValue("SECTION_ORIGIN_BEHALFOF_BUTTON");
                            behalf = buttonLabel;
                        }

                        rows.add(behalf);
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Card sources only, read from the AccountMovement in the validation result holder. The
     * emission fee is the movement amount (0.0 when null), replaced by the extra fee when that is
     * positive, and shown only when positive. Example: amount 1.0 and extra fee 0.0 show 1.0; both
     * null shows no row.
     */
    protected List<BaseDetailItem> buildCardFeeRows() {
        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            final TransferContext request = state.getTransferState();

            if (request != null) {
                // The tooltip is the deadline's raw currency code, or the literal "EUR" when there
                // is no deadline.
                String currency = "EUR";

                if (request.getDeadline() != null) {
                    currency = request.getDeadline().getCurrency();
                }

                if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {

                    AccountMovement movement = (AccountMovement) state.getValidationResult().getValue();

                    if (movement != null) {
                        Double commission = movement.getAmount();

                        final Double extraFee = movement.getExtraFee();

                        if (commission == null) {
                            commission = 0.0d;
                        }
                        if ((extraFee != null) && (extraFee > 0.0d)) {
                            commission = extraFee;
                        }

                        if (commission > 0.0d) {
                            rows.add(createFeeRow(context.getString(R.string
                                            .summary_amount_emmission_commission),
                                    (commission != null) ? commission.doubleValue() : 0.0d,
                                    currency));
                        }

                        // The card payment row needs a positive final balance, unlike
                        // buildCardCommissionRows, which shows a zero blocked value.
                        final Double paymentCommission = movement.getFinalBalance();

                        if ((paymentCommission != null) && (paymentCommission > 0.0d)) {
                            rows.add(createFeeRow(context.getString(R.string
                                            .summary_amount_card_payment_commission),
                                    paymentCommission, currency));
                        }
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Fills the growing-data pattern with three values: an amount, the interval's periodicity
     * label, and the next revision date. With skipWeekend the amount is the formatted minimum
     * amount followed by the target currency symbol; in every other case it is the maximum amount
     * followed by "%".
     */
    public String formatRevision(TransferSchedule schedule) {

        String pattern = context.getString(R.string.summary_periodicity_growing_data);

        String amount;

        if (schedule.isSkipWeekend()) {
            amount = AmountFormatter.formatAmount(schedule.getMinAmount(), context.getResources()) +
                    TextViewHelper.getSymbol(context.getResources(),
                            state.buildAmountData().getTargetCurrency());
        } else {
            amount = schedule.getMaxAmount() + "%";
        }

        return String.format(pattern, amount,
                PeriodicityMapper.buildPeriodicity(context, schedule.getInterval()).getLabel(),
                DateUtils.formatShortDate(schedule.getNextDate()));
    }

    /**
     * Wraps a title, amount and currency into a CommissionSection. The tooltip is the currency
     * text exactly as passed, which callers give as a raw code.
     */
    protected CommissionSection createFeeRow(String title, Double commission, String currency) {

        CommissionSection row;

        row = new CommissionSection();
        row.setText(title);
        row.setAmount(commission);
        row.setTooltip(currency);

        return row;
    }

    /**
     * Card sources only. Adds a card row with full name, kind and nickname; a null card leaves
     * those unset but the row is still added. A payer dropdown, stored in payerRow, follows only
     * for a non-null, non-empty payer name.
     */
    protected List<BaseDetailItem> buildCardOriginRows(String payerName) {

        List<BaseDetailItem> rows = new ArrayList<>();

        if (state != null) {
            final TransferContext request = state.getTransferState();

            if (request != null) {
                if (TransferContext.SourceType.CARD.equals(request.getSourceType())) {
                    final Card card = state.getTransferState().getAmountDetail();

                    final CardImageLabelText beneficiary = new CardImageLabelText();

                    if(card != null){
                        beneficiary.setLabel(LabelUtils.formatFullName(card));
                        beneficiary.setText(card.getCardKind());
                        beneficiary.setText2(card.getNickname());
                    }

                    beneficiary.setEnabled(Boolean.TRUE);

                    rows.add(beneficiary);

                    if ((payerName != null) && (!payerName.isEmpty())) {

                        payerRow = new DropdownLabel();
                        payerRow.setLabel(context.getString(R.string.summary_origin_payer));

                        payerRow.setText(payerName);

                        payerRow.setValue("SECTION_ORIGIN_PAYER");
                        payerRow.setEnabled(Boolean.TRUE);

                        rows.add(payerRow);
                    }
                }
            }
        }

        return rows;
    }

    /**
     * Same as createFeeRow but produces a CommissionLabel. buildCardRows passes a symbol for one
     * row and the literal "EUR" for the other.
     */
    protected CommissionLabel createCurrencyRow(String title, Double amount, String currency) {
        CommissionLabel row = new CommissionLabel();
        row.setText(title);
        row.setAmount(amount);
        row.setTooltip(currency);

        return row;
    }
}
