package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds one list row: a label, an icon that acts as a close button, and a separator. Dirty bits: 1
 * item model, 2 click handler, 4 full invalidation.
 */
public class DialogTitleBindingImpl extends DialogTitleBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View separator;
    @NonNull
    private final View.OnClickListener clickListener;
    // pending dirty flags
    private long mDirtyFlags = -1L;

    public DialogTitleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped into slots 0 to 3. The array size must be larger than the highest
        // index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogTitleBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // No observable fields are registered, so onFieldChange never receives anything. Model
        // changes arrive only through the setters.
        super(bindingComponent, root_, 0
                , (ImageView) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.iconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separator = (View) bindings[3];
        this.separator.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root_);
        // click callback of the icon
        this.clickListener = new PositionClickListener(this, 1);
        // Replaces the initial all-ones flags with the invalidation bit alone, so the first pass
        // attaches the listener and draws the model.
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setDialogArguments(@Nullable AlertDialogFragment.DialogArguments itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable ViewBinder clickHandler) {
        this.clickHandler = clickHandler;
        // No mask in executeBindings tests bit 2. The handler is read at click time, so changing
        // it redraws nothing.
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The item model is not passed on; the handler always receives null as its second
        // argument.
        ViewBinder clickHandler = this.clickHandler;
        boolean clickHandlerNotNull = clickHandler != null;
        if (clickHandlerNotNull) {
            clickHandler.bind(view, null);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AlertDialogFragment.DialogArguments itemModel = this.itemModel;
        Integer itemModelType = null;
        // Zero equals View.VISIBLE, so the separator stays shown unless the type check below hides
        // it.
        int separatorVisibility = 0;
        long itemModelDirtyFlags = dirtyFlags & 5L;
        String itemModelTitle;
        int iconViewVisibility;

        // flag 1: itemModel, flag 4: invalidateAll
        if (itemModelDirtyFlags != 0L) {
            boolean itemModelTitleWithCloseButton;
            if (itemModel != null) {
                itemModelType = itemModel.getType();
                itemModelTitleWithCloseButton = itemModel.isTitleWithCloseButton();
                itemModelTitle = itemModel.getTitle();
            } else {
                itemModelTitle = null;
                itemModelTitleWithCloseButton = false;
            }

            if (itemModelDirtyFlags != 0L) {
                if (itemModelTitleWithCloseButton) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // A null model or null type unboxes to 0, which is not 6, so the separator stays
            // visible. A null model also hides the icon and clears the label.
            int itemModelTypeValue = safeUnbox(itemModelType);
            // the icon is only shown for titles with a close button
            iconViewVisibility = itemModelTitleWithCloseButton ? View.VISIBLE : View.GONE;

            boolean isTitleType = itemModelTypeValue == 6;
            if ((dirtyFlags & 5L) != 0L) {
                if (isTitleType) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            // items of type 6 hide the separator
            if (isTitleType) {
                separatorVisibility = View.GONE;
            }
        } else {
            itemModelTitle = null;
            iconViewVisibility = 0;
        }

        // The listener never changes after construction, so it is attached only on full
        // invalidation.
        if ((dirtyFlags & 4L) != 0L) {
            this.iconView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 5L) != 0L) {
            this.iconView.setVisibility(iconViewVisibility);
            this.separator.setVisibility(separatorVisibility);
            TextViewBindingAdapter.setText(this.labelView, itemModelTitle);
        }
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
