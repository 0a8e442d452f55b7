package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.view.TransferOption;

/**
 * Binds a TransferOption row. The label, check mark and background follow the selection, and a
 * click hands the item's detail to the presenter.
 */
public class ItemPeriodBinding extends ProductItemBinding
        implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 item, 0x2 presenter, 0x4 full rebind. Starts at -1 so the first pass is pending.
     */
    private long mDirtyFlags = -1L;

    public ItemPeriodBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root, 1 labelText, 2 checkImage.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemPeriodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkImage.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setModel(TransferOption Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0 is View.VISIBLE, so the check mark shows unless the item is unselected.
        int orderAccountVisibility2 = 0;
        boolean isSelected = false;
        int colorBackgroundRoot = 0;
        String title = null;
        TransferOption item = this.item;

        // 0x5 covers a new item or a full rebind. A presenter change (0x2) alone touches no views.
        if ((dirtyFlags & 0x5L) != 0) {


            // A null item reads as unselected with no label, so the row gets the non-selected
            // color and no check mark.
            if (item != null) {
                // read item.isSelected
                isSelected = item.isSelected();
                // read item.label
                title = item.getLabel();
            }


            if ((dirtyFlags & 0x5L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read ViewDataBinding.getColorFromResource(rootLayout, isSelected ? R.color.item_selected : R.color.item_non_selected)
            colorBackgroundRoot = ViewDataBinding.getColorFromResource(rootLayout, isSelected ? R.color.item_selected : R.color.item_non_selected);
            // read ViewDataBinding.safeUnbox(isSelected)
            isSelected = ViewDataBinding.safeUnbox(Boolean.valueOf(isSelected));

            if ((dirtyFlags & 0x5L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }


            if (!isSelected) {
                orderAccountVisibility2 = View.GONE;
            }


        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(colorBackgroundRoot));
            this.checkImage.setVisibility(orderAccountVisibility2);
            TextViewBindingAdapter.setText(this.labelText, title);
        }
        // The click listener is attached once per full rebind. It reads item and presenter at
        // click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((TransferOption) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(TransferOption Item, int fieldId) {
        // Only fieldId 0, meaning every property, marks the item dirty. Any other property id
        // returns false, so a single-property notification from the item does not refresh the row.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(ViewBinder Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // The click is forwarded only when both presenter and item are set. It passes the detail
        // of the item bound at click time.
        TransferOption item = this.item;
        ViewBinder presenterPresenter = this.presenter;
        // read item != null
        boolean nullItem = item != null;
        // read presenter != null
        boolean nullPresenter = presenterPresenter != null;
        // read presenter != null && item != null
        boolean nullPresenterItem = nullPresenter && nullItem;

        if (nullPresenterItem) {


            presenterPresenter.bind(view, item.getDetail());
        }
    }
}
