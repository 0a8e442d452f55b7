package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.form.item.SubsectionTooltip;

/**
 * Row with a label, a divider and an image whose click hands the current model to the ViewBinder.
 */
public class TransferenceSummarySubsectionTooltipBinding extends ItemViewBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final ConstraintLayout root;
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    public TransferenceSummarySubsectionTooltipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private TransferenceSummarySubsectionTooltipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (View) bindings[1]
        );
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.labelText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // Created once and reused, so every pass attaches the same listener object.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable SubsectionTooltip model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // binding variable id of the model
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable ViewBinder listener) {
        this.listener = listener;
        synchronized (this) {
            // Flag 0x2 is outside every mask in executeBindings, so a new listener updates no
            // view. onItemClick reads the field at click time instead.
            this.dirtyFlags |= 0x2L;
        }
        // binding variable id of the listener
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStatusChanged((SubsectionTooltip) object, fieldId);
        }
        return false;
    }

    /**
     * Only whole-object changes (field id 0) mark the model dirty. Single-property changes return
     * false.
     */
    private boolean onStatusChanged(SubsectionTooltip model, int fieldId) {
        // field id 0 means every property of the model changed
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String modelLabel = null;
        int nullable_model_status = 0;
        SubsectionTooltip model = this.model;
        java.lang.Boolean modelStatus = null;
        boolean nullableModelStatus = false;
        // 0x5 combines a model change (0x1) with invalidateAll (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            if (model != null) {
                // read model.label
                modelLabel = model.getLabel();
                // read model.status
                modelStatus = model.getEnabled();
            }
            // A null model or a null status unboxes to false.
            nullableModelStatus = ViewDataBinding.safeUnbox(modelStatus);
            if ((dirtyFlags & 0x5L) != 0) {
                if (nullableModelStatus) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // read nullable_model_status ? View.VISIBLE: View.INVISIBLE
            nullable_model_status = (nullableModelStatus) ? View.VISIBLE : View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.imageView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, modelLabel);
            this.divider.setVisibility(nullable_model_status);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        SubsectionTooltip model = this.model;
        ViewBinder listener = this.listener;
        // With no listener set a click does nothing. The model may be null and is passed on as it
        // is.
        boolean androidDatabindingViewDataBindingSafeUnboxListener = (listener) != null;
        if (androidDatabindingViewDataBindingSafeUnboxListener) {
            listener.bind(view, model);
        }
    }
}
