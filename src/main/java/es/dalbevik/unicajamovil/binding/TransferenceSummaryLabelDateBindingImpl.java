package es.dalbevik.unicajamovil.binding;

import android.view.View;

import es.unicajabanco.app.R;

/**
 * Shows a DateLabel as a label, a value and a divider whose visibility follows the enabled flag.
 */
public class TransferenceSummaryLabelDateBindingImpl extends TransferenceSummaryLabelDateBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These ids are views without expressions, found by id and placed at indexes 4 to 6. With
        // the four tagged views that gives the 7 slots passed to mapBindings.
        sViewsWithIds.put(R.id.lyContainer, 4);
        sViewsWithIds.put(R.id.cnslLabel, 5);
        sViewsWithIds.put(R.id.cnslValue, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    private final android.widget.TextView mboundView1;
    // 0x1: detail model changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public TransferenceSummaryLabelDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransferenceSummaryLabelDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[1]
                );
        // Index 0 is the root layout and index 2 holds the label text. Both are kept only here
        // because the parent has no fields for them.
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView4.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[2];
        this.mboundView1.setTag(null);
        this.txtValue.setTag(null);
        this.vDivider.setTag(null);
        setRootTag(root);
        // The first pass runs with a null model, so both texts are cleared and the divider starts
        // invisible.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x2 rather than ORing it. That is enough because the 0x3 mask below
                // treats it the same as a model change.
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
    public void setDetailModel(es.dalbevik.unicajamovil.form.item.DateLabel DetailModel) {
        // Slot 0 is the only observed field. The listener moves to the new model, and a null model
        // just unregisters.
        updateRegistration(0, DetailModel);
        this.mDetailModel = DetailModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the detail model variable
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered, so other ids never trigger a rebind.
                return onChangeItem((es.dalbevik.unicajamovil.form.item.DateLabel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock, so changes made during binding
            // queue a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailModelText = null;
        boolean detailModelEnabledInt1Int8Int4 = false;
        java.lang.Boolean detailModelEnabled = null;
        int detailModelEnabledInt1VISIBLEInt0INVISIBLE = 0;
        java.lang.String detailModelLabel = null;
        es.dalbevik.unicajamovil.form.item.DateLabel detailModel = mDetailModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, text, label and enabled all stay null.
                if (detailModel != null) {
                    detailModelText = detailModel.getText();
                    detailModelEnabled = detailModel.getEnabled();
                    detailModelLabel = detailModel.getLabel();
                }

                // A null enabled value unboxes to false, so a missing flag counts as disabled.
                detailModelEnabledInt1Int8Int4 = androidx.databinding.ViewDataBinding.safeUnbox(detailModelEnabled);
            if((dirtyFlags & 0x3L) != 0) {
                if(detailModelEnabledInt1Int8Int4) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the divider is only shown for enabled rows
                detailModelEnabledInt1VISIBLEInt0INVISIBLE = ((detailModelEnabledInt1Int8Int4) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // All three views are set together. A null label or text clears that view.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, detailModelLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtValue, detailModelText);
            // INVISIBLE rather than GONE keeps the row height the same in both states, e.g.
            // enabled=false still reserves the divider space.
            this.vDivider.setVisibility(detailModelEnabledInt1VISIBLEInt0INVISIBLE);
        }
    }

    private boolean onChangeItem(es.dalbevik.unicajamovil.form.item.DateLabel Item, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
