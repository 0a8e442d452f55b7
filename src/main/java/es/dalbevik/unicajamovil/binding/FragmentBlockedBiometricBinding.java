package es.dalbevik.unicajamovil.binding;

import android.view.View;

import es.obvatro.mpa.R;

/**
 * Binds a scrolling form whose single action button forwards clicks to the view model.
 */
public class FragmentBlockedBiometricBinding extends ScrollFormBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 7 hold views without expressions. The count 8 passed to mapBindings must stay
        // above the highest slot.
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(es.unicajabanco.app.R.id.tvTitle, 3);
        sViewsWithIds.put(es.unicajabanco.app.R.id.linearLayoutImages, 4);
        sViewsWithIds.put(es.unicajabanco.app.R.id.iv1, 5);
        sViewsWithIds.put(es.unicajabanco.app.R.id.tvBody, 6);
        sViewsWithIds.put(es.unicajabanco.app.R.id.layoutButtoms, 7);
    }

    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentBlockedBiometricBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentBlockedBiometricBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.actionButton.setTag(null);
        // The root in slot 0 goes to the parent as rootLayout, so its tag is cleared here rather
        // than through an mRoot field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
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
                // Bit 0x2 is the only bit executeBindings tests, and it attaches the listener.
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(es.dalbevik.unicajamovil.common.callbacks.ViewBinder model) {
        // Marks bit 0x1 only. The click handler reads this field when the click happens, so no
        // view update is needed.
        this.viewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelMethodModelJavaLangObjectNull = false;
        // Read once into a local, so a concurrent setViewModel cannot null it between the check
        // and the call. With no view model set, the click is dropped.
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

        viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelMethodModelJavaLangObjectNull) {
            viewModel.bind(callbackArg_0, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
