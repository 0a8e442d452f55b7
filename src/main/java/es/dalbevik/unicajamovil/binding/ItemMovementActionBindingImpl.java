package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.movements.ui.item.OptionItem;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Row binding for an OptionItem. Clicking the root passes the item's value to the handler.
 */
public class ItemMovementActionBindingImpl extends ItemMovementActionBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are found by id. The three slots are the root, the icon and the text, all read
        // from binding tags.
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout mRootLayout;
    // listeners
    private final View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemMovementActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setItem(OptionItem item) {
        // The item is registered as observable field 0, so changes made inside it come back
        // through onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field item
        OptionItem item = this.item;
        // field item.label
        String itemLabel = null;
        // field item.imageUrl
        String itemImage = null;

        // 0x5 combines the item bit 0x1 with the invalidateAll bit 0x4, so a full rebind also
        // refreshes the text and image. A null item sets both to null.
        if ((dirtyFlags & 0x5L) != 0) {

            if (item != null) {
                // read item.label
                itemLabel = item.getName();
                // read item.imageUrl
                itemImage = item.getDescription();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setActionIcon(this.iconView, itemImage);
            this.descriptionText.setText(itemLabel);
        }
        // The click listener is attached only on a full invalidation. A handler change (0x2) needs
        // no rebind, because onItemClick reads the handler at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRootLayout.setOnClickListener(this.mCallback);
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
    public void setItemClickListener(ViewBinder handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    //region constructor
    private ItemMovementActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 provides the single observable slot used by updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // initialize components
        this.iconView.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.descriptionText.setTag(null);
        // initialize listeners
        setRootTag(root);
        this.mCallback = new PositionClickListener(this, 1);
        // rebind if needed
        invalidateAll();
    }
    //endregion

    //region callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePaymentItem((OptionItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangePaymentItem(OptionItem item, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the item dirty. Any other property id returns false and
            // triggers no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    //endregion

    //region listeners
    @Override
    public final void onItemClick(int positionListener, View view) {
        // localize variables for thread safety
        // item
        final OptionItem item = this.item;
        // itemClickListener
        final ViewBinder itemClickListener = handler;
        // item != null
        boolean currentItemAndroidDatabindingsViewDataBinderJavaLangObjectNull = false;
        // itemClickListener != null
        boolean itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = false;


        currentItemAndroidDatabindingsViewDataBinderJavaLangObjectNull = (item) != (null);
        itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = (itemClickListener) != (null);
        // The click is dropped when there is no handler or no item. Otherwise the handler receives
        // item.getCode(), not the item itself.
        if (itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull) {


            if (currentItemAndroidDatabindingsViewDataBinderJavaLangObjectNull) {
                itemClickListener.bind(view, item.getCode());
            }
        }
    }
    //endregion
}
