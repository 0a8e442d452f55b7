package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds the avatar picker of a contract: the save button is enabled only while the enabled flag is
 * true, and the back and save buttons hand their clicks to the handler. Dirty bits: 0x1 enabled,
 * 0x2 handler, 0x4 full rebind.
 */
public class FragmentEditContractImageSelectionBinding extends ImageButtonListBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favRecycler, 1);
        sViewsWithIds.put(R.id.btnBack, 2);
        sViewsWithIds.put(R.id.btnSaved, 3);
        sViewsWithIds.put(R.id.affirmationLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public FragmentEditContractImageSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 views are indexed, 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentEditContractImageSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable ViewBinder handler) {
        // Read only when a button is clicked, so bit 0x2 updates no view.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean enabled = this.enabled;
        boolean enabledSafeUnbox = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null flag leaves the save button disabled.
            enabledSafeUnbox = ViewDataBinding.safeUnbox(enabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.imageButton.setOnClickListener(mCallback1);
            this.actionButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.actionButton.setEnabled(enabledSafeUnbox);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Both buttons go to the same handler, which tells them apart by the view id.
        ViewBinder handler = this.handler;
        if (handler != null) {
            handler.bind(view, null);
        }
    }
}
