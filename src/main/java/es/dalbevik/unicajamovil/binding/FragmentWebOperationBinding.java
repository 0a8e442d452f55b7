package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Holds the web view and progress bar with no bound expressions, so binding only keeps its flags
 * consistent.
 */
public class FragmentWebOperationBinding extends WebViewBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }
    
    
    /**
     * The single bit 0x1 marks a full rebind; no setter changes it.
     */
    private long mDirtyFlags = -1L;
    
    private final android.widget.FrameLayout mboundView0;

    public FragmentWebOperationBinding(DataBindingComponent bindingComponent, View view) {
        // webView (1) and progress (2) are found by id; size 3 covers indices 0 to 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }
    private FragmentWebOperationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to apply; clearing the flags is what lets hasPendingBindings return false after
        // a pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
