/*
 * Drives a movement-filter screen with five collapsible sections: movement-type chips, a date
 * period (last 15 days, last month or a custom range picked on a calendar panel), an amount/sent
 * checkbox, selected "PAGA" contacts and selected ONGs. onCreateView inflates the data-binding
 * layout and binds views, then initViewModel, observeViewModel and setupViews run in that order;
 * the fragment becomes the binding's handler only after the first global layout. Each control
 * edits the MovementFilter held by the binding in place and sets it back, while filterModel keeps
 * the chip tag selection. Beneficiary selections arrive from the host activity through LiveData
 * observers. searchMovements assembles the final filter and hands it to the host activity.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.ChipGroup;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SendMoneyFormBinding;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filtermodel.MovementFilter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.BeneficiaryAdapter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.RecentContactsAdapter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixAdapter;
import es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.util.ViewAnimations;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.domain.model.movement.FilterTag;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.helpers.TransferUtils;
import es.dalbevik.unicajamovil.chips.MovementChips;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements ViewBinder<Void> so that bind can route view events by id. It also implements the
 * recent-contact, beneficiary and chip listeners; their callbacks forward to the view model or the
 * host activity. Every path that casts getActivity() requires the host to be a
 * DistributiveMainActivity or a BizumBaseActivity.
 */
public class FilterMovementsBizumFragment extends BizumBaseFragment implements ViewBinder<Void>,
        RecentContactsAdapter.OnContactClickListener, BeneficiaryAdapter.BeneficiaryClickListener, MovementChips.FilterChangeListener {
    public static final String TAG = FilterMovementsBizumFragment.class.getSimpleName();

    /**
     * Selects which end of the date range the shared calendar panel writes to when
     * calendarListener receives a day.
     */
    private enum CalendarTarget {
        FROM_CALENDAR, UNTIL_CALENDAR
    }

    /**
     * Carries the distributive model (the MovementFilter being edited) and the common model (the
     * country prefix). It is assigned first in onCreateView, and every other method that reads it
     * runs after that.
     */
    SendMoneyFormBinding binding;

    /**
     * Horizontal list of recent "PAGA" contacts. It is created in setupViews, and showAddContacts
     * reads its item count.
     */
    private RecentContactsAdapter recentContactsAdapter;

    /**
     * Vertical list showing the contacts currently chosen for the filter, fed from
     * selectedContacts in updateBeneficiaryList.
     */
    private BeneficiaryAdapter beneficiaryAdapter;

    /**
     * Same adapter type as recentContactsAdapter, built with the "enviar_dinero_ong" type for
     * recent ONGs.
     */
    private RecentContactsAdapter recentOngsAdapter;

    /**
     * Vertical list of the chosen ONGs, fed from selectedOngs in updateBeneficiaryList.
     */
    private BeneficiaryAdapter beneficiaryOngAdapter;

    /**
     * Holds the chip tag list. toggleFilterItem updates it and searchMovements copies it into the
     * search model. initViewModel creates it with the default tags only while it is null, so it
     * survives a recreated view.
     */
    private MovementFilter filterModel;

    /**
     * Stays null until a date field is first tapped; pickFromDate and pickUntilDate treat null as
     * the first opening. calendarListener calls equals on it, so it must be set before the
     * calendar reports a day.
     */
    private CalendarTarget calendarTarget;

    /**
     * Set only by expandDatePanel and collapseDatePanel. toggleDatePanel and the section handlers
     * read it to decide whether the calendar panel must be closed.
     */
    private boolean datePanelOpen = false;

    /**
     * Phone input for adding a contact. Every keystroke is sent to viewModel.validatePhone, and
     * requestContactsAccess reads its text.
     */
    @BindView(R.id.etAddBeneficiary)
    EditText etAddBeneficiary;

    /**
     * Search input for ONGs. Keystrokes go to validateSearch, and addOngBeneficiary and
     * confirmOngSend read its text.
     */
    @BindView(R.id.etAddBeneficiaryOng)
    EditText etAddBeneficiaryOng;

    @BindView(R.id.tvAddBeneficiary)
    TextView tvAddBeneficiary;

    @BindView(R.id.tvAddBeneficiaryOng)
    TextView tvAddBeneficiaryOng;

    @BindView(R.id.rvRecentsContacts)
    RecyclerView rvRecentsContacts;

    @BindView(R.id.rvContactsToSentMoney)
    RecyclerView rvContactsToSentMoney;

    @BindView(R.id.rvRecentsContactsOng)
    RecyclerView rvRecentsContactsOng;

    @BindView(R.id.rvOngToSentMoney)
    RecyclerView rvOngToSentMoney;

    @BindView(R.id.tvMessageCodeOngError)
    TextView tvMessageCodeOngError;

    @BindView(R.id.tvMessageDatesError)
    TextView tvMessageDatesError;

    /**
     * Shows the dialing prefix. setupViews puts the "34" default here and the country picker
     * replaces it. Its text is joined to the typed phone to build the lookup alias.
     */
    @BindView(R.id.tvPrefix)
    TextView tvPrefix;

    @BindView(R.id.rlTypeMovement)
    RelativeLayout rlTypeMovement;

    @BindView(R.id.rlDate)
    RelativeLayout rlDate;

    @BindView(R.id.rlAmount)
    RelativeLayout rlAmount;

    @BindView(R.id.rlContacts)
    RelativeLayout rlContacts;

    @BindView(R.id.rlOngs)
    RelativeLayout rlOngs;

    @BindView(R.id.clOngToSentMoney)
    ConstraintLayout clOngToSentMoney;

    /**
     * Group holding the add-contact input row. updateBeneficiaryList hides it once at least one
     * contact is chosen.
     */
    @BindView(R.id.groupAddContacts)
    Group groupAddContacts;

    @BindView(R.id.groupAddOng)
    Group groupAddOng;

    @BindView(R.id.ivAgenda)
    ImageView ivAgenda;

    @BindView(R.id.ivAgendaOng)
    ImageView ivAgendaOng;

    /**
     * Last day picked for the start of the range. It is kept only for validateDateRange, and
     * cleanInputs does not reset it.
     */
    private Calendar fromCalendar;

    /**
     * Last day picked for the end of the range, used only by validateDateRange.
     */
    private Calendar untilCalendar;

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) in initViewModel. Every observer
     * and validator goes through it.
     */
    private FilterMovementViewModel viewModel;

    /**
     * Replaced as a whole by setContactsAndRefresh, not merged. searchMovements passes it as the
     * selected movements, and handleSendFilter uses its first entry.
     */
    private List<Beneficiary> selectedContacts = new ArrayList<>();

    /**
     * Replaced as a whole by setOngBeneficiaries. searchMovements passes it as the available
     * movements, and sendFirstOng uses its first entry.
     */
    private List<Beneficiary> selectedOngs = new ArrayList<>();

    /**
     * Phone contacts loaded by LoadContactsTask on a worker thread. It is null until the first
     * load, so findBeneficiary's non-ONG path must run only after that task.
     */
    List<Beneficiary> contacts;

    /**
     * Latest ONG search results from viewModel.getSearchResults. findBeneficiary,
     * unselectBeneficiary and the ONG chooser read it.
     */
    private List<Beneficiary> ongContacts = new ArrayList<>();

    /**
     * Collapses every filter section and unchecks its toggle.
     */
    private void resetSectionToggles() {
        // Each collapse is queued with View.post, so it runs after the current message once the
        // view is attached, and duration 0 makes it instant. The pairs match the section handlers:
        // summary for type, details for date, header for amount, content for contacts and actions
        // for ONGs.
        binding.summaryLayout.post(() -> {
            ViewAnimations.collapseView(binding.summaryLayout, 0);
            binding.toggleFourth.setChecked(false);
        });
        binding.detailsLayout.post(() -> {
            ViewAnimations.collapseView(binding.detailsLayout, 0);
            binding.toggleThird.setChecked(false);
        });
        binding.headerLayout.post(() -> {
            ViewAnimations.collapseView(binding.headerLayout, 0);
            binding.toggleOption.setChecked(false);
        });
        binding.contentLayout.post(() -> {
            ViewAnimations.collapseView(binding.contentLayout, 0);
            binding.toggleSecond.setChecked(false);
        });
        binding.actionsLayout.post(() -> {
            ViewAnimations.collapseView(binding.actionsLayout, 0);
            binding.toggleFifth.setChecked(false);
        });
    }

    /**
     * Runs when the Donación chip is deselected. It hands the first chosen ONG to
     * onBeneficiaryClick, and an empty list does nothing.
     */
    private void sendFirstOng() {
        if (selectedOngs.size() > 0) {
            onBeneficiaryClick("enviar_dinero_ong", selectedOngs.get(0));
        }
    }

    private CalendarTarget getCalendarTarget() {
        return calendarTarget;
    }

    private boolean isDatePanelOpen() {
        return datePanelOpen;
    }

    private void hideContactsList() {
        rvContactsToSentMoney.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard through the host activity before hiding the input row and its recent
     * list.
     */
    private void hideAddContacts() {
        ((BizumBaseActivity) getActivity()).hideKeyboard();
        groupAddContacts.setVisibility(View.GONE);
        hideRecentContacts();
    }

    /**
     * ONG counterpart of hideAddContacts.
     */
    private void hideAddOng() {
        ((BizumBaseActivity) getActivity()).hideKeyboard();
        groupAddOng.setVisibility(View.GONE);
        hideRecentOngs();
    }

    private void hideOngList() {
        rvOngToSentMoney.setVisibility(View.GONE);
    }

    private void hideRecentContacts() {
        rvRecentsContacts.setVisibility(View.GONE);
    }

    private void hideRecentOngs() {
        rvRecentsContactsOng.setVisibility(View.GONE);
    }

    /**
     * Called once in onCreateView, so datePanelOpen starts false and the calendar container begins
     * collapsed.
     */
    private void closeDatePanelOnStart() {
        collapseDatePanel();
    }

    /**
     * All observers use the view lifecycle owner, so they are dropped with the view. The error,
     * session, loading and result streams are delegated to the host activity.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(getViewLifecycleOwner(), error -> ((BizumBaseActivity) getActivity()).handleError(error));

        viewModel.getMessageLive().observe(getViewLifecycleOwner(), res -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), res));

        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));

        viewModel.getResultData().observe(getViewLifecycleOwner(), result -> ((BizumBaseActivity) getActivity()).showError(result));

        // The recent lists are refilled whenever the view model publishes new recent items.
        viewModel.getPagaItemsLive().observe(getViewLifecycleOwner(), this::showRecentContactsList);

        viewModel.getOngItemsLive().observe(getViewLifecycleOwner(), this::showRecentOngsList);

        // phoneValid tints the add-contact label and also gates the lookup in
        // requestContactsAccess.
        viewModel.getPhoneValid().observe(getViewLifecycleOwner(), this::setContactLabelColor);

        viewModel.getFormValid().observe(getViewLifecycleOwner(), this::setOngLabelColor);

        // submitEnabled drives the ONG error message and border. updateBeneficiaryList sets it to
        // false once ONGs are chosen.
        viewModel.getSubmitEnabled().observe(getViewLifecycleOwner(), this::setOngErrorVisible);

        // onAgendaOngClick posts true here, and confirmOngSend then reads the ONG input text at
        // the moment the value is delivered.
        viewModel.getMultipleMatches().observe(getViewLifecycleOwner(), multiple -> confirmOngSend(multiple, etAddBeneficiaryOng.getText().toString()));

        ((DistributiveMainActivity) getActivity()).getViewModel().getTransferData().observe(getViewLifecycleOwner(), res -> setContactsAndRefresh("PAGA", res));

        // The observer just above feeds the host activity's transfer data into
        // setContactsAndRefresh. This one sends the view model's "PAGA" selection to the host
        // through notifyBeneficiaries, which resets the value to null so each selection is handed
        // on once.
        viewModel.getPagaSelectedLive().observe(getViewLifecycleOwner(), beneficiaries -> notifyBeneficiaries("PAGA", beneficiaries));

        ((DistributiveMainActivity) getActivity()).getViewModel().getOngData().observe(getViewLifecycleOwner(), res -> setOngBeneficiaries("enviar_dinero_ong", res));

        // ONG counterpart of the "PAGA" selection observer. The host's ONG data just above feeds
        // setOngBeneficiaries.
        viewModel.getOngSelectedLive().observe(getViewLifecycleOwner(), beneficiaries -> notifyBeneficiaries("enviar_dinero_ong", beneficiaries));

        // Replaces the reference instead of copying, so later scans see exactly the list the view
        // model published.
        viewModel.getSearchResults().observe(getViewLifecycleOwner(), contacts -> ongContacts = contacts);
    }

    /**
     * Shrinks the details section by 350 dp (converted to pixels) over 300 ms. It collapses the
     * calendar container only after that same 300 ms, so the container disappears once the shrink
     * has finished.
     */
    private void collapseDatePanel() {
        int height = StatusBarUtils.dpToPx(getResources(), 350);
        datePanelOpen = false;
        ViewAnimations.resizeHeight(binding.detailsLayout, 300, -height);

        new Handler().postDelayed(() -> ViewAnimations.collapseView(binding.containerLayout, 0), 300);
    }

    /**
     * Reverse of collapseDatePanel, except that both animations start together because the
     * container must be visible while the section grows.
     */
    private void expandDatePanel() {
        int height = StatusBarUtils.dpToPx(getResources(), 350);
        datePanelOpen = true;
        ViewAnimations.expandView(binding.containerLayout, 300);
        ViewAnimations.resizeHeight(binding.detailsLayout, 300, height);
    }

    /**
     * Validation runs in onTextChanged on every edit, including clears made by
     * updateBeneficiaryList. The results come back through the view model LiveData observed in
     * observeViewModel.
     */
    private void addBeneficiaryWatchers() {
        etAddBeneficiary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.validatePhone(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etAddBeneficiaryOng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.validateSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Uses the saved selection from selectedItemLive when there is one; otherwise it builds a
     * default MovementFilter with the standard tag list. The field filterModel is initialised
     * separately and only when null. The chip observer is registered before applyFilter pushes the
     * local filter into the view model and the binding.
     */
    private void initViewModel() {
        viewModel =
                ViewModelProviders.of(this, ViewModelFactory.create(getContext()))
                        .get(FilterMovementViewModel.class);

        MovementFilter filterModel = viewModel.getSelectedItemLive().getValue();

        if (filterModel == null) {
            filterModel = new MovementFilter();
            filterModel.setAccounts(BizumHelper.buildFilterTypes(getContext()));
        }

        if (this.filterModel == null) {
            this.filterModel = new MovementFilter();
            this.filterModel.setAccounts(BizumHelper.buildFilterTypes(getContext()));
        }

        observeFilterChips(viewModel);

        applyFilter(filterModel);
    }

    private void showContactsList() {
        rvContactsToSentMoney.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until the view model exists. The sheet preselects the row whose code matches
     * the one in the binding. A non-null selection updates the common model's code and the prefix
     * label, and a null selection or a missing model leaves both unchanged.
     */
    private void showCountryPicker() {
        if (viewModel != null) {

            List<CountryInfo> transacctions = viewModel.getTransactionsLive().getValue();
            Integer index = TransferUtils.indexOfCode(transacctions, TransferUtils.extractAliasFromContact(binding));

            ListBottomSheetDialogFragment fragment = new ListBottomSheetDialogFragment<>();

            CountryPrefixAdapter adapter = new CountryPrefixAdapter(transacctions, index, getContext());

            fragment.setTitle(getString(R.string.pay_form_title_flag_dialog));
            fragment.setLargeLayout(true);
            fragment.setAdapter(adapter);
            fragment.setSelectionListener((ViewBinder<String>) (view, s) -> {
                if (s != null) {
                    CountryPrefixItem item = binding.getCommonModel();
                    if (item != null) {
                        item.setCode(s);
                        tvPrefix.setText(TransferUtils.withPlusPrefix(s));
                    }
                }
            });
            fragment.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Shows the error and clears only the from date, leaving the until date and the period as they
     * were.
     */
    private void showDateError() {
        FloatingMessage.showError(getActivity(), getString(R.string.filter_movements_error_date));
        MovementFilter model = binding.getDistributiveModel();
        model.setFromDate((Date) null);
        binding.setDistributiveModel(model);
    }

    /**
     * Type, date and amount sections are always shown; updateSectionVisibility governs the
     * contacts and ONG sections.
     */
    private void showFilterSections() {
        rlTypeMovement.setVisibility(View.VISIBLE);
        rlDate.setVisibility(View.VISIBLE);
        rlAmount.setVisibility(View.VISIBLE);
    }

    /**
     * The recent row appears only when its adapter already has items. With zero items it stays
     * hidden even though the input row is shown.
     */
    private void showAddContacts() {
        groupAddContacts.setVisibility(View.VISIBLE);

        if (recentContactsAdapter.getItemCount() > 0) {
            showRecentContacts();
        } else {
            hideRecentContacts();
        }
    }

    /**
     * ONG counterpart of showAddContacts, keyed on recentOngsAdapter.
     */
    private void showAddOng() {
        groupAddOng.setVisibility(View.VISIBLE);
        if (recentOngsAdapter.getItemCount() > 0) {
            showRecentOngs();
        } else {
            hideRecentOngs();
        }
    }

    private void showOngList() {
        rvOngToSentMoney.setVisibility(View.VISIBLE);
    }

    private void showRecentContacts() {
        rvRecentsContacts.setVisibility(View.VISIBLE);
    }

    private void showRecentOngs() {
        rvRecentsContactsOng.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses by datePanelOpen: an open panel collapses and a closed one expands.
     */
    private void toggleDatePanel() {
        if (isDatePanelOpen()) {
            collapseDatePanel();
        } else {
            expandDatePanel();
        }
    }

    /**
     * An empty list hides the row and leaves the adapter's previous contents in place.
     */
    private void showRecentOngsList(List<Beneficiary> beneficiaries) {
        if (beneficiaries.size() > 0) {
            showRecentOngs();
            recentOngsAdapter.setContacts(beneficiaries);
        } else {
            hideRecentOngs();
        }
    }

    /**
     * Reached through bind; views other than ToggleButton are ignored. Sections animate over 500
     * ms.
     */
    private void onMovementTypeToggle(View view) {
        if (view instanceof ToggleButton) {
            boolean on = ((ToggleButton) view).isChecked();

            if (on) {
                ViewAnimations.expandView(binding.summaryLayout, 500);
            } else {
                ViewAnimations.collapseView(binding.summaryLayout, 500);
            }
        }
    }

    /**
     * Without READ_CONTACTS permission it either explains and offers the settings screen, or
     * requests the permission with code 2, while onAgendaClick uses code 1. With the permission,
     * it proceeds only for a non-empty number that the view model reports valid. It then loads
     * contacts and selects the contact whose alias is the prefix label, a hyphen and the number;
     * for example, label "+34" and number "600111222" give "+34-600111222". Only the first
     * argument of execute is used.
     */
    private void requestContactsAccess() {
        activity.hideKeyboard();

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.contacts_contacts_permissions_msg));
                builder.setPositiveButton(getString(R.string.contacts_go_settings), (dialog, which) -> BizumHelper.openAppSettings(getActivity()));
                builder.create().show();

            } else {
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                requestPermissions(permissions, 2);
            }
        } else {
            String phone = etAddBeneficiary.getText().toString();
            if (TextFormatUtils.isNotEmptyOrNull(phone)) {
                if (viewModel.getPhoneValid().getValue() != null && viewModel.getPhoneValid().getValue()) {
                    new LoadContactsTask().execute((Action) () -> {
                        viewModel.selectBeneficiary("PAGA", findBeneficiary("PAGA", tvPrefix.getText().toString() + "-" + phone));
                    }, null, null);
                }
            }
        }
    }

    /**
     * The typed text goes to the search unchanged; the results come back into ongContacts through
     * getSearchResults.
     */
    private void addOngBeneficiary() {
        String phone = etAddBeneficiaryOng.getText().toString();

        viewModel.searchBeneficiaries(phone);
    }

    /**
     * Resets keyword, period, dates, the sent flag and both tag lists, each from its own
     * buildFilterTypes call. applyFilter then pushes the result into the view model and binding
     * and refreshes section visibility. The chosen contacts and ONGs are not cleared.
     */
    private void cleanInputs() {
        MovementFilter model = binding.getDistributiveModel();
        model.setKeyword((String) null);
        model.setPeriod(MovementFilter.DatePeriod.LAST_15_DAYS);
        model.setFromDate(null);
        model.setToDate(null);
        model.setIncludeSent(true);
        model.setAccounts(BizumHelper.buildFilterTypes(getContext()));
        filterModel.setAccounts(BizumHelper.buildFilterTypes(getContext()));

        binding.setDistributiveModel(model);

        applyFilter(model);
        resetSectionToggles();
    }

    /**
     * Skipped when detached; hides the keyboard before leaving so it doesn't remain over the
     * previous screen.
     */
    private void closeScreen() {
        if (getActivity() != null) {
            StatusBarUtils.hideKeyboard(getActivity(), binding.searchView);
            getActivity().onBackPressed();
        }
    }

    /**
     * Hides the host's toolbars and sets a white status bar.
     */
    @Override
    protected void refreshData() {
        ((BizumBaseActivity) getActivity()).hideToolbars();
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
    }

    /**
     * Shows or hides the ONG code error and switches the input border accordingly.
     *
     * @param enabled whether the error is shown
     */
    private void setOngErrorVisible(Boolean enabled) {
        if (enabled) {
            tvMessageCodeOngError.setVisibility(View.VISIBLE);
            clOngToSentMoney.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_input_border_red));
        } else {
            tvMessageCodeOngError.setVisibility(View.GONE);
            clOngToSentMoney.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_input_border));
        }
    }

    /**
     * Runs after 500 ms. On the first tap it opens the panel and targets the from date. Later,
     * tapping from again toggles the panel, and any tap while the panel is closed opens it.
     * Tapping from while the panel is open on the until date keeps it open and only retargets it.
     */
    private void pickFromDate() {
        new Handler().postDelayed(() -> {
            if (getCalendarTarget() == null) {
                toggleDatePanel();
                setCalendarTarget(CalendarTarget.FROM_CALENDAR);
            } else {
                if (getCalendarTarget().equals(CalendarTarget.FROM_CALENDAR) || !isDatePanelOpen()) {
                    toggleDatePanel();
                }
                setCalendarTarget(CalendarTarget.FROM_CALENDAR);
            }
        }, 500);
    }

    /**
     * Mirror of pickFromDate for the until date, with the same three cases.
     */
    private void pickUntilDate() {
        new Handler().postDelayed(() -> {
            if (getCalendarTarget() == null) {
                toggleDatePanel();
                setCalendarTarget(CalendarTarget.UNTIL_CALENDAR);
            } else {
                if (getCalendarTarget().equals(CalendarTarget.UNTIL_CALENDAR) || !isDatePanelOpen()) {
                    toggleDatePanel();
                }
                setCalendarTarget(CalendarTarget.UNTIL_CALENDAR);
            }
        }, 500);
    }

    /**
     * Copies the search text, forces received movements on, and takes the chip tags and both
     * beneficiary lists. It applies the filter in the view model, then passes the model and the
     * current summary value to the host activity.
     */
    private void searchMovements() {
        if (getActivity() != null) {
            StatusBarUtils.hideKeyboard(getActivity(), binding.searchView);
        }

        MovementFilter model = binding.getDistributiveModel();
        model.setKeyword(binding.searchView.getQuery().toString());
        model.setIncludeReceived(true);
        model.setAccounts(filterModel.getAccounts());
        model.setSelectedMovements(selectedContacts);
        model.setAvailableMovements(selectedOngs);

        viewModel.applyFilter(model);

        ((DistributiveMainActivity) getActivity()).showFilterResults(model, viewModel.getSummaryLive().getValue());
    }

    /**
     * Tints the icon, then checks READ_CONTACTS like requestContactsAccess, requesting with code
     * 1. Once permitted, it loads contacts and opens the host's chooser with all contacts, the
     * current selection and an empty search text.
     */
    private void onAgendaClick() {
        ivAgenda.setColorFilter(getResources().getColor(R.color.verdeUnicaja));

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_CONTACTS)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.contacts_contacts_permissions_msg));
                builder.setPositiveButton(getString(R.string.contacts_go_settings), (dialog, which) -> BizumHelper.openAppSettings(getActivity()));
                builder.create().show();

            } else {
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                requestPermissions(permissions, 1);
            }
        } else {
            new LoadContactsTask().execute((Action) () -> {
                dispatchSend("PAGA", contacts, selectedContacts, "");
            }, null, null);
        }
    }

    /**
     * Posting true makes the multipleMatches observer call confirmOngSend, which opens the ONG
     * chooser.
     */
    private void onAgendaOngClick() {
        ivAgendaOng.setColorFilter(getResources().getColor(R.color.verdeUnicaja));
        viewModel.getMultipleMatches().postValue(true);
    }

    /**
     * Recent lists scroll horizontally and the selected lists vertically. Each adapter gets its
     * type string, "PAGA" or "enviar_dinero_ong", and this fragment as listener. The prefix label
     * starts at the same "34" used by the common model in onCreateView.
     */
    protected void setupViews() {
        showFilterSections();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager ongLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvRecentsContacts.setLayoutManager(layoutManager);
        rvRecentsContacts.setHasFixedSize(true);
        rvContactsToSentMoney.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContactsToSentMoney.setHasFixedSize(true);
        recentContactsAdapter = new RecentContactsAdapter(getContext(), "PAGA", new ArrayList<>(), this);
        rvRecentsContacts.setAdapter(recentContactsAdapter);
        beneficiaryAdapter = new BeneficiaryAdapter(getContext(), new ArrayList<>(), "PAGA", this);
        rvContactsToSentMoney.setAdapter(beneficiaryAdapter);

        rvRecentsContactsOng.setLayoutManager(ongLayoutManager);
        rvRecentsContactsOng.setHasFixedSize(true);
        rvOngToSentMoney.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOngToSentMoney.setHasFixedSize(true);
        recentOngsAdapter = new RecentContactsAdapter(getContext(), "enviar_dinero_ong", new ArrayList<>(), this);
        rvRecentsContactsOng.setAdapter(recentOngsAdapter);
        beneficiaryOngAdapter = new BeneficiaryAdapter(getContext(), new ArrayList<>(), "enviar_dinero_ong", this);
        rvOngToSentMoney.setAdapter(beneficiaryOngAdapter);

        tvPrefix.setText(TransferUtils.withPlusPrefix("34"));

        addBeneficiaryWatchers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // resetSectionToggles only queues its work, so calling it before ButterKnife binding is
        // fine. The rest of the setup needs both the binding and the base class's activity field.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bizum_filter_movements, container, false);

        resetSectionToggles();

        View view;
        if (this.binding != null && activity != null) {
            view = binding.getRoot();

            ButterKnife.bind(this, view);

            Calendar date = Calendar.getInstance();
            Calendar minDate = Calendar.getInstance();

            // The calendar only allows dates from the last three months
            minDate.set(Calendar.MONTH, date.get(Calendar.MONTH) - 3);

            // Calendar is lenient by default, so a negative month rolls into the previous year; in
            // February (month 1) the set gives -2, which resolves to October of the year before.
            binding.calendarView.setSelectedRange(minDate, date);
            binding.calendarView.setCalendarListener(calendarListener);

            closeDatePanelOnStart();

            binding.searchView.setQueryHint(getString(R.string.fragment_search_movements_form_concept_hint));

            // Clears the background of the SearchView's internal plate so only the layout's own
            // styling shows.
            View v = binding.searchView.findViewById(es.obvatro.mpa.R.id.search_plate);
            v.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), android.R.color.transparent));

            // Default prefix model, matching the "34" that setupViews shows in the prefix label.
            CountryPrefixItem common = new CountryPrefixItem();
            common.setCode("34");
            common.setText("country_espana");

            binding.setCommonModel(common);

            if (view != null) {
                ViewTreeObserver observer = view.getViewTreeObserver();
                View roort = view;
                // One-shot listener that restores the date section after the first layout. It
                // collapses the details instantly, then checks and runs the date toggle to expand
                // it again. It then checks the radio for the saved period: LAST_MONTH selects
                // radioTwo, RANGE selects radioThree and any other value selects radioOne. A null
                // period touches no radio.
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (viewModel != null) {
                            MovementFilter filterModel = viewModel.getSelectedItemLive().getValue();

                            ViewAnimations.collapseView(binding.detailsLayout, 0);
                            binding.toggleThird.setChecked(true);
                            onDateSectionToggle(binding.toggleThird);
                            if (filterModel != null && filterModel.getPeriod() != null) {
                                switch (filterModel.getPeriod()) {
                                    case LAST_MONTH:
                                        binding.radioTwo.setChecked(true);
                                        onLastMonthChecked(binding.radioTwo);
                                        break;

                                    case RANGE:
                                        binding.radioThree.setChecked(true);
                                        onRangeDateChecked(binding.radioThree);
                                        break;

                                    default:
                                        binding.radioOne.setChecked(true);
                                        onLast15DaysChecked(binding.radioOne);
                                        break;
                                }
                            }
                        }
                        // Removing itself makes the restore run only once, instead of on every
                        // later layout pass.
                        roort.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // Registered last, so events reach bind only after the date state has been
                        // restored.
                        binding.setHandler(FilterMovementsBizumFragment.this);
                    }
                });
            }
        } else {
            view = null;
        }

        // Must run before observeViewModel, which dereferences the viewModel created here.
        initViewModel();

        observeViewModel();

        setupViews();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Expands or collapses the ONG section over 500 ms to match the toggle.
     */
    private void onOngSectionToggle(View view) {
        if (view instanceof ToggleButton) {
            boolean on = ((ToggleButton) view).isChecked();

            if (on) {
                ViewAnimations.expandView(binding.actionsLayout, 500);
            } else {
                ViewAnimations.collapseView(binding.actionsLayout, 500);
            }
        }
    }

    /**
     * Dark grey when the view model reports the ONG input valid, light grey otherwise.
     */
    private void setOngLabelColor(boolean ongEnabled) {
        if (ongEnabled) {
            tvAddBeneficiaryOng.setTextColor(ContextCompat.getColor(getContext(), R.color.grisOscuro));
        } else {
            tvAddBeneficiaryOng.setTextColor(ContextCompat.getColor(getContext(), R.color.grisBackground));
        }
    }

    /**
     * Checking RANGE sets the period, defaults the to date to now when empty, and grows the
     * details by the 90 dp footer that holds the range fields. Unchecking shrinks the details by
     * the same 90 dp and zeroes the footer. If the calendar panel is open, that step waits 300 ms
     * for collapseDatePanel to finish first.
     */
    private void onRangeDateChecked(View view) {
        int height = StatusBarUtils.dpToPx(getResources(), 90);

        if (view instanceof RadioButton) {
            boolean checked = ((RadioButton) view).isChecked();

            if (checked) {
                MovementFilter model = binding.getDistributiveModel();
                model.setPeriod(MovementFilter.DatePeriod.RANGE);
                if (model.getToDate() == null) {
                    model.setToDate(Calendar.getInstance().getTime());
                }
                binding.setDistributiveModel(model);

                binding.footerLayout.getLayoutParams().height = height;

                ViewAnimations.resizeHeight(binding.detailsLayout, 300, height);
            } else {
                if (isDatePanelOpen()) {
                    collapseDatePanel();

                    new Handler().postDelayed(() -> {
                        ViewAnimations.resizeHeight(binding.detailsLayout, 300, -height);
                        binding.footerLayout.getLayoutParams().height = 0;
                    }, 300);
                } else {
                    ViewAnimations.resizeHeight(binding.detailsLayout, 300, -height);
                    binding.footerLayout.getLayoutParams().height = 0;
                }
            }
        }
    }

    /**
     * Mirrors the checkbox into includeSent; applyFilter does the reverse when a filter is loaded.
     */
    private void onImportCheckChanged(View target) {
        if (target instanceof CheckBox) {

            MovementFilter filterModel = binding.getDistributiveModel();

            if (((CheckBox) target).isChecked()) {
                filterModel.setIncludeSent(true);
            } else {
                filterModel.setIncludeSent(false);
            }
            binding.setDistributiveModel(filterModel);
        }
    }

    /**
     * Runs only when both ends have been picked. Equal days pass, and an until day strictly before
     * the from day clears the from date; for example, from the 10th and until the 5th triggers the
     * error.
     */
    private void validateDateRange(Calendar fromCalendar, Calendar untilCalendar) {
        if (fromCalendar != null && untilCalendar != null) {
            if (untilCalendar.before(fromCalendar)) {
                showDateError();
            }
        }
    }

    /**
     * Clears both dates because a preset period replaces any custom range.
     */
    private void onLastMonthChecked(View view) {
        if (view instanceof RadioButton) {
            boolean checked = ((RadioButton) view).isChecked();

            if (checked) {
                MovementFilter model = binding.getDistributiveModel();
                model.setPeriod(MovementFilter.DatePeriod.LAST_MONTH);
                model.setFromDate((Date) null);
                model.setToDate((Date) null);
                binding.setDistributiveModel(model);
            }
        }
    }

    /**
     * Expands or collapses the contacts section over 500 ms to match the toggle.
     */
    private void onContactSectionToggle(View view) {
        if (view instanceof ToggleButton) {
            boolean on = ((ToggleButton) view).isChecked();

            if (on) {
                ViewAnimations.expandView(binding.contentLayout, 500);
            } else {
                ViewAnimations.collapseView(binding.contentLayout, 500);
            }
        }
    }

    /**
     * Same as onLastMonthChecked for LAST_15_DAYS, also used as the default radio when a saved
     * filter is restored.
     */
    private void onLast15DaysChecked(View view) {
        if (view instanceof RadioButton) {
            boolean checked = ((RadioButton) view).isChecked();

            if (checked) {
                MovementFilter model = binding.getDistributiveModel();
                model.setPeriod(MovementFilter.DatePeriod.LAST_15_DAYS);
                model.setFromDate((Date) null);
                model.setToDate((Date) null);
                binding.setDistributiveModel(model);
            }
        }
    }

    /**
     * On each non-null filter it replaces the container's content with a freshly built chip group
     * whose listener is this fragment. The bottom bar is shown when that group has at least one
     * chip and is never hidden here.
     */
    private void observeFilterChips(FilterMovementViewModel model) {
        model.getSelectedItemLive().observe(this, filterModel -> {
            if (filterModel != null) {
                binding.chipContainer.removeAllViewsInLayout();
                binding.chipContainer.addView(MovementChips.buildFilterChips(getActivity(), filterModel, FilterMovementsBizumFragment.this));

                if (((ChipGroup) binding.chipContainer.getChildAt(0)).getChildCount() > 0) {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clears the selected flag on the first search result whose alias matches, ignoring case;
     * other matches are left as they are.
     */
    private void unselectBeneficiary(Beneficiary beneficiary) {
        for (Beneficiary item : ongContacts) {
            if (beneficiary.getAlias().equalsIgnoreCase(item.getAlias())) {
                item.setSelected(false);
                break;
            }
        }
    }

    /**
     * The null check is what lets the reset to null after handing on be delivered without looping
     * back to the host.
     */
    private void notifyBeneficiaries(String type, List<Beneficiary> items) {
        if (items != null) {
            ((DistributiveMainActivity) getActivity()).setBeneficiaries(type, items);
            if (type.equalsIgnoreCase("enviar_dinero_ong")) {
                viewModel.getOngSelectedLive().setValue(null);
            } else {
                viewModel.getPagaSelectedLive().setValue(null);
            }
        }
    }

    /**
     * The view model receives the filter before the period default is filled in. setQuery uses
     * false so updating the text does not submit a search.
     */
    private void applyFilter(MovementFilter filter) {
        this.viewModel.applyFilter(filter);

        if (binding != null) {
            if (filter.getPeriod() == null) {
                filter.setPeriod(MovementFilter.DatePeriod.LAST_15_DAYS);
            }
            binding.setDistributiveModel(filter);
            binding.searchView.setQuery(filter.getKeyword(), false);
            binding.checkBox.setChecked(filter.isIncludeSent());
            updateSectionVisibility(binding.getDistributiveModel());
        }
    }

    /**
     * A tap on a recent contact or ONG is passed to the view model with its type string unchanged.
     */
    @Override
    public void onContactClick(String type, Beneficiary beneficiary) {
        viewModel.selectBeneficiary(type, beneficiary);
    }

    /**
     * Starts from a new Beneficiary holding only the alias. That object is returned unchanged when
     * nothing matches, or on the non-ONG path when READ_CONTACTS is not granted. Non-ONG types
     * scan the phone contacts and ONG types scan the search results; the first case-insensitive
     * alias match wins.
     */
    private Beneficiary findBeneficiary(String type, String alias) {
        Beneficiary beneficiary = new Beneficiary();

        beneficiary.setAlias(alias);

        if (!type.equalsIgnoreCase("enviar_dinero_ong")) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                return beneficiary;
            }

            for (Beneficiary item : contacts) {
                if ((item.getAlias().equalsIgnoreCase(alias))) {
                    beneficiary = item;
                    break;
                }
            }
        } else {
            for (Beneficiary item : ongContacts) {
                if ((item.getAlias().equalsIgnoreCase(alias))) {
                    beneficiary = item;
                    break;
                }
            }
        }

        return beneficiary;
    }

    /**
     * Ignored while detached. Ids missing from the switch fall through with no effect.
     */
    @Override
    public void bind(View view, Void model) {
        if (getActivity() == null) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.amount_section_toggle_button:
                    onAmountSectionToggle(view);
                    break;
                case R.id.searchMovements:
                    searchMovements();
                    break;
                case R.id.movement_type_section_toggle_button:
                    onMovementTypeToggle(view);
                    break;
                case R.id.tvAddBeneficiary:
                    requestContactsAccess();
                    break;
                case R.id.tvAddBeneficiaryOng:
                    addOngBeneficiary();
                    break;
                case R.id.tvPrefix:
                    showCountryPicker();
                    break;
                case R.id.contact_section_toggle_button:
                    onContactSectionToggle(view);
                    break;
                case R.id.ong_section_toggle_button:
                    onOngSectionToggle(view);
                    break;
                case R.id.fromDate:
                    pickFromDate();
                    break;
                case R.id.toDate:
                    pickUntilDate();
                    break;
                case R.id.date_section_toggle_button:
                    onDateSectionToggle(view);
                    break;
                case R.id.chkFilterImport:
                    onImportCheckChanged(view);
                    break;
                case R.id.ivAgenda:
                    onAgendaClick();
                    break;
                case R.id.ivAgendaOng:
                    onAgendaOngClick();
                    break;
                case R.id.close:
                    closeScreen();
                    break;
                case R.id.cleanInputs:
                    cleanInputs();
                    break;
                case R.id.radioButtonDateA:
                    onLast15DaysChecked(view);
                    break;
                case R.id.radioButtonDateB:
                    onLastMonthChecked(view);
                    break;
                case R.id.radioButtonDateC:
                    onRangeDateChecked(view);
                    break;
            }
        }
    }

    /**
     * Copies the chip's new state onto the first tag with the same name, ignoring case, and
     * refreshes section visibility. A deselected chip also triggers applyFilterItem, even when no
     * tag matched.
     */
    private void toggleFilterItem(FilterTag option) {
        for (FilterTag item : filterModel.getAccounts()) {
            if (item.getName().equalsIgnoreCase(option.getName())) {
                item.setSelected(option.isSelected());
                updateSectionVisibility(filterModel);
                break;
            }
        }

        if (!option.isSelected()) {
            applyFilterItem(option);
        }
    }

    /**
     * Acts only when contacts are chosen and neither Envío nor Solicitud remains selected. For
     * example, with both selected, deselecting Envío does nothing; deselecting Solicitud
     * afterwards calls onBeneficiaryClick with "VSOL" and the first contact.
     */
    private void handleSendFilter(FilterTag option) {
        if (selectedContacts.size() > 0) {
            boolean isSendSelected = false;

            for (FilterTag item : filterModel.getAccounts()) {
                if (item.getName().equalsIgnoreCase("Envío") || item.getName().equalsIgnoreCase("Solicitud")) {
                    if (item.isSelected()) {
                        isSendSelected = true;
                    }
                }
            }

            if (!isSendSelected) {
                if (option.getName().equalsIgnoreCase("Envío")) {
                    onBeneficiaryClick("PAGA", selectedContacts.get(0));
                } else if (option.getName().equalsIgnoreCase("Solicitud")) {
                    onBeneficiaryClick("VSOL", selectedContacts.get(0));
                }
            }
        }

    }

    /**
     * With entries, it clears the input, swaps the add row for the selected list and stores the
     * selection in the view model. With an empty list it shows the add row instead. The ONG path
     * also sets submitEnabled to false, which hides the ONG error.
     */
    private void updateBeneficiaryList(String type, List<Beneficiary> beneficiaries) {
        if (!type.equalsIgnoreCase("enviar_dinero_ong")) {
            if (beneficiaries.size() > 0) {
                etAddBeneficiary.getText().clear();
                hideAddContacts();
                showContactsList();
                beneficiaryAdapter.setBeneficiaries(selectedContacts);

                viewModel.setPagaSelected(selectedContacts);
            } else {
                showAddContacts();
                hideContactsList();
            }
        } else if (type.equalsIgnoreCase("enviar_dinero_ong")) {
            if (beneficiaries.size() > 0) {
                etAddBeneficiaryOng.getText().clear();
                viewModel.getSubmitEnabled().setValue(false);

                showOngList();
                hideAddOng();
                hideRecentOngs();
                beneficiaryOngAdapter.setBeneficiaries(selectedOngs);

                viewModel.setOngSelected(this.selectedOngs);
            } else {
                showAddOng();
                hideOngList();
            }
        }
    }

    /**
     * Same handling as showRecentOngsList, for the "PAGA" recent row.
     */
    private void showRecentContactsList(List<Beneficiary> beneficiaries) {
        if (beneficiaries.size() > 0) {
            showRecentContacts();
            recentContactsAdapter.setContacts(beneficiaries);
        } else {
            hideRecentContacts();
        }
    }

    /**
     * Driven only by updateSectionVisibility, based on the Donación tag.
     */
    private void setOngSectionVisible(boolean enabled) {
        if (enabled) {
            rlOngs.setVisibility(View.VISIBLE);
        } else {
            rlOngs.setVisibility(View.GONE);
        }
    }

    /**
     * The contacts section shows when Envío or Solicitud is selected and the ONG section when
     * Donación is selected; a null model hides both. For example, selecting only Donación shows
     * the ONG section alone.
     */
    private void updateSectionVisibility(MovementFilter model) {
        boolean showContactSection = false;
        boolean showOngSection = false;

        if (model != null) {
            for (FilterTag item : model.getAccounts()) {
                if ((item.getName().equalsIgnoreCase("Envío") && item.isSelected())
                        || (item.getName().equalsIgnoreCase("Solicitud") && item.isSelected())) {
                    showContactSection = true;
                }

                if ((item.getName().equalsIgnoreCase("Donación") && item.isSelected())) {
                    showOngSection = true;
                }
            }
        }

        setContactSectionVisible(showContactSection);
        setOngSectionVisible(showOngSection);
    }

    /**
     * When opening with a RANGE period, the 90 dp footer is restored before expanding so the range
     * fields fit. When closing, an open calendar panel is collapsed first so its height change
     * does not run against the section collapse.
     */
    private void onDateSectionToggle(View view) {
        if (view instanceof ToggleButton) {
            boolean on = ((ToggleButton) view).isChecked();

            if (on) {
                if (binding.getDistributiveModel() != null && MovementFilter.DatePeriod.RANGE.equals(binding.getDistributiveModel().getPeriod())) {
                    binding.footerLayout.getLayoutParams().height = StatusBarUtils.dpToPx(getResources(), 90);
                }
                ViewAnimations.expandView(binding.detailsLayout, 500);
            } else {
                if (isDatePanelOpen()) {
                    collapseDatePanel();
                }
                ViewAnimations.collapseView(binding.detailsLayout, 500);
            }
        }
    }

    /**
     * Dark grey when phoneValid is true, light grey otherwise.
     */
    private void setContactLabelColor(boolean valid) {
        if (valid) {
            tvAddBeneficiary.setTextColor(ContextCompat.getColor(getContext(), R.color.grisOscuro));
        } else {
            tvAddBeneficiary.setTextColor(ContextCompat.getColor(getContext(), R.color.grisBackground));
        }
    }

    /**
     * Only Donación, Envío and Solicitud have follow-up work; any other tag does nothing here.
     */
    private void applyFilterItem(FilterTag option) {
        if (option.getName().equalsIgnoreCase("Donación")) {
            sendFirstOng();
        } else if (option.getName().equalsIgnoreCase("Envío") || option.getName().equalsIgnoreCase("Solicitud")) {
            handleSendFilter(option);
        }
    }

    /**
     * Driven only by updateSectionVisibility, based on the Envío and Solicitud tags.
     */
    private void setContactSectionVisible(boolean enabled) {
        if (enabled) {
            rlContacts.setVisibility(View.VISIBLE);
        } else {
            rlContacts.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the flag to false first, so the next delivery does nothing. It then opens the host's
     * chooser with the search results, the current ONG selection and the typed text.
     */
    private void confirmOngSend(boolean multiple, String phone) {
        if (multiple) {
            viewModel.getMultipleMatches().postValue(false);
            dispatchSend("enviar_dinero_ong", ongContacts, selectedOngs, phone);
        }
    }

    /**
     * The last argument is the text shown to the chooser: an empty string from onAgendaClick, the
     * ONG input text from confirmOngSend.
     */
    private void dispatchSend(String movementType, List<Beneficiary> contacts, List<Beneficiary> selectedBeneficiaries, String beneficiary) {
        ((DistributiveMainActivity) getActivity()).showPhoneContacts(movementType, contacts, selectedBeneficiaries, beneficiary);
    }

    /**
     * Expands or collapses the amount section over 500 ms to match the toggle.
     */
    private void onAmountSectionToggle(View view) {
        if (view instanceof ToggleButton) {
            boolean on = ((ToggleButton) view).isChecked();

            if (on) {
                ViewAnimations.expandView(binding.headerLayout, 500);
            } else {
                ViewAnimations.collapseView(binding.headerLayout, 500);
            }
        }
    }

    private void setCalendarTarget(CalendarTarget target) {
        this.calendarTarget = target;
    }

    /**
     * For ONGs, the matching search result is unselected before the host activity records the
     * choice. Adapters, sendFirstOng and handleSendFilter all come through here.
     */
    @Override
    public void onBeneficiaryClick(String movementType, Beneficiary beneficiary) {
        if (movementType.equalsIgnoreCase("enviar_dinero_ong")) {
            unselectBeneficiary(beneficiary);
        }
        ((DistributiveMainActivity) getActivity()).selectBeneficiary(movementType, beneficiary);
    }

    /**
     * Keeps the list the host published, then expands the contacts section in a posted step so it
     * runs after the list update.
     */
    private void setContactsAndRefresh(String type, List<Beneficiary> items) {
        this.selectedContacts = items;
        updateBeneficiaryList(type, selectedContacts);
        // Expand the contacts section
        binding.contentLayout.post(() -> {
            ViewAnimations.expandView(binding.contentLayout, 0);
            binding.toggleSecond.setChecked(true);
        });
    }

    /**
     * ONG counterpart of setContactsAndRefresh, expanding the ONG section.
     */
    private void setOngBeneficiaries(String type, List<Beneficiary> items) {
        this.selectedOngs = items;
        updateBeneficiaryList(type, selectedOngs);
        // Expand the ONG section
        binding.actionsLayout.post(() -> {
            ViewAnimations.expandView(binding.actionsLayout, 0);
            binding.toggleFifth.setChecked(true);
        });
    }

    /**
     * Writes the picked day to the from date when the target is FROM_CALENDAR, and to the to date
     * in every other case. A null period defaults to LAST_15_DAYS. The range is validated against
     * both stored calendars before the panel closes.
     */
    CalendarDayListener calendarListener = new CalendarDayListener() {
        @Override
        public void onDayChanged(Calendar calendar) {
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            if (getCalendarTarget().equals(CalendarTarget.FROM_CALENDAR)) {
                fromCalendar = calendar;
                MovementFilter model = binding.getDistributiveModel();
                model.setFromDate(DateUtils.createCalendar(year, month, dayOfMonth).getTime());
                if (model.getPeriod() == null) {
                    model.setPeriod(MovementFilter.DatePeriod.LAST_15_DAYS);
                }
                binding.setDistributiveModel(model);
            } else {
                untilCalendar = calendar;
                MovementFilter model = binding.getDistributiveModel();
                model.setToDate(DateUtils.createCalendar(year, month, dayOfMonth).getTime());
                if (model.getPeriod() == null) {
                    model.setPeriod(MovementFilter.DatePeriod.LAST_15_DAYS);
                }
                binding.setDistributiveModel(model);
            }
            validateDateRange(fromCalendar, untilCalendar);

            collapseDatePanel();
        }
    };

    /**
     * Chip changes from the chip group built in observeFilterChips arrive here.
     */
    @Override
    public void onFilterChanged(FilterTag option) {
        toggleFilterItem(option);
    }

    /**
     * Work that LoadContactsTask runs on the main thread once the phone contacts are loaded.
     */
    private interface Action {
        void perform();
    }

    /**
     * Loads the phone's contacts into the contacts field off the main thread, then runs only the
     * first Action passed to execute; any further arguments are ignored. The Action runs on the
     * main thread, after contacts has been refreshed, so it can rely on that list.
     */
    private class LoadContactsTask extends AsyncTask<Action, Void, Action> {

        @Override
        protected Action doInBackground(FilterMovementsBizumFragment.Action... actions) {
            contacts = BizumHelper.loadPhoneContacts(getContext());
            // Performed after the load, because the actions passed in here read contacts through
            // findBeneficiary or hand it to the contact chooser.
            return actions[0];
        }

        @Override
        protected void onPostExecute(Action action) {
            action.perform();
        }
    }
}
