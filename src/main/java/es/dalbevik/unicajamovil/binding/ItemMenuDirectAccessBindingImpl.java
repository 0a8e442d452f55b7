package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a notification row with an icon and a label. Dirty bits: 0x1 model, 0x2 listener, 0x4 full
 * rebind.
 */
public class ItemMenuDirectAccessBindingImpl extends ItemMenuDirectAccessBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(es.unicajabanco.app.R.id.logoWrapper, 3);
        sViewsWithIds.put(es.unicajabanco.app.R.id.arrow, 4);
    }
    private final RelativeLayout container;
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public ItemMenuDirectAccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the bindings array size, covering slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemMenuDirectAccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.iconView.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full rebind: it sets the icon and label and attaches the click
                // listener.
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(es.dalbevik.unicajamovil.core.directaccess.NotificationItem Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.core.directaccess.NotificationItem model = this.model;

        java.lang.String modelGetTitle = null;
        java.lang.String modelGetResourceName = null;

        // 0x5 is 0x4 | 0x1. With a null model, null name and title are passed on to the view
        // binders.
        if ((dirtyFlags & 0x5L) != 0) {

                if(model != null) {
                    modelGetTitle = model.getTitle();
                    modelGetResourceName = model.getResourceName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setBeginIcon(this.iconView, modelGetResourceName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, modelGetTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
                this.container.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // Reads the model at click time, so the payload is whatever model is set when the user
        // taps, not at bind time.
        es.dalbevik.unicajamovil.core.directaccess.NotificationItem model = this.model;
        ViewBinder listener = this.listener;
        boolean hasListener = listener != null;
        if (hasListener) {
            listener.bind(view, model);
        }
    }
}
