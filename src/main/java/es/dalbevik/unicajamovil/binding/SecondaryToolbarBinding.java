package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * A toolbar with two image buttons that both report to a ViewBinder. The dirty bits are 0x1 for
 * the view model and 0x2 for a full rebind.
 */
public class SecondaryToolbarBinding extends NavigationBarBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The title is reached by id only, in slot 3, and gets no bound text here.
        sViewsWithIds.put(R.id.txtToolbarTitle, 3);
    }

    private final RelativeLayout mRoot;

    private final View.OnClickListener mCallback1;

    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public SecondaryToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SecondaryToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[2]
                , (AppCompatTextView) bindings[3]
        );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback2 = new PositionClickListener(this, 2);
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
    public void setHandler(ViewBinder ViewModel) {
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
        // Button one gets callback 1 and button two gets callback 2. The listeners are attached
        // only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(this.mCallback1);
            this.secondButton.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg0) {
        switch (id) {
            case 1: {
                boolean handlerJavaLangObjectNull = (viewModel) != (null);
                if (handlerJavaLangObjectNull) {
                    viewModel.bind(callbackArg0, null);
                }
                break;
            }
            case 2: {
                boolean handlerJavaLangObjectNull = (viewModel) != (null);
                if (handlerJavaLangObjectNull) {
                    viewModel.bind(callbackArg0, null);
                }
                break;
            }
        }
    }
}
