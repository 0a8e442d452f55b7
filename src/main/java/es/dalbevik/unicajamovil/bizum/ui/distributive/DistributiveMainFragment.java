/*
 * Runs the main movements screen: a collapsing app bar with a paged top menu and page indicator, a
 * paginated list of movements with sticky headers, and bottom request/pay buttons. initViews
 * dereferences the view fields that DistributiveMainFragment_ViewBinding assigns, so those must be
 * set before it runs. It creates the TransactionsViewModel and subscribes to its LiveData, whose
 * emissions drive the list contents, the empty state, error display and the settings launch.
 * Scrolling to the end of the list requests the next page, and collapsing the app bar past the
 * scrim trigger reveals a second toolbar and the bottom buttons. onResume restores the last menu
 * page and applies any reset requested through the refresh preference flag.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rd.PageIndicatorView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.AnalyticsTagger;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.adapter.MovementsAdapter;
import es.dalbevik.unicajamovil.bizum.ui.help.HelpActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.qr.QRActivity;
import es.dalbevik.unicajamovil.bizum.ui.settings.SettingsActivity;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.di.ViewModelFactory;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.MovementPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Receives menu taps from the pager adapter through onMenuOptionClicked and row taps and row
 * actions from MovementsAdapter; every navigation it starts casts the host to
 * DistributiveMainActivity or BizumBaseActivity.
 */
public class DistributiveMainFragment extends BizumBaseViewFragment
        implements PageSelectedListener, MovementsAdapter.OnItemActionListener {

    public static final String TAG = DistributiveMainFragment.class.getSimpleName();
    /**
     * The view fields are package-visible so the binding class can assign them and set them back
     * to null in unbind.
     */
    AppBarLayout appBar;
    Button btHelp;
    RelativeLayout groupNoMovements;
    UnicajaBancoToolBar unicajaBancoToolBarFragment;
    RelativeLayout secondToolbar;
    RelativeLayout rlFilter;
    ImageView ivFilter;
    ImageView ivFilterTop;
    AppCompatButton ivBackTop;
    PageIndicatorView pageIndicatorView;
    ViewPager vpTopMenu;
    WebView wvNoMovements;
    RecyclerView rvTransactions;
    RelativeLayout bottomButtonRequest;
    RelativeLayout bottomButtonPay;
    LinearLayout buttonsRequestPay;
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Set only by the settings menu option; openSettings acts on a selected account only while
     * this is true and then clears it, so a selection that arrives at any other time is ignored.
     */
    private boolean awaitingSettings;
    private MenuDistributivePagerAdapter pagerAdapter;
    /**
     * Holds the last page reported by onPageSelected; onResume applies it again so the top menu
     * reopens on the same page.
     */
    private int currentPage = 0;
    /**
     * userProfile and associateAccount start as empty objects and are replaced by view-model
     * emissions; openSettings passes the current values, which are still the empty defaults if no
     * data has arrived.
     */
    private BizumUserQuery userProfile = new BizumUserQuery();
    private AccountList associateAccount = new AccountList();
    private TransactionsViewModel viewModel;
    private MovementsAdapter transactionsAdapter;
    /**
     * Kept in a field so observeViewModel can remove the previous registration before adding a new
     * one.
     */
    private Observer<MovementPage> transactionsObserver;
    private StickyRecyclerHeadersDecoration headerDecoration;
    /**
     * Read from the host activity's intent only when that extra is present; otherwise it keeps its
     * previous value, which starts as null, and is passed on unchanged.
     */
    private es.dalbevik.unicajamovil.common.model.Movement contract;

    //region Lifecycle methods
    @Override
    public void onResume() {
        super.onResume();
        // The saved page is applied before the reset check, so a reset never overrides the page
        // selection.
        setupPagerAdapter();
        checkPendingReset();
    }
    //endregion

    //region Initialization
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bizum_distributive_main_fragment_scroll;
    }

    @Override
    protected void refreshData() {
        // Runs on every refresh: it restyles the status bar, hides the activity's own toolbars and
        // configures this fragment's toolbar instead.
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro, true);
        ((BizumBaseActivity) getActivity()).hideToolbars();
        // The toolbar is null once unbind has run, so styling is skipped rather than failing.
        if (unicajaBancoToolBarFragment != null) {
            unicajaBancoToolBarFragment.setNormalDrawableTitle(
                    ContextCompat.getDrawable(
                            getContext(), R.drawable.logo_bizum_white));

            unicajaBancoToolBarFragment.setLeftButtonsTint(
                    ContextCompat.getColor(getContext(), R.color.white));
            unicajaBancoToolBarFragment
                    .setNormalBackgroundColor(ContextCompat.getColor(getActivity(), R.color.verdeOscuro));

            unicajaBancoToolBarFragment.setNormalShowBack(true);

            // Only back is handled, by delegating to the activity; both right-button callbacks are
            // intentionally empty.
            unicajaBancoToolBarFragment.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onRightLeftClick() {
                }

                @Override
                public void onRightRightClick() {
                }
            });
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //UI Initialization
        pagerAdapter = new MenuDistributivePagerAdapter(getChildFragmentManager(), this);
        vpTopMenu.setAdapter(pagerAdapter);
        rvTransactions.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTransactions.setHasFixedSize(true);
        // The adapter starts empty; rows arrive through showTransactions, which replaces a page,
        // and addTransactions, which appends.
        transactionsAdapter = new MovementsAdapter(getContext(), new ArrayList<>(), this);
        // The header decoration is built on the same adapter so its headers track the adapter's
        // items; showTransactions invalidates the headers after each new page.
        headerDecoration = new StickyRecyclerHeadersDecoration(transactionsAdapter);
        rvTransactions.setAdapter(transactionsAdapter);
        rvTransactions.addItemDecoration(headerDecoration, 0);

        setupAppBarListener();
        setupViewPagerListener();
        // The indicator is sized from the adapter's page count, so a menu with a single page shows
        // no indicator.
        setupPageIndicator(pagerAdapter.getCount());
        // The view model must exist before observeViewModel runs, because every subscription
        // dereferences it.
        initViewModel();
        observeViewModel();

        //Clear the pending refresh flag
        AppPreferences.getInstance(getActivity()).setRefresh(false);

        // Every scroll event that reaches the end calls loadNextPage; nothing here prevents
        // repeated calls while the user stays at the bottom.
        rvTransactions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLastItemVisible(recyclerView)) {
                    viewModel.loadNextPage();
                }
            }
        });

        ivFilter.setOnClickListener(v -> openFilter());
        ivFilterTop.setOnClickListener(v -> openFilter());
        ivBackTop.setOnClickListener(v -> getActivity().onBackPressed());
        bottomButtonRequest.setOnClickListener(v -> openRequest());
        bottomButtonPay.setOnClickListener(v -> openPay());
    }

    /**
     * For a count of 3, the indicator is shown with dot 0 selected, and tapping dot 2 moves the
     * pager to page 2. The pager listener then updates the selection and currentPage, so both stay
     * in step whichever control the user touches.
     */
    private void setupPageIndicator(int count) {
        if (pageIndicatorView != null) {
            if (count > 1) {
                pageIndicatorView.setVisibility(View.VISIBLE);
                pageIndicatorView.setCount(count);
                pageIndicatorView.setSelection(0);
                pageIndicatorView.setClickListener(position -> {
                    if (vpTopMenu != null) {
                        vpTopMenu.setCurrentItem(position);
                    }
                });
            } else {
                pageIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * pos is one past the last visible index, and the list counts as at its end when pos is not
     * below the item count. With 20 items and index 19 visible, pos is 20 and the method returns
     * true. An empty adapter, or a layout manager that reports -1 for no visible item, gives pos 0
     * against 0 items, which also counts as the end. A layout manager other than
     * LinearLayoutManager fails the cast, and a missing adapter throws from requireNonNull.
     */
    private boolean isLastItemVisible(RecyclerView rv) {
        boolean isLast = false;
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        int pos = 0;

        if (llm != null) {
            pos = llm.findLastVisibleItemPosition() + 1;
        }

        int numItems = Objects.requireNonNull(rv.getAdapter()).getItemCount();
        Log.d("l>", "Pos: " + pos + " numItems: " + numItems);
        if (!(pos < numItems)) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * The flag is cleared before resetState runs, so the reset happens once per request even if
     * the fragment resumes again.
     */
    private void checkPendingReset() {
        AppPreferences pref = AppPreferences.getInstance(getContext());
        if (pref.isRefresh()) {
            // The app bar is expanded with animation first, so the reset list is shown from the
            // top.
            appBar.setExpanded(true, true);
            pref.setRefresh(false);
            resetState();
        }
    }

    private void setupAppBarListener() {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so height plus offset is the visible height. For a height of 600, a trigger
        // of 200 and an offset of -450, the visible height is 150, which is below 200, so the
        // second toolbar is shown. The listener fires on every offset change, so these animations
        // restart on each callback.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (toolbarLayout.getHeight() + verticalOffset < toolbarLayout.getScrimVisibleHeightTrigger()) {
                //Show second toolbar
                secondToolbar.setVisibility(View.VISIBLE);
                secondToolbar.animate().translationY(0).setDuration(200).setInterpolator(new LinearInterpolator())
                        .withEndAction(() -> StatusBarUtils.setStatusBarColor(getActivity(), R.color.white, false));

                showBottomButtons();
            } else {
                //Hide second toolbar
                secondToolbar.animate().translationY(secondToolbar.getHeight() * -1f).setDuration(200).setInterpolator(
                        new LinearInterpolator())
                        .withStartAction(
                                () -> StatusBarUtils.setStatusBarColor(getActivity(), R.color.verdeOscuro,
                                        true));
                hideBottomButtons();
            }
        });
    }

    /**
     * Dropping SCROLL_FLAG_SCROLL stops the collapsing toolbar from scrolling away, because
     * AppBarLayout ignores the other flags without it; this is used for the empty state.
     */
    private void pinToolbar() {
        FrameLayout toolbar = toolbarLayout;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        toolbar.setLayoutParams(params);
    }

    /**
     * Restores SCROLL_FLAG_SCROLL so the header collapses again as the movement list scrolls.
     */
    private void unpinToolbar() {
        FrameLayout toolbar = toolbarLayout;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED |
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        toolbar.setLayoutParams(params);
    }

    /**
     * Requires the host to be DistributiveMainActivity; any other host makes the cast throw.
     */
    private void openFilter() {
        ((DistributiveMainActivity) getActivity()).showFilterMovements();
    }

    private void openPay() {
        Intent i = new Intent(getActivity(), PayActivity.class);
        // This is the same action value that the pay menu option sends.
        i.putExtra("action", "PAGA");
        startActivity(i);
    }

    private void openRequest() {
        Intent i = new Intent(getActivity(), PayActivity.class);
        // This is the same action value that the request menu option sends.
        i.putExtra("action", "VSOL");
        startActivity(i);
    }

    private void hideBottomButtons() {
        // Slides the buttons down by their own height; they stay VISIBLE, and showBottomButtons
        // moves them back to 0.
        buttonsRequestPay.animate().translationY(buttonsRequestPay.getHeight())
                .setDuration(200)
                .setInterpolator(new LinearInterpolator());
    }

    private void setupViewPagerListener() {
        // Only onPageSelected is used, to keep the indicator and currentPage in step with swipes.
        vpTopMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pageIndicatorView != null) {
                    pageIndicatorView.setSelection(position);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every subscription uses the view lifecycle owner, so observers are removed when the view is
     * destroyed and added again the next time initViews runs.
     */
    private void observeViewModel() {
        //Error
        viewModel.getErrorData().observe(getViewLifecycleOwner(), error -> ((BizumBaseActivity) getActivity()).handleError(error));

        //Session status
        viewModel.getStatus().observe(getViewLifecycleOwner(),
                status -> SessionValidator.handleSessionResult((BizumBaseActivity) getActivity(), status));

        //Loading
        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> ((BizumBaseActivity) getActivity()).setLoading(loading));

        //Transactions
        if (viewModel.getTransactionsResult().hasObservers()) {
            // If the transactions LiveData still has observers, the stored observer is removed so
            // that showTransactions is not registered twice.
            viewModel.getTransactionsResult().removeObserver(transactionsObserver);
        }

        DistributiveMainFragment mainFragment = this;

        transactionsObserver = mainFragment::showTransactions;
        viewModel.getTransactionsResult().observe(getViewLifecycleOwner(), transactionsObserver);

        //Transactions
        viewModel.getPagedTransactions().observe(getViewLifecycleOwner(), this::addTransactions);

        //Settings
        viewModel.getAccountData().observe(getViewLifecycleOwner(), i -> userProfile = i);
        viewModel.getDetailsData().observe(getViewLifecycleOwner(), i -> associateAccount = i);
        // A selected account is what finally opens settings, after the settings menu option has
        // requested it.
        viewModel.getSelectedTransaction().observe(getViewLifecycleOwner(), this::openSettings);

        //Status
        viewModel.getResultData().observe(getViewLifecycleOwner(), this::showStatus);

        // A count of 0 switches to the empty state, a positive count restores the list, and null
        // changes nothing.
        viewModel.getFailedPage().observe(getViewLifecycleOwner(), this::updateEmptyState);

    }

    private void setupPagerAdapter() {
        // Despite its name, this only applies the remembered page; the adapter itself is set in
        // initViews.
        vpTopMenu.setCurrentItem(currentPage);
    }

    private void resetState() {
        viewModel.reset();
    }

    private void initViewModel() {
        // The provider is scoped to this fragment, so the view model belongs to the fragment
        // rather than being shared with the activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.create(getContext())).get(TransactionsViewModel.class);
    }

    /**
     * Each call also resizes the list to the screen height minus twice StatusBarUtils.dpToPx(…,
     * 45). With heightPixels of 1920 and dpToPx returning 135, the height becomes 1920 − 270 =
     * 1650. The app-bar listener calls this on every qualifying offset change, so the layout
     * params are set repeatedly.
     */
    private void showBottomButtons() {
        buttonsRequestPay.setVisibility(View.VISIBLE);
        buttonsRequestPay.animate().translationY(0)
                .setDuration(200)
                .setInterpolator(new LinearInterpolator());

        //Resize recycler view
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = rvTransactions.getLayoutParams();
        params.height = displayMetrics.heightPixels - (2 * StatusBarUtils.dpToPx(getResources(), 45));
        rvTransactions.setLayoutParams(params);

    }
    //endregion

    // region Settings
    private void openSettings(Account account) {
        // Both a non-null account and a pending settings request are required; the flag and the
        // view-model selection are cleared first, so a later emission does not open settings
        // again.
        if ((account != null) && awaitingSettings) {
            awaitingSettings = false;
            viewModel.clearSelection();
            if (getActivity().getIntent().hasExtra("intent_key_contract")) {
                contract = (es.dalbevik.unicajamovil.common.model.Movement) getActivity().getIntent()
                        .getSerializableExtra("intent_key_contract");
            }
            Intent i = new Intent(getActivity(), SettingsActivity.class);
            // These extra keys are read by SettingsActivity, so the key strings must stay exactly
            // as written.
            i.putExtra("intent_key_bizum_settings_menu", account);
            i.putExtra("inten_key_bizum_settings_user_profile", userProfile);
            i.putExtra("intent_key_bizum_setting_change_associate_account", associateAccount);
            i.putExtra("intent_key_contract", contract);
            startActivity(i);
        }
    }
    //endregion

    //region Onclicks
    void goToHelp() {
        Intent i = new Intent(getActivity(), HelpActivity.class);
        startActivity(i);
    }

    @Override
    public void onMenuOptionClicked(int viewId) {
        // The text and icon ids of each option share one action, and ids that are not listed do
        // nothing.
        switch (viewId) {
            case R.id.tvIconMenuOng:
            case R.id.ivIconMenuOng:
                Intent i_ong = new Intent(getActivity(), PayActivity.class);
                i_ong.putExtra("action", "enviar_dinero_ong");
                startActivity(i_ong);
                break;
            case R.id.tvIconMenuRequest:
            case R.id.ivIconMenuRequest:
                Intent i_sol = new Intent(getActivity(), PayActivity.class);
                i_sol.putExtra("action", "VSOL");
                startActivity(i_sol);
                break;
            case R.id.tvIconMenuPay:
            case R.id.ivIconMenuPay:
                Intent i_pay = new Intent(getActivity(), PayActivity.class);
                i_pay.putExtra("action", "PAGA");
                startActivity(i_pay);
                break;
            case R.id.tvIconMenuLottery:
            case R.id.ivIconMenuLottery:
                Intent i = new Intent(getActivity(), QRActivity.class);
                startActivity(i);
                break;
            case R.id.tvIconMenuSettings:
            case R.id.ivIconMenuSettings:
                // The flag is set before startSigning so that the account selection that follows
                // is accepted by openSettings.
                awaitingSettings = true;
                viewModel.startSigning();
                break;
            case R.id.tvIconMenuHelp:
            case R.id.ivIconMenuHelp:
            case R.id.btHelp:
                Intent i_help = new Intent(getActivity(), HelpActivity.class);
                startActivity(i_help);
                break;
        }
    }
    //endregion

    //region Movements
    private void updateEmptyState(Integer qty) {
        // Null and negative counts fall through both branches and leave the UI as it is. Zero
        // shows the same empty state as the empty branch of showTransactions, and a positive count
        // restores the list and filter.
        if ((qty != null) && (qty == 0)) {
            pinToolbar();
            rlFilter.setVisibility(View.GONE);
            rvTransactions.setVisibility(View.GONE);
            groupNoMovements.setVisibility(View.VISIBLE);
            WebViewUtils.setupWebView(wvNoMovements);
            WebViewUtils.loadPage(wvNoMovements, WebViewUtils.getWebUrl() + "prvd/venta-privada/prueba-venta-privada.context.html");
        } else if ((qty != null) && (qty > 0)) {
            unpinToolbar();
            rlFilter.setVisibility(View.VISIBLE);
            rvTransactions.setVisibility(View.VISIBLE);
            groupNoMovements.setVisibility(View.GONE);
        }
    }

    private void addTransactions(List<Movement> transactions) {
        // An empty page is ignored; a null list would throw on isEmpty.
        if (!transactions.isEmpty()) {
            transactionsAdapter.updateElements(transactions);
        }
    }

    /**
     * The analytics event is logged in both branches, with the parameter set to YES or NO
     * depending on whether the page has any movements. A non-empty page replaces the adapter
     * contents through showPage with its page number, while an empty page pins the toolbar and
     * loads the empty-state page into the WebView.
     */
    private void showTransactions(MovementPage transactions) {
        Bundle params = new Bundle();
        List<Movement> trans = transactions.getMovements();
        if (!trans.isEmpty()) {
            unpinToolbar();
            params.putString("log_event_have_transactions", "YES");
            groupNoMovements.setVisibility(View.GONE);
            rlFilter.setVisibility(View.VISIBLE);
            rvTransactions.setVisibility(View.VISIBLE);
            transactionsAdapter.showPage(trans, false, transactions.getPage());
            if (headerDecoration != null) {
                headerDecoration.invalidateHeaders();
            }
        } else {
            params.putString("log_event_have_transactions", "NO");
            pinToolbar();
            rlFilter.setVisibility(View.GONE);
            rvTransactions.setVisibility(View.GONE);
            groupNoMovements.setVisibility(View.VISIBLE);
            WebViewUtils.setupWebView(wvNoMovements);
            WebViewUtils.loadPage(wvNoMovements, WebViewUtils.getWebUrl() + "prvd/venta-privada/prueba-venta-privada.context.html");
        }
        AnalyticsTagger.logEvent(getActivity(), "select_content", params);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is looked up in the movements of the latest transactionsResult value; a
        // missing value, a position at or beyond its size, or a null entry does nothing.
        if ((viewModel.getTransactionsResult().getValue() != null) && (
                viewModel.getTransactionsResult().getValue().getMovements().size() > position)
                && (viewModel.getTransactionsResult().getValue().getMovements().get(position) != null)) {
            openTransactionDetail(viewModel.getTransactionsResult().getValue().getMovements().get(position));
        }
    }

    /**
     * The detail view is shown by the host activity, which must be DistributiveMainActivity.
     */
    private void openTransactionDetail(Movement mov) {
        ((DistributiveMainActivity) getActivity()).showMovementDetail(mov);
    }

    /**
     * Row actions are forwarded unchanged to the host's navigateToAction.
     */
    @Override
    public void onItemAction(String action, Movement movement) {
        ((DistributiveMainActivity) getActivity()).navigateToAction(action, movement);
    }
    //endregion

    private void showStatus(ServiceError error) {
        // The instanceof check is false for a null or different host, so the error is then dropped
        // without a cast failure.
        if (getActivity() instanceof DistributiveMainActivity) {
            ((DistributiveMainActivity) Objects.requireNonNull(getActivity())).showError(error);
        }
    }
}
