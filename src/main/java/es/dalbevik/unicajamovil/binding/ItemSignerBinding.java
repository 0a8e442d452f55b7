package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Row showing a tick-or-time icon and a description for a FeeOption.
 */
public class ItemSignerBinding extends ImageTextViewBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; every bound view is reached through its tag, and size 3 covers
     * indices 0 to 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    /**
     * Dirty bits: 0x1 item set, 0x2 full rebind.
     */
    private long mDirtyFlags = -1L;
    
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemSignerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private ItemSignerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(es.dalbevik.unicajamovil.transfer.model.FeeOption Item) {
        // Only reassigning the item refreshes the row; changes inside it are not observed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.transfer.model.FeeOption Item = mItem;
        java.lang.Boolean itemTaxable = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    // getTaxable is a Boolean and reaches setTickOrTimeIcon as is, including null
                    // when the item or its value is missing.
                    itemTaxable = Item.getTaxable();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setSignatureStatus(this.icon, itemTaxable);
            // The whole item is passed, so setDescriptionText receives null when no item is set.
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setChangesFeeFormat(this.titleView, Item);
        }
    }
}
