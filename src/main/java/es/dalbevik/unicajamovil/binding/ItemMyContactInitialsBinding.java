package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.ui.callbacks.FieldModel;
import es.unicajabanco.app.R;

/**
 * Binds a FieldModel: its text goes into textView and its icon flag sets imageView visibility.
 */
public class ItemMyContactInitialsBinding extends AvatarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // Bit 0: movement model, bit 1: full rebind.
    private long dirtyFlags = -1;
    private final FrameLayout root;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundCircle, 3);
    }

    public ItemMyContactInitialsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setMovementModel(FieldModel movementModel) {
        this.movementModel = movementModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean emptyValue = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String containerChildText = null;
        FieldModel item = this.movementModel;
        int containerChildVisibility = 0;
        // Mask 3 covers a model change (bit 0) or a full rebind (bit 1).
        if ((dirtyFlags & 3) != 0) {
            boolean containerChildEmpty = false;
            // A null model leaves the text null and the icon flag false, so the image ends up
            // gone.
            if (item != null) {
                containerChildEmpty = item.isVisible();
                containerChildText = item.getValue();
            }
            emptyValue = ViewDataBinding.safeUnbox(containerChildEmpty);
            if ((dirtyFlags & 3) != 0) {
                if (emptyValue) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden icon takes no layout space.
            if (emptyValue) {
                containerChildVisibility = 0;
            } else {
                containerChildVisibility = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textView, containerChildText);
            this.imageView.setVisibility(containerChildVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    private ItemMyContactInitialsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is the id-mapped background circle. Slots 0 to 2 are the root and the two tagged
        // views.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (TextView) bindings[2], (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        this.textView.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        this.imageView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * The model is never registered for observation, so only setMovementModel triggers a rebind
     * and there is never a field change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
