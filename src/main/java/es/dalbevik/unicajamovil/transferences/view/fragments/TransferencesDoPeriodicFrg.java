/*
 * Collects the dates and options of a periodic transfer through calendars, switches and radio
 * options, and stores the result as a TransferSchedule in the shared transfer state before moving
 * to the summary. Each calendar listener saves its pick into a Calendar field, writes a formatted
 * label into the form view model, and reruns validateDates and validateEndDates, which set error
 * texts and flags on that same view model. onCreateView creates the binding and viewModel, wires
 * the listeners and calls resetForm. loadContent, which needs both to exist, obtains the
 * component, replays any saved schedule and prepares the start calendar. Picking a start date
 * calls loadTransference, whose observer supplies the first-use date, and the continue click runs
 * saveSchedule.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.CalendarFormBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.DensityUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.ui.helpers.KeyboardUtils;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.components.stepper.model.Step;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.periodicity.model.Periodicity;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.DateRange;
import es.dalbevik.unicajamovil.transfer.model.TransferOption;
import es.dalbevik.unicajamovil.transfer.model.TransferSchedule;
import es.dalbevik.unicajamovil.periodicity.ui.PeriodicityMapper;
import es.dalbevik.unicajamovil.adapters.PeriodAdapter;
import es.dalbevik.unicajamovil.transfer.view.TransferenceFormViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.text.DecimalFormatSymbols;
import java.util.Calendar;

/**
 * Click handling comes through ViewBinder<Void>: the layout gets this fragment as its handler, and
 * bind dispatches on the id of the clicked view.
 */
public class TransferencesDoPeriodicFrg extends BaseFragment implements ViewBinder<Void> {

    // FIELDS
    AppComponent request = null;
    private CalendarFormBinding binding;
    private TransferencesActivity activity;
    /**
     * Used both as the animation argument for ViewAnimations and as the Handler delay in
     * milliseconds, so follow-up expands and scrolls start once an animation has had time to
     * finish.
     */
    private Integer animationDelay = 500;

    TransferenceFormViewModel viewModel;

    /**
     * Periodicity index of the transfer itself; resetForm sets it to the monthly option's limit,
     * the transference picker replaces it, and saveSchedule turns it into the recurrence with
     * Periodicity.fromIndex.
     */
    private Integer amountSendType = null;
    /**
     * Periodicity index of the revision, kept apart from amountSendType; the revision picker sets
     * it and saveSchedule turns it into the schedule interval.
     */
    private Integer commissionType = null;

    /**
     * The toggle methods read these flags inside posted runnables after flipping them, so a
     * runnable sees the state the panel has just been moved into.
     */
    boolean rightDateExpanded = false;
    boolean firstDateExpanded = false;

    /**
     * startDate is the start the user picked, firstUseDate comes from the account-details
     * observer, leftRepeatDate is the end of repetition by date, and endDate is the revision date
     * saved as the schedule's next date.
     */
    Calendar startDate = null;
    Calendar firstUseDate = null;
    Calendar leftRepeatDate = null;
    Calendar endDate = null;

    CalendarDayListener firstUseDateListener = new CalendarDayListener() {
        @Override
        public void onDayChanged(Calendar currentDate) {
            // A single day is selected by passing it as both ends of the range, which replaces any
            // range the observer drew earlier.
            binding.startCalendar.setSelectedRange(currentDate, currentDate);
            startDate = currentDate;

            viewModel.setStartDate(DateUtils.formatShortDate(currentDate.getTime()));

            // loadTransference reads startDate, so the assignment above has to come before this
            // call.
            loadTransference();
            validateDates();
            validateEndDates();
            // resetForm disables these inputs, and they stay disabled until a start date has been
            // chosen here or found in a saved schedule.
            binding.amountInput.setEnabled(true);
            binding.toInput.setEnabled(true);
        }
    };

    /**
     * Receives the account details requested in loadTransference. Their start date becomes
     * firstUseDate, and the calendar highlights startDate through that date: a start on the 10th
     * and a first use on the 12th shows the 10th to the 12th. It also hides the loading shown when
     * the observer was attached.
     */
    Observer<DateRange> transferenceObserver = new Observer<DateRange>() {
        @Override
        public void onChanged(DateRange result) {
            Calendar date = Calendar.getInstance();
            date.setTime(result.getStartDate());

            firstUseDate = date;
            binding.startCalendar.setSelectedRange(startDate, date);
            ((TransferencesActivity) getActivity()).hideLoading();
        }
    };

    CalendarDayListener endDateListener = new CalendarDayListener() {
        @Override
        public void onDayChanged(Calendar currentDate) {
            // The revision date is stored in endDate, and its label is written into the concept
            // field of the view model, which doubles as its display text.
            binding.endCalendar.setSelectedRange(currentDate, currentDate);
            endDate = currentDate;
            // Opens or closes the start panel and expands endPanel, following the
            // firstDateExpanded flag.
            toggleFirstDate();
            viewModel.setConcept(DateUtils.formatShortDate(currentDate.getTime()));
            validateDates();
            validateEndDates();
        }
    };

    /**
     * The repeat date label is kept in the target account field. saveSchedule uses this date as the
     * schedule end when repeating by date.
     */
    CalendarDayListener leftRepeatDateListener = new CalendarDayListener() {
        @Override
        public void onDayChanged(Calendar currentDate) {
            binding.monthCalendar.setSelectedRange(currentDate, currentDate);
            leftRepeatDate = currentDate;
            // Flips sectionFour and expands the options panel, following the rightDateExpanded
            // flag.
            toggleRightDate();
            viewModel.setTargetAccount(DateUtils.formatShortDate(currentDate.getTime()));
            validateDates();
            validateEndDates();
        }
    };

    /**
     * One listener is shared by the three repeat options. When an option is checked, only its
     * section stays open: by amount shows sectionOne, by date shows sectionTwo, by number shows
     * sectionThree. The second switch then runs for both checked and unchecked calls, so the
     * option being unchecked clears its own view-model flag.
     */
    CompoundButton.OnCheckedChangeListener repeatTypeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rbRepeatByAmount:
                        ViewAnimations.collapseView(binding.sectionTwo, animationDelay);
                        ViewAnimations.collapseView(binding.sectionThree, animationDelay);
                        ViewAnimations.expandView(binding.sectionOne, animationDelay);
                        viewModel.setHasTarget(false);
                        break;

                    case R.id.rbRepeatByDate:
                        ViewAnimations.expandView(binding.sectionTwo, animationDelay);
                        ViewAnimations.collapseView(binding.sectionThree, animationDelay);
                        ViewAnimations.collapseView(binding.sectionOne, animationDelay);
                        viewModel.setHasTarget(true);
                        break;

                    case R.id.rbRepeatByNumber:
                        ViewAnimations.collapseView(binding.sectionTwo, animationDelay);
                        ViewAnimations.expandView(binding.sectionThree, animationDelay);
                        ViewAnimations.collapseView(binding.sectionOne, animationDelay);
                        viewModel.setHasTarget(false);
                        break;
                }

                // validateDates has a rule that applies only while repetition by date is active,
                // so it is rerun whenever the checked option changes.
                validateDates();

                // Expanding the options panel waits for the section animations above, because the
                // panel's height depends on which section is open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimations.expandView(binding.optionsPanel, 0);
                    }
                }, animationDelay);
            }

            // Update selected options
            switch (buttonView.getId()) {
                // Options map to view-model flags as follows: amount to notes, date to target,
                // number to amount. restoreSchedule sets the same flags from deferred, recurring
                // and suspended.
                case R.id.rbRepeatByAmount:
                    viewModel.setHasNotes(isChecked);
                    break;
                case R.id.rbRepeatByDate:
                    viewModel.setHasTarget(isChecked);
                    break;
                case R.id.rbRepeatByNumber:
                    viewModel.setHasAmount(isChecked);
                    break;
            }
        }
    };

    /**
     * The notify switch shows or hides the options panel. When turned on, it scrolls down by 100
     * dp after the animation delay, and it stores the state as hasSource.
     */
    CompoundButton.OnCheckedChangeListener firstDateSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (isChecked) {
                ViewAnimations.expandView(binding.optionsPanel, animationDelay);
            } else {
                ViewAnimations.collapseView(binding.optionsPanel, animationDelay);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isChecked) {
                        // The density conversion keeps the scroll the same visual distance on
                        // every screen density.
                        int offsetPx = Math.round(DensityUtils.dpToPx(getContext(), 100));
                        binding.scrollView.smoothScrollTo(0, binding.scrollView.getScrollY() + offsetPx);
                    }
                }
            }, animationDelay);

            viewModel.setHasSource(isChecked);
        }
    };

    /**
     * Works like the notify switch, but for endPanel, and stores its state as hasRevision, which
     * saveSchedule reads as revision active.
     */
    CompoundButton.OnCheckedChangeListener rightDateSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (isChecked) {
                ViewAnimations.expandView(binding.endPanel, animationDelay);
            } else {
                ViewAnimations.collapseView(binding.endPanel, animationDelay);
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isChecked) {
                        int offsetPx = Math.round(DensityUtils.dpToPx(getContext(), 100));
                        binding.scrollView.smoothScrollTo(0, binding.scrollView.getScrollY() + offsetPx);
                    }
                }
            }, animationDelay);

            viewModel.setHasRevision(isChecked);
        }
    };

    /**
     * Returns the form to its start state. Today becomes startDate, the other dates are cleared,
     * inputs are disabled, and every panel is collapsed with no animation. All three calendars
     * preselect today and get their listeners, and both periodicities default to monthly.
     */
    private void resetForm() {
        startDate = Calendar.getInstance();
        firstUseDate = null;
        leftRepeatDate = null;
        endDate = null;

        binding.amountInput.setEnabled(false);
        binding.toInput.setEnabled(false);

        ViewAnimations.collapseView(binding.optionsPanel, 0);
        ViewAnimations.collapseView(binding.endPanel, 0);
        ViewAnimations.collapseView(binding.sectionTwo, 0);
        ViewAnimations.collapseView(binding.sectionThree, 0);
        ViewAnimations.collapseView(binding.sectionOne, 0);
        ViewAnimations.collapseView(binding.sectionFour, 0);
        ViewAnimations.collapseView(binding.startPanel, 0);

        // Left date
        binding.startCalendar.post(new Runnable() {
            @Override
            public void run() {
                binding.startCalendar.setSelectedDate(startDate);
                binding.startCalendar.setCalendarListener(firstUseDateListener);
            }
        });

        binding.monthCalendar.setSelectedDate(startDate);
        binding.monthCalendar.setCalendarListener(leftRepeatDateListener);
        // Placeholder labels stay until a repeat end or revision date is picked; the listeners
        // overwrite them with formatted dates.
        viewModel.setTargetAccount(getString(R.string.fragment_periodic_choose_date));

        // Right date
        binding.endCalendar.setSelectedDate(startDate);
        binding.endCalendar.setCalendarListener(endDateListener);

        viewModel.setConcept(getString(R.string.fragment_periodic_choose_date));

        // Both the transfer and revision periodicities start from the same monthly option, so both
        // labels show it until a picker changes one.
        TransferOption defaultPeriodicity = PeriodicityMapper.buildPeriodicity(getContext(), Periodicity.MONTHLY);
        amountSendType = defaultPeriodicity.getLimit();
        commissionType = defaultPeriodicity.getLimit();
        viewModel.setSourceAccount(defaultPeriodicity.getLabel());
        viewModel.setCurrency(defaultPeriodicity.getLabel());

        // Los meses con distinto número de días.
        Calendar today = Calendar.getInstance();
        // Only on the last day of a month do the three calendars move one page ahead: on 31
        // January the maximum 31 equals the day 31 and they page forward, on 30 January they do
        // not.
        if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            binding.startCalendar.nextPage();
            binding.endCalendar.nextPage();
            binding.monthCalendar.nextPage();
        }

        // true is the value the validation methods use when a rule fails, so the form starts
        // flagged until validation clears it.
        viewModel.setRevisionAmount(true);
        viewModel.setPeriodEnabled(true);

        // Scrolling to the top is posted so it runs after the collapses above have changed the
        // layout.
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Chooses the date the start calendar selects and scrolls to, and how many days it offsets.
     * For a signed transfer with a request date in its limits, the minimum is the next day and the
     * offset is daysBetween that day and now plus one, with startDate left as it is. Otherwise the
     * minimum is the saved schedule's start, or null.
     */
    private void setupStartCalendar() {
        Calendar minDate = null;
        int offsetDays = 0;

        // The request null check is made only in this first condition.
        if (null != request && null != request.getTransferState() && null != request.getTransferState().getLimits() && null != request.getTransferState().getLimits().getRequestDate() && request.getTransferState().isSigned()) {
            minDate = Calendar.getInstance();
            minDate.setTime(request.getTransferState().getLimits().getRequestDate());

            // Minday should be the day next day
            minDate.add(Calendar.DAY_OF_YEAR, 1);

            offsetDays = DateUtils.daysBetween(minDate, Calendar.getInstance()) + 1;
        } else {
            if (null != request.getTransferState() && null != request.getTransferState().getSchedule() && null != request.getTransferState().getSchedule().getStartDate()) {
                minDate = Calendar.getInstance();
                minDate.setTime(request.getTransferState().getSchedule().getStartDate());
            }

            // In this branch startDate takes the saved schedule start, or null, replacing the
            // today value set by resetForm.
            startDate = minDate;
        }

        // Default date selected
        binding.startCalendar.setSelectedDate(minDate);
        binding.startCalendar.scrollToDate(minDate);
        binding.startCalendar.setOffsetDays(offsetDays);
        binding.startCalendar.setEnabled(true);

        // With no saved start date the inputs stay disabled until the first-use listener enables
        // them.
        if (null == request.getTransferState().getSchedule() || null == request.getTransferState().getSchedule().getStartDate()) {
            binding.amountInput.setEnabled(false);
            binding.toInput.setEnabled(false);
        }
    }

    /**
     * Opens or closes startPanel based on firstDateExpanded, then always expands endPanel in a
     * posted runnable. Because the flag flips before that runnable runs, a call that starts
     * collapsed (false) expands the panel, sets the flag true, and scrolls to 20 dp below
     * endPanel.
     */
    private void toggleFirstDate() {
        if (firstDateExpanded) {
            ViewAnimations.collapseView(binding.startPanel, 0);
        } else {
            ViewAnimations.expandView(binding.startPanel, 0);
        }

        binding.sectionFour.post(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.expandView(binding.endPanel, 0);

                binding.endPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstDateExpanded) {
                            int offsetPx = Math.round(DensityUtils.dpToPx(getContext(), 20));
                            binding.scrollView.smoothScrollTo(0, binding.endPanel.getBottom() + offsetPx);
                        }
                    }
                }, animationDelay);
            }
        });

        // The flip must stay after the posts; the posted runnables read the new value and not the
        // one used above.
        firstDateExpanded = !firstDateExpanded;
    }

    /**
     * Follows the same pattern as toggleFirstDate for sectionFour. A chain of posts expands
     * sectionTwo, then the options panel, then, after the animation delay and only if the flag is
     * now true, scrolls to 150 dp below the options panel.
     */
    private void toggleRightDate() {
        if (rightDateExpanded) {
            ViewAnimations.collapseView(binding.sectionFour, 0);
        } else {
            ViewAnimations.expandView(binding.sectionFour, 0);
        }

        binding.sectionFour.post(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.expandView(binding.sectionTwo, 0);
                binding.optionsPanel.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimations.expandView(binding.optionsPanel, 0);
                        binding.optionsPanel.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rightDateExpanded) {
                                    int offsetPx = Math.round(DensityUtils.dpToPx(getContext(), 150));
                                    binding.scrollView.smoothScrollTo(0, binding.optionsPanel.getBottom() + offsetPx);
                                }
                            }
                        }, animationDelay);
                    }
                });
            }
        });

        rightDateExpanded = !rightDateExpanded;
    }

    /**
     * Show the revision periodicity options
     */
    private void showRevisionPeriodicityPicker() {
        // Opens the list of periodicities with the current revision periodicity preselected. A
        // null selection changes nothing. Otherwise its limit becomes commissionType and its label
        // is shown in the currency field.
        ListBottomSheetDialogFragment fragment = new ListBottomSheetDialogFragment<>();
        Integer[] selectedData = null;

        if (commissionType != null) {
            selectedData = new Integer[]{commissionType};
        }

        PeriodAdapter dataProvider = new PeriodAdapter(PeriodicityMapper.listPeriodicities(getContext()), selectedData);
        fragment.setTitle(getString(R.string.fragment_new_destination_txt_commissions_title_list).toUpperCase());
        fragment.setLargeLayout(false);
        fragment.setAdapter(dataProvider);
        // Closing the sheet without a choice keeps the previous commissionType and label.
        fragment.setDismissListener(() -> {});
        fragment.setSelectionListener(new ViewBinder<TransferOption>() {
            @Override
            public void bind(View view, TransferOption data) {
                if (data != null) {
                    commissionType = data.getLimit();
                    viewModel.setCurrency(data.getLabel());
                }
            }
        });
        fragment.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Show the transference periodicity options
     */
    private void showTransferencePeriodicityPicker() {
        // Mirrors the revision picker, but it reads and writes amountSendType and shows the label
        // in the source account field.
        ListBottomSheetDialogFragment fragment = new ListBottomSheetDialogFragment<>();
        Integer[] selectedData = null;

        if (amountSendType != null) {
            selectedData = new Integer[]{amountSendType};
        }

        PeriodAdapter dataProvider = new PeriodAdapter(PeriodicityMapper.listPeriodicities(getContext()), selectedData);
        fragment.setTitle(getString(R.string.fragment_new_destination_txt_commissions_title_list).toUpperCase());
        fragment.setLargeLayout(false);
        fragment.setAdapter(dataProvider);
        fragment.setDismissListener(() -> {});
        fragment.setSelectionListener(new ViewBinder<TransferOption>() {
            @Override
            public void bind(View view, TransferOption data) {
                if (data != null) {
                    amountSendType = data.getLimit();
                    viewModel.setSourceAccount(data.getLabel());
                }
            }
        });
        fragment.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Impacta con el servicio con los datos entrados por pantalla.
     */
    private void loadTransference() {
        // Takes one of two paths. If no transfer group is loaded yet, it starts the load and waits
        // for it in an observer. If one is cached, it uses that group directly. Both paths store
        // the group's primary entry as limits and, when a start date exists, call
        // createBeneficiary with the type code, the source account number and the ISO start date,
        // then observe account details.
        TransferGroup loadedGroup = (TransferGroup) request.getTransferTypes().getValue();

        if (loadedGroup == null) {
            // A new observer is created and registered on each call made while the group is still
            // missing.
            request.loadTransferGroup();

            final Observer<TransferGroup> toObserver = new Observer<TransferGroup>() {
                @Override
                public void onChanged(TransferGroup toGroup) {
                    if (null != toGroup.getPrimary()) {
                        // The primary entry gets its reference text before it is stored as the
                        // limits, so later readers of the limits see that text.
                        toGroup.getPrimary().setReference(getString(R.string.fragment_transferences_method_send_type_base_title));
                        request.getTransferState().setLimits(toGroup.getPrimary());
                    }

                    // Limits are stored even without a start date; only the account-details
                    // request needs one.
                    if (startDate == null) return;

                    request.createBeneficiary(toGroup.getType().getCode(), request.getSourceAccount().getAccountNumber(), DateUtils.formatIsoDate(startDate.getTime()));
                    // transferenceObserver hides the loading shown on the next line once the
                    // details arrive.
                    request.getAccountDetails().observe(getViewLifecycleOwner(), transferenceObserver);
                    ((TransferencesActivity) getActivity()).showLoading();
                }
            };

            request.getTransferTypes().observe(getViewLifecycleOwner(), toObserver);
        } else {
            if (startDate != null) {
                // On the cached path the limits and the service call depend on startDate, but the
                // observer is attached and loading is shown in either case.
                request.getTransferState().setLimits(loadedGroup.getPrimary());
                request.createBeneficiary(loadedGroup.getType().getCode(), request.getSourceAccount().getAccountNumber(), DateUtils.formatIsoDate(startDate.getTime()));
            }

            request.getAccountDetails().observe(getViewLifecycleOwner(), transferenceObserver);
            ((TransferencesActivity) getActivity()).showLoading();
        }
    }

    /**
     * Turns the fields and view-model flags into a new TransferSchedule and stores it in the
     * transfer state, replacing any earlier one. The repeat part is filled only when repetition is
     * enabled, and the revision part only when revision is active.
     */
    private void saveSchedule() {
        TransferSchedule schedule = new TransferSchedule();

        // Numeric format triggers
        char moneyDecimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        char moneyGroupingSeparator = DecimalFormatSymbols.getInstance().getGroupingSeparator();

        // Filled always
        schedule.setStartDate(startDate.getTime());

        if (firstUseDate != null) {
            schedule.ignoreDate(firstUseDate.getTime());
        }

        // Monthly by default
        schedule.setRecurrence(Periodicity.fromIndex(amountSendType));

        // The modes are checked in the order date, number, amount, so only the first one the view
        // model reports active is saved.
        if (viewModel.isRepeatEnabled()) {
            schedule.setEnabled(true);

            if (viewModel.isRepeatByDate()) {
                schedule.setRecurring(true);
                // The end of repetition by date comes from leftRepeatDate, which the repeat-date
                // listener fills.
                schedule.setEndDate(leftRepeatDate.getTime());
            } else if (viewModel.isRepeatByNumber()) {
                schedule.setSuspended(true);

                if (!TextUtils.isEmpty(binding.noteInput.getText().toString().trim())) {
                    schedule.setOccurrences(Integer.parseInt(binding.noteInput.getText().toString().trim()));
                }
            }
            // Deferred => amount
            else if (viewModel.isRepeatByAmount()) {
                schedule.setDeferred(true);

                if (!TextUtils.isEmpty(binding.referenceInput.getText().toString().trim())) {
                    // Switch numbers
                    String valueCopy = binding.referenceInput.getText().toString().trim();

                    if ((valueCopy != null) && (!valueCopy.isEmpty())) {
                        // With '.' as grouping and ',' as decimal, "1.234,56" becomes "1234,56"
                        // and then "1234.56", which parses to 1234.56. With ',' as grouping and
                        // '.' as decimal, "1,234.56" becomes "1234.56" and the decimal replace is
                        // skipped.
                        valueCopy = valueCopy.replace(String.valueOf(moneyGroupingSeparator), "");

                        if (moneyDecimalSeparator == ',') {
                            valueCopy = valueCopy.replace(moneyDecimalSeparator, '.');
                        }
                    }

                    // Text that fails isParsable leaves the installment unset instead of throwing.
                    if (org.apache.commons.lang3.math.NumberUtils.isParsable(valueCopy)) {
                        schedule.setInstallment(Double.parseDouble(valueCopy));
                    }
                }
            }
        }

        // Revision is set
        if (viewModel.isRevisionActive()) {
            // The revision block sets fixed, the next date from endDate, and the interval from
            // commissionType.
            schedule.setFixed(true);

            if (endDate != null) {
                schedule.setNextDate(endDate.getTime());
            }

            schedule.setInterval(Periodicity.fromIndex(commissionType));
            // The skip flags carry the amount choices: skipWeekend holds fixed amount and
            // skipHoliday holds percent. restoreSchedule reads them back the same way.
            schedule.setSkipWeekend(viewModel.isFixedAmount());
            schedule.setSkipHoliday(viewModel.isPercentEnabled());

            // Resolve limit
            if (viewModel.isFixedAmount()) {
                if (!TextUtils.isEmpty(viewModel.getAmount().trim())) {
                    // Switch numbers
                    String valueCopy = viewModel.getAmount().trim();

                    if ((valueCopy != null) && (!valueCopy.isEmpty())) {
                        valueCopy = valueCopy.replace(String.valueOf(moneyGroupingSeparator), "");

                        if (moneyDecimalSeparator == ',') {
                            valueCopy = valueCopy.replace(moneyDecimalSeparator, '.');
                        }
                    }

                    if (org.apache.commons.lang3.math.NumberUtils.isParsable(valueCopy)) {
                        // The fixed amount uses the same normalisation as the installment above
                        // and is saved as the minimum amount.
                        schedule.setMinAmount(Double.parseDouble(valueCopy));
                    }
                }
            } else if (viewModel.isPercentEnabled()) {
                if (!TextUtils.isEmpty(viewModel.getCommission().trim())) {
                    // Same normalisation as for the amounts above: in a Spanish locale "3,5" becomes "3.5".
                    schedule.setMaxAmount(Double.parseDouble(viewModel.getCommission().trim().replace(String.valueOf(moneyGroupingSeparator), "").replace(moneyDecimalSeparator, '.')));
                }
            }
        }

        // The schedule is stored as the last step, together with the valid flag and the periodic
        // type.
        request.getTransferState().setValid(true);
        request.getTransferState().setScheduleType(TransferContext.ScheduleType.PERIODIC);
        request.getTransferState().setSchedule(schedule);
    }

    /**
     * Sets the repeat-date calendar's offset, then checks rules in order and the first one that
     * fails wins. A repeat end on or before the start gives the start-date error. A repeat end on
     * or before the revision date gives the revision error. Repeating by date with no end date
     * raises the flag only. If all pass, flag and error are cleared.
     */
    private void validateDates() {
        // This local firstUseDate holds startDate and not the field of the same name.
        Calendar firstUseDate = startDate;
        Calendar rightDate = endDate;
        Calendar leftDate = leftRepeatDate;

        Calendar today = Calendar.getInstance();
        // The offset is the day count from today to the start plus two: a count of 3 gives 5.
        int daysBetween = DateUtils.daysBetween(today, firstUseDate) + 2;

        // Day of the month by default the +2 one
        binding.monthCalendar.setOffsetDays(daysBetween);

        // A start on 12 March with a repeat end on 10 March fails here. equals on Calendar
        // compares full instants, so same-day picks count as equal only when their times match.
        if ((firstUseDate != null) && (leftDate != null) &&
                (leftDate.before(firstUseDate) || leftDate.equals(firstUseDate))) {
            viewModel.setRevisionAmount(true);
            viewModel.setRepeatDateError(getString(R.string.fragment_periodic_start_date_error));
        }
        // Right date must be before left date
        else if ((rightDate != null) && (leftDate != null) &&
                (leftDate.before(rightDate) || leftDate.equals(rightDate))) {
            viewModel.setRevisionAmount(true);
            viewModel.setRepeatDateError(getString(R.string.fragment_periodic_revision_date_error));
        }
        // Default periods without date set, not allowed
        else if ((viewModel.isRepeatEnabled()) && (viewModel.isRepeatByDate()) && (leftDate == null)) {
            viewModel.setRevisionAmount(true);
        } else {
            viewModel.setRevisionAmount(false);
            viewModel.setRepeatDateError("");
        }
    }

    /**
     * Sets the revision calendar's offset the same way validateDates does, then checks the
     * revision date: it is required, it must be after the start, and it must be before the repeat
     * end. The first failing rule sets its message; otherwise flag and text are cleared. With a
     * start on the 1st, a revision on the 5th and a repeat end on the 20th, every rule passes.
     */
    private void validateEndDates() {
        Calendar firstUseDate = startDate;
        Calendar rightDate = endDate;
        Calendar leftDate = leftRepeatDate;

        Calendar today = Calendar.getInstance();
        int daysBetween = DateUtils.daysBetween(today, firstUseDate) + 2;

        // Day of the month by default the +2 one
        binding.endCalendar.setOffsetDays(daysBetween);

        // Right date is required by default
        if (rightDate == null) {
            viewModel.setPeriodEnabled(true);
            viewModel.setReference(getString(R.string.mandatory_field));
        }
        // Right date must be after the start date
        else if ((firstUseDate != null) && (rightDate != null) &&
                (rightDate.before(firstUseDate) || rightDate.equals(firstUseDate))) {
            viewModel.setPeriodEnabled(true);
            viewModel.setReference(getString(R.string.fragment_periodic_start_date_error));
        }
        // Right date must be before left date
        else if ((rightDate != null) && (leftDate != null) &&
                (rightDate.after(leftDate) || rightDate.equals(leftDate))) {
            viewModel.setPeriodEnabled(true);
            viewModel.setReference(getString(R.string.fragment_periodic_end_date_error));
        } else {
            viewModel.setPeriodEnabled(false);
            viewModel.setReference("");
        }
    }

    @Override
    public void initViews() {
        // super.request is the base class's LoadableViewModel and is separate from this class's
        // AppComponent field of the same name; its messages are routed to loadRequest.
        LoadableViewModel baseViewModel = super.request;
        if (null != baseViewModel) {
            baseViewModel.getMessage().observe(getViewLifecycleOwner(), loadRequest(baseViewModel));
        }
    }

    /**
     * Check and enable the dates filled in the schedule model
     */
    public void restoreSchedule() {
        // Refills the form from the saved schedule by calling the same listeners a user pick
        // would. Fields, labels, toggles and the first-use request therefore follow the normal
        // path, and all error flags are cleared at the end regardless of what the replayed
        // validation set.
        TransferSchedule schedule = request.getTransferState().getSchedule();

        if (null != schedule.getStartDate()) {
            Calendar date = Calendar.getInstance();
            date.setTime(schedule.getStartDate());

            // Calling the listener directly also calls loadTransference and enables the inputs,
            // the same as a real pick.
            firstUseDateListener.onDayChanged(date);
            binding.startCalendar.setSelectedDate(date);
            binding.startCalendar.scrollToSelectedDate();

            TransferOption periodicityOption = PeriodicityMapper.buildPeriodicity(getContext(), schedule.getRecurrence());
            viewModel.setSourceAccount(periodicityOption.getLabel());
        }

        // isEnabled is the flag saveSchedule sets only when repetition was enabled.
        if (schedule.isEnabled()) {
            if (null != schedule.getEndDate()) {
                viewModel.setTargetAccount(DateUtils.formatShortDate(schedule.getEndDate()));

                Calendar date = Calendar.getInstance();
                date.setTime(schedule.getEndDate());

                // The listener stores leftRepeatDate and calls toggleRightDate, which flips
                // rightDateExpanded once.
                leftRepeatDateListener.onDayChanged(date);
            }

            if (null != schedule.getOccurrences()) {
                viewModel.setInstallments(schedule.getOccurrences().toString());
            }

            if (null != schedule.getInstallment()) {
                viewModel.setNotes(AmountFormatter.formatNumber(schedule.getInstallment()));
            }

            viewModel.setHasNotes(schedule.isDeferred());
            viewModel.setHasAmount(schedule.isSuspended());
            viewModel.setHasTarget(schedule.isRecurring());
            viewModel.setHasSource(schedule.isEnabled());

            // setChecked calls repeatTypeListener for options whose checked state changes, which
            // runs the section animations and validation again.
            binding.optionTwo.setChecked(schedule.isRecurring());
            binding.optionThree.setChecked(schedule.isSuspended());
            binding.optionOne.setChecked(schedule.isDeferred());

            // Forcing the flag true makes the next toggle collapse sectionFour and leave the flag
            // false, whatever the listener call above left it at.
            rightDateExpanded = true;
            toggleRightDate();
        }

        // The revision part is restored when either skip flag or a revision interval is set,
        // because saveSchedule sets those only while revision is active.
        if (schedule.isSkipWeekend() || schedule.isSkipHoliday() || null != schedule.getInterval()) {
            if (null != schedule.getMinAmount()) {
                viewModel.setAmount(AmountFormatter.formatNumber(schedule.getMinAmount()));
            }

            if (null != schedule.getNextDate()) {
                Calendar date = Calendar.getInstance();
                date.setTime(schedule.getNextDate());
                endDate = date;

                // Also calls toggleFirstDate and writes the concept label, as a real revision-date
                // pick would.
                endDateListener.onDayChanged(date);
            }

            if (null != schedule.getRecurrence()) {
                TransferOption myPeriodicity = PeriodicityMapper.buildPeriodicity(getContext(), schedule.getRecurrence());
                viewModel.setSourceAccount(myPeriodicity.getLabel());
            }

            if (null != schedule.getMaxAmount()) {
                // The maximum amount is shown rounded to a whole number: 3.5 becomes "4" through
                // Math.round.
                viewModel.setPercentage(Integer.toString((int) Math.round(Double.parseDouble(schedule.getMaxAmount().toString()))));
            }

            if (null != schedule.getInterval()) {
                TransferOption mtfOption = PeriodicityMapper.buildPeriodicity(getContext(), schedule.getInterval());
                viewModel.setCurrency(mtfOption.getLabel());
            }

            viewModel.setHasRevision(schedule.isSkipWeekend() || schedule.isSkipHoliday() || null != schedule.getInterval());
            viewModel.setPercentEnabled(schedule.isSkipHoliday());
            viewModel.setFixedAmount(schedule.isSkipWeekend());

            // Same forcing as above: startPanel ends collapsed and firstDateExpanded ends false.
            firstDateExpanded = true;
            toggleFirstDate();
        }
        // Clears what the replayed validations set, so a restored form shows no errors until the
        // user changes a date.
        viewModel.setPeriodEnabled(false);
        viewModel.setRepeatDateError("");
        viewModel.setRevisionAmount(false);
        viewModel.setReference("");
    }

    // LIFECYCLES OVERRIDES
    // ---------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;

        // The binding and viewModel created here are used by every listener, resetForm and
        // loadContent, so this method must run first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_do_periodic, container, false);
        activity = (TransferencesActivity) getActivity();

        // Set the click handler
        binding.setHandler(this);

        binding.notifySwitch.setOnCheckedChangeListener(firstDateSwitchListener);
        binding.repeatSwitch.setOnCheckedChangeListener(rightDateSwitchListener);

        // All three options share one listener; it tells them apart by view id.
        binding.optionTwo.setOnCheckedChangeListener(repeatTypeListener);
        binding.optionThree.setOnCheckedChangeListener(repeatTypeListener);
        binding.optionOne.setOnCheckedChangeListener(repeatTypeListener);

        binding.submitButton.setEnabled(false);
        // The view model is created before any listener can fire and before resetForm writes to
        // it.
        viewModel = new TransferenceFormViewModel();
        viewModel.setReference(getString(R.string.mandatory_field));
        viewModel.setCommission(getString(R.string.fragment_periodic_choose_date));

        // Hide keyboard.
        binding.fromInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(activity, binding.getRoot());
                return false;
            }
        });

        binding.conceptInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboard(activity, binding.getRoot());
                return false;
            }
        });

        // The view model must be set on the binding before resetForm runs, so that the labels it
        // writes reach the layout.
        binding.setViewModel(viewModel);

        if (binding != null) {
            result = binding.getRoot();
            resetForm();
        }

        return result;
    }
    // ---------------------------------------------------------------------

    @Override
    public void loadContent() {
        // The component is looked up for the hosting activity captured in onCreateView.
        super.request = ComponentHolder.getInstance().getComponent(activity);

        // The setup below runs only if the component is an AppComponent; otherwise this class's
        // request stays null.
        if (super.request instanceof AppComponent) {
            this.request = (AppComponent) super.request;

            if (this.request.getTransferState().getSchedule() != null) {
                // The saved schedule is restored before setupStartCalendar, which may then replace
                // startDate and the start calendar's selection.
                restoreSchedule();
            }

            setupStartCalendar();

            // Revision is enabled only when the transfer state has no periodicity yet.
            if (this.request.getTransferState().getPeriodicity() == null) {
                viewModel.setRevisionEnabled(true);
            }

            viewModel.setSelectedAmount(this.request.getTransferState().isSigned());
        }
    }

    @Override
    public void bind(View view, Void element) {
        // Ids that are not listed are ignored.
        switch (view.getId()) {
            // Toggle first date
            case R.id.etFirstUseDate:
                toggleFirstDate();
                break;

            // Toggle right date
            case R.id.etLeftRepeatDate:
                toggleRightDate();
                break;

            // Submit to service
            case R.id.btnContinue:
                activity.setSignatureEnabled(false);
                // The schedule must be saved before the fee request and navigation, so the summary
                // reads the new state.
                saveSchedule();
                // As the send-method step does, the summary's counter value of the amount is asked for.
                request.requestFee(request.getTransferState().getProduct().getAmount());
                activity.showStepInfo(null);
                activity.navigateToSummary();
                break;

            case R.id.revisionPeriodicity:
                showRevisionPeriodicityPicker();
                break;

            case R.id.transferencePeriodicity:
                showTransferencePeriodicityPicker();
                break;
        }
    }
}
