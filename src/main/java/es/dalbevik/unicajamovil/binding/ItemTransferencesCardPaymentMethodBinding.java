package es.dalbevik.unicajamovil.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.view.OptionHolder;
import es.unicajabanco.app.R;

/**
 * Selectable row: the background and icon switch on rowItem.isSelected(), and a click passes count
 * to the handler.
 */
public class ItemTransferencesCardPaymentMethodBinding extends IconRowBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // listeners
    private final View.OnClickListener mCallback;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemTransferencesCardPaymentMethodBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setRowItem(OptionHolder rowItem) {
        // rowItem is not registered as observable. Changes inside it show only after setRowItem or
        // invalidateAll.
        this.rowItem = rowItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        // count drives no view. Bit 0x1 gates no step in executeBindings, and onItemClick reads
        // the field directly.
        this.count = count;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        boolean rowItemSelected = false;
        // field rowItem
        OptionHolder rowItem = this.rowItem;
        // field rowItem.subtitle
        String rowItemProperty = null;
        // field rowItem.title
        String rowItemData = null;
        Drawable rowLayoutAndroidDrawableDrawableRowItemSelectedIntElseIntInt = null;
        Drawable iconImageAndroidDrawableDrawableRowItemSelectedIntElseIntInt = null;

        // 0xa combines the rowItem bit 0x2 with the invalidateAll bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

            // With a null rowItem the row is drawn as not selected, with null title and subtitle.
            if (rowItem != null) {
                // read rowItem.selected
                rowItemSelected = rowItem.isSelected();
                // read rowItem.subtitle
                rowItemProperty = rowItem.getValue();
                // read rowItem.title
                rowItemData = rowItem.getLabel();
            }
            if ((dirtyFlags & 0xaL) != 0) {
                if (rowItemSelected) {
                    // Bits 0x10 to 0x80 are set only on the local copy for this pass. They are
                    // never written back to mDirtyFlags.
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            rowLayoutAndroidDrawableDrawableRowItemSelectedIntElseIntInt = ViewDataBinding.getDrawableFromResource(this.rowLayout, rowItemSelected ? R.drawable.shape_card_payment_method_selected : R.drawable.shape_card_payment_method_non_selected);
            iconImageAndroidDrawableDrawableRowItemSelectedIntElseIntInt = ViewDataBinding.getDrawableFromResource(this.iconImage, rowItemSelected ? R.drawable.on : R.drawable.off);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconImageAndroidDrawableDrawableRowItemSelectedIntElseIntInt);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rowLayout, rowLayoutAndroidDrawableDrawableRowItemSelectedIntElseIntInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, rowItemData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, rowItemProperty);
        }
        // The click listener is attached only on a full invalidation. A handler change (0x4) is
        // picked up at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rowLayout.setOnClickListener(this.mCallback);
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
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    //region constructor
    private ItemTransferencesCardPaymentMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and also rowLayout, so the click listener covers the whole row.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        // initialize components
        this.iconImage.setTag(null);
        this.rowLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // initialize listeners
        setRootTag(root);
        // There is one callback, with position 1. onItemClick ignores the position.
        this.mCallback = new PositionClickListener(this, 1);
        // rebind if needed
        invalidateAll();
    }
    //endregion

    @Override
    public void setItemClickListener(ViewBinder handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    //region callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    //endregion

    //region listeners
    @Override
    public final void onItemClick(int positionListener, View view) {
        // localize variables for thread safety
        // count
        final Integer count = this.count;
        // itemClickListener
        final ViewBinder itemClickListener = handler;
        // itemClickListener != null
        boolean itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = false;


        // count may be null and is passed as is. Without a handler the click does nothing.
        itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerAndroidDatabindingsViewDataBinderJavaLangObjectNull) {

            itemClickListener.bind(view, count);
        }
    }
    //endregion
}
