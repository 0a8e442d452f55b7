package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

import es.unicajabanco.app.R;

/**
 * Binds a NotificationItem to an avatar row. The item's resource name drives the image and its
 * title the text. A click on the row forwards the clicked view and the current model to the
 * ViewBinder.
 */
public class FragmentItemDirectAccessBinding extends ItemAvatarBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are positions in the array built by mapBindings. They must match the casts
        // passed to the superclass constructor.
        sViewsWithIds.put(R.id.logoWrapper, 3);
        sViewsWithIds.put(R.id.arrow, 4);
    }
    // views
    @NonNull
    private final RelativeLayout root;
    @Nullable
    private final View.OnClickListener mCallback;

    public FragmentItemDirectAccessBinding(@NonNull DataBindingComponent view, @NonNull View root) {
        // The array has 5 slots: 0 is the root, 1 and 2 are bound views, and 3 and 4 are the
        // id-only views listed above.
        this(view, root, ViewDataBinding.mapBindings(view, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentItemDirectAccessBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (FrameLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Flag bits: 0x1 model, 0x2 click listener, 0x4 full rebind. 0x4 alone is enough
            // because every branch in executeBindings tests it.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setModel(@Nullable NotificationItem Model) {

        this.model = Model;

        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {

        this.clickListener = clickListener;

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
        String modelTitle = null;
        NotificationItem Model = this.model;
        String modelResourceName = null;

        // Mask 0x5 is the model bit or the full-rebind bit. Setting only the click listener (0x2)
        // updates no view, because the listener is read when the click happens.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null model leaves title and resource name null, and both are still passed to the
            // view helpers.
            if (Model != null) {
                // read model.title
                modelTitle = Model.getTitle();
                // read model.resourceName
                modelResourceName = Model.getResourceName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindings.setCardImage(this.avatarImage, modelResourceName);
            ViewBindings.setSectionTitle(this.nameText, modelTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.root.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // clickListener
        ViewBinder clickListener = this.clickListener;
        // model
        NotificationItem model = this.model;
        boolean clickListenerJavaLangObjectNull = (clickListener) != (null);

        // With no listener set, the click is dropped. The model passed on may be null.
        if (clickListenerJavaLangObjectNull) {
            clickListener.bind(view, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
