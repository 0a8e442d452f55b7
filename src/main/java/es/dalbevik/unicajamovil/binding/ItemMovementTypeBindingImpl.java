package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds a favorite row: the start icon, the label text, and an enabled state that sets the
 * background colour and the end icon's visibility. Bits: 0x1 iconRes, 0x2 count, 0x4 enabled, 0x8
 * model, 0x10 text, 0x20 full rebind.
 */
public class ItemMovementTypeBindingImpl extends ItemMovementTypeBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bindings waiting to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout container;
    // listeners
    private final View.OnClickListener clickListener;

    public ItemMovementTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(@Nullable ViewBinder Model) {
        this.model = Model;
        synchronized(this) {
            // Model and count are read only on click. Their bits 0x8 and 0x2 match no mask in
            // executeBindings and update no view.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setIconRes(@Nullable Integer IconRes) {
        this.iconRes = IconRes;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable Integer Count) {
        this.count = Count;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer iconRes = this.iconRes;
        Boolean enabled = this.enabled;
        String text = this.text;
        int iconEndVisibility = View.VISIBLE;
        long enabledDirty = dirtyFlags & 0x24L;
        int backgroundColor;
        // Mask 0x24 covers an enabled change or a full rebind.
        if (enabledDirty != 0L) {
            // read enabled != null ? safeUnbox(enabled) : false
            boolean safeUnboxEnabled = ViewDataBinding.safeUnbox(enabled);
            if (enabledDirty != 0L) {
                if (safeUnboxEnabled) {
                    // Branch bits mark only the local snapshot and never reach the field.
                    dirtyFlags |= 0x80L | 0x200L;
                } else {
                    dirtyFlags |= 0x40L | 0x100L;
                }
            }
            // A null enabled unboxes to false, giving background item_non_selected and end icon
            // GONE. True gives item_selected and a visible end icon.
            backgroundColor = getColorFromResource(container,
                    safeUnboxEnabled ? R.color.item_selected : R.color.item_non_selected);
            if (!safeUnboxEnabled) {
                iconEndVisibility = View.GONE;
            }
        } else {
            // Placeholder only: the block that applies the colour shares mask 0x24 and is skipped.
            backgroundColor = 0;
        }
        // Text redraws on its own bit 0x10 or on a full rebind.
        long textDirty = dirtyFlags & 0x30L;
        if ((dirtyFlags & 0x21L) != 0L) {
            ViewBindings.setImageResourceId(this.iconStart, iconRes);
        }
        if ((dirtyFlags & 0x24L) != 0L) {
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(backgroundColor));
            this.iconEnd.setVisibility(iconEndVisibility);
        }
        if ((dirtyFlags & 0x20L) != 0L) {
            this.container.setOnClickListener(clickListener);
        }
        if (textDirty != 0L) {
            TextViewBindingAdapter.setText(this.label, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits; 0x20 alone satisfies every mask in executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    private ItemMovementTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.iconStart.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.iconEnd.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void onItemClick(int callbackId, View view) {
        // localize variables for thread safety
        Integer count = this.count;
        ViewBinder model = this.model;
        // A click with no model does nothing. Count goes out as is and may be null.
        if (model != null) {
            model.bind(view, count);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }
}
