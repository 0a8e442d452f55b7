package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;

/**
 * Menu row showing an icon resolved by resource name and a title, both taken from a
 * NotificationItem.
 */
public class ItemDirectAccessBinding extends ImageTextBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // logoWrapper (3) and drag_handle (4) are found by id; size 5 passed to mapBindings covers
        // indices 0 to 4.
        sViewsWithIds.put(R.id.logoWrapper, 3);
        sViewsWithIds.put(R.id.drag_handle, 4);
    }

    /**
     * Dirty bits: 0x1 item set, 0x2 full rebind.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.RelativeLayout mboundView0;

    public ItemDirectAccessBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private ItemDirectAccessBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
    public void setItem(es.dalbevik.unicajamovil.core.directaccess.NotificationItem Item) {
        // No observable registration is made, so the row refreshes only when a new item is set.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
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
        es.dalbevik.unicajamovil.core.directaccess.NotificationItem Item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemResourceName = null;

        // With a null item, both values stay null and are still pushed to the views below,
        // clearing the icon name and title.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    itemResourceName = Item.getResourceName();
                    itemTitle = Item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setIconName(this.icon, itemResourceName);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
}
