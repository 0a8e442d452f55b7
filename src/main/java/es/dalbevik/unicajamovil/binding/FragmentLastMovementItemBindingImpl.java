package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.daimajia.swipe.SwipeLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ResultCallback;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds an account row in a swipeable list: the IBAN, available and current balances with colours
 * that depend on their sign, a currency icon, and two action buttons. Dirty bits: 1 option state,
 * 2 selected, 4 secondary handler, 8 highlighted, 16 click handler, 32 property 64 of the option
 * state, 64 full invalidation.
 */
public class FragmentLastMovementItemBindingImpl extends FragmentLastMovementItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 10 to 12 hold views without binding expressions, which are looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeLayout, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.layoutRight, 12);
    }

    @NonNull
    private final LinearLayout rootLayout2;
    @NonNull
    private final ConstraintLayout contentLayout;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final View.OnClickListener firstClickListener;
    @NonNull
    private final View.OnClickListener secondClickListener;
    @NonNull
    private final View.OnClickListener thirdClickListener;
    // pending dirty flags
    private long mDirtyFlags = -1L;

    public FragmentLastMovementItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentLastMovementItemBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // One observable field slot, used by setOptionState for the AccountDetail.
        super(bindingComponent, root_, 1
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[12]
                , (ConstraintLayout) bindings[4]
                , (ProgressBar) bindings[11]
                , (SwipeLayout) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[6]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.amountText = (TextView) bindings[9];
        this.amountText.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root_);

        // The ids 1, 2 and 3 come back as the position argument of onItemClick and select the
        // handler there. They must match the cases of its switch.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        this.thirdClickListener = new PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setOptionState(@Nullable AccountDetail optionState) {
        // Registers the account so that its property changes reach onFieldChange through slot 0.
        updateRegistration(0, optionState);
        this.optionState = optionState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(@Nullable Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable ViewBinder clickHandler) {
        this.clickHandler = clickHandler;
        // No mask in executeBindings tests bit 16, and none tests bit 4 either. Both handlers are
        // read only when a click happens, so replacing one redraws nothing.
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public void setSecondaryHandler(@Nullable ResultCallback secondaryHandler) {
        this.secondaryHandler = secondaryHandler;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(159);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Positions 1 and 2 (the primary and secondary buttons) both call the click handler with
        // the account. Position 3 (the row layout) calls the secondary handler instead. A null
        // handler turns the click into a no-op.
        switch (position) {
            case 1: {
                // localize variables for thread safety
                ViewBinder clickHandler = this.clickHandler;
                AccountDetail optionState = this.optionState;
                boolean clickHandlerNotNull = clickHandler != null;
                if (clickHandlerNotNull) {
                    clickHandler.bind(view, optionState);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AccountDetail optionState1 = this.optionState;
                ViewBinder clickHandler1 = this.clickHandler;
                boolean clickHandlerNotNull1 = clickHandler1 != null;
                if (clickHandlerNotNull1) {
                    clickHandler1.bind(view, optionState1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ResultCallback secondaryHandler = this.secondaryHandler;
                AccountDetail optionState = this.optionState;
                boolean secondaryHandlerNotNull = secondaryHandler != null;
                if (secondaryHandlerNotNull) {
                    secondaryHandler.onResult(optionState);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Boolean selected = this.selected;
        AccountDetail optionState = this.optionState;
        Boolean highlighted = this.highlighted;

        boolean selectedValue;
        boolean notSelected;
        // Mask 0x42 covers selected and full invalidation. A null selected unboxes to false, which
        // hides the content layout and shows the row layout.
        if ((dirtyFlags & 0x42L) != 0L) {
            selectedValue = safeUnbox(selected);
            notSelected = !selectedValue;
        } else {
            selectedValue = false;
            notSelected = false;
        }

        double availableAmountValue = 0.0;
        int availableAmountColor;
        int balanceAmountColor;
        boolean buttonsVisible;
        String availableCurrencyCode;
        String balanceCurrencyCode;
        double balanceAmountValue;
        String optionStateCurrency;
        String optionStateIban;

        // Mask 0x61 covers option state, bit 32 and full invalidation. The inner mask 0x41 leaves
        // out bit 32, so a change that sets only bit 32 refreshes the icon alone. Amounts,
        // colours, IBAN and buttons keep their previous values.
        if ((dirtyFlags & 0x61L) != 0L) {
            long optionStateDirtyFlags = dirtyFlags & 0x41L;
            if (optionStateDirtyFlags != 0L) {
                Balance optionStateAvailableBalance;
                Balance optionStateBalance;
                String optionStateAlias;
                if (optionState != null) {
                    optionStateAvailableBalance = optionState.getAvailableBalance();
                    optionStateIban = optionState.getIban();
                    optionStateBalance = optionState.getBalance();
                    optionStateAlias = optionState.getAlias();
                } else {
                    optionStateAlias = null;
                    optionStateAvailableBalance = null;
                    optionStateBalance = null;
                    optionStateIban = null;
                }

                Double availableBalanceAmount;
                if (optionStateAvailableBalance != null) {
                    availableBalanceAmount = optionStateAvailableBalance.getAmountValue();
                    availableCurrencyCode = optionStateAvailableBalance.getCurrencyCode();
                } else {
                    availableCurrencyCode = null;
                    availableBalanceAmount = null;
                }

                Double balanceAmount;
                if (optionStateBalance != null) {
                    balanceAmount = optionStateBalance.getAmountValue();
                    balanceCurrencyCode = optionStateBalance.getCurrencyCode();
                } else {
                    balanceCurrencyCode = null;
                    balanceAmount = null;
                }

                // the buttons are shown only when the alias is "S"
                boolean optionStateAliasEqualsS = optionStateAlias != null ? optionStateAlias.equals("S") : false;
                // A null state, balance or amount unboxes to 0.0. For example, an available amount
                // of 0.0 is not negative, so it is grey, and a balance of 0.0 is not positive, so
                // it is black. An available amount of -5.0 is red and a balance of 12.3 is green.
                availableAmountValue = safeUnbox(availableBalanceAmount);
                balanceAmountValue = safeUnbox(balanceAmount);
                // A null alias counts as not "S", so both buttons are hidden.
                buttonsVisible = safeUnbox(Boolean.valueOf(optionStateAliasEqualsS));

                boolean availableNotNegative = availableAmountValue >= 0.0;
                boolean balancePositive = balanceAmountValue > 0.0;
                if (optionStateDirtyFlags != 0L) {
                    if (availableNotNegative) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
                if ((dirtyFlags & 0x41L) != 0L) {
                    if (balancePositive) {
                        dirtyFlags |= 1024L;
                    } else {
                        dirtyFlags |= 512L;
                    }
                }

                // available balance: grey when not negative, red otherwise
                availableAmountColor = getColorFromResource(this.amountText,
                        availableNotNegative ? R.color.mediumGrey : R.color.rojoUnicaja);
                // balance: green when positive, black otherwise
                balanceAmountColor = getColorFromResource(this.subtitleText,
                        balancePositive ? R.color.verdeUnicaja : R.color.negro);
            } else {
                balanceAmountValue = 0.0;
                availableAmountColor = 0;
                balanceAmountColor = 0;
                availableCurrencyCode = null;
                buttonsVisible = false;
                balanceCurrencyCode = null;
                optionStateIban = null;
            }

            // The currency is read whenever any 0x61 bit is set, including when only bit 32 is. A
            // null state gives a null category for the icon.
            if (optionState != null) {
                optionStateCurrency = optionState.getCurrency();
            } else {
                optionStateCurrency = null;
            }
        } else {
            availableAmountValue = 0.0;
            balanceAmountValue = 0.0;
            optionStateIban = null;
            availableAmountColor = 0;
            balanceAmountColor = 0;
            optionStateCurrency = null;
            buttonsVisible = false;
            availableCurrencyCode = null;
            balanceCurrencyCode = null;
        }

        long highlightedDirtyFlags = dirtyFlags & 0x48L;
        // Mask 0x48 covers highlighted and full invalidation. A null highlighted unboxes to false
        // and hides the divider.
        boolean highlightedValue = highlightedDirtyFlags != 0L ? safeUnbox(highlighted) : false;

        // The listeners never change after construction, so they are attached only on full
        // invalidation.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.primaryButton.setOnClickListener(firstClickListener);
            this.secondaryButton.setOnClickListener(secondClickListener);
            this.rootLayout.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0x41L) != 0L) {
            ViewBindings.setGoneVisible((View) this.primaryButton, buttonsVisible);
            ViewBindings.setGoneVisible((View) this.secondaryButton, buttonsVisible);
            this.amountText.setTextColor(availableAmountColor);
            ViewBindings.setTextCurrencyAmount(this.amountText,
                    this.amountText.getResources().getString(R.string.amount_pattern_visible),
                    this.amountText.getResources().getString(R.string.amount_pattern_visible),
                    availableAmountValue, availableCurrencyCode, false, true);
            TextViewBindingAdapter.setText(this.titleText, optionStateIban);
            this.subtitleText.setTextColor(balanceAmountColor);
            ViewBindings.setTextCurrencyAmount(this.subtitleText,
                    this.subtitleText.getResources().getString(R.string.amount_pattern_visible),
                    this.subtitleText.getResources().getString(R.string.amount_pattern_visible),
                    balanceAmountValue, balanceCurrencyCode, false, true);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            ViewBindings.setCategoryImage(this.iconView, optionStateCurrency);
        }
        if ((dirtyFlags & 0x42L) != 0L) {
            ViewBindings.setGoneVisible((View) this.contentLayout, selectedValue);
            ViewBindings.setGoneVisible((View) this.rootLayout, notSelected);
        }
        if (highlightedDirtyFlags != 0L) {
            ViewBindings.setGoneVisible(this.divider, highlightedValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Starts from the invalidation bit alone. That bit satisfies every mask, so the first
            // pass draws everything.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other slot returns false.
        switch (localFieldId) {
            case 0: {
                return onChangeTransaction((AccountDetail) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Only property ids 0 and 64 set dirty bits. Any other property change returns false and
     * causes no redraw.
     */
    private boolean onChangeTransaction(AccountDetail transaction, int fieldId) {
        // 0: any property, 64: the currency property
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

}
