/*
 * Lets the user pick a scheduled day and choose between a start option (scheduled) and an end
 * option (urgent). The middle, immediate model is built and can be marked from a stored priority,
 * but no click here selects it. onCreateView resets calendar to now and methodType to 0. initViews
 * builds the models, sets row visibility and preselects from the stored priority. bindOptions
 * stores a deep copy of the group, rebuilds the models, installs a ScheduledOptionClickListener
 * and restores any saved scheduled day. Picking a day stores it in calendar and calls
 * sessionData.createBeneficiary with the type code, the account id and the ISO date. The fragment
 * then observes getAccountDetails with dateObserver, which stamps request dates on the copied
 * group and passes the returned DateRange to applySelectedDates.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.FragmentTransferencesDateScheduledBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionFactory;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.model.DateRange;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.Calendar;
import java.util.Date;

public class ScheduledSendMethodFragment extends SendMethodBaseFrg implements ViewBinder<Void> {
    AppComponent sessionData;
    FragmentTransferencesDateScheduledBinding binding;
    ScheduledOptionClickListener optionListener;
    /**
     * The day the user picked, used as the request date and the start of the calendar range.
     * onCreateView sets it to the current time.
     */
    Calendar calendar = null;


    public ScheduledSendMethodFragment() {
        // This observer is created but never registered.
        new Observer<TransferGroup>() {
            @Override
            public void onChanged(TransferGroup transferGroup) {
                bindOptions(transferGroup);
                TransferGroup types = sessionData.getTransferTypes().getValue();

                sessionData.createBeneficiary(types.getType().getCode(), sessionData.getSourceAccount().getAccountId(), DateUtils.formatIsoDate(calendar.getTime()));
                sessionData.getAccountDetails().observe(getViewLifecycleOwner(), dateObserver);
                ((TransferencesActivity) getActivity()).showLoading();

            }
        };
    }


    /**
     * Only handles clicks until bindOptions replaces it with a ScheduledOptionClickListener. The
     * secondOption row toggles the end model, code 3, so the middle model is never chosen here.
     */
    View.OnClickListener optionClickListener = new View.OnClickListener() {
        int selectedOption = 1;

        @Override
        public void onClick(View view) {
            ShippingOptionModel firstOption = binding.getStartOption();
            ShippingOptionModel secondOption = binding.getMiddleOption();
            ShippingOptionModel thirdOption = binding.getEndOption();
            if (view.getId() == binding.firstOption.getId()) {
                if (selectedOption != 1 && binding.getStartOption().isAvailable()) {
                    firstOption.setSelected(true);
                    secondOption.setSelected(false);
                    thirdOption.setSelected(false);
                    selectedOption = 1;
                }
            }
            if (view.getId() == binding.secondOption.getId()) {
                if (selectedOption != 3 && binding.getEndOption().isAvailable()) {
                    firstOption.setSelected(false);
                    secondOption.setSelected(false);
                    thirdOption.setSelected(true);
                    selectedOption = 3;
                }
            }
            // Assigns the models back so the binding redraws them.
            binding.setStartOption(firstOption);
            binding.setMiddleOption(secondOption);
            binding.setEndOption(thirdOption);
        }
    };

    /**
     * Each of these three helpers only flips the selected flags of models that initViews has set.
     * None of them changes methodType or informs the parent.
     */
    private void selectBaseOption() {
        binding.getStartOption().setSelected(true);
        binding.getMiddleOption().setSelected(false);
        binding.getEndOption().setSelected(false);
    }

    private void selectImmediateOption() {
        binding.getStartOption().setSelected(false);
        binding.getMiddleOption().setSelected(true);
        binding.getEndOption().setSelected(false);
    }

    private void selectUrgentOption() {
        binding.getStartOption().setSelected(false);
        binding.getMiddleOption().setSelected(false);
        binding.getEndOption().setSelected(true);
    }

    /**
     * Used by setDateSelection and showCalendar, and called directly by loadScheduledDate. A
     * tapped day becomes a one-day range, is stored in calendar and triggers a refresh.
     */
    CalendarDayListener calendarListener = new CalendarDayListener() {
        @Override
        public void onDayChanged(Calendar day) {
            ScheduledSendMethodFragment.this.binding.calendar.setSelectedRange(day, day);
            calendar = day;
            refreshScheduledDate();


        }
    };

    /**
     * With no picked day, createBeneficiary is skipped, but dateObserver is still registered. The
     * loading indicator shown here is hidden by applySelectedDates once dateObserver fires.
     */
    private void refreshScheduledDate() {
        TransferGroup group = this.sessionData.getTransferTypes().getValue();
        if (calendar != null) {
            this.sessionData.createBeneficiary(group.getType().getCode(), this.sessionData.getSourceAccount().getAccountId(), DateUtils.formatIsoDate(this.calendar.getTime()));
        }
        this.sessionData.getAccountDetails().observe(this.getViewLifecycleOwner(), this.dateObserver);
        ((TransferencesActivity) this.getActivity()).showLoading();

    }

    /**
     * Restores a saved request date only when the schedule type is SCHEDULED. It selects and
     * scrolls to that day, then runs the day listener so dates are fetched for it. When there is
     * no schedule type, the start and end descriptions get the default message instead.
     */
    private void loadScheduledDate() {
        if (sessionData != null) {
            if (sessionData.getTransferState() != null) {
                if (sessionData.getTransferState().getScheduleType() != null) {
                    if (sessionData.getTransferState().getScheduleType().equals(TransferContext.ScheduleType.SCHEDULED)) {
                        Date localDate = sessionData.getTransferState().getLimits().getRequestDate();
                        if (localDate != null) {
                            Calendar scheduledDate = Calendar.getInstance();
                            scheduledDate.setTime(localDate);
                            binding.calendar.setSelectedDate(scheduledDate);
                            binding.calendar.scrollToSelectedDate();
                            calendar = scheduledDate;
                            calendarListener.onDayChanged(scheduledDate);

                        }
                    }
                } else {
                    binding.getStartOption().setDescription(getString(R.string.fragment_transferences_method_tab_scheduled_default_message));
                    binding.getEndOption().setDescription(getString(R.string.fragment_transferences_method_tab_scheduled_default_message));

                }
            }
        }
    }

    /**
     * Needs the binding from onCreateView. The first listener is attached to both rows here,
     * before bindOptions swaps it out.
     */
    @Override
    public void initViews() {
        super.initViews();
        sessionData = ((TransferencesActivity) getActivity()).getSessionData();
        if (binding != null) {
            binding.setStartOption(buildScheduledOption(getResources(), null, true, true));
            binding.setMiddleOption(buildInmediateOption(getResources(), null, false, true));
            binding.setEndOption(buildUrgentOption(getResources(), null, false, true));
            binding.firstOption.setOnClickListener(optionClickListener);
            binding.secondOption.setOnClickListener(optionClickListener);
        }
        if ((sessionData != null) && (sessionData.getTransferState() != null) && (sessionData.getTransferState().getPeriodicity() != null)) {
            // TRASPASO and PROPIA hide the second row and use the title form for 1; any other
            // periodicity shows it and uses the form for 2.
            if (!TransferType.TRASPASO.hasSameCode(sessionData.getTransferState().getPeriodicity()) && !TransferType.PROPIA.hasSameCode(sessionData.getTransferState().getPeriodicity())) {
                binding.secondOption.setVisibility(View.VISIBLE);
                binding.dateText.setText(getResources().getQuantityString(R.plurals.summary_sending_method_select_type, 2));

            } else {
                binding.secondOption.setVisibility(View.GONE);
                binding.dateText.setText(getResources().getQuantityString(R.plurals.summary_sending_method_select_type, 1));

            }
            if (sessionData.getTransferState().getLimits() != null) {
                // Maps the stored priority BASE, INMEDIATA or URGENTE to 1, 2 or 3. Any other
                // priority leaves methodType at the 0 set in onCreateView, and that 0 is what the
                // parent receives.
                if (sessionData.getTransferState().getLimits().getPriority().equals(Transfer.TransferPriority.BASE)) {
                    methodType = 1;
                    selectBaseOption();
                } else if (sessionData.getTransferState().getLimits().getPriority().equals(Transfer.TransferPriority.INMEDIATA)) {
                    methodType = 2;
                    selectImmediateOption();
                } else if (sessionData.getTransferState().getLimits().getPriority().equals(Transfer.TransferPriority.URGENTE)) {
                    methodType = 3;
                    selectUrgentOption();
                }
                ((TransferencesTabWrapperFrg) getParentFragment()).setSendType(methodType);

            }
        }
        // On the last day of the month, for example the 30th of a 30-day month, the calendar
        // advances one page.
        Calendar today = Calendar.getInstance();
        if (today.getActualMaximum(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            binding.calendar.nextPage();
        }
    }

    @Override
    public void loadContent() {
        ((TransferencesActivity) getActivity()).hideLoading();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        // 0 means no option has been chosen yet. dateObserver relies on this to mark the base
        // option by default.
        methodType = 0;
        binding = (FragmentTransferencesDateScheduledBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_date_scheduled, container, false);
        if (binding != null) {
            binding.setListener(this);
            return binding.getRoot();
        }
        return null;

    }

    /**
     * Spans the calendar from the picked day to the option's date and stores both in the limits.
     * For example, a picked 10th and an option date of the 11th give a range of 10 to 11, a
     * request date of the 10th and an execution date of the 11th.
     */
    private void setDateSelection(Date date) {
        Calendar today = Calendar.getInstance();

        today.setTime(date);
        binding.calendar.setSelectedRange(calendar, today);

        if (sessionData.getTransferState().getLimits() != null) {
            sessionData.getTransferState().getLimits().setRequestDate(calendar.getTime());
            sessionData.getTransferState().getLimits().setExecutionDate(date);
        }
        binding.calendar.setCalendarListener(calendarListener);

    }

    /**
     * Because onCreateView sets calendar, the date argument is only used when calendar is null.
     * Otherwise the field's own Calendar instance is what gets selected.
     */
    private void showCalendar(Date date) {
        Calendar today = Calendar.getInstance();
        if (calendar != null) {
            today = calendar;
        } else {
            today.setTime(date);

        }

        binding.calendar.setSelectedDate(today);

        binding.calendar.setCalendarListener(calendarListener);
    }


    public void bindOptions(TransferGroup transfer) {
        if (transfer != null) {
            // the page dates a copy of its own: the session's group keeps the dates the bank gave for today
            sessionData.setScheduledGroup(new Gson().fromJson(new Gson().toJson(transfer), TransferGroup.class));
            if (transfer.getPrimary() != null) {
                Transfer nextFeasibleTransfer = transfer.getPrimary();
                // Keeps the current selected flags, so the user's choice survives a rebind.
                binding.setStartOption(buildScheduledOption(getResources(), nextFeasibleTransfer, binding.getStartOption().isSelected(), true));
                if (nextFeasibleTransfer.getExecutionDate() != null) {
                    showCalendar(nextFeasibleTransfer.getExecutionDate());
                }
            }
            if (transfer.getSecondary() != null) {
                Transfer nextFeasibleTransfer = transfer.getSecondary();
                binding.setEndOption(buildUrgentOption(getResources(), nextFeasibleTransfer, binding.getEndOption().isSelected(), true));

            }
            // The new listener starts with selectedOption 0, so the first click on either row is
            // accepted. Its dates are replaced later by applySelectedDates.
            optionListener = new ScheduledOptionClickListener((transfer.getPrimary() != null) ? transfer.getPrimary().getExecutionDate() : null, (transfer.getSecondary() != null) ? transfer.getSecondary().getExecutionDate() : null);
            binding.firstOption.setOnClickListener(optionListener);
            binding.secondOption.setOnClickListener(optionListener);

            setSelectedOption(transfer);
            // Runs last, so a saved scheduled day takes precedence over the day showCalendar
            // selected.
            loadScheduledDate();
        }
    }

    @Override
    public void bind(View view, Void item) {
        ActionDispatcher.getInstance(getActivity()).executeAction(getActivity(), null, "sending_method_info", null);
    }


    protected class ScheduledOptionClickListener implements View.OnClickListener {

        /**
         * 0 means that no option has been picked through this listener yet.
         */
        private int selectedOption = 0;
        private Date firstDate = null;
        private Date secondDate = null;

        ScheduledOptionClickListener(Date firstDate, Date secondDate) {
            super();
            this.firstDate = firstDate;
            this.secondDate = secondDate;
        }


        @Override
        public void onClick(View view) {
            ShippingOptionModel first = binding.getStartOption();
            ShippingOptionModel end = binding.getEndOption();
            if (view.getId() == binding.firstOption.getId()) {
                // Even when firstDate is null, the parent is still told send type 1.
                if (selectedOption != 1 && first.isAvailable() && first.isEnabled()) {
                    first.setSelected(true);
                    end.setSelected(false);
                    selectedOption = 1;
                    if (firstDate != null) {

                        ScheduledSendMethodFragment.this.setDateSelection(firstDate);
                    }
                    ((TransferencesTabWrapperFrg) ScheduledSendMethodFragment.this.getParentFragment()).setSendType(1);

                }
            }
            if (view.getId() == binding.secondOption.getId()) {
                if (selectedOption != 3 && end.isAvailable() && end.isEnabled()) {
                    first.setSelected(false);
                    end.setSelected(true);
                    selectedOption = 3;
                    if (secondDate != null) {

                        ScheduledSendMethodFragment.this.setDateSelection(secondDate);
                    }
                    ((TransferencesTabWrapperFrg) ScheduledSendMethodFragment.this.getParentFragment()).setSendType(3);

                }
            }
            binding.setStartOption(first);
            binding.setEndOption(end);
            // methodType changes only when a click actually selects an option.
            methodType = (selectedOption != 0) ? selectedOption : methodType;

        }
    }

    /**
     * Needs optionListener from bindOptions. Later clicks then use the new dates. The calendar
     * range ends at the selected option's date, or at the current time when neither option is
     * selected.
     */
    private void applySelectedDates(Date start, Date end) {
        ((TransferencesActivity) getActivity()).hideLoading();
        optionListener.firstDate = start;
        optionListener.secondDate = end;
        ShippingOptionModel first = binding.getStartOption();
        ShippingOptionModel second = binding.getEndOption();
        Calendar today = Calendar.getInstance();
        if (first.isSelected()) {
            today.setTime(start);
        } else if (second.isSelected()) {
            today.setTime(end);
        }
        binding.calendar.setSelectedRange(calendar, today);

        // Rewrites both option models with their new dates, keeping their selected and available
        // flags.
        ShippingOptionFactory.updateOption(first, getContext().getResources(), first.isSelected(), first.isAvailable(), true, start);
        ShippingOptionFactory.updateOption(second, getContext().getResources(), second.isSelected(), second.isAvailable(), true, end);

        binding.setStartOption(first);
        binding.setEndOption(second);
        // Copies the same start and end dates into the session's date range holders when they
        // exist.
        if ((sessionData != null) && (sessionData.getDateRange() != null)) {
            if (sessionData.getDateRange().getStartHolder() != null) {
                sessionData.getDateRange().getStartHolder().setDate(start);
            }
        }
        if ((sessionData != null) && (sessionData.getDateRange() != null)) {
            if (sessionData.getDateRange().getEndHolder() != null) {
                sessionData.getDateRange().getEndHolder().setDate(end);
            }
        }
    }

    /**
     * Runs after each refresh. It stamps the picked day as the request date on the copied
     * scheduled group and enables the parent's next and schedule controls. When no option has been
     * chosen yet, it marks the base option visually while methodType stays 0.
     */
    Observer<DateRange> dateObserver = new Observer<DateRange>() {
        @Override
        public void onChanged(DateRange beneficiary) {
            TransferGroup group = sessionData.getScheduledGroup();
            ((TransferencesTabWrapperFrg) getParentFragment()).setNextEnabled(true);
            ((TransferencesTabWrapperFrg) getParentFragment()).setScheduleEnabled(true);
            if (group.getPrimary() != null) {
                group.getPrimary().setRequestDate(calendar.getTime());
            }
            if (group.getSecondary() != null) {
                group.getSecondary().setRequestDate(calendar.getTime());
            }
            applySelectedDates(beneficiary.getStartDate(), beneficiary.getEndDate());
            if (methodType == 0) {
                selectBaseOption();
            }

        }
    };
}
