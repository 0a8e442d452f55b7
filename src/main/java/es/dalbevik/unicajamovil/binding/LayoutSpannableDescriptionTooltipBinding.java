package es.dalbevik.unicajamovil.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import es.dalbevik.unicajamovil.common.views.details.SpannedTextItem;

/**
 * Tooltip row whose text, background and text colour all come from a SpannedTextItem.
 */
public class LayoutSpannableDescriptionTooltipBinding extends SpannableTooltipBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public LayoutSpannableDescriptionTooltipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public void setTooltipModel(@Nullable SpannedTextItem tooltipModel) {
        // Registering in slot 0 sends the model's changes to onFieldChange with localFieldId 0.
        this.updateRegistration(0, tooltipModel);
        this.tooltipModel = tooltipModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(132);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        Spanned tooltipModelText = null;
        int tooltipModelStart = 0;
        int tooltipModelEnd = 0;

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        SpannedTextItem tooltipModel = this.tooltipModel;

        // Mask 3 covers a model change (bit 0) and invalidateAll (bit 1). A null model gives null
        // text and 0 for both resource values.
        if ((dirtyFlags & 3L) != 0 && tooltipModel != null) {
            tooltipModelEnd = tooltipModel.getEnd();
            tooltipModelText = tooltipModel.getText();
            tooltipModelStart = tooltipModel.getStart();
        }

        if ((dirtyFlags & 3L) != 0) {
            // getStart() is passed as the background resource id and getEnd() as the text colour
            // resource.
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setCustomBackground(this.rootLayout, tooltipModelStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, tooltipModelText);
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setTextColorResource(this.descriptionText, tooltipModelEnd);
        }

    }

    public boolean hasPendingBindings() {

        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {

        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    private LayoutSpannableDescriptionTooltipBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 1, (TextView) objects[1]);
        this.descriptionText.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onModelChanged((SpannedTextItem)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onModelChanged(SpannedTextItem tooltipModel, int fieldId) {
        switch(fieldId) {
            // Field id 0 stands for any property change. Any other id is reported as unhandled.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags = mDirtyFlags | 1;
                }

                return true;
            default:
                return false;
        }
    }
}
