package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.Subsection;

/**
 * Binds a Subsection's label and visibility to a header row. Dirty bits: 0x1 model set or changed,
 * 0x2 full refresh.
 */
public class TransferenceSummarySubsectionBinding extends HeaderRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final ConstraintLayout rootLayout;
    // state
    private long mDirtyFlags;

    public TransferenceSummarySubsectionBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TransferenceSummarySubsectionBinding(final DataBindingComponent bindingComponent, final View root,
                              final Object[] bindings) {
        // Slot 0 is the root layout, slot 1 the divider and slot 2 the title. One local field
        // observes the model.
        super(bindingComponent, root, 1, (TextView) bindings[2], (View) bindings[1]);
        mDirtyFlags = -1L;

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        divider.setTag(null);

        setRootTag(root);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((Subsection) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(final Subsection item, final int fieldId) {
        // Only fieldId 0 marks the row dirty. Other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(final Subsection model) {
        // Registration comes first, so the previous model no longer triggers rebinds. A null model
        // drops the observer.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelLabel = null;
        Boolean modelVisible = null;
        final Subsection model = this.model;
        // 0 is View.VISIBLE, the value kept when the model is visible.
        int dividerVisibility = 0;

        // A null model or a null visible unboxes to false, so the divider is hidden then.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.label
                modelLabel = model.getLabel();
                // read model.visible
                modelVisible = model.getEnabled();
            }

            // read safeUnbox(model.visible)
            final boolean modelVisibleJavaLangObjectNull = ViewDataBinding.safeUnbox(modelVisible);

            // The 0x8 and 0x4 bits change only this local copy, not mDirtyFlags, so they never
            // cause another pass.
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelVisibleJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the divider keeps its space but is hidden when the model is not visible
            if (!modelVisibleJavaLangObjectNull) {
                dividerVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The title is set whatever the visibility. Only the divider is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelLabel);
            divider.setVisibility(dividerVisibility);
        }
    }
}
