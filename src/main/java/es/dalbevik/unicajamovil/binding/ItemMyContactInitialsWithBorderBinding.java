package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;

/**
 * Shows the initials of a label inside a circle. The dirty bits are 0x2 for the label and 0x8 for
 * a full rebind, and mask 0xa combines both.
 */
public class ItemMyContactInitialsWithBorderBinding extends LabelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The circle image is reached by id only, in slot 2.
        sViewsWithIds.put(R.id.backgroundCircle, 2);
    }

    private final FrameLayout circleLayout;
    private long mDirtyFlags = -1L;

    public ItemMyContactInitialsWithBorderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMyContactInitialsWithBorderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.textView.setTag(null);
        this.circleLayout = (FrameLayout) bindings[0];
        this.circleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public void setLabel(String Label) {
        this.label = Label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ViewBinder Handler) {
        circleLayout.setOnClickListener(Handler == null ? null : view -> Handler.bind(view, null));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String initials = null;
        String label = this.label;

        if ((dirtyFlags & 0xaL) != 0) {
            // Initials are derived again on each qualifying bind. The full rebind runs this even
            // before setLabel is called, passing a null label.
            initials = TextFormatUtils.getInitials(label);
        }

        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.textView, initials);
        }
    }
}
