/*
 * Links a layout with a close button and three other views to a ViewBinder, passing close-button
 * clicks to its bind method. Clicks reach onItemClick through a PositionClickListener built with
 * number 1. The ViewBinder is read only when a click happens, so setPresenter just records it. A
 * two-bit dirty mask, guarded by synchronizing on this, decides when executeBindings attaches the
 * listener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import es.unicajabanco.app.R;

public class ActivityIntegrityFailBinding extends ButtonTextBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 come from these view ids. Slot 0 (the root) and slot 1 (the close button)
        // are not listed, so mapBindings finds them by their binding tags.
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.imgIcon, 3);
        sViewsWithIds.put(R.id.txtDescription, 4);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityIntegrityFailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the size of the returned array, slots 0 to 4. A view of another type in any
        // slot makes the matching cast below throw ClassCastException.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityIntegrityFailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tag that was used to find this view, as is done for the root below.
        this.closeButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        // Sets only bit 0x2, so the first executeBindings attaches mCallback1.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter) {
        this.viewModel = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        // Bit 0x1 only marks a pending rebind, and executeBindings tests 0x2 alone, because
        // onItemClick reads viewModel at click time.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any bit set during the view work below for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelMethodModelJavaLangObjectNull = false;
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

        // With no ViewBinder set yet, the click is ignored.
        viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelMethodModelJavaLangObjectNull) {
            viewModel.bind(callbackArg_0, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
