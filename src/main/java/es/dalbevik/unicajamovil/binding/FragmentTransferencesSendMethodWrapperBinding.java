package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.NonSwipeableViewPager;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Wires the single button of a tab and pager layout to a ViewBinder. The dirty bits are 0x1 for
 * the view model and 0x2 for a full rebind.
 */
public class FragmentTransferencesSendMethodWrapperBinding extends TabbedPagerBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The tab layout and pager have no binding expressions. They are reached by id only, in
        // slots 2 and 3.
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
    }

    private final RelativeLayout mRoot;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentTransferencesSendMethodWrapperBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentTransferencesSendMethodWrapperBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[1]
                , (TabLayout) bindings[2]
                , (NonSwipeableViewPager) bindings[3]
        );
        this.button.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public void setViewModel(ViewBinder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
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
        // Only the full-rebind bit attaches the listener, and it stays attached after that.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg0) {
        boolean handlerJavaLangObjectNull = (viewModel) != (null);
        if (handlerJavaLangObjectNull) {
            viewModel.bind(callbackArg0, null);
        }
    }
}
