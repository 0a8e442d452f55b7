package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.transfer.view.AmountViewModel;

/**
 * Binds one currency row from an AmountViewModel. A click on the row hands the current item to the
 * presenter.
 */
public class ItemCurrencyBinding extends ItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;
    private final View.OnClickListener clickListener;
    @NonNull
    private final TextView currencyText;
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView valueText;
    @NonNull
    private final TextView saleText;
    /**
     * Dirty bits are 1 item, 2 presenter and 4 full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemCurrencyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdsMap));
    }

    private ItemCurrencyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed field, the item, registered as id 0.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[4]
        );
        this.itemLayout.setTag(null);
        this.itemImage.setTag(null);
        this.currencyText = (TextView) bindings[1];
        this.currencyText.setTag(null);
        this.container = (ConstraintLayout) bindings[2];
        this.container.setTag(null);
        this.iconView = (ImageView) bindings[5];
        this.iconView.setTag(null);
        this.valueText = (TextView) bindings[6];
        this.valueText.setTag(null);
        this.saleText = (TextView) bindings[7];
        this.saleText.setTag(null);
        this.itemText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setItemViewModel(@Nullable AmountViewModel item) {
        this.updateRegistration(0, item);
        this.itemViewModel = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable ViewBinder presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 2 is never tested in executeBindings, because the presenter is only read at
            // click time.
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeItem((AmountViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(AmountViewModel item, int fieldId) {
        // Only field id 0 marks the item dirty. Other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        AmountViewModel item;
        long dirtyFlags;
        boolean itemIsSaleboolean = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int saleVisibility = 0;
        int imageCurrency = 0;
        boolean ordering = false;
        int iconVisibility = 0;
        int titleVisibility = 0;
        int containerVisibility = 0;
        int topVisibility = 0;

        int itemSelectedId = 0;
        Double itemBalance = null;
        double itemCurrentBalance = 0;
        String itemCurrencyCode = null;
        item = this.itemViewModel;
        // 5 = item (1) | full (4). With a null item every value keeps its default: not selected,
        // no currency code, sale hidden and balance 0.
        if ((dirtyFlags & 5) != 0) {
            if (item != null) {
                itemSelectedId = item.getCount();
                itemIsSaleboolean = item.isActive();
                itemCurrencyCode = item.getDescription();
                ordering = item.isRequired();
                itemBalance = item.getValue();
            }
            boolean canBeVisible = ViewDataBinding.safeUnbox(itemIsSaleboolean);
            boolean startsWithSymbol = itemCurrencyCode != null;
            boolean isLegit = ViewDataBinding.safeUnbox(ordering);
            // A null sale value unboxes to 0.0.
            itemCurrentBalance = ViewDataBinding.safeUnbox(itemBalance);

            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= canBeVisible ? 1344 : 672;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= startsWithSymbol ? 16400 : 8200;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= isLegit ? 4096 : 2048;
            }
            // Visibility codes are 0 VISIBLE, 8 GONE and 4 INVISIBLE. A selected item shows
            // iconView, hides itemText and gets the item_selected background. An unselected item
            // does the reverse and gets a white background.
            iconVisibility = canBeVisible ? 0 : 8;
            topVisibility = canBeVisible ? 8 : 0;
            imageCurrency = canBeVisible ? ViewDataBinding.getColorFromResource(this.itemLayout
                    , R.color.item_selected) : ViewDataBinding.getColorFromResource(this.itemLayout
                    , android.R.color.white);
            // A non-null currency code shows container and hides currencyText. A null code does
            // the opposite.
            containerVisibility = startsWithSymbol ? 0 : 8;
            titleVisibility = startsWithSymbol ? 8 : 0;
            // INVISIBLE rather than GONE keeps the sale text's space, so the row layout doesn't
            // shift.
            saleVisibility = isLegit ? 0 : 4;
        }
        if ((dirtyFlags & 5) != 0) {
            ViewBindingAdapter.setBackground(this.itemLayout, Converters.convertColorToDrawable(imageCurrency));
            ViewBindings.setIsoFlagImage(this.itemImage, itemCurrencyCode);
            ViewBindings.setCurrencyTabName(this.currencyText, itemSelectedId);
            this.currencyText.setVisibility(titleVisibility);
            this.container.setVisibility(containerVisibility);
            this.iconView.setVisibility(iconVisibility);
            ViewBindings.setCurrencyName(this.valueText, itemCurrencyCode);
            this.saleText.setVisibility(saleVisibility);
            TextView textView = this.saleText;
            // The same pattern string is passed in both pattern arguments.
            ViewBindings.setTextCurrencyAmount(textView, textView.getResources().getString(R.string.amount_pattern_sale_value), this.saleText.getResources()
                    .getString(R.string.amount_pattern_sale_value), itemCurrentBalance, itemCurrencyCode, false, true);
            TextViewBindingAdapter.setText(this.itemText, itemCurrencyCode);
            this.itemText.setVisibility(topVisibility);
        }
        // The listener is attached only on a full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.itemLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int selectedId, View view) {
        // Item and presenter are read at click time, so the presenter receives whatever item is
        // bound then, possibly null.
        AmountViewModel item = this.itemViewModel;
        ViewBinder presenter = this.presenter;
        if (presenter != null) {
            presenter.bind(view, item);
        }
    }

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // lyCurrency has no binding tag. It is found by id and placed in slot 8, the LinearLayout
        // passed to the parent.
        viewIdsMap.put(R.id.lyCurrency, 8);
    }
}
