package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a notification row's icon, title and separator to a NotificationItem. Tapping the row
 * passes that item to the click listener.
 */
public class FragmentItemDirectAccessVerticalBinding extends ListItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private final AppCompatImageView mboundView2;

    private final android.view.View mboundView4;

    public FragmentItemDirectAccessVerticalBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five views: 0 is the root, 1 the clickable itemLayout, 2 the icon, 3 the title and 4 the
        // separator.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentItemDirectAccessVerticalBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (AppCompatTextView) bindings[3]
        );// initialize components
        this.itemLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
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
    public void setDetailModel(@Nullable NotificationItem detailModel) {
        this.mDetailModel = detailModel;
        synchronized(this) {
            // 0x1 marks a new model, 0x2 a new listener and 0x4 a full rebind. Views are only
            // updated for 0x1 or 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable ViewBinder clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // A new listener only sets 0x2, which triggers no view update. onItemClick picks it up at
        // the next tap.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        String detailModelIconName = null;
        String detailModelTitle = null;
        int detailModelSeparatorVisibility = 0;
        NotificationItem detailModel = mDetailModel;

        if ((dirtyFlags & 0x5L) != 0) {
            boolean detailModelSeparatorHidden = false;
            if (detailModel != null) {
                // read detailModel.title
                detailModelTitle = detailModel.getTitle();
                // read detailModel.iconName
                detailModelIconName = detailModel.getResourceName();
                // read detailModel.separatorHidden
                detailModelSeparatorHidden = !detailModel.isVisible();
            }
            boolean detailModelSeparatorShown = !detailModelSeparatorHidden;
            if ((dirtyFlags & 0x5L) != 0) {
                if(detailModelSeparatorShown) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // The separator is GONE only when the item asks to hide it. With a null model it stays
            // at 0, which is VISIBLE.
            if (!detailModelSeparatorShown) {
                detailModelSeparatorVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The row listener is attached once, on a full rebind.
            this.itemLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindings.setBeginIcon(this.mboundView2, detailModelIconName);
            this.mboundView4.setVisibility(detailModelSeparatorVisibility);
            ViewBindings.setSummaryTitle(this.titleTextView, detailModelTitle);
        }
    }
    // Listener Stub Implementations
    private final android.view.View.OnClickListener mCallback1;


    /**
     * The model is read at tap time, so the latest setDetailModel value is passed, possibly null.
     * Without a click listener the tap does nothing.
     */
    @Override
    public final void onItemClick(int positionListener, android.view.View view1) {
        // localize variables for thread safety
        // detailModel
        NotificationItem detailModel = mDetailModel;
        // clickListener
        ViewBinder clickListener = mClickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.bind(view1, detailModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
