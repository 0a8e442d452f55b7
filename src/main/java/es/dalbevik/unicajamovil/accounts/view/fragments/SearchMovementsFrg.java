/*
 * Provides a form that edits a movement-search filter and hands it to the shared
 * MovementsViewModel. initViews gets that view model from ViewModelHolder and copies its stored
 * filter into the form, or builds a new one for the AccountActivity's account. bindFilter then
 * pushes it into the binding. onCreateView sets up the calendar, collapses the calendar panel, and
 * after the first layout restores the section toggles from the stored filter before attaching
 * itself as presenter. Clicks come through bind to handlers that mutate the binding's model.
 * applySearch validates the amounts and stores the filter. panelOpen and dateSource are shared by
 * the calendar-panel methods and calendarListener.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.adapters.MovementCategoryAdapter;
import es.dalbevik.unicajamovil.adapters.MovementTypeAdapter;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.binding.FragmentSearchMovementsBinding;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchMovementsFrg extends BaseFragment implements ViewBinder<Void> {

    /**
     * Tells calendarListener which date field a picked day belongs to.
     */
    private enum CalendarTarget {
        FROM_CALENDAR,
        UNTIL_CALENDAR
    }

    private FragmentSearchMovementsBinding binding;
    /**
     * Changed only by collapsePanel and expandPanel; the other handlers read it to decide whether
     * to toggle or collapse the panel.
     */
    private boolean panelOpen = false;
    /**
     * Stays null until a date field is tapped. calendarListener calls equals on it, so a date
     * field must be opened before a day is picked.
     */
    private CalendarTarget dateSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_movements, container, false);
        View contentView = null;
        if (binding != null) {
            contentView = binding.getRoot();

            // Initialize date calendar
            Calendar calendar = Calendar.getInstance();
            // The calendar starts on today's date.
            binding.calendarView.setSelectedDate(calendar);
            binding.calendarView.setCalendarListener(calendarListener);

            // Starts with the calendar panel closed: the date section shrinks by 350dp and the
            // calendar container hides after 300ms.
            initPanel();

            // Search hint
            binding.searchView.setQueryHint(getString(R.string.fragment_search_movements_form_concept_hint));
            // Makes the search view's plate background transparent.
            binding.searchView.findViewById(es.obvatro.mpa.R.id.search_plate).setBackgroundColor(ContextCompat.getColor(inflater.getContext(), android.R.color.transparent));


            if (contentView != null) {
                // The listener removes itself at the end, so the restore runs only on the first
                // layout pass. The presenter is bound only after that point.
                View finalContentView = contentView;
                // Restores the section toggles from the stored filter once the layout is ready
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The restore only runs when the request is a MovementsViewModel. Once its
                        // radio is restored, the date section is collapsed at once and then expanded
                        // through the same handler the toggle uses, so it ends up open around its
                        // content.
                        if (request instanceof MovementsViewModel) {
                            MovementSearch initialFilter = ((MovementsViewModel) request).getFilterState().getValue();
                            if (initialFilter != null) {

                                if (initialFilter.getPeriod() != null) {
                                    switch (initialFilter.getPeriod()) {
                                        case LAST_MONTH:
                                            binding.radioButtonDateB.setChecked(true);
                                            onLastMonthChecked(binding.radioButtonDateB);
                                            break;
                                        case RANGE:
                                            binding.radioButtonDateC.setChecked(true);
                                            onRangeChecked(binding.radioButtonDateC);
                                            break;
                                        case LAST_15_DAYS:
                                        default:
                                            binding.radioButtonDateA.setChecked(true);
                                            onLast15DaysChecked(binding.radioButtonDateA);
                                            break;
                                    }
                                }
                                ViewAnimations.collapseView(binding.dateSection, 0);
                                binding.dateSectionToggleButton.setChecked(true);
                                onDateSectionToggled(binding.dateSectionToggleButton);
                                // The amount section stays open when either bound is set and
                                // collapses only when both are null.
                                if (initialFilter.getMinAmount() == null && initialFilter.getMaxAmount() == null) {
                                    ViewAnimations.collapseView(binding.amountSection, 0);
                                    binding.amountSectionToggleButton.setChecked(false);
                                } else {
                                    binding.amountSectionToggleButton.setChecked(true);
                                }
                                // The category, code and type test only decides whether the type
                                // check runs. Either way, the type section opens only for a
                                // non-empty type other than "ID00". For example, code "05" with
                                // type "ID00" passes the outer test but still collapses the
                                // section.
                                if (initialFilter.getCategory() != null && !initialFilter.getCategory().isEmpty()
                                        || initialFilter.getCode() != null && !"00".equals(initialFilter.getCode())
                                        || initialFilter.getType() != null) {
                                    if (initialFilter.getType() != null && !initialFilter.getType().isEmpty() && !initialFilter.getType().equals("ID00")) {
                                        binding.typeSectionToggleButton.setChecked(true);
                                    } else {
                                        ViewAnimations.collapseView(binding.typeSection, 0);
                                        binding.typeSectionToggleButton.setChecked(false);
                                    }
                                } else {
                                    ViewAnimations.collapseView(binding.typeSection, 0);
                                    binding.typeSectionToggleButton.setChecked(false);
                                }
                            } else {
                                // With no stored filter, all three sections start collapsed.
                                resetToggles();
                            }
                        }

                        finalContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        binding.setPresenter(SearchMovementsFrg.this);
                    }
                });

            }

        }
        return contentView;
    }

    private boolean isPanelOpen() {
        return panelOpen;
    }

    private void initPanel() {

        collapsePanel();
    }

    private void collapsePanel() {
        // 350dp in pixels; collapsePanel subtracts exactly what expandPanel adds, so repeated
        // toggles return the date section to its height.
        final int dataHeight = StatusBarUtils.dpToPx(getResources(), 350);
        panelOpen = false;
        // The section shrinks over 300ms, and the calendar container is hidden only after that
        // same delay, so it disappears once the shrink ends.
        ViewAnimations.resizeHeight(binding.dateSection, 300, -dataHeight);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.collapseView(binding.calendarContainer, 0);
            }
        }, 300);
    }

    private void expandPanel() {
        final int dataHeight = StatusBarUtils.dpToPx(getResources(), 350);
        panelOpen = true;
        // The container is shown first, then the section grows by 350dp over the same 300ms.
        ViewAnimations.expandView(binding.calendarContainer, 300);
        ViewAnimations.resizeHeight(binding.dateSection, 300, dataHeight);
    }

    private void togglePanel() {
        if (isPanelOpen()) {
            collapsePanel();
        } else {
            expandPanel();
        }
    }

    private void setDateSource(CalendarTarget source) {
        dateSource = source;
    }

    private CalendarTarget getDateSource() {
        return dateSource;
    }

    @Override
    public void loadContent() {
        if (request != null) {
            // Any non-null message ends the loading state and is shown as an error.
            request.getMessage().observe(this, error -> {
                if (error != null) {
                    activity.hideLoading();
                    activity.showError(error);
                }
            });
        }
    }

    private void clearFilters() {
        // Resets the form's model in place to the defaults: last 15 days, no dates or amounts,
        // type "ID00" and code "00". These are the values the layout restore treats as "no type
        // filter".
        MovementSearch filter = binding.getModel();
        filter.setKeyword(null);
        filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
        filter.setFromDate(null);
        filter.setToDate(null);
        filter.setMinAmount(null);
        filter.setMaxAmount(null);
        filter.setType("ID00");
        filter.setCode("00");
        filter.setCategory(null);
        binding.setModel(filter);
        // bindFilter rewrites the search text and amount inputs from the cleared model.
        bindFilter(filter);
        binding.movementTypeLabel.setText(R.string.fragment_search_movements_form_type_section_type);
        binding.amountRangeError.setVisibility(View.INVISIBLE);

        resetToggles();
    }

    private void resetToggles() {
        // Each collapse is posted to its section and runs on a later turn of the UI thread, not
        // during the current call.
        binding.dateSection.post(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.collapseView(binding.dateSection, 0);
                binding.dateSectionToggleButton.setChecked(false);
            }
        });


        binding.amountSection.post(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.collapseView(binding.amountSection, 0);
                binding.amountSectionToggleButton.setChecked(false);
            }
        });


        binding.typeSection.post(new Runnable() {
            @Override
            public void run() {
                ViewAnimations.collapseView(binding.typeSection, 0);
                binding.typeSectionToggleButton.setChecked(false);
            }
        });


    }

    private void closeScreen() {
        if (getActivity() != null) {
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            StatusBarUtils.hideKeyboard(getActivity(), binding.searchView);
            getActivity().onBackPressed();
        }
    }

    /**
     * Runs 500ms later. The first tap opens the panel. After that, it toggles only when FROM was
     * already the target or the panel is closed. For example, with UNTIL open, tapping FROM keeps
     * the panel open and just retargets it, and a second FROM tap closes it.
     */
    private void openFromCalendar() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDateSource() == null) {
                    togglePanel();
                    setDateSource(CalendarTarget.FROM_CALENDAR);
                } else {
                    if (getDateSource().equals(CalendarTarget.FROM_CALENDAR) || !isPanelOpen()) {
                        togglePanel();
                    }
                    setDateSource(CalendarTarget.FROM_CALENDAR);
                }
            }
        }, 500);
    }

    /**
     * Same as openFromCalendar but targets UNTIL: tapping Until while From is open retargets
     * without closing, and tapping Until again closes.
     */
    private void openUntilCalendar() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDateSource() == null) {
                    togglePanel();
                    setDateSource(CalendarTarget.UNTIL_CALENDAR);
                } else {
                    if (getDateSource().equals(CalendarTarget.UNTIL_CALENDAR) || !isPanelOpen()) {
                        togglePanel();
                    }
                    setDateSource(CalendarTarget.UNTIL_CALENDAR);
                }
            }
        }, 500);
    }


    private void applySearch() {
        if (getActivity() != null) {
            StatusBarUtils.hideKeyboard(getActivity(), binding.searchView);
        }

        // Old errors are cleared, so only this attempt's problems show.
        binding.amountFromError.setVisibility(View.INVISIBLE);
        binding.amountRangeError.setVisibility(View.INVISIBLE);

        String initValue = readText(binding.amountFromInput);
        String finalValue = readText(binding.amountToInput);

        boolean rangeValid = true;
        // A non-numeric value in either amount field clears rangeValid and shows amountFromError;
        // the search then stops.
        if (initValue != null && !initValue.isEmpty()) {
            if (!AmountFormatter.isNumeric(initValue)) {
                rangeValid = false;
                binding.amountFromError.setVisibility(View.VISIBLE);
            }
        }
        if (finalValue != null && !finalValue.isEmpty()) {
            if (!AmountFormatter.isNumeric(finalValue)) {
                rangeValid = false;
                binding.amountFromError.setVisibility(View.VISIBLE);
            }
        }

        if (rangeValid) {
            // The order check runs only when both amounts parse to non-null values. For example,
            // from 100 and to 50 shows amountRangeError and nothing is stored.
            Double from = readAmount(binding.amountFromInput);
            Double to = readAmount(binding.amountToInput);
            if (from != null && to != null && from > to) {
                binding.amountRangeError.setVisibility(View.VISIBLE);
            } else {
                // The form's copy gets the keyword and both amounts, then becomes the view model's
                // stored filter before the screen closes.
                MovementSearch filterState = binding.getModel();
                filterState.setKeyword(binding.searchView.getQuery().toString());
                filterState.setMinAmount(from);
                filterState.setMaxAmount(to);
                ViewModelHolder.getInstance().getMovementsViewModel(this).setFilterState(filterState);
                getActivity().onBackPressed();
            }
        }
    }


    private void onDateSectionToggled(View view) {
        if (view instanceof ToggleButton) {
            if (((ToggleButton) view).isChecked()) {
                // In RANGE mode the range row is given its 90dp height before expanding, so the
                // section opens with room for it.
                if (binding.getModel() != null && MovementSearch.Period.RANGE.equals(binding.getModel().getPeriod())) {
                    binding.dateRangeContainer.getLayoutParams().height = StatusBarUtils.dpToPx(getResources(), 90);
                }
                ViewAnimations.expandView(binding.dateSection, 500);
            } else {
                // Closing the date section also closes an open calendar panel, so panelOpen stays
                // in step.
                if (isPanelOpen()) {
                    collapsePanel();
                }
                ViewAnimations.collapseView(binding.dateSection, 500);
            }
        }
    }

    private void onLast15DaysChecked(View view) {
        // Acts only on a checked radio. Both fixed periods drop any custom from and to dates.
        if (view instanceof RadioButton && ((RadioButton) view).isChecked()) {
            MovementSearch filter = binding.getModel();
            filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
            filter.setFromDate(null);
            filter.setToDate(null);
            binding.setModel(filter);
        }
    }

    private void onLastMonthChecked(View view) {
        if (view instanceof RadioButton && ((RadioButton) view).isChecked()) {
            MovementSearch filter = binding.getModel();
            filter.setPeriod(MovementSearch.Period.LAST_MONTH);
            filter.setFromDate(null);
            filter.setToDate(null);
            binding.setModel(filter);
        }
    }

    private void onRangeChecked(View view) {
        // 90dp is the height of the date-range row; the section grows or shrinks by the same
        // amount.
        final int dataHeight = StatusBarUtils.dpToPx(getResources(), 90);
        if (view instanceof RadioButton) {
            if (((RadioButton) view).isChecked()) {
                MovementSearch filter = binding.getModel();
                filter.setPeriod(MovementSearch.Period.RANGE);
                // The end date defaults to now, and an existing from date is kept.
                if (filter.getToDate() == null) {
                    filter.setToDate(Calendar.getInstance().getTime());
                }

                binding.setModel(filter);
                binding.dateRangeContainer.getLayoutParams().height = dataHeight;
                ViewAnimations.resizeHeight(binding.dateSection, 300, dataHeight);
            } else {
                // When the panel is open, it is collapsed first, and the 90dp shrink and zeroed
                // row height wait 300ms for that animation.
                if (isPanelOpen()) {
                    collapsePanel();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ViewAnimations.resizeHeight(binding.dateSection, 300, -dataHeight);
                            binding.dateRangeContainer.getLayoutParams().height = 0;
                        }
                    }, 300);
                } else {
                    ViewAnimations.resizeHeight(binding.dateSection, 300, -dataHeight);
                    binding.dateRangeContainer.getLayoutParams().height = 0;
                }
            }
        }
    }

    private void onAmountSectionToggled(View view) {
        if (view instanceof ToggleButton) {
            if (((ToggleButton) view).isChecked()) {
                ViewAnimations.expandView(binding.amountSection, 500);
            } else {
                ViewAnimations.collapseView(binding.amountSection, 500);
            }
        }
    }

    private void onTypeSectionToggled(View view) {
        if (view instanceof ToggleButton) {
            if (((ToggleButton) view).isChecked()) {
                ViewAnimations.expandView(binding.typeSection, 500);
            } else {
                ViewAnimations.collapseView(binding.typeSection, 500);
            }
        }
    }


    @Override
    public void initViews() {
        // Uses the same ViewModelHolder lookup that applySearch later writes to.
        request = ViewModelHolder.getInstance().getMovementsViewModel(this);
        MovementSearch filter = null;
        if (request instanceof MovementsViewModel) {
            MovementSearch stored = ((MovementsViewModel) request).getFilterState().getValue();
            // The form edits a copy, so a screen closed without searching leaves the stored filter
            // as it was.
            if (stored != null) {
                filter = new MovementSearch();
                filter.setPeriod(stored.getPeriod());
                filter.setAccount(stored.getAccount());
                filter.setKeyword(stored.getKeyword());
                filter.setFromDate(stored.getFromDate());
                filter.setToDate(stored.getToDate());
                filter.setMinAmount(stored.getMinAmount());
                filter.setMaxAmount(stored.getMaxAmount());
                filter.setType(stored.getType());
                filter.setCategory(stored.getCategory());
                filter.setCode(stored.getCode());
            }
        }
        // With no stored filter, a fresh one is scoped to the AccountActivity's account IBAN when
        // there is one.
        if (filter == null) {
            filter = new MovementSearch();
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof AccountActivity) {
                Account account = ((AccountActivity) activity).getAccount();
                if (account != null) {
                    filter.setAccount(account.getIban());
                }
            }
        }
        bindFilter(filter);
    }

    @Override
    public void bind(View v, Void item) {
        // Clicks are ignored while the fragment has no activity; the rest route by view id.
        if (getActivity() != null) {
            switch (v.getId()) {
                case R.id.date_section_toggle_button:
                    onDateSectionToggled(v);
                    break;
                case R.id.radioButtonDateC:
                    onRangeChecked(v);
                    break;
                case R.id.radioButtonDateA:
                    onLast15DaysChecked(v);
                    break;
                case R.id.radioButtonDateB:
                    onLastMonthChecked(v);
                    break;
                case R.id.amount_section_toggle_button:
                    onAmountSectionToggled(v);
                    break;
                case R.id.type_section_toggle_button:
                    onTypeSectionToggled(v);
                    break;
                case R.id.fromDate:
                    openFromCalendar();
                    break;
                case R.id.toDate:
                    openUntilCalendar();
                    break;
                case R.id.searchMovements:
                    applySearch();
                    break;
                case R.id.cleanInputs:
                    clearFilters();
                    break;
                case R.id.movementType:
                    showTypePicker();
                    break;
                case R.id.movementCategory:
                    showCategoryPicker();
                    break;
                case R.id.close:
                    closeScreen();
                    break;
            }
        }
    }

    private void showTypePicker() {
        if (request instanceof MovementsViewModel) {

            List<MenuItem> list = ((MovementsViewModel) request).getCategories().getValue();
            if (list != null) {
                // The sheet pre-selects the current code. A pick sets the code from the chosen
                // item, only when the index is within the list, and defaults the period. The label
                // shows the description, resolved as a string resource name when isDescriptionKey
                // is set.
                showSingleChoiceSheet(getString(R.string.fragment_search_movements_form_type_section_type), list, binding.getModel().getCode(), (view, selected) -> {
                    if (selected != null) {
                        MovementSearch filter = binding.getModel();
                        if (filter.getPeriod() == null) {
                            filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
                        }
                        if (list.size() > selected) {
                            filter.setCode(list.get(selected).getId());
                        }
                        binding.setModel(filter);
                        if (list.get(selected).isDescriptionKey()) {
                            binding.movementTypeLabel.setText(ResourceUtils.getStringByName(binding.getRoot().getResources(), list.get(selected).getDescription()));
                        } else {
                            binding.movementTypeLabel.setText(list.get(selected).getDescription());
                        }
                    }
                });
            }
        }
    }

    private void showCategoryPicker() {
        if (request instanceof MovementsViewModel) {

            List<MenuItem> list = ((MovementsViewModel) request).getCategoryOptions().getValue();
            if (list != null) {
                // The sheet is built from the category options and pre-selects the current type. A
                // pick stores the chosen item's id as the type and defaults the period.
                showMultiChoiceSheet(getString(R.string.fragment_search_movements_form_type_section_category), list, binding.getModel().getType(), (view, selected) -> {
                    if (selected != null) {
                        MovementSearch filter = binding.getModel();
                        filter.setType(list.get(selected).getId());
                        if (filter.getPeriod() == null) {
                            filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
                        }
                        binding.setModel(filter);
                    }
                });
            }
        }
    }

    private String readText(AppCompatEditText view) {
        // Returns null only when the field has no Editable; an empty field gives an empty string.
        String value = null;
        Editable editable = view.getText();
        if (editable != null) {
            value = editable.toString();
        }
        return value;
    }

    private Double readAmount(AppCompatEditText view) {
        return AmountFormatter.parseAmountText(readText(view), false);
    }

    /**
     * Does nothing without a binding. A null period becomes LAST_15_DAYS before the model and
     * inputs are filled.
     */
    private void bindFilter(MovementSearch filter) {
        if (binding != null) {
            if (filter.getPeriod() == null) {
                filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
            }
            binding.setModel(filter);
            binding.searchView.setQuery(filter.getKeyword(), false);
            binding.amountFromInput.setText(AmountFormatter.formatAmountForView(filter.getMinAmount(), binding.amountFromInput));
            binding.amountToInput.setText(AmountFormatter.formatAmountForView(filter.getMaxAmount(), binding.amountToInput));
        }
    }

    public void showSingleChoiceSheet(String title, List<MenuItem> optionList, String id, ViewBinder<Integer> binder) {
        ListBottomSheetDialogFragment sheetFragment = new ListBottomSheetDialogFragment<>();
        // The pre-selected index is the last item whose id equals id, or 0 when none match. For
        // example, ids ["00","05"] with id "05" give 1.
        int selected = 0;
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getId().equals(id)) {
                selected = i;
            }
        }
        MovementTypeAdapter adapter = new MovementTypeAdapter(optionList, selected);
        sheetFragment.setTitle(title);
        sheetFragment.setLargeLayout(false);
        sheetFragment.setSelectionListener(binder);
        sheetFragment.setAdapter(adapter);
        // The list is shown in the compact layout; showMultiChoiceSheet uses the large one.
        sheetFragment.show(getActivity().getSupportFragmentManager(), "BSDL");
    }

    public void showMultiChoiceSheet(String title, List<MenuItem> optionList, String id, ViewBinder<Integer> binder) {
        ListBottomSheetDialogFragment sheetFragment = new ListBottomSheetDialogFragment<>();
        int selected = 0;
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getId().equals(id)) {
                selected = i;
            }
        }
        MovementCategoryAdapter adapter = new MovementCategoryAdapter(optionList, selected);
        sheetFragment.setTitle(title);
        sheetFragment.setLargeLayout(true);
        sheetFragment.setSelectionListener(binder);
        sheetFragment.setAdapter(adapter);
        sheetFragment.show(getActivity().getSupportFragmentManager(), "BSDL");
    }

    /**
     * Writes the picked day, rebuilt from its year, month and day, into fromDate when the target
     * is FROM, and otherwise into toDate. It then defaults the period and closes the panel.
     */
    CalendarDayListener calendarListener = new CalendarDayListener() {
        @Override
        public void onDayChanged(Calendar day) {
            int orgDay = day.get(Calendar.DAY_OF_MONTH);
            int orgMonth = day.get(Calendar.MONTH);
            int orgYear = day.get(Calendar.YEAR);
            if (getDateSource().equals(CalendarTarget.FROM_CALENDAR)) {
                MovementSearch filter = binding.getModel();
                filter.setFromDate(DateUtils.createCalendar(orgYear, orgMonth, orgDay).getTime());
                if (filter.getPeriod() == null) {
                    filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
                }
                binding.setModel(filter);
            } else {
                MovementSearch filter = binding.getModel();
                filter.setToDate(DateUtils.createCalendar(orgYear, orgMonth, orgDay).getTime());
                if (filter.getPeriod() == null) {
                    filter.setPeriod(MovementSearch.Period.LAST_15_DAYS);
                }
                binding.setModel(filter);
            }
            collapsePanel();
        }
    };

}
