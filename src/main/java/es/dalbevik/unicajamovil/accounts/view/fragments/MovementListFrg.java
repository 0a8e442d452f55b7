/*
 * Shows an account's movements in a paged list, with filter chips, category editing, sharing and a
 * bottom bar of account actions. onCreate takes the account from an AccountActivity host or from
 * the arguments. onCreateView builds the list and its listeners, and initViews wires the
 * MovementsViewModel observers, loads the account's movements and applies any pending filter. A
 * filter change rebuilds the chips, empties the list and asks for the first page. Each page
 * response stores the next cursor in pagination, and scrolling near the end requests that cursor.
 * The loading flag, pagination and movementFilter are shared between the observers, the scroll
 * listener and the chip handler.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.binding.SecondaryBottombarBinding;
import es.dalbevik.unicajamovil.binding.MainNavigationBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.chips.ChipMarker;
import es.dalbevik.unicajamovil.chips.MovementChips;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.model.AccountOptions;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.model.Position;
import es.dalbevik.unicajamovil.adapters.EndlessScrollListener;
import es.dalbevik.unicajamovil.adapters.LastMovementsAdapter;
import es.dalbevik.unicajamovil.adapters.MovementCategoryAdapter;
import es.dalbevik.unicajamovil.movements.viewmodels.CategoryViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the click target for the bottom-bar, share and info buttons, and as the
 * ChipMarker that MovementChips receives when building chips.
 */
public class MovementListFrg extends BaseFragment implements ViewBinder<String>, ChipMarker {

    private MainNavigationBinding binding;
    private LastMovementsAdapter adapter;
    private MovementsViewModel viewModel;
    private Account account;
    /**
     * True while a further page is being requested. The endless scroll listener reads it to avoid
     * asking twice. It is cleared when a page arrives, the filter is reset or an account is bound.
     */
    private boolean loading = false;
    /**
     * Cursor for the next page. Null means no further page is requested. It is taken from the last
     * transaction in bindAccount or from each page's position, and reset to null on a filter
     * change.
     */
    private Position pagination = null;
    private com.github.florent37.viewtooltip.ViewTooltip tooltip;
    private MovementSearch movementFilter;
    /**
     * Captured in onCreate; it decides between the AccountActivity and MainActivity paths
     * throughout.
     */
    private Activity hostActivity = null;
    /**
     * Set only when the parent fragment is an AccountsPagerFrg; otherwise setParentLoading does
     * nothing.
     */
    private AccountsPagerFrg parentCallback;
    /**
     * Remembered with selectedCategory while a category change is pushed, so the messages observer
     * can update that row when the outcome is OK.
     */
    private AccountDetail selectedMovement;
    /**
     * Favourite action taken from the loaded AccountOptions; while it is null the favourite button
     * does nothing.
     */
    private String productId = null;
    private String selectedCategory;

    /**
     * Adds the loading item to the adapter once the list view is ready.
     */
    private void notifyAdapterChanged() {
        if (binding != null) {
            // Posting runs the adapter change after the current scroll or layout work finishes,
            // rather than inside the scroll callback that called it.
            binding.listView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.addLoadingItem();
                    }
                }
            });
        }
    }

    /**
     * Applies the filter type left pending in {@link AccountActivity}, if any.
     */
    private void applyPendingFilter() {
        // Only an AccountActivity host holds a pending action. Clearing it at the end keeps a
        // later initViews from applying it again.
        if (activity instanceof AccountActivity && ((AccountActivity)activity).getPendingAction() != null) {
                if (movementFilter == null) {
                    movementFilter = new MovementSearch();
                }
            // Resetting before setting the type gives a filter with only the defaults plus that
            // type.
            resetFilter();
            movementFilter.setType(((AccountActivity)activity).getPendingAction());
            // The new filter state reaches observeFilter, which rebuilds the chips, clears the
            // list and requests the first page.
            viewModel.setFilterState(movementFilter);
            binding.listView.scrollToPosition(0);
            setParentLoading(true);
            ((AccountActivity)activity).setPendingAction(null);
        }
    }

    /**
     * Resets the movement filter to its default values (the last two years) and clears the loading flag.
     */
    private void resetFilter() {
        if(movementFilter != null) {
            movementFilter.setKeyword(null);
            movementFilter.setPeriod(null);

            Calendar cal = Calendar.getInstance();
            Date dateNow = cal.getTime();
            cal.add(Calendar.YEAR, -2); // two years back from now
            Date dateTo = cal.getTime();
            movementFilter.setFromDate(dateTo);
            movementFilter.setToDate(dateNow);

            movementFilter.setMinAmount(null);
            movementFilter.setMaxAmount(null);

            // "00" is also the value removeFilterChip restores for the entry and spending type
            // chips.
            movementFilter.setCode("00");
            movementFilter.setCategory(null);
        }
        loading = false;
    }

    /**
     * Removes all movements from list view in the UI.
     */
    private void clearMovements() {
        if (binding != null) {
            binding.listView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.setMovements(new ArrayList<AccountDetail>());
                        // An empty list shows the fab and hides the nav, the reverse of
                        // setMovements and appendMovements.
                        binding.setShowNav(false);
                        binding.setShowFab(true);
                    }
                }
            });
        }

    }

    /**
     * Loads the movements list from scratch again.
     */
    public void refreshFromAccount() {
        // Rebinds the stored account. With no account, bindAccount leaves the list untouched but
        // still scrolls to the top and hides the toolbar.
        bindAccount(account);
    }

    /**
     * Drops the search and its filter (as the pager's back button does), so the account's
     * movements load from scratch, page after page.
     */
    public void clearSearch() {
        // With the search params null, observeMovements ignores incoming pages apart from their
        // cursor, and a null filter state is ignored by observeFilter. The list is therefore
        // refilled by bindAccount from the account's own transactions.
        viewModel.setSearchParams(null);
        viewModel.setFilterState(null);
        refreshFromAccount();
    }

    private void setupRecycler() {

        // Under MainActivity the bottom navigation is hidden; any other host shows it.
        if (getActivity() instanceof MainActivity) {
            binding.bottomNavigation.setVisibility(View.GONE);
        } else {
            binding.bottomNavigation.setVisibility(View.VISIBLE);
        }

        if(getParentFragment() instanceof AccountsPagerFrg){
            parentCallback = (AccountsPagerFrg) getParentFragment();
        }

        DividerDecoration.Builder builderDecoration = new DividerDecoration.Builder(getActivity());
        builderDecoration.setColorResource(android.R.color.transparent);
        DividerDecoration dateDivider = builderDecoration.build();

        if (binding != null) {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity());
            binding.listView.setHasFixedSize(true);
            binding.listView.setLayoutManager(linearLayoutManager);
            binding.listView.addItemDecoration(dateDivider);

            // The adapter starts empty and is filled by bindAccount or the page observers.
            adapter = new LastMovementsAdapter(new ArrayList<AccountDetail>(0), 0);

            adapter.setClickListener((view, accountDetail) -> {
                if (accountDetail != null) {
                    switch (view.getId()) {
                        case R.id.btnEditCategory:
                            selectedMovement = accountDetail;
                            // Categories are read from the LiveData's current value; if none have
                            // been loaded yet, the tap does nothing.
                            final List<MenuItem> categories = viewModel.getAllCategories().getValue();
                            if (categories != null) {
                                showCategoryPicker(getString(
                                        R.string.fragment_last_movement_bottom_sheet_title),
                                    categories,
                                    accountDetail.getCurrency(), (v, pos) -> {
                                        // A null position means nothing was picked. Otherwise the
                                        // index is applied to the category list captured at tap
                                        // time.
                                        if (pos != null) {
                                            activity.showLoading();
                                            selectedCategory = categories.get(pos).getId();
                                            // The outcome comes back through getMessages, whose
                                            // observer updates the row and hides the loading view.
                                            viewModel.pushCategoryChange(
                                                account.getLabel(),
                                                accountDetail.getHolder(),
                                                selectedCategory);
                                        }
                                    });
                            }
                            break;

                        case R.id.btnShare:
                            // Sharing is answered by the getResetSignal observer, which opens the
                            // returned document in a PDF viewer.
                            if (request instanceof MovementsViewModel) {
                                activity.showLoading();
                                accountDetail.getIban();
                                ((MovementsViewModel) request).loadMovementsByRange(
                                    account.getLabel(),
                                    accountDetail.getHolder());
                            }

                    }
                }
            });
            adapter.setLongClickListener(item -> {

                if (hostActivity instanceof MainActivity || hostActivity instanceof AccountActivity) {
                    Movement movement = ((UnicajaApplication)getActivity()
                            .getApplication())
                           .getSelectedAccount();
                    // Any missing selected movement reference, account label or movement holder
                    // ends the long press before the loading view is shown.
                    if (movement == null || movement.getReference()==null || account == null || account.getLabel() ==null || account.getLabel().isEmpty() || item==null || item.getHolder() ==null || item.getHolder().isEmpty()) {
                        return;
                    }
                    HashMap<String,Serializable> params = new HashMap<String, Serializable>();
                    params.put("account", account);
                    params.put("ppp", account.getLabel());
                    params.put("movement_id", item.getHolder());
                    params.put("singleAccount", false);

                    activity.showLoading();
                    // The detail screen is opened for a result with the account, its label, the
                    // movement holder and singleAccount set to false.
                    ActionDispatcher.getInstance(hostActivity).executeActionForResult(
                            hostActivity,
                            movement.getReference(),
                            "action_to_movement_detail",
                            params,
                            6);
                }
            });
            binding.listView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
                @Override
                public boolean isLoading() {
                    // While this is true, the endless listener does not call loadMore again.
                    return loading;
                }

                @Override
                protected void loadMore() {
                    // The flag is set before the request. If pagination is null, loadNextPage does
                    // nothing and the flag stays set until a page arrives, the filter is reset or
                    // an account is bound.
                    loading = true;
                    loadNextPage();
                }
            });
            StickyHeaderDecoration headerAdapter = new StickyHeaderDecoration(adapter);
            binding.listView.setAdapter(adapter);
            // The sticky header decoration is inserted at index 1, after the transparent divider
            // added earlier.
            binding.listView.addItemDecoration(headerAdapter, 1);

            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = binding.listView.getLayoutParams();
            int dpSize = StatusBarUtils.dpToPx(getResources(), 68);
            // Height is the screen height minus twice what dpToPx returns for 68. For example, a
            // 1920 px screen with a result of 204 gives 1920 − 408 = 1512 px.
            layoutParams.height = (metrics.heightPixels) - (dpSize*2);
            binding.listView.setLayoutParams(layoutParams);
            binding.setShowBadge(false);
            binding.setShowNav(false);
            binding.setPresenter(MovementListFrg.this);

            // closes any open items once the user starts dragging the list
            binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        adapter.closeOpenItems();
                    }
                }
            });
        }
    }

    /**
     * Removes the loading item from the adapter once the list view is ready.
     */
    private void showLoadingIndicator() {
        if (binding != null) {
            binding.listView.
                    post(new Runnable() {
                        public void run() {
                            if (adapter != null) {
                                adapter.removeLoadingItem();
                            }
                        }
                    });

        }
    }

    /**
     * Shows the movements of the given account and prepares paging from the last of them.
     * @param account account data model with movements returned.
     */
    public void bindAccount(Account account) {
        // A null account skips the list update, but the scroll, toolbar and app-bar steps below
        // still run.
        if (account != null) {
            this.account = account;
            setMovements(account.getTransactions());
            if (account.getTransactions() != null &&
                account.getTransactions().size() > 0) {
                // The last transaction's holder is parsed as the paging cursor; a holder of "25"
                // gives index 25. A non-numeric holder throws NumberFormatException. A value of
                // zero or less leaves the previous pagination in place.
                int cursorMov = Integer.parseInt(
                    account
                        .getTransactions()
                        .get(account.getTransactions().size() - 1)
                        .getHolder());
                if (cursorMov > 0) {
                    pagination = new Position();
                    pagination.setIndex(cursorMov);
                }
            }
            // A search read to its end leaves the flag set; the account's pages start afresh.
            loading = false;
            binding.setShowNav(false);
            if (getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).setAccountsVisibility(false);
            }
            // Removes any trailing loading item left from earlier paging.
            showLoadingIndicator();
        }
        binding.listView.scrollToPosition(0); // scroll to top
        binding.toolbarLayout.setVisibility(View.GONE);
        setParentLoading(true);
    }

    /**
     * Hides the accounts view of the hosting {@link MainActivity}, if any.
     */
    public void hideMainBottomBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity)getActivity()).setAccountsVisibility(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        hostActivity = getActivity();
        // Inside an AccountActivity the account comes from the activity; elsewhere it comes from
        // the "account" argument, and stays null if there are no arguments.
        if (hostActivity instanceof AccountActivity) {
            account = ((AccountActivity)getActivity()).getAccount();
        } else {
            if (getArguments() != null) {
                account = (Account)getArguments().getSerializable("account");
            }
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_last_movements, container, false);

        View view = null;
        if (binding != null) {
            view = binding.getRoot();
            setHasOptionsMenu(true);
            setupRecycler();
        }

        return view;
    }

    @Override
    public void initViews() {
        // The view model is stored in the inherited request field, which other methods test and
        // cast.
        request = ViewModelHolder.getInstance().getMovementsViewModel(this);
        if (request != null && request instanceof MovementsViewModel) {
            viewModel = (MovementsViewModel)request;
            // Movement and filter observers are registered only when an account is known; without
            // one, pages and filter changes are not shown.
            if (account != null) {
                observeMovements(viewModel);
                observeFilter(viewModel);
            }
            viewModel.getResetSignal().observe(this, new Observer<Document>() {
                @Override
                public void onChanged(final Document result) {
                    if (result != null) {
                        activity.hideLoading();
                        PdfViewerFragment fragment = new PdfViewerFragment();
                        fragment.setShowShare(true);
                        fragment.setPdfSource(result);
                        fragment.show(MovementListFrg.this.getChildFragmentManager(), null);
                        // The search is reset once the document has been handed to the viewer.
                        viewModel.resetSearch();
                    }
                }
            });
            // Every message hides the loading view; only the OK outcome with a remembered movement
            // updates that row with the chosen category.
            viewModel.getMessages().observe(this, result -> {
                activity.hideLoading();
                if(Result.Outcome.OK.getLabel().equals(result.getMessage())){
                    if(selectedMovement != null){
                        adapter.updateNote(selectedMovement, selectedCategory);
                    }
                }
            });
        }

        // The account list is loaded before the pending filter is applied. The filter's posted
        // clear and first-page request then replace that list, because posted tasks run in order.
        if(account != null && hostActivity instanceof AccountActivity ) {
            refreshFromAccount();
        }
        // applies a filter left pending by the account activity
        applyPendingFilter();

        if(account != null && hostActivity instanceof AccountActivity) {
            // The bottom bar is added into emptyLayout, which is made visible only once options
            // arrive for this account's label.
            final SecondaryBottombarBinding secondaryBottomBar = DataBindingUtil.inflate(getLayoutInflater(), R.layout.secondary_bottombar, null, true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            binding.emptyLayout.addView(secondaryBottomBar.getRoot(), params);
            secondaryBottomBar.setClickListener(this);

            CategoryViewModel data = ViewModelProviders.of(this).get(CategoryViewModel.class);
            data.loadMovementDetail(account.getLabel()).observe(this, new Observer<AccountOptions>() {
                @Override
                public void onChanged(AccountOptions options) {
                    if (options != null) {
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        if(options.getFavorite() != null){
                            // Without a favourite in the options, productId keeps its previous
                            // value.
                            productId = options.getFavorite().getAction();
                        }
                        secondaryBottomBar.setOptionModel(options);
                        secondaryBottomBar.setTransferModel(account);
                    }
                }
            });
        }

    }

    /**
     * Adds given movement items to current list in the UI.
     * @param movements list of AccountDetail items
     */
    private void appendMovements(final List<AccountDetail> movements) {
        if (binding != null) {
            // Unlike setMovements, this keeps the current rows and adds the new page after them.
            binding.listView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.addMovements(movements);
                        binding.setShowNav(true);
                        binding.setShowFab(false);
                    }
                }
            });

        }


    }

    /**
     * Displays a {@link ListBottomSheetDialogFragment} to update a movement category.
     * @param title dialog title.
     * @param categories list of categories available.
     * @param categoryCode code of the category to preselect.
     * @param selectionListener click listener callback.
     */
    private void showCategoryPicker(
        String title, List<MenuItem> categories, String categoryCode, ViewBinder<Integer> selectionListener) {

        ListBottomSheetDialogFragment sheet = new ListBottomSheetDialogFragment<>();
        // Defaults to the first entry when no id matches. The loop does not stop at a match, so
        // with ids [A, B, A] and code A the last one, position 2, is preselected.
        int position = 0;
        int tmp = categories.size();
        for (int i = 0; i < tmp; i++) {
            if (categories.get(i).getId().equals(categoryCode)) {
                position = i;
            }
        }
        MovementCategoryAdapter bsAdapter = new MovementCategoryAdapter(categories, position);
        sheet.setTitle(title);
        sheet.setLargeLayout(true);
        sheet.setSelectionListener(selectionListener);
        sheet.setAdapter(bsAdapter);
        sheet.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Removes the given filter chip and clears its filter criterion. Once no filter chip is left,
     * the account's movements are shown again.
     *
     * @param chip tapped chip.
     */
    public void removeFilterChip(final Chip chip) {
        // The chip's parent must be a ChipGroup, because it is cast without a check.
        ChipGroup chipGroup = (ChipGroup)chip.getParent();

        chipGroup.removeView(chip);
        // At most one remaining child counts as no criterion left. The search then goes, as with
        // "Borrar filtros", and the full account list is reloaded.
        if(chipGroup.getChildCount() <=1) {
            clearSearch();  //remove toolbar.
        } else {
            // The chip's tag selects which criterion is cleared; an unknown tag clears nothing but
            // still resubmits the filter.
            switch (chip.getTag().toString()) {
                case "concept":
                    movementFilter.setKeyword(null);
                    break;
                case "date_last_month":
                case "date_15":
                    movementFilter.setPeriod(null);
                    break;
                case "date_from":
                    movementFilter.setFromDate(null);
                    break;
                case "date_to":
                    movementFilter.setToDate(null);
                    break;
                case "date_range":
                    movementFilter.setPeriod(null);
                    movementFilter.setFromDate(null);
                    movementFilter.setToDate(null);
                    break;
                case "import_from":
                    movementFilter.setMinAmount(null);
                    break;
                case "import_to":
                    movementFilter.setMaxAmount(null);
                    break;
                case "import_range":
                    movementFilter.setMaxAmount(null);
                    movementFilter.setMinAmount(null);
                    break;
                case "type_entry":
                case "type_spending":
                    movementFilter.setCode("00");
                    break;
                case "category":
                    movementFilter.setType(null);
                    break;
                case "num":
                    movementFilter.setCategory(null);
                    break;
            }
            // Resubmitting the filter sends it through observeFilter, which rebuilds the chips,
            // clears the list and requests the first page again.
            if (request instanceof MovementsViewModel) {
                ((MovementsViewModel)request).setFilterState(movementFilter);
            }
        }
    }

    private void observeMovements(final MovementsViewModel viewModel) {
        // initViews runs again each time the view comes back (from the search form): one observer, or each page
        // is appended once per registration.
        viewModel.getMovements().removeObservers(this);
        viewModel.getMovements().observe(this, page -> {
            hideMainBottomBar();
            if (page != null) {
                // The cursor is updated before any branch, so a null page keeps the old cursor and
                // a page without a position stops further paging.
                pagination = page.getPosition();
            }
            ProductAlias lastRequest = viewModel.getSearchParams().getValue();
            MovementSearch filter = viewModel.getFilterState().getValue();
            // With no search params, a page only updates the cursor. With params but no product
            // id, the page replaces the list: the plain load when there is no filter, the filtered
            // first page when there is one. With a product id, the page is appended as a further
            // page. In the last two cases the loading flag is cleared.
            if (lastRequest != null) {
                if (lastRequest.getProductId() == null) {
                    if (filter == null) {
                        if (page != null) {
                            if (page.getAccounts() != null) {
                                List<AccountDetail> movements = page.getAccounts();
                                if (movements.size() > 0) {
                                    adapter.setMovements(movements);
                                    adapter.setCurrency(account.getCurrency());
                                    binding.setShowNav(true);
                                    binding.setShowFab(false);
                                }
                            }
                            // A non-empty next key switches back to showing the fab and hiding the
                            // nav, even after rows were set above.
                            if (page.getNextKey() != null && !page.getNextKey().isEmpty()) {
                                binding.setShowNav(false);
                                binding.setShowFab(true);
                            }
                        }
                    } else if (page != null) {
                        if (page.getAccounts() != null) {
                            List<AccountDetail> movements = page.getAccounts();
                            if (movements.size() > 0) {
                                setMovements(movements);
                                binding.listView.scrollToPosition(0);
                            }
                        } else {
                            // A page without movements only removes the loading item and shows the
                            // fab.
                            showLoadingIndicator();
                            binding.setShowNav(false);
                            binding.setShowFab(true);
                        }
                        loading = false;
                    }
                } else if (page != null) {
                    if (page.getAccounts() != null) {
                        List<AccountDetail> movements = page.getAccounts();
                        if (movements.size() > 0) {
                            appendMovements(movements);
                        }
                    } else {
                        showLoadingIndicator();
                    }
                    loading = false;
                }
            }
        });
    }

    private void observeFilter(final MovementsViewModel viewModel) {
        viewModel.getFilterState().removeObservers(this);
        viewModel.getFilterState().observe(this, new Observer<MovementSearch>() {
            @Override
            public void onChanged(MovementSearch filter) {
                if (filter != null) {
                    movementFilter = filter;
                    // The chip container is rebuilt from scratch on every filter, and the first
                    // child is expected to be the new ChipGroup.
                    binding.contentLayout.removeAllViewsInLayout();
                    binding.contentLayout.addView(MovementChips.buildMovementChips(
                        getActivity(),
                        filter,
                        MovementListFrg.this));

                    ChipGroup chipGroup = (ChipGroup)binding.contentLayout.getChildAt(0);
                    // The toolbar appears and the parent's app bar stops scrolling only when at
                    // least one chip exists.
                    if (chipGroup.getChildCount() > 0) {
                        binding.toolbarLayout.setVisibility(View.VISIBLE);
                        setParentLoading(false);
                    }
                    // Clearing the cursor and list, then passing a null position, asks for the
                    // search from its first page.
                    pagination = null;
                    clearMovements();
                    if (request instanceof MovementsViewModel) {
                        MovementListFrg.this.viewModel.setSearchOption(account.getLabel(), null);
                    }
                }
            }
        });
    }

    /**
     * Replaces all movements list from UI with given array.
     * @param movements movements to be displayed on UI.
     */
    private void setMovements(final List<AccountDetail> movements) {
        if (binding != null) {
            binding.listView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.setMovements(movements);
                        binding.setShowNav(true);
                        binding.setShowFab(false);
                    }
                }
            });

        }
    }

    /**
     * Unlike bindAccount, this leaves pagination and the loading flag untouched and does not
     * scroll.
     */
    public void setAccount(Account account) {
        this.account = account;

        if (binding != null) {
            binding.setShowNav(false);
        }
        setMovements(account.getTransactions());
    }

    @Override
    public void bind(View view, String s) {
        switch (view.getId()) {
            case R.id.btnOtherOptions:
                if(hostActivity instanceof AccountActivity)
                    ((AccountActivity)hostActivity).navigateToAction("action_to_other_options");
                break;
            case R.id.btnFavoriteOption:
                // The favourite action runs only after the options have supplied productId, and
                // only inside an AccountActivity.
                if(productId != null && hostActivity instanceof AccountActivity) {
                    String idReference = null;
                    Movement movement = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount();
                    // With no selected account in the application, the action runs with a null
                    // reference.
                    if (movement != null)
                        idReference = movement.getReference();

                    Map<String, Serializable> params = new HashMap<>();
                    params.put("ppp", account.getLabel());

                    ActionDispatcher.getInstance(getActivity())
                            .executeAction(
                                    getActivity(),
                                    idReference,
                                    productId,
                                    params);
                }
                break;
            case R.id.btnShare:
                if(request instanceof MovementsViewModel){
                    activity.showLoading();
                    ((MovementsViewModel) request).loadMovementsByRange(account.getLabel(), s);
                }
                break;
            case R.id.imgBtnInfo:
                // The tooltip is kept in a field after it is shown.
                tooltip = TooltipHelper.showTooltip(this, view, TooltipHelper.TOP_POSITION, 0, R.color.white ,R.color.verdeOscuro, getString(R.string.fragment_retentions_tooltip_info));
                tooltip.show();
                break;
        }
    }

    private void loadNextPage() {
        // With no cursor there is no further page, so no request is made and no loading item is
        // added.
        if (pagination != null) {
            // Any existing loading item is removed before a new one is posted, so the list ends
            // with at most one.
            showLoadingIndicator();
            if (account != null && request != null) {
                ((MovementsViewModel)request).setSearchOption(account.getLabel(), pagination);
            }
            notifyAdapterChanged();
        }
    }
    /**
     * Tells the parent pager whether its app bar may scroll.
     * @param loading whether the parent's app bar is scrollable.
     */
    private void setParentLoading(boolean loading) {
        if (parentCallback != null) {
            // The argument is forwarded as the app bar's scrollable state: true lets the parent's
            // app bar scroll, false stops it.
            parentCallback.setAppBarScrollable(loading);
        }
    }

    @Override
    public void loadContent() {
        if (request != null) {
            // Old messages are cleared before observing, so a stale message is not delivered again
            // to the new observer.
            request.clearMessage();
            request.getMessage().observe(this, observeData());
        }
    }
}
