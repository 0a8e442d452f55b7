/*
 * Binds an Account view model and a ViewBinder presenter to an account-detail screen made of a
 * title, a reference text, several currency amount rows, two dates, a summary and three buttons
 * passed up to ListScreenBinding. Setters and observed-field callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, derives texts, colors and visibilities, and writes only the views whose bit group is set.
 * Button clicks come back through PositionClickListener into onItemClick, which hands the clicked
 * view and current view model to the presenter.
 */
package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Implements ItemClickCallback so the three PositionClickListener instances built in the
 * constructor can report clicks back here by position number, 1 to 3.
 */
public class FragmentAccountDetailBinding extends ListScreenBinding implements PositionClickListener.ItemClickCallback{

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to binding slots 25 and 26, which the private constructor casts to the
     * LinearLayout and the RecyclerView; every slot number must stay below the 27 that the public
     * constructor passes to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyClients, 25);
        sViewsWithIds.put(R.id.rvClients, 26);
    }

    // dirty flags: 0x1 view model, 0x2 presenter, 0x4 field 135 of the view model, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final AppCompatTextView tvDate;
    /**
     * Its visibility follows the title text (alias): visible only when that text is non-null and
     * not "".
     */
    @NonNull
    private final RelativeLayout layoutDate;
    @NonNull
    private final AppCompatTextView tvTitle;
    @NonNull
    private final AppCompatTextView tvReference;
    @NonNull
    private final RelativeLayout layoutBalance;
    @NonNull
    private final AppCompatTextView tvBalance;
    @NonNull
    private final RelativeLayout layoutAmountFour;
    @NonNull
    private final AppCompatTextView tvAmountFour;
    @NonNull
    private final RelativeLayout layoutAmountFive;
    @NonNull
    private final AppCompatTextView tvAmountTwo;
    @NonNull
    private final AppCompatTextView tvAmountThree;
    @NonNull
    private final RelativeLayout layoutAmountThree;
    @NonNull
    private final AppCompatTextView tvAmountFive;
    @NonNull
    private final RelativeLayout layoutAmountSix;
    @NonNull
    private final AppCompatTextView tvAmountSix;
    @NonNull
    private final AppCompatTextView tvSummary;
    @NonNull
    private final RelativeLayout layoutAvailable;
    @NonNull
    private final AppCompatTextView tvSummaryValue;
    @NonNull
    private final RelativeLayout layoutSummary;
    @NonNull
    private final AppCompatTextView tvFooterDate;
    @NonNull
    private final RelativeLayout layoutFooter;

    /**
     * Created once in the constructor with positions 1, 2 and 3, and attached only on the
     * invalidate-all pass: 1 to actionButton, 2 to backButton, 3 to menuButton.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;

    /**
     * mapBindings walks the view tree under root and returns an array of 27 slots; the private
     * constructor then casts them by index, so the indices there must match the layout.
     */
    public FragmentAccountDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable final Account viewModel) {
        // Registers the new Account as observed local field 0 and stops observing the previous
        // one, so its property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass recompute every view except the button listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    /**
     * The presenter is not observed, and its bit 0x2 is in none of the masks executeBindings tests
     * (0xd, 0x9, 0x8), so a new presenter redraws nothing; onItemClick reads it when a click
     * happens.
     */
    @Override
    public void setPresenter(@Nullable ViewBinder presenter) {
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * Only local field 0, the registered Account, is handled; any other id returns false, so no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((Account) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the data binding id for a change to the whole object, so it sets 0x1 and
     * triggers the full recompute; 135 sets only 0x4, which refreshes just the reference text.
     * Returning true asks for a rebind; any other id returns false.
     */
    private boolean onChangeModel(final Account viewModel, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 135) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once into a local so the whole pass works from one view model even if setViewModel
        // replaces it meanwhile.
        @Nullable Account viewModel = this.viewModel;
        @Nullable String alias = null;
        boolean hasAlias = false;
        @Nullable String summary = null;
        boolean hasSummary = false;
        @Nullable Date balanceDate = null;
        boolean hasBalanceDate = false;
        @Nullable Date statementDate = null;
        boolean hasStatementDate = false;
        // These defaults are what reach the views when the view model is null: null texts, 0.0
        // amounts and null currencies.
        double availableValue = 0.0;
        @Nullable String availableCurrency = null;
        double amountTwoValue = 0.0;
        @Nullable String amountTwoCurrency = null;
        double balanceValue = 0.0;
        @Nullable String balanceCurrency = null;
        double amountThreeValue = 0.0;
        @Nullable String amountThreeCurrency = null;
        double amountFourValue = 0.0;
        @Nullable String amountFourCurrency = null;
        double amountFiveValue = 0.0;
        @Nullable String amountFiveCurrency = null;
        double amountSixValue = 0.0;
        @Nullable String amountSixCurrency = null;
        @Nullable String number = null;
        // Visibility and color locals start at 0 but are written to views only inside the 0x9
        // branch, where each is assigned before use.
        int balanceVisibility = 0;
        int amountThreeVisibility = 0;
        int amountFourVisibility = 0;
        int amountFiveVisibility = 0;
        int amountSixVisibility = 0;
        int availableColor = 0;
        int amountTwoColor = 0;
        int balanceColor = 0;
        int amountThreeColor = 0;
        int amountFourColor = 0;
        int amountFiveColor = 0;
        int amountSixColor = 0;

        // 0xd is view model (0x1), field 135 (0x4) or invalidate all (0x8). A change to field 135
        // alone skips the 0x9 block, so only the reference text (the IBAN) is rebound; every
        // other view keeps its last values.
        if ((dirtyFlags & 0xdL) != 0) {
            // The Balance and Double temporaries below exist only in this branch; the values the
            // views need are copied out to the outer locals.
            if ((dirtyFlags & 0x9L) != 0) {
                @Nullable Balance balance = null;
                @Nullable Double available = null;
                @Nullable Balance amountThree = null;
                @Nullable Balance amountSix = null;
                @Nullable Double amountTwo = null;
                @Nullable Balance amountFour = null;
                @Nullable Balance amountFive = null;

                // With a null view model every getter is skipped, so every Balance is null, each
                // amount unboxes to 0.0, and every layout given a visibility in this pass ends up
                // GONE.
                if (viewModel != null) {
                    alias = viewModel.getNumber();
                    balance = viewModel.getPrimaryAmount();
                    summary = viewModel.getDescription();
                    available = viewModel.getAvailableBalance();
                    balanceDate = viewModel.getOpeningDate();
                    amountThree = viewModel.getSecondaryAmount();
                    statementDate = viewModel.getClosingDate();
                    amountSix = viewModel.getReservedAmount();
                    amountTwo = viewModel.getBalance();
                    availableCurrency = viewModel.getBranchCode();
                    amountFour = viewModel.getTertiaryAmount();
                    amountTwoCurrency = viewModel.getIban();
                    amountFive = viewModel.getRetainedAmount();
                }

                // These null checks decide row visibility: a row whose Balance is null is hidden,
                // and a null date or text also hides its layout later.
                hasAlias = alias != null;
                boolean hasBalance = balance != null;
                hasSummary = summary != null;
                // safeUnbox turns a null Double into 0.0, so a missing available balance counts as
                // non-negative and gets the grisOscuro color.
                availableValue = ViewDataBinding.safeUnbox(available);
                hasBalanceDate = balanceDate != null;
                boolean hasAmountThree = amountThree != null;
                hasStatementDate = statementDate != null;
                boolean hasAmountSix = amountSix != null;
                amountTwoValue = ViewDataBinding.safeUnbox(amountTwo);
                boolean hasAmountFour = amountFour != null;
                boolean hasAmountFive = amountFive != null;

                // The branch bits ORed here go only into the local dirtyFlags copy, never back
                // into mDirtyFlags; later steps test them to decide whether a value such as the
                // summary is worth checking.
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasAlias ? 0x20000000000L : 0x10000000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasSummary ? 0x20000000L : 0x10000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasBalanceDate ? 0x8000000L : 0x4000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasAmountThree ? 0x20000L : 0x10000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasStatementDate ? 0x2000000L : 0x1000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasAmountSix ? 0x200000L : 0x100000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasAmountFour ? 0x80000000000L : 0x40000000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= hasAmountFive ? 0x80000000L : 0x40000000L;
                }

                // Each Balance supplies an amount and a currency; when the Balance is null the
                // currency stays null and the amount unboxes to 0.0 below.
                @Nullable Double balanceAmount = null;
                if (balance != null) {
                    balanceAmount = balance.getAmount();
                    balanceCurrency = balance.getCurrency();
                }
                @Nullable Double amountThreeAmount = null;
                if (amountThree != null) {
                    amountThreeAmount = amountThree.getAmount();
                    amountThreeCurrency = amountThree.getCurrency();
                }
                @Nullable Double amountSixAmount = null;
                if (amountSix != null) {
                    amountSixAmount = amountSix.getAmount();
                    amountSixCurrency = amountSix.getCurrency();
                }
                @Nullable Double amountFourAmount = null;
                if (amountFour != null) {
                    amountFourAmount = amountFour.getAmount();
                    amountFourCurrency = amountFour.getCurrency();
                }
                @Nullable Double amountFiveAmount = null;
                if (amountFive != null) {
                    amountFiveCurrency = amountFive.getCurrency();
                    amountFiveAmount = amountFive.getAmount();
                }

                // balanceVisible ends up equal to hasBalance; it decides whether layoutBalance is
                // shown.
                boolean balanceVisible = ViewDataBinding.safeUnbox(Boolean.valueOf(hasBalance));
                // The sign test uses >= 0.0, so zero counts as non-negative: an available value of
                // 0.0 gets grisOscuro, while -0.01 gets the second color resource.
                boolean availablePositive = availableValue >= 0.0;
                amountThreeVisibility = hasAmountThree ? View.VISIBLE : View.GONE;
                amountSixVisibility = hasAmountSix ? View.VISIBLE : View.GONE;
                boolean amountTwoPositive = amountTwoValue >= 0.0;
                amountFourVisibility = hasAmountFour ? View.VISIBLE : View.GONE;
                amountFiveVisibility = hasAmountFive ? View.VISIBLE : View.GONE;
                balanceValue = ViewDataBinding.safeUnbox(balanceAmount);
                amountThreeValue = ViewDataBinding.safeUnbox(amountThreeAmount);
                amountSixValue = ViewDataBinding.safeUnbox(amountSixAmount);
                amountFourValue = ViewDataBinding.safeUnbox(amountFourAmount);
                amountFiveValue = ViewDataBinding.safeUnbox(amountFiveAmount);

                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= balanceVisible ? 0x20L : 0x10L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= availablePositive ? 0x800000000L : 0x400000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= amountTwoPositive ? 0x8000000000L : 0x4000000000L;
                }

                balanceVisibility = balanceVisible ? View.VISIBLE : View.GONE;
                // Colors are resolved from resources through each text view's own context; the
                // same second resource marks negative values in every amount row.
                availableColor = availablePositive ? ViewDataBinding.getColorFromResource(tvSummaryValue, R.color.grisOscuro)
                        : ViewDataBinding.getColorFromResource(tvSummaryValue, R.color.rojoUnicaja);
                amountTwoColor = amountTwoPositive ? ViewDataBinding.getColorFromResource(tvAmountTwo, R.color.negro)
                        : ViewDataBinding.getColorFromResource(tvAmountTwo, R.color.rojoUnicaja);

                // The remaining amounts use the same >= 0.0 rule, with R.color.negro for zero or
                // positive values, so a hidden row whose amount unboxed to 0.0 still gets negro.
                boolean balancePositive = balanceValue >= 0.0;
                boolean amountThreePositive = amountThreeValue >= 0.0;
                boolean amountSixPositive = amountSixValue >= 0.0;
                boolean amountFourPositive = amountFourValue >= 0.0;
                boolean amountFivePositive = amountFiveValue >= 0.0;

                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= balancePositive ? 0x80L : 0x40L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= amountThreePositive ? 0x800000L : 0x400000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= amountSixPositive ? 0x2000000000L : 0x1000000000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= amountFourPositive ? 0x80000L : 0x40000L;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    dirtyFlags |= amountFivePositive ? 0x800L : 0x400L;
                }

                balanceColor = balancePositive ? ViewDataBinding.getColorFromResource(tvBalance, R.color.negro)
                        : ViewDataBinding.getColorFromResource(tvBalance, R.color.rojoUnicaja);
                amountThreeColor = amountThreePositive ? ViewDataBinding.getColorFromResource(tvAmountThree, R.color.negro)
                        : ViewDataBinding.getColorFromResource(tvAmountThree, R.color.rojoUnicaja);
                amountSixColor = amountSixPositive ? ViewDataBinding.getColorFromResource(tvAmountSix, R.color.negro)
                        : ViewDataBinding.getColorFromResource(tvAmountSix, R.color.rojoUnicaja);
                amountFourColor = amountFourPositive ? ViewDataBinding.getColorFromResource(tvAmountFour, R.color.negro)
                        : ViewDataBinding.getColorFromResource(tvAmountFour, R.color.rojoUnicaja);
                amountFiveColor = amountFivePositive ? ViewDataBinding.getColorFromResource(tvAmountFive, R.color.negro)
                        : ViewDataBinding.getColorFromResource(tvAmountFive, R.color.rojoUnicaja);
            }

            // The reference is the account's IBAN, which AccountDetailTask keeps under currency. It
            // is read on every 0xd pass, so a full view-model change and a field 135 change refresh it.
            number = viewModel != null ? viewModel.getCurrency() : null;
        }

        // only evaluated when the matching "not null" flag was set above
        boolean statementDateNotEmpty = (dirtyFlags & 0x2000000L) != 0 ? !(statementDate != null ? statementDate.equals("") : false) : false;
        // True only when the "not null" bit was set in this pass and the summary is not "": a null
        // summary gives false, "" gives false, and "Cuenta" gives true.
        boolean summaryNotEmpty = (dirtyFlags & 0x20000000L) != 0 ? !(summary != null ? summary.equals("") : false) : false;
        boolean balanceDateNotEmpty = (dirtyFlags & 0x8000000L) != 0 ? !(balanceDate != null ? balanceDate.equals("") : false) : false;
        // Same rule as the summary: the alias must be non-null and not "" for the date layout to
        // show.
        boolean aliasNotEmpty = (dirtyFlags & 0x20000000000L) != 0 ? !(alias != null ? alias.equals("") : false) : false;

        // These four visibilities are applied only under 0x9, and that same branch assigns all of
        // them first.
        int summaryVisibility = 0;
        int statementDateVisibility = 0;
        int aliasVisibility = 0;
        int balanceDateVisibility = 0;
        // A false has-flag forces the matching result to false, so a null value always hides its
        // layout whatever the checks above gave.
        if ((dirtyFlags & 0x9L) != 0) {
            if (!hasStatementDate) {
                statementDateNotEmpty = false;
            }
            if (!hasBalanceDate) {
                balanceDateNotEmpty = false;
            }
            if (!hasSummary) {
                summaryNotEmpty = false;
            }
            if (!hasAlias) {
                aliasNotEmpty = false;
            }
            if((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= statementDateNotEmpty ? 0x2000L : 0x1000L;
            }
            if((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= balanceDateNotEmpty ? 0x8000L : 0x4000L;
            }
            if((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= summaryNotEmpty ? 0x200L : 0x100L;
            }
            if((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= aliasNotEmpty ? 0x200000000L : 0x100000000L;
            }
            // summaryVisibility drives layoutAvailable, statementDateVisibility drives
            // layoutSummary, aliasVisibility drives layoutDate and balanceDateVisibility drives
            // layoutFooter.
            summaryVisibility = summaryNotEmpty ? View.VISIBLE : View.GONE;
            statementDateVisibility = statementDateNotEmpty ? View.VISIBLE : View.GONE;
            aliasVisibility = !aliasNotEmpty ? View.GONE : View.VISIBLE;
            balanceDateVisibility = balanceDateNotEmpty ? View.VISIBLE : View.GONE;
        }

        // Only the invalidate-all pass attaches the listeners; the constructor always ends with
        // invalidateAll, so they are set exactly once there and setters never reattach them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backButton.setOnClickListener(this.secondClickListener);
            this.menuButton.setOnClickListener(this.thirdClickListener);
            this.actionButton.setOnClickListener(this.firstClickListener);
        }
        // Every view except tvReference is written here. Each amount row gets its color before
        // ViewBindings.setCurrencyAmount formats its value with the visible and gone pattern
        // strings.
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindings.setMovementDetailAmountDate(this.tvDate, balanceDate);
            this.layoutDate.setVisibility(aliasVisibility);
            TextViewBindingAdapter.setText(this.tvTitle, alias);
            this.layoutBalance.setVisibility(balanceVisibility);
            this.tvBalance.setTextColor(balanceColor);
            ViewBindings.setCurrencyAmount(this.tvBalance,
                    this.tvBalance.getResources().getString(R.string.fragment_account_detail_saldo_pattern_visible),
                    this.tvBalance.getResources().getString(R.string.fragment_account_detail_saldo_pattern_gone),
                    balanceValue, balanceCurrency, false, true);
            this.layoutAmountFour.setVisibility(amountFourVisibility);
            this.tvAmountFour.setTextColor(amountFourColor);
            ViewBindings.setCurrencyAmount(this.tvAmountFour,
                    this.tvAmountFour.getResources().getString(R.string.fragment_account_detail_saldo_pattern_visible),
                    this.tvAmountFour.getResources().getString(R.string.fragment_account_detail_saldo_pattern_gone),
                    amountFourValue, amountFourCurrency, false, true);
            this.layoutAmountFive.setVisibility(amountThreeVisibility);
            this.tvAmountTwo.setTextColor(amountTwoColor);
            // tvAmountTwo alone uses the amount_pattern strings and passes true as the first flag;
            // every other amount row passes false, true.
            ViewBindings.setCurrencyAmount(this.tvAmountTwo,
                    this.tvAmountTwo.getResources().getString(R.string.amount_pattern_visible),
                    this.tvAmountTwo.getResources().getString(R.string.amount_pattern_gone),
                    amountTwoValue, amountTwoCurrency, true, true);
            this.tvAmountThree.setTextColor(amountThreeColor);
            ViewBindings.setCurrencyAmount(this.tvAmountThree,
                    this.tvAmountThree.getResources().getString(R.string.fragment_account_detail_saldo_pattern_visible),
                    this.tvAmountThree.getResources().getString(R.string.fragment_account_detail_saldo_pattern_gone),
                    amountThreeValue, amountThreeCurrency, false, true);
            this.layoutAmountThree.setVisibility(amountFiveVisibility);
            this.tvAmountFive.setTextColor(amountFiveColor);
            ViewBindings.setCurrencyAmount(this.tvAmountFive,
                    this.tvAmountFive.getResources().getString(R.string.fragment_account_detail_saldo_pattern_visible),
                    this.tvAmountFive.getResources().getString(R.string.fragment_account_detail_saldo_pattern_gone),
                    amountFiveValue, amountFiveCurrency, false, true);
            this.layoutAmountSix.setVisibility(amountSixVisibility);
            this.tvAmountSix.setTextColor(amountSixColor);
            ViewBindings.setCurrencyAmount(this.tvAmountSix,
                    this.tvAmountSix.getResources().getString(R.string.fragment_account_detail_saldo_pattern_visible),
                    this.tvAmountSix.getResources().getString(R.string.fragment_account_detail_saldo_pattern_gone),
                    amountSixValue, amountSixCurrency, false, true);
            this.tvSummaryValue.setTextColor(availableColor);
            ViewBindings.setCurrencyAmount(this.tvSummaryValue,
                    this.tvSummaryValue.getResources().getString(R.string.fragment_account_detail_amount_available_pattern_visible),
                    this.tvSummaryValue.getResources().getString(R.string.fragment_account_detail_amount_available_pattern_gone),
                    availableValue, availableCurrency, false, true);
            this.layoutAvailable.setVisibility(summaryVisibility);
            TextViewBindingAdapter.setText(this.tvSummary, summary);
            this.layoutSummary.setVisibility(statementDateVisibility);
            ViewBindings.setMovementDetailAmountDate(this.tvFooterDate, statementDate);
            this.layoutFooter.setVisibility(balanceDateVisibility);
        }
        // Runs on 0x1, 0x4 or 0x8; number is null when the view model is null, which clears the
        // reference text.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tvReference, number);
        }
    }
    /**
     * Assigning 0x8 instead of ORing it drops any other pending bits, and no work is lost, because
     * 0x8 falls inside every mask executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including 0x2 left by setPresenter alone, until the next
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts binding slots by index: 6 is backButton, 14 menuButton, 1 actionButton, 25 the
     * LinearLayout, 26 the RecyclerView and 0 the ScrollView.
     */
    private FragmentAccountDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (AppCompatImageButton) bindings[6]
            , (AppCompatImageButton) bindings[14]
            , (AppCompatButton) bindings[1]
            , (LinearLayout) bindings[25]
            , (RecyclerView) bindings[26]
            , (ScrollView) bindings[0]
            );
        // Clearing each mapped view's tag after mapBindings has read it stops stale binding tags
        // from staying on the views.
        this.backButton.setTag(null);
        this.menuButton.setTag(null);
        this.actionButton.setTag(null);
        this.tvDate = (AppCompatTextView) bindings[10];
        this.tvDate.setTag(null);
        this.layoutDate = (RelativeLayout) bindings[11];
        this.layoutDate.setTag(null);
        this.tvTitle = (AppCompatTextView) bindings[12];
        this.tvTitle.setTag(null);
        this.tvReference = (AppCompatTextView) bindings[13];
        this.tvReference.setTag(null);
        this.layoutBalance = (RelativeLayout) bindings[15];
        this.layoutBalance.setTag(null);
        this.tvBalance = (AppCompatTextView) bindings[16];
        this.tvBalance.setTag(null);
        this.layoutAmountFour = (RelativeLayout) bindings[17];
        this.layoutAmountFour.setTag(null);
        this.tvAmountFour = (AppCompatTextView) bindings[18];
        this.tvAmountFour.setTag(null);
        this.layoutAmountFive = (RelativeLayout) bindings[19];
        this.layoutAmountFive.setTag(null);
        this.tvAmountTwo = (AppCompatTextView) bindings[2];
        this.tvAmountTwo.setTag(null);
        this.tvAmountThree = (AppCompatTextView) bindings[20];
        this.tvAmountThree.setTag(null);
        this.layoutAmountThree = (RelativeLayout) bindings[21];
        this.layoutAmountThree.setTag(null);
        this.tvAmountFive = (AppCompatTextView) bindings[22];
        this.tvAmountFive.setTag(null);
        this.layoutAmountSix = (RelativeLayout) bindings[23];
        this.layoutAmountSix.setTag(null);
        this.tvAmountSix = (AppCompatTextView) bindings[24];
        this.tvAmountSix.setTag(null);
        this.tvSummaryValue = (AppCompatTextView) bindings[3];
        this.tvSummaryValue.setTag(null);
        this.layoutAvailable = (RelativeLayout) bindings[4];
        this.layoutAvailable.setTag(null);
        this.tvSummary = (AppCompatTextView) bindings[5];
        this.tvSummary.setTag(null);
        this.layoutSummary = (RelativeLayout) bindings[7];
        this.layoutSummary.setTag(null);
        this.tvFooterDate = (AppCompatTextView) bindings[8];
        this.tvFooterDate.setTag(null);
        this.layoutFooter = (RelativeLayout) bindings[9];
        this.layoutFooter.setTag(null);
        this.scrollView.setTag(null);
        // Tags the root view with this binding so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // The positions 1, 2 and 3 given here are the only values onItemClick acts on.
        this.firstClickListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        this.secondClickListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        this.thirdClickListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        // Must come after every field above is assigned, because the first pass touches every view
        // and every listener field.
        invalidateAll();
    }

    @Override
    public final void onItemClick(final int positionClicked, final View view) {
        // Positions outside 1 to 3 are ignored. All three positions make the same presenter.bind
        // call, so only the clicked view tells them apart.
        if (positionClicked == 1 || positionClicked == 2 || positionClicked == 3) {
            final es.dalbevik.unicajamovil.common.model.Account viewModel = this.viewModel;
            final es.dalbevik.unicajamovil.common.callbacks.ViewBinder presenter = this.presenter;
            // Both fields are read at click time: a null presenter turns the click into a no-op,
            // while a null view model is still passed to bind.
            final boolean notNull = presenter != null;

            if (notNull) {
                presenter.bind(view, viewModel);
            }
        }
    }

}
