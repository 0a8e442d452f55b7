package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

public class ItemTransferencesAccountBinding extends CardTextsBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bits: 0x1 model replaced, 0x4 count, 0x8 view model, 0x10 model property 135, 0x20 full
     * refresh; 0x40 to 0x800 are derived inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayoutCompat cardContent;

    static {
        sViewsWithIds.put(R.id.traslucent_layer, 7);
    }

    public ItemTransferencesAccountBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views: seven tagged ones at indexes 0 to 6, plus traslucent_layer found by id at
        // index 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSummaryModel(Account summaryModel) {
        updateRegistration(0, summaryModel);
        this.summaryModel = summaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        // Count has no view binding; it is read only when the card is clicked.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Account summaryModel = this.summaryModel;
        double balanceValue = 0.0;
        boolean hasNumber = false;
        int subtitleColor;
        int titleColor;
        String maskedCurrency;
        String number;
        String nickname;
        String iban;
        String branchCode;
        double availableBalanceValue;
        // 0x31 adds property 135 to model replacement and full refresh. Only the number and the
        // status text depend on it; balances, names and colors use 0x21.
        if ((dirtyFlags & 0x31L) != 0) {
            long summaryModelFlags = dirtyFlags & 0x21L;
            if (summaryModelFlags != 0) {
                Double balance;
                Double availableBalance;
                String currency;
                if (summaryModel != null) {
                    nickname = summaryModel.getNickname();
                    balance = summaryModel.getBalance();
                    iban = summaryModel.getIban();
                    branchCode = summaryModel.getBranchCode();
                    availableBalance = summaryModel.getAvailableBalance();
                    currency = summaryModel.getCurrency();
                } else {
                    currency = null;
                    balance = null;
                    nickname = null;
                    iban = null;
                    availableBalance = null;
                    branchCode = null;
                }
                // safeUnbox turns a missing balance into 0.0, which is then shown with the
                // non-negative color.
                balanceValue = ViewDataBinding.safeUnbox(balance);
                availableBalanceValue = ViewDataBinding.safeUnbox(availableBalance);
                int currencyLength;
                if (currency != null) {
                    currencyLength = currency.length();
                } else {
                    currencyLength = 0;
                }
                // Zero counts as non-negative and keeps the normal color; only values below zero
                // use rojoUnicaja.
                boolean balanceNonNegative = balanceValue >= 0.0;
                boolean availableBalanceNonNegative = availableBalanceValue >= 0.0;
                // start index of the last four characters
                currencyLength = Math.max(0, currencyLength - 4);
                if (summaryModelFlags != 0) {
                    dirtyFlags |= balanceNonNegative ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    dirtyFlags |= availableBalanceNonNegative ? 0x80L : 0x40L;
                }
                subtitleColor = balanceNonNegative ? ViewDataBinding.getColorFromResource(this.subtitleText, R.color.negro) : ViewDataBinding.getColorFromResource(this.subtitleText, R.color.rojoUnicaja);
                titleColor = availableBalanceNonNegative ? ViewDataBinding.getColorFromResource(this.titleText, R.color.grisOscuro)
                        : ViewDataBinding.getColorFromResource(this.titleText, R.color.rojoUnicaja);
                // A currency shorter than four characters starts at index 0 and is shown whole.
                // Example: length 10 gives start 6, shown as "...."
                // plus the last four characters. A null currency is formatted as "....null".
                maskedCurrency = String.format("....%1$s", currency != null ? currency.substring(currencyLength) : null);
            } else {
                availableBalanceValue = 0.0;
                maskedCurrency = null;
                nickname = null;
                iban = null;
                branchCode = null;
                titleColor = 0;
                subtitleColor = 0;
            }
            if (summaryModel != null) {
                number = summaryModel.getNumber();
            } else {
                number = null;
            }
            // An empty number counts as missing, the same as null.
            if ((number != null ? number.length() : 0) > 0) {
                hasNumber = true;
            }
            // 0x200 marks a present number and 0x100 an absent one; 0x100 then decides whether the
            // description is read.
            if ((dirtyFlags & 0x31L) != 0) {
                if (hasNumber) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            availableBalanceValue = 0.0;
            balanceValue = 0.0;
            maskedCurrency = null;
            number = null;
            nickname = null;
            branchCode = null;
            iban = null;
            titleColor = 0;
            subtitleColor = 0;
        }
        // the description is only shown when there is no number
        String description = (dirtyFlags & 0x100L) != 0 && summaryModel != null ? summaryModel.getDescription() : null;
        long statusFlags = 0x31L & dirtyFlags;
        // The status shows the number when present and otherwise the description; both are set
        // only when a 0x31 bit is set.
        String statusValue = statusFlags != 0 ? (hasNumber ? number : description) : null;
        if ((dirtyFlags & 0x21L) != 0) {

            this.titleText.setTextColor(titleColor);
            // titleText shows the available balance with branchCode and subtitleText the balance
            // with iban, each with its own sign-based color.
            ViewBindings.setCurrencyAmount(this.titleText, this.titleText.getResources().getString(R.string.amount_pattern_visible),
                    this.titleText.getResources().getString(R.string.amount_pattern_gone), availableBalanceValue, branchCode, false, true);
            this.subtitleText.setTextColor(subtitleColor);
            ViewBindings.setCurrencyAmount(this.subtitleText, this.subtitleText.getResources().getString(R.string.amount_pattern_visible),
                    this.subtitleText.getResources().getString(R.string.amount_pattern_gone), balanceValue, iban, false, true);
            TextViewBindingAdapter.setText(this.valueText, maskedCurrency);
            TextViewBindingAdapter.setText(this.amountText, nickname);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The click listener is final, so it is attached only on a full refresh.
            this.cardContent.setOnClickListener(this.onCardClick);
        }
        if (statusFlags != 0) {

            TextViewBindingAdapter.setText(this.statusText, statusValue);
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
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAmountChanged((Account) object, fieldId);
        }
        return false;
    }

    private boolean onAmountChanged(Account amount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 135 marks only 0x10, which refreshes the status text without recomputing
            // balances or colors.
            case 135: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ViewBinder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Not read by executeBindings; the click handler reads viewModel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    private ItemTransferencesAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (CardView) bindings[0]
                , (LinearLayout) bindings[7]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.cardContent = (LinearLayoutCompat) bindings[1];
        this.cardContent.setTag(null);
        this.amountText.setTag(null);
        this.statusText.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // Only the card content is clickable, at position 1.
        this.onCardClick = new PositionClickListener(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener onCardClick;

    @Override
    public final void onItemClick(int position, View item) {
        // localize variables for thread safety.
        Integer count = this.count;
        ViewBinder viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);

        // The click passes count, which may be null, and is dropped when no view model is set.
        if (viewModelNotNull) {

                viewModel.bind(item, count);
        }
    }
}
