package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a form with three buttons that all forward to one ViewBinder. Dirty bits: 0x1 listener,
 * 0x2 full rebind.
 */
public class IncludeAccessFingerPrintFormBindingImpl extends IncludeAccessFingerPrintFormBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(es.unicajabanco.app.R.id.formView, 4);
        sViewsWithIds.put(es.unicajabanco.app.R.id.huellaAnimationView, 5);
    }
    private final LinearLayout container;
    private final View.OnClickListener firstButtonClickListener;
    private final View.OnClickListener secondButtonClickListener;
    private final View.OnClickListener thirdButtonClickListener;
    private long mDirtyFlags = -1L;

    public IncludeAccessFingerPrintFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the bindings array size. Slots 4 and 5 are id-only views from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncludeAccessFingerPrintFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatButton) bindings[1]
        , (androidx.appcompat.widget.AppCompatButton) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        );
        this.firstButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.thirdButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.firstButtonClickListener = new PositionClickListener(this, 3);
        this.secondButtonClickListener = new PositionClickListener(this, 1);
        this.thirdButtonClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone marks a full rebind, the only state that attaches click listeners.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Attached only on a full rebind. A later setListener needs no reattachment, because
        // onItemClick reads this.listener at click time.
        if ((dirtyFlags & 0x2L) != 0) {
                this.firstButton.setOnClickListener(firstButtonClickListener);
                this.secondaryButton.setOnClickListener(secondButtonClickListener);
                this.thirdButton.setOnClickListener(thirdButtonClickListener);
        }
    }

    @Override
    public final void onItemClick(int index, View view) {
        // All positions pass the view with a null payload. With no listener the click is ignored.
        switch (index) {
            case 1: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 2: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            case 3: {
                ViewBinder listener = this.listener;
                boolean hasListener = listener != null;
                if (hasListener) {
                    listener.bind(view, null);
                }
                break;
            }
            default:
                break;
        }
    }
}
