/*
 * Shows the three send options for a transfer that is not scheduled: the first (base), the second
 * (immediate) and the third (urgent). The second option is filled from the group's tertiary
 * transfer and the third from its secondary transfer. onCreateView must inflate the binding first,
 * and initViews must then set sessionData and the default option models before bindOptions runs.
 * bindOptions rebuilds the options from a TransferGroup and installs one
 * ShippingOptionSelectionListener on all three rows. A click goes through that listener to
 * selectBase, selectImmediate or selectUrgent. Each of these updates the calendar and texts
 * through applySelection and reports the date and send type 1, 2 or 3 to the parent
 * TransferencesTabWrapperFrg.
 */
package es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.CalendarShippingBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionFactory;
import es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel;
import es.dalbevik.unicajamovil.di.component.AppComponent;
import es.dalbevik.unicajamovil.transfer.model.Transfer;
import es.dalbevik.unicajamovil.transfer.model.TransferGroup;
import es.dalbevik.unicajamovil.transfer.model.TransferType;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;

import java.util.Calendar;
import java.util.Date;

public class NonScheduledSendMethodFragment extends SendMethodBaseFrg implements ViewBinder<Void> {
    CalendarShippingBinding binding;
    AppComponent sessionData;

    @Override
    public void initViews() {
        super.initViews();
        sessionData = ((TransferencesActivity) getActivity()).getSessionData();
        // This block writes to binding, so it needs onCreateView to have run first. When
        // sessionData, its state or the periodicity is null, the layout's own visibility is kept.
        if ((sessionData != null) && (sessionData.getTransferState() != null) && (sessionData.getTransferState().getPeriodicity() != null)) {
            // Any periodicity other than TRASPASO and PROPIA shows all three rows and the
            // calendar, with the title in its plural form for 3. TRASPASO and PROPIA show only the
            // first row, with the form for 1.
            if (!TransferType.TRASPASO.hasSameCode(sessionData.getTransferState().getPeriodicity()) && !TransferType.PROPIA.hasSameCode(sessionData.getTransferState().getPeriodicity())) {
                binding.titleText.setText(getResources().getQuantityString(R.plurals.summary_sending_method_select_type, 3));
                binding.secondShipping.setVisibility(View.VISIBLE);
                binding.thirdShipping.setVisibility(View.VISIBLE);
                binding.calendarView.setVisibility(View.VISIBLE);

            } else {
                binding.secondShipping.setVisibility(View.GONE);
                binding.thirdShipping.setVisibility(View.GONE);

                binding.titleText.setText(getResources().getQuantityString(R.plurals.summary_sending_method_select_type, 1));
                binding.calendarView.setVisibility(View.GONE);
            }

        }

        // Sets placeholder options that have no transfer yet, with only the first one selected.
        // This matches the listener's starting selectedOption of 1. With no periodicity, the base
        // option is the fallback.
        if (binding != null) {
            if ((sessionData != null) && (sessionData.getTransferState() != null) && (sessionData.getTransferState().getPeriodicity() != null)) {
                if (!TransferType.TRASPASO.hasSameCode(sessionData.getTransferState().getPeriodicity()) && !TransferType.PROPIA.hasSameCode(sessionData.getTransferState().getPeriodicity())) {
                    binding.setFirstOption(buildBaseOption(getResources(), null, true, false));

                } else {
                    binding.setFirstOption(buildBaseNowOption(getResources(), null, true, false));

                }
            } else {
                binding.setFirstOption(buildBaseOption(getResources(), null, true, false));
            }
            binding.setSecondOption(buildInmediateOption(getResources(), null, false, false));
            binding.setThirdOption(buildUrgentOption(getResources(), null, false, false));
        }
    }

    @Override
    public void loadContent() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null when inflation yields no binding. The view model is this fragment.
        binding = (CalendarShippingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transferences_date_non_scheduled, container, false);
        if (binding != null) {
            binding.setViewModel(this);
            return binding.getRoot();
        }
        return null;

    }

    /**
     * Send type 3 tells the parent that the urgent option is chosen. The cast expects the parent
     * to be a TransferencesTabWrapperFrg.
     */
    private void selectUrgent(Date date) {
        applySelection(date, R.string.fragment_transferences_method_send_type_urgent_selected_title, R.drawable.va_fast, R.color.verdeUnicaja);
        if (getParentFragment() != null) {
            ((TransferencesTabWrapperFrg) getParentFragment()).setSelectedDate(date);
            ((TransferencesTabWrapperFrg) getParentFragment()).setSendType(3);
        }
    }

    /**
     * Needs sessionData, which initViews sets. The group is stored as today's group before any
     * option is rebuilt.
     */
    public void bindOptions(TransferGroup transfer) {
        if (transfer != null) {
            sessionData.setTodayGroup(transfer);
            if (transfer.getPrimary() != null) {

                Transfer nextFeasibleTransfer = transfer.getPrimary();
                // With no periodicity the first option is not rebuilt, but selectBase below still
                // runs.
                if (sessionData.getTransferState() != null && sessionData.getTransferState().getPeriodicity() != null) {
                    if (!TransferType.TRASPASO.hasSameCode(sessionData.getTransferState().getPeriodicity()) && !TransferType.PROPIA.hasSameCode(sessionData.getTransferState().getPeriodicity())) {

                        // Passes on the current selected flag, so a rebind does not move the
                        // user's selection.
                        if (binding.getFirstOption() != null) {
                            binding.setFirstOption(buildBaseOption(getResources(), nextFeasibleTransfer, binding.getFirstOption().isSelected(), false));

                        } else {
                            binding.setFirstOption(buildBaseOption(getResources(), nextFeasibleTransfer, false, false));

                        }


                    } else {
                        binding.setFirstOption(buildBaseNowOption(getResources(), nextFeasibleTransfer, binding.getFirstOption().isSelected(), false));

                    }
                }
                // Every bind pushes the primary execution date to the calendar and to the parent
                // with send type 1, whichever option is marked selected.
                if (nextFeasibleTransfer.getExecutionDate() != null) {
                    selectBase(nextFeasibleTransfer.getExecutionDate());
                }
            }
            if (transfer.getTertiary() != null) {
                Transfer nextFeasibleTransfer = transfer.getTertiary();
                if (binding.getSecondOption() != null) {
                    binding.setSecondOption(buildInmediateOption(getResources(), nextFeasibleTransfer, binding.getSecondOption().isSelected(), false));

                } else {
                    binding.setSecondOption(buildInmediateOption(getResources(), nextFeasibleTransfer, false, false));

                }
            } else {
                // With no tertiary transfer, the second option becomes a fixed entry that shows
                // the "not available" message instead of a date.
                binding.setSecondOption(ShippingOptionFactory.createOption(getResources(),

                        false, false, true, R.drawable.va_time, null, null, null, getString(R.string.fragment_transferences_method_send_type_inmediate_title), "", getString(R.string.fragment_transferences_method_send_type_inmediate_message_not_available)));
            }
            // With no secondary transfer, the third option keeps its previous model.
            if (transfer.getSecondary() != null) {
                Transfer nextFeasibleTransfer = transfer.getSecondary();
                if (binding.getThirdOption() != null) {
                    binding.setThirdOption(buildUrgentOption(getResources(), nextFeasibleTransfer, binding.getThirdOption().isSelected(), false));
                } else {
                    binding.setThirdOption(buildUrgentOption(getResources(), nextFeasibleTransfer, false, false));
                }
            }


            // The listener takes its dates and the current option models when it is built, so it
            // must be created after all the options above are set. A null date lets a click change
            // the selection without touching the calendar or the parent.
            ShippingOptionSelectionListener shippingOptionSelectionListener = new ShippingOptionSelectionListener((transfer.getPrimary() != null) ? transfer.getPrimary().getExecutionDate() : null, (transfer.getTertiary() != null) ? transfer.getTertiary().getExecutionDate() : null, (transfer.getSecondary() != null) ? transfer.getSecondary().getExecutionDate() : null);
            binding.firstShipping.setOnClickListener(shippingOptionSelectionListener);
            binding.secondShipping.setOnClickListener(shippingOptionSelectionListener);
            binding.thirdShipping.setOnClickListener(shippingOptionSelectionListener);
            // Enables all three models, so the listener's isEnabled checks pass from now on.
            binding.getFirstOption().setEnabled(true);
            binding.getSecondOption().setEnabled(true);
            binding.getThirdOption().setEnabled(true);

            setSelectedOption(transfer);

        }
    }

    @Override
    public void bind(View view, Void item) {
        // Ignores both arguments and dispatches the "sending_method_info" action for this
        // activity.
        ActionDispatcher.getInstance(getActivity()).executeAction(getActivity(), null, "sending_method_info", null);
    }

    /**
     * Keeps at most one of the three options selected and turns a click into the matching select
     * call. options[n - 1] holds option n.
     */
    protected class ShippingOptionSelectionListener implements View.OnClickListener {

        /**
         * Starts at 1 because initViews marks the first option selected.
         */
        private int selectedOption = 1;
        private Date baseDate = null;
        private Date immediateDate = null;
        private Date urgentDate = null;
        private ShippingOptionModel[] options = null;

        ShippingOptionSelectionListener(Date firstDate, Date secondDate, Date thirdDate) {
            super();
            this.baseDate = firstDate;
            this.immediateDate = secondDate;
            this.urgentDate = thirdDate;
            options = new ShippingOptionModel[3];

            options[0] = binding.getFirstOption();
            options[1] = binding.getSecondOption();
            options[2] = binding.getThirdOption();

        }


        /**
         * A click on the option that is already selected, or on one that is not available, is
         * ignored. For example, with selectedOption 2, tapping the second row does nothing.
         */
        private boolean isSelectable(int option) {
            return (selectedOption != option) && (options[option - 1].isAvailable());
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == binding.firstShipping.getId()) {
                if (isSelectable(1) && options[0].isEnabled()) {
                    options[0].setSelected(true);
                    options[1].setSelected(false);
                    options[2].setSelected(false);

                    selectedOption = 1;

                    if (baseDate != null) {


                        NonScheduledSendMethodFragment.this.selectBase(baseDate);
                    }

                }
            }
            if (view.getId() == binding.secondShipping.getId()) {
                if (isSelectable(2) && options[1].isEnabled()) {
                    options[0].setSelected(false);
                    options[1].setSelected(true);
                    options[2].setSelected(false);

                    selectedOption = 2;

                    if (immediateDate != null) {

                        NonScheduledSendMethodFragment.this.selectImmediate(immediateDate);
                    }
                }
            }
            if (view.getId() == binding.thirdShipping.getId()) {
                if (isSelectable(3) && options[2].isEnabled()) {
                    options[0].setSelected(false);
                    options[1].setSelected(false);
                    options[2].setSelected(true);
                    selectedOption = 3;
                    if (urgentDate != null) {

                        NonScheduledSendMethodFragment.this.selectUrgent(urgentDate);
                    }

                }
            }
            // Assigns the models back to the binding so the layout redraws them, even when the
            // click was ignored.
            binding.setFirstOption(options[0]);
            binding.setSecondOption(options[1]);
            binding.setThirdOption(options[2]);
            // An ignored click leaves methodType at the previous selection, starting from 1.
            methodType = selectedOption;

        }
    }

    /**
     * Send type 1 marks the base option for the parent.
     */
    private void selectBase(Date date) {
        applySelection(date, R.string.fragment_transferences_method_send_type_base_selected_title, R.drawable.va_calendar, R.color.verdeUnicaja);
        if (getParentFragment() != null) {
            ((TransferencesTabWrapperFrg) getParentFragment()).setSelectedDate(date);
            ((TransferencesTabWrapperFrg) getParentFragment()).setSendType(1);
        }
    }

    /**
     * Shared by the three select methods. It moves the calendar to date, shows the relative day
     * (or "now" for TRASPASO and PROPIA) and sets subtitle and icon. sessionData must already be
     * set by initViews.
     */
    private void applySelection(Date date, int title, int icon, int color) {
        // Despite its name, this calendar holds the chosen date, not the current time.
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        binding.calendarView.setSelectedDate(now);
        // With no state or no periodicity, the highlight keeps its old text but is still made
        // visible below.
        if ((sessionData.getTransferState() != null) && (sessionData.getTransferState().getPeriodicity() != null)) {
            if (!TransferType.TRASPASO.hasSameCode(sessionData.getTransferState().getPeriodicity()) && !TransferType.PROPIA.hasSameCode(sessionData.getTransferState().getPeriodicity())) {
                binding.highlightText.setTextToReplace(DateUtils.formatRelativeDay(date, getResources()));

            } else {
                binding.highlightText.setTextToReplace(getString(R.string.now));

            }
        }
        binding.highlightText.setVisibility(View.VISIBLE);
        binding.subtitleText.setText(getString(title));
        binding.iconImage.setImageDrawable(StatusBarUtils.getIconDrawable(getContext(), icon, color));
    }

    /**
     * Send type 2 marks the immediate option for the parent.
     */
    private void selectImmediate(Date date) {
        applySelection(date, R.string.fragment_transferences_method_send_type_inmediate_selected_title, R.drawable.va_time, R.color.verdeUnicaja);
        if (getParentFragment() != null) {
            ((TransferencesTabWrapperFrg) getParentFragment()).setSelectedDate(date);
            ((TransferencesTabWrapperFrg) getParentFragment()).setSendType(2);
        }
    }


}
