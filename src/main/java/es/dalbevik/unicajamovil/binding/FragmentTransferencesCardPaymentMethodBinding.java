package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * List screen with one continueButton whose click goes to the click handler with a null argument.
 */
public class FragmentTransferencesCardPaymentMethodBinding extends RecyclerListBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // tvEligeOpcion (2) and paymentMethods (3) are found by id; size 4 passed to mapBindings
        // covers indices 0 to 3.
        sViewsWithIds.put(R.id.tvEligeOpcion, 2);
        sViewsWithIds.put(R.id.paymentMethods, 3);
    }

    /**
     * Dirty bits: 0x1 click handler, 0x2 full rebind.
     */
    private long mDirtyFlags = -1L;

    private final android.widget.RelativeLayout mboundView0;

    private final android.view.View.OnClickListener mCallback1;

    public FragmentTransferencesCardPaymentMethodBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTransferencesCardPaymentMethodBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        this.continueButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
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
    public void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable here, so no field change can trigger a rebind.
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

        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached once per full rebind; the handler behind it is read on each
            // click.
            this.continueButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int setItemIndex, android.view.View view) {
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = mClickHandler;
        // Only one listener exists, so the position index is not checked; a null handler drops the
        // click.
        boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.bind(view, null);
        }
    }
}
