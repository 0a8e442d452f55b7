/*
 * Shows the user's accounts as horizontally paged cards above a collapsible app bar, with a child
 * list of movements for the selected account below it. Accounts arrive through setAccounts or
 * onAccountsLoaded; setupAccountPager installs the pager adapter and the movements child fragment.
 * When a page change settles, the scroll-state listener records savedPageIndex, refreshes the
 * retentions header and rebinds the movements list. Collapsing the app bar shows secondary toolbar
 * and bottom bar views owned by MainActivity, and expanding hides them and refreshes the list.
 * Clicks from the layouts' data bindings all arrive in bind, which switches on the view id.
 */
package es.dalbevik.unicajamovil.accounts.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.binding.ImageButtonPairBinding;
import es.dalbevik.unicajamovil.binding.NavigationBarBinding;
import es.dalbevik.unicajamovil.binding.PagerScreenBinding;
import es.dalbevik.unicajamovil.common.callbacks.Condition;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.ui.helpers.FloatingMessage;
import es.dalbevik.unicajamovil.common.ui.helpers.TooltipHelper;
import es.dalbevik.unicajamovil.common.views.CustomAppBarLayoutBehavior;
import es.dalbevik.unicajamovil.common.views.fragments.BaseFragment;
import es.dalbevik.unicajamovil.components.toolbar.NormalButtonsHandler;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.chips.MovementActions;
import es.dalbevik.unicajamovil.model.AccountOptions;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.model.ProductAlias;
import es.dalbevik.unicajamovil.model.Summary;
import es.dalbevik.unicajamovil.adapters.AccountPagerAdapter;
import es.dalbevik.unicajamovil.movements.viewmodels.CategoryViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;

import com.github.florent37.viewtooltip.ViewTooltip;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class AccountsPagerFrg extends BaseFragment implements ViewBinder<Void>, View.OnTouchListener {

    public static final String TAG = DetailMovementFrg.class.getSimpleName();

    /**
     * Records whether the app bar was last seen fully expanded, so the expand branch of the offset
     * listener runs once per collapse and expand rather than on every zero offset.
     */
    private boolean isAppBarExpanded = true;
    /**
     * Static, so the selected page index is shared by every instance and outlives a recreated
     * fragment; setAccounts and onAccountsLoaded restore it only when it is positive and below the
     * adapter's count.
     */
    private static int savedPageIndex = 0;
    /**
     * Pager positions index straight into this list, which getCurrentAccount relies on.
     */
    private List<Account> accounts;
    /**
     * Read from the application's getSelectedAccount; onShowing passes it to
     * updateNotificationIcon, and the favourite button sends its reference to the action
     * dispatcher.
     */
    private Movement session;
    /**
     * Forces the first fully expanded offset to refresh the movements list even though
     * isAppBarExpanded starts true; it is cleared once a list fragment has been found.
     */
    private boolean shouldRefreshMovements = true;
    /**
     * Action of the favourite in the last AccountOptions loaded; stays null until
     * loadAccountDetails delivers options, and is passed to ActionDispatcher by the favourite
     * button.
     */
    private String currentAccountNumber = null;

    private AppPreferences preferences;

    private MainActivity mainActivity;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    private ViewTooltip tooltip;
    /**
     * Its search parameters and filter state are cleared by the back button in bind.
     */
    private MovementsViewModel selectionViewModel;
    /**
     * Summary from the last account whose retention count was positive; sent to the retentions
     * list screen.
     */
    private Summary selectedRetention;

    /**
     * Both secondary bindings are set only when the host is MainActivity, so methods check them
     * for null before use.
     */
    private NavigationBarBinding secondaryToolbarBinding;
    private ImageButtonPairBinding secondaryBottomBarBinding;
    private PagerScreenBinding binding;

    /**
     * Expands the app bar and asks the movements child to reload; an IllegalStateException from
     * that reload is reported to Crashlytics instead of propagating.
     */
    private void refreshMovementsFragment() {
        binding.appBar.setExpanded(true);
        // The tag is the class name, the same tag addMovementFragment uses when it places the
        // fragment.
        Fragment f = getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
        if (f instanceof MovementListFrg) {
            try {
                ((MovementListFrg) f).refreshFromAccount();
            } catch (IllegalStateException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Obtains both view models from ViewModelHolder for this fragment; loadContent observes only
     * if request was set here.
     */
    @Override
    public void initViews() {
        request = ViewModelHolder.getInstance().getItemListViewModel(this);
        selectionViewModel = ViewModelHolder.getInstance().getMovementsViewModel(this);
    }

    @Override
    public void loadContent() {
        if (request != null) {
            // The observer is tied to this fragment's lifecycle, so it stops receiving when the
            // fragment is destroyed.
            request.getMessage().observe(this, observeData());
        }
    }

    /**
     * Maps the pager's current position into accounts; a missing list, binding or pager gives
     * null, and any exception, such as position 0 on an empty list, is logged and also gives null.
     */
    public Account getCurrentAccount() {
        try {
            return (accounts != null && binding != null && binding.pager != null) ? accounts.get(binding.pager.getCurrentItem()) : null;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Registered with MainActivity through setCondition in bindViews; when evaluated it refreshes
     * the movements list and always reports true.
     */
    Condition backPressHandler = new Condition() {
        @Override
        public boolean isValid() {
            refreshMovementsFragment();
            return true;
        }
    };

    /**
     * Loads options for the current account's label through CategoryViewModel; on delivery it
     * stores the favourite's action and binds the options and the account into the secondary
     * bottom bar. The account is read again inside the observer because the page may have changed
     * before the options arrive.
     */
    public void loadAccountDetails() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so repeated calls
        // reuse one instance.
        CategoryViewModel viewModel = ViewModelProviders.of(this).get(CategoryViewModel.class);

        Account currentAccount = getCurrentAccount();

        if (currentAccount != null) {

            viewModel.loadMovementDetail(currentAccount.getLabel()).observe(this,
                    new Observer<AccountOptions>() {
                        @Override
                        public void onChanged(AccountOptions accountOptions) {
                            if (accountOptions != null) {
                                Account selectedAccount = getCurrentAccount();
                                if (selectedAccount != null) {
                                    currentAccountNumber = accountOptions.getFavorite().getAction();
                                    // secondaryBottomBarBinding is set together with
                                    // secondaryToolbarBinding in bindViews, which is what callers
                                    // check before calling this method.
                                    secondaryBottomBarBinding.setOptionModel(accountOptions);
                                    secondaryBottomBarBinding.setTransferModel(selectedAccount);
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference drives the eye icon in onShowing and is toggled by the toolbar's left
        // button.
        preferences = AppPreferences.getInstance(getActivity());
    }

    /**
     * Returns null when inflation yields no binding; otherwise bindViews wires the secondary bars
     * before the root is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_distributive_accounts, container, false);
        View view = null;

        if (binding != null) {
            bindViews(inflater);
            view = binding.getRoot();
            // Touches on the root close an open info tooltip.
            binding.getRoot().setOnTouchListener(this);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the info tooltip and re-enables the info button that bind disabled; returning false
     * leaves the event to other handlers.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (tooltip != null) {
            tooltip.close();
            binding.imgBtnInfo.setEnabled(true);
        }
        return false;
    }

    private void setupAccountPager(List<Account> accountList) {

        // Arrows appear only with two or more accounts; INVISIBLE rather than GONE keeps their
        // space in the layout.
        if (accountList != null && accountList.size() > 1) {
            binding.ibPreviousAccount.setVisibility(View.VISIBLE);
            binding.ibNextAccount.setVisibility(View.VISIBLE);
        } else {
            binding.ibPreviousAccount.setVisibility(View.INVISIBLE);
            binding.ibNextAccount.setVisibility(View.INVISIBLE);
        }
        this.accounts = accountList;

        if (binding != null) {

            binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                    // Acts only when scrolling settles on a page other than the saved one, so a
                    // drag that returns to the same page does nothing; the saved index is updated
                    // before the header and list are rebound.
                    if (state == ViewPager.SCROLL_STATE_IDLE &&
                            savedPageIndex != binding.pager.getCurrentItem() &&
                            binding != null) {

                        Account account = getCurrentAccount();
                        if (account != null) {
                            savedPageIndex = binding.pager.getCurrentItem();
                            updateRetentionsSection(account);
                            onAccountSelected(account);
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    binding.pager.setCurrentItem(position);
                    int mCount = binding.pager.getAdapter().getCount();

                    if (mCount == 1) {
                        binding.setShowFooter(false);
                        binding.setShowBanner(false);
                    } else if (position == 0) {
                        binding.setShowFooter(true);
                        binding.setShowBanner(false);
                    } else if (binding.pager.getAdapter().getCount() - 1 == position) {
                        binding.setShowFooter(false);
                        binding.setShowBanner(true);
                    } else {
                        binding.setShowFooter(true);
                        binding.setShowBanner(true);
                    }
                }

            });

            AccountPagerAdapter adapter = new AccountPagerAdapter(getContext(), getChildFragmentManager(), accountList);
            binding.pager.setAdapter(adapter);

            // An empty list has no account to show movements for
            if (!accountList.isEmpty()) {
                // Falls back to the first account when the saved index is out of range; a saved
                // index of 3 with two accounts shows account 0's movements.
                addMovementFragment(accountList.get(savedPageIndex < accountList.size() ? savedPageIndex : 0));
            }
        }
    }


    /**
     * One account hides the dot indicator; more show it and the footer. The count also sets
     * singleAccount, which bind sends to the other-options screen, and tapping a dot moves the
     * pager to that index.
     */
    private void setupPageIndicator(int size) {
        if (binding != null && binding.pageIndicator != null) {

            if (size == 1) {
                binding.pageIndicator.setVisibility(View.GONE);
            } else {
                binding.pageIndicator.setVisibility(View.VISIBLE);
                binding.setShowFooter(true);
            }
            singleAccount = size == 1;
            binding.pageIndicator.setCount(size);
            binding.pageIndicator.setSelection(0);
            binding.pageIndicator.setClickListener(new com.rd.draw.controller.DrawController.ClickListener() {
                @Override
                public void onIndicatorClicked(int i) {
                    if (binding.pager != null) {
                        binding.pager.setCurrentItem(i);
                    }
                }

            });
        }
    }


    /**
     * Only swaps the pager adapter; the accounts field, the movements fragment and the indicator
     * are left to onAccountsLoaded, and binding must be non-null.
     */
    public void updateAccountsAdapter(List<Account> accountList) {

        AccountPagerAdapter adapter = new AccountPagerAdapter(getContext(), getChildFragmentManager(), accountList);
        binding.pager.setAdapter(adapter);

    }


    /**
     * Returns the pager to its first page when this fragment is hidden.
     */
    @Override
    public void onHiding() {
        if (binding != null && binding.pager != null) {
            binding.pager.setCurrentItem(0);
        }
    }

    public static void setSavedPageIndex(int savedPageIndex) {
        AccountsPagerFrg.savedPageIndex = savedPageIndex;
    }

    /**
     * The app bar's layout params must carry a CustomAppBarLayoutBehavior, or the cast throws
     * ClassCastException.
     */
    public void setAppBarScrollable(boolean enabled) {
        CustomAppBarLayoutBehavior behavior = (CustomAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) binding.appBar
                .getLayoutParams()).getBehavior();
        behavior.setEnabled(enabled);
    }


    /**
     * Sets up the shared toolbar when this tab appears: an eye icon that reflects the balance
     * preference, and a notification icon only when hosted by MainActivity with a session. It also
     * applies a white tint, the accounts title and the button handlers.
     */
    @Override
    public void onShowing() {

        final UnicajaBancoToolBar toolBar = activity.getToolBar();
        if (toolBar != null && getContext() != null) {
            toolBar.setNormalDrawableInsideButton(ContextCompat.getDrawable(getContext(), preferences.isShowBalance() ? R.drawable.va_menu_eye_on : R.drawable.va_menu_eye_off));

            if (mainActivity != null && session != null) {
                mainActivity.updateNotificationIcon(session);
            } else {
                toolBar.setNormalDrawableOutsideButton(null);
            }

            toolBar.setNormalShowBack(false);
            toolBar.setRightButtonsTint(0xFFFFFFFF);
            toolBar.setNormalText(getString(R.string.origin_fragment_tab_accounts));
            toolBar.setNormalButtonsHandler(new NormalButtonsHandler() {
                @Override
                public void onBackClick() {
                }

                @Override
                public void onRightRightClick() {
                    if (getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).openNotifications();
                }

                // The icon is taken from the opposite of the stored value before the flipped value
                // is saved; with balances shown, the icon becomes eye-off and the preference
                // false. The adapter is then notified so the pages redraw.
                @Override
                public void onRightLeftClick() {
                    boolean showBalance = preferences.isShowBalance();
                    toolBar.setNormalDrawableInsideButton(ContextCompat.getDrawable(getContext(), showBalance ? R.drawable.va_menu_eye_off : R.drawable.va_menu_eye_on));
                    preferences.setShowBalance(!showBalance);
                    if (binding.pager != null && binding.pager.getAdapter() != null) {
                        binding.pager.getAdapter().notifyDataSetChanged();
                    }
                }

            });
        }
    }

    /**
     * Runs after a page settles. When the secondary bars exist it reloads their options and title,
     * then updates the badge from the account's count and rebinds the existing movements list
     * instead of replacing it.
     */
    private void onAccountSelected(Account account) {

        if (secondaryToolbarBinding != null) {
            loadAccountDetails();
            Account currentAccount = getCurrentAccount();
            if (currentAccount != null) {
                secondaryToolbarBinding.toolbarTitle.setText(MovementActions.getLabel(currentAccount));
            }
        }

        if (binding!=null) {
            updateNewMovementsBadge(account.getCount());
            Bundle args = new Bundle();
            args.putSerializable("account", account);
            Fragment f = getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
            if (f instanceof MovementListFrg) {
                ((MovementListFrg) f).bindAccount(account);
            }
        }
    }


    /**
     * Places the first movements list: same secondary bar updates as onAccountSelected, then the
     * frame content is replaced with a MovementListFrg that holds the account under "account".
     * commitNow applies the change at once, so lookups by the class-name tag find the fragment
     * right after this returns.
     */
    private void addMovementFragment(Account account) {

        if (secondaryToolbarBinding != null) {
            loadAccountDetails();
            Account currentAccount = getCurrentAccount();
            if (currentAccount != null) {
                secondaryToolbarBinding.toolbarTitle.setText(MovementActions.getLabel(currentAccount));
            }
        }

        Bundle arguments = new Bundle();
        arguments.putSerializable("account", account);

        updateNewMovementsBadge(account.getCount());

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout, Fragment.instantiate(getContext(), MovementListFrg.class.getName(), arguments), MovementListFrg.class.getName());
        ft.commitNow();
    }

    /**
     * The parameter is a count: 42 shows "42", 1500 shows the max string resource, and zero or
     * less hides the text.
     */
    private void updateNewMovementsBadge(int accounts) {
        if (binding != null) {
            if (accounts > 0) {
                String text = (accounts > 999) ? getString(R.string.fragment_last_movements_new_movements_max) : String.valueOf(accounts);
                binding.titleText.setText(text);
                binding.titleText.setVisibility(View.VISIBLE);
            } else {
                binding.titleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless hosted by MainActivity. It reads the session, inflates both secondary
     * bars with this as handler, hands them to the activity and registers the back handler. It
     * then starts with banner and footer hidden and adds the offset and one-shot layout listeners.
     */
    public void bindViews(LayoutInflater inflater) {

        if (getActivity() instanceof MainActivity)
            mainActivity = ((MainActivity) getActivity());

        if (mainActivity != null) {
            session = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount();

            secondaryToolbarBinding = DataBindingUtil.inflate(inflater, R.layout.secondary_toolbar, null, true);
            secondaryToolbarBinding.setHandler(this);
            mainActivity.setSecondaryToolBarView(secondaryToolbarBinding.getRoot());

            secondaryBottomBarBinding = DataBindingUtil.inflate(inflater, R.layout.secondary_bottombar, null, true);
            secondaryBottomBarBinding.setClickListener(this);
            mainActivity.setSecondaryBottomBarView(secondaryBottomBarBinding.getRoot());
            mainActivity.setCondition(backPressHandler);

            binding.setHandler(this);
            binding.setShowBanner(false);
            binding.setShowFooter(false);

            // With a total scroll range of 300, an offset of -300 takes the collapsed branch, 0
            // the expanded one, and -150 neither.
            offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

                public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                    if (mainActivity != null) {
                        // When the total scroll range is 0, an offset of 0 matches this collapsed
                        // branch first, so the expanded branch is not reached.
                        if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
                            // Collapsed
                            isAppBarExpanded = false;
                            Account account = getCurrentAccount();
                            if (account != null)
                                mainActivity.showSecondaryBars(MovementActions.getLabel(account));
                        } else if (offset == 0) {
                            if (!isAppBarExpanded || shouldRefreshMovements) {
                                // Expanded
                                isAppBarExpanded = true;
                                mainActivity.hideSecondaryBars();
                                Fragment f = null;
                                try {
                                    f = getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
                                } catch (IllegalStateException e) {
                                    Log.e(TAG, e.getMessage());
                                }
                                if (f != null && f instanceof MovementListFrg) {
                                    // The first refresh is spent only once the list exists: the
                                    // first layout can come before the list fragment is added.
                                    shouldRefreshMovements = false;
                                    try {
                                        ((MovementListFrg) f).refreshFromAccount();
                                    } catch (IllegalStateException e) {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                }
                            }
                        }
                    }
                }
            };
            binding.appBar.addOnOffsetChangedListener(offsetChangedListener);

            // Sizes the content layout once to the coordinator height minus the app bar height;
            // for example 1800 minus 600 gives 1200. The listener removes itself, so later layouts
            // keep that height.
            binding.coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int coordinatorLayouHeight = binding.coordinator.getHeight();
                    int appbarLayoutHeight = binding.appBar.getHeight();
                    ViewGroup.LayoutParams layoutParams = binding.contentLayout.getLayoutParams();
                    layoutParams.height = coordinatorLayouHeight - appbarLayoutHeight;
                    binding.contentLayout.setLayoutParams(layoutParams);
                    binding.coordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }

    /**
     * Set by setupPageIndicator; the search button works out the same fact from accounts instead.
     */
    boolean singleAccount = false;

    /**
     * Click handler for the bindings that got this as handler or listener; nothing happens without
     * binding and pager, and the current account is read once before the switch.
     */
    @Override
    public void bind(View view, Void aVoid) {

        if (binding != null && binding.pager != null) {
            Account account = getCurrentAccount();

            switch (view.getId()) {
                // Refreshes the list and reads the session again, then dispatches the favourite
                // action. The session reference goes as iban, currentAccountNumber as the number
                // and the account label under "ppp"; nothing is dispatched without an account.
                case R.id.btnFavoriteOption:
                    refreshMovementsFragment();

                    session = ((UnicajaApplication) getActivity().getApplication()).getSelectedAccount();
                    String iban = session != null ? session.getReference() : null;

                    Map<String, Serializable> target = new HashMap<String, Serializable>();
                    if (account != null) {
                        target.put("ppp", account.getLabel());
                        ActionDispatcher.getInstance(getActivity()).executeAction(getActivity(), iban, currentAccountNumber, target);
                    }
                    break;

                case R.id.btnOtherOptions:
                    if (account != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("account", account);
                        args.putString("action", "action_to_other_options");
                        args.putBoolean("singleAccount", singleAccount);
                        Intent intent = new Intent(getActivity(), AccountActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                    break;

                case R.id.imgBtnInfo:
                    // The button stays disabled while the tooltip is open; the tooltip's close
                    // callback or a touch on the root in onTouch enables it again.
                    view.setEnabled(false);
                    tooltip = TooltipHelper.createTooltip(this,
                            view, 120, 80, 120, 80, TooltipHelper.BOTTOM_POSITION, 0,
                            getString(R.string.fragment_retentions_tooltip_info), R.font.barlow_regular, 13, R.color.white,
                            R.color.verdeOscuro, 17, true, 4000L, null, () -> view.setEnabled(true));
                    tooltip.show();
                    break;

                case R.id.imgBtnSearch:
                    if (account != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("account", account);
                        args.putString("action", "action_to_search_movement");
                        args.putBoolean("singleAccount", accounts != null && accounts.size() == 1);
                        Intent intent = new Intent(getActivity(), AccountActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                    break;

                case R.id.imgBtnBack:
                    // Clears the shared search parameters and filter state before the list is
                    // refreshed.
                    selectionViewModel.setSearchParams(null);
                    selectionViewModel.setFilterState(null);
                    refreshMovementsFragment();
                    break;

                case R.id.btnSeeAllMovements: {
                    // Collapsing the app bar makes the offset listener show the secondary bars.
                    binding.appBar.setExpanded(false);
                }
                break;

                case R.id.ibPreviousAccount:
                    // canScrollHorizontally(-1) is false on the first page and (1) on the last, so
                    // the arrows do not wrap around.
                    if (binding.pager.canScrollHorizontally(-1)) {
                        binding.pager.setCurrentItem(((binding.pager.getCurrentItem() - 1)));
                    }
                    break;

                case R.id.ibNextAccount:
                    if (binding.pager.canScrollHorizontally(1)) {
                        binding.pager.setCurrentItem((binding.pager.getCurrentItem() + 1));
                    }
                    break;

                case R.id.layoutRetained:
                    if (account != null) {
                        Bundle args = new Bundle();
                        args.putSerializable("account", account);
                        // Sends the summary stored by updateRetentionsSection, which can belong to
                        // an earlier account.
                        args.putSerializable("retention", selectedRetention);
                        args.putString("action", "action_to_retentions_list");
                        Intent intent = new Intent(getActivity(), AccountActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                    break;

                default:
            }
        }
    }

    /**
     * A null account leaves the header as it is; otherwise the header shows only when the
     * summary's count is positive. The title comes from getCurrentAccount, not from the parameter.
     */
    public void updateRetentionsSection(Account account) {
        if (account != null) {

            Summary summary = account.getDetails();
            if (summary != null && summary.getCount() > 0) {
                this.selectedRetention = summary;
                binding.setShowHeader(true);
                binding.setViewModel(summary);
                binding.setTitle(getCurrentAccount().getLabel());
            } else {
                binding.setShowHeader(false);
            }
        }
    }

    /**
     * Full setup path, ignoring a null list: pager, indicator and saved page are restored, so a
     * saved index of 2 with three accounts opens page 2 and 5 stays on page 0. An empty list shows
     * an error message instead, and the retentions header is updated last.
     */
    public void setAccounts(List<Account> accountList) {
        if (accountList != null) {
            setupAccountPager(accountList);
            if (!accountList.isEmpty()) {
                setupPageIndicator(accountList.size());
                if (savedPageIndex > 0 && savedPageIndex < binding.pager.getAdapter().getCount()) {
                    binding.pager.setCurrentItem(savedPageIndex);
                }

            } else {
                FloatingMessage.showError(getActivity(), "No hay cuentas a mostrar");
            }
            updateRetentionsSection(getCurrentAccount());
        }
    }


    public void setContentVisible(boolean visibility) {
        if (binding != null) {
            binding.contentLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refresh path for a new list on an existing pager: swaps the adapter, expands the app bar and
     * restores the indicator and saved page as setAccounts does. It rebinds the existing movements
     * list to the current account rather than adding a new one.
     */
    public void onAccountsLoaded(List<Account> accounts) {
        if (accounts != null) {
            this.accounts = accounts;
            updateAccountsAdapter(accounts);
            binding.appBar.setExpanded(true);

            if (!accounts.isEmpty()) {
                setupPageIndicator(accounts.size());

                if (savedPageIndex > 0 && savedPageIndex < binding.pager.getAdapter().getCount()) {
                    binding.pager.setCurrentItem(savedPageIndex);
                }
            }
            updateRetentionsSection(getCurrentAccount());
            Fragment f = getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
            if (f != null && f instanceof MovementListFrg)
                ((MovementListFrg) f).bindAccount(getCurrentAccount());
        }
    }
}
