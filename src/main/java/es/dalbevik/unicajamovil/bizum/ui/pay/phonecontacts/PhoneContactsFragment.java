/*
 * Screen that lists phone contacts, lets the user search and select them, and hands the chosen
 * beneficiaries back to the host activity. initViews reads the contacts, the previous selection
 * and an action from the arguments, seeds PhoneContactsViewModel through onSelectionLoaded and
 * then subscribes to its live data, so the view model must exist before observers or listeners are
 * attached. Scrolling, searching and tapping rows all call into the view model, which validates
 * the session, queries contact details and posts results back through those observers. The action
 * enviar_dinero_ong switches to a mode without the confirm button or scroll loading, where
 * choosing a contact goes straight to the result.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.bizum.domain.model.beneficiary.Beneficiary;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsFragment extends BizumBaseViewFragment implements PhoneContactsAdapter.OnContactSelectedListener {

    public static final String TAG = PhoneContactsFragment.class.getSimpleName();
    /**
     * Filled in by PhoneContactsFragment_ViewBinding along with the three view fields below;
     * package-private so SearchTextWatcher and DelayedSearchRunnable can read the list's layout
     * manager.
     */
    RecyclerView rvContactsAgenda;


    EditText etSearch;

    ConstraintLayout clEmptyList;

    AppCompatButton btPositive;

    /**
     * Package-private because SearchTextWatcher and DelayedSearchRunnable call filterContacts and
     * loadContacts on it directly.
     */
    PhoneContactsViewModel viewModel;

    private PhoneContactsAdapter adapter;
    private List<Beneficiary> contacts;

    /**
     * Stays PAGA only when the fragment has no arguments; otherwise it is overwritten by the
     * action argument, and a case-insensitive enviar_dinero_ong selects the single-choice mode.
     */
    private String action = "PAGA";

    private List<Beneficiary> selectedBeneficiaries;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bizum_phone_contact;
    }

    @Override
    protected void refreshData() {


        // Restyles the status bar and the toolbar each time data is refreshed, with the toolbar
        // title chosen from the current action.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false);
        if (toolbar!=null) {
            toolbar.setNormalText(getToolbarTitle(action));
            toolbar.setNormalDrawableOutsideButton(ContextCompat.getDrawable(getActivity(), R.drawable.va_close));
            toolbar.setNormalBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            toolbar.setNormalForegroundColor(ContextCompat.getColor(getActivity(), R.color.negro));

            // Only the right-right button does anything, closing the screen through back
            // navigation; the back and right-left handlers are intentionally empty.
            toolbar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onRightRightClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onBackClick() {

                }

                @Override
                public void onRightLeftClick() {

                }
            });
        }
    }

    /**
     * Only hides the keyboard, since filtering already happened while the text was typed.
     */
    public void submitSearch() {
        if (getActivity() instanceof BizumBaseActivity) {
            ((BizumBaseActivity) getActivity()).hideKeyboard();

        }
    }

    /**
     * With null arguments the fragment gets none, so initViews skips the list and adapter setup
     * and action keeps its PAGA default.
     */
    public static PhoneContactsFragment newInstance(Bundle arguments) {
        PhoneContactsFragment phoneContactsFragment = new PhoneContactsFragment();
        if (arguments != null) {
            phoneContactsFragment.setArguments(arguments);
        }
        return phoneContactsFragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout manager and adapter are only installed when arguments exist, and the scroll
        // listener and DelayedSearchRunnable both cast that layout manager to LinearLayoutManager.
        if (getArguments()!=null) {
            // Both lists must be present and non-null, because onSelectionLoaded reads the size of
            // the selection and iterates the contacts.
            contacts = (List<Beneficiary>) getArguments().get("contacts");
            selectedBeneficiaries = (List<Beneficiary>) getArguments().get("selected_beneficiaries");
            // The action key must be present, since setupListeners, initActionState and
            // getToolbarTitle call equalsIgnoreCase on it.
            action = getArguments().getString("action");
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvContactsAgenda.setLayoutManager(layoutManager);
            rvContactsAgenda.setHasFixedSize(true);
            // The adapter starts empty; rows arrive through onContactsLoaded once the view model
            // posts the visible contacts.
            adapter = new PhoneContactsAdapter(getContext(), new ArrayList<>(), this, action);
            rvContactsAgenda.setAdapter(adapter);
        }
        // Order matters: viewModel is null until initViewModel runs, and the observers, button
        // listener and search watcher all use it.
        initViewModel();
        observeViewModel();

        setupListeners(action);

        initActionState(action);

        // Returning false leaves the editor's default handling of the action in place after the
        // keyboard is hidden.
        etSearch.setOnEditorActionListener((textView, id, keyEvent) -> {

            if (id == EditorInfo.IME_ACTION_DONE) {
                submitSearch();
            }
            return false;
        });
    }

    /**
     * Every observer is bound to the fragment's lifecycle, and several cast the host to
     * BizumBaseActivity, so the fragment must be hosted by one.
     */
    private void observeViewModel() {
        viewModel.getErrorData().observe(this, error -> ((BizumBaseActivity)getActivity()).handleError(error));

        viewModel.getEventLiveData().observe(this, result -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(),  result));

        viewModel.getLoading().observe(this, active -> ((BizumBaseActivity) getActivity()).setLoading(active));

        viewModel.getVisibleContactsLiveData().observe(this,  this::onContactsLoaded);

        viewModel.getResultData().observe(this,  this::showError);

        viewModel.getButtonEnabledLiveData().observe(this,  this::setButtonColor);

        // Fires once every selected contact's analysis call has answered, carrying only the
        // contacts that succeeded.
        viewModel.getResultLiveData().observe(this,  this::returnSelectedContacts);

        viewModel.getMaxContactsLiveData().observe(this,  this::showMaxBeneficiariesError);

        viewModel.getSelectedContactLiveData().observe(this,  this::selectContact);

        // Receives the contacts whose special-operation flag was refreshed by a detail query so
        // the adapter can update their Bizum status in place.
        viewModel.getUpdatedContactsLiveData().observe(this, new Observer<List<Beneficiary>>() {
            @Override
            public void onChanged(List<Beneficiary> beneficiaries) {
                adapter.updateBizumStatus(beneficiaries);
            }
        });
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so onSelectionLoaded reseeds it from the
        // arguments each time the views are built.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(PhoneContactsViewModel.class);
        viewModel.onSelectionLoaded(contacts, selectedBeneficiaries);
    }

    private void setupListeners(String action) {
        // In ONG mode neither the confirm button nor scroll-driven loading is wired; only the
        // search watcher below is attached.
        if (!action.equalsIgnoreCase("enviar_dinero_ong")) {
            btPositive.setOnClickListener(view -> {
                viewModel.loadSelectedContacts(action);
            });

            rvContactsAgenda.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Remembers whether the current scroll began with a user drag, so an idle after a
                // drag and its fling (DRAGGING, SETTLING, IDLE) loads the visible range once,
                // while a scroll that never dragged does not.
                boolean dragging = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:

                            if (dragging)
                                viewModel.loadContacts(action, false, ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition(),((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition());

                            dragging = false;
                            break;
                        // Falls through into default, which only breaks.
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            dragging = true;
                        default:
                            break;
                    }
                }
            });
        }

        etSearch.addTextChangedListener(new SearchTextWatcher(this, action));
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the empty-state view
     * is shown.
     */
    private void showEmptyList() {
        clEmptyList.setVisibility(View.VISIBLE);
        rvContactsAgenda.setVisibility(View.INVISIBLE);
        hideButton();
    }

    private void showList() {
        rvContactsAgenda.setVisibility(View.VISIBLE);
        clEmptyList.setVisibility(View.GONE);
        showButtonIfNeeded();
    }

    /**
     * A row already flagged as selected goes to toggleContactSelection, which recounts and clears
     * the flag if the total exceeds ten; an unflagged row goes to selectContact, which also posts
     * it as a single chosen contact. Both pass the current search text so the filtered view is
     * reapplied.
     */
    @Override
    public void onContactSelected(Beneficiary beneficiary) {
        if (beneficiary.isSelected()) {
            viewModel.toggleContactSelection(action, beneficiary, etSearch.getText().toString());
        } else {
            viewModel.selectContact(beneficiary, etSearch.getText().toString());
        }
    }

    /**
     * A PayActivity host adds the list, a DistributiveMainActivity host stores it under the
     * action, and any other host only gets the back navigation.
     */
    private void returnSelectedContacts(List<Beneficiary> selectedContacts) {
        if (getActivity() instanceof PayActivity) {
            ((PayActivity) getActivity()).addBeneficiaries(selectedContacts);
        } else if (getActivity() instanceof DistributiveMainActivity) {
            ((DistributiveMainActivity) getActivity()).setBeneficiaries(action, selectedContacts);
        }
        getActivity().onBackPressed();
    }

    private void onContactsLoaded(List<Beneficiary> contacts) {
        adapter.setContacts(contacts);
        // An empty list, including a search with no matches, swaps in the empty-state view and
        // hides the confirm button.
        if (contacts.isEmpty()) {
            showEmptyList();
        } else {
            showList();
        }
    }

    /**
     * Requires a PayActivity host, because the activity is cast to it directly.
     */
    private void selectContact(Beneficiary selectedContact) {
        ((PayActivity) getActivity()).onResult(selectedContact);
    }

    private void showMaxBeneficiariesError(boolean isMax) {
        if (isMax) {
            FloatingMessage.showError(getActivity(), getString(R.string.pay_form_amount_error_max_beneficiaries));
        }
    }

    private void showError(ServiceError serviceError) {
        ((BizumBaseActivity)getActivity()).showError(serviceError);
    }

    /**
     * Only the colour changes; the click listener stays set, and loadSelectedContacts does nothing
     * when no contact is selected.
     */
    private void setButtonColor(boolean isEnabled) {
        if (isEnabled) {
            btPositive.setBackgroundColor(getResources().getColor(R.color.rojoInteraccion));
        } else {
            btPositive.setBackgroundColor(getResources().getColor(R.color.grisMedio));
        }
    }


    private void initActionState(String action) {
        if (action.equalsIgnoreCase("enviar_dinero_ong")) {
            // A non-empty code_ong is typed into the search box, which fires SearchTextWatcher
            // because setupListeners has already attached it, filtering the list and scheduling a
            // visible-range load.
            if (getArguments().get("code_ong") != null) {
                String codeOng = (String) getArguments().get("code_ong");
                if (!codeOng.isEmpty())
                    etSearch.setText(codeOng);
            }
            hideButton();
        } else {
            showButtonIfNeeded();
        }
    }

    private void hideButton() {
        btPositive.setVisibility(View.GONE);
    }

    /**
     * The button is shown only outside ONG mode and only when the host is not
     * DistributiveMainActivity, so a distributive host never sees it.
     */
    private void showButtonIfNeeded() {
        boolean distributiveMode = getActivity() instanceof DistributiveMainActivity;
        if (!action.equalsIgnoreCase("enviar_dinero_ong") && !distributiveMode)
            btPositive.setVisibility(View.VISIBLE);
    }

    /**
     * ONG mode gets its own toolbar label; every other action shares the generic contacts label.
     */
    private String getToolbarTitle(String action) {
        return action.equalsIgnoreCase("enviar_dinero_ong") ? getString(R.string.contacts_label_toolbar_ong): getString(R.string.contacts_label_toolbar);
    }

}
