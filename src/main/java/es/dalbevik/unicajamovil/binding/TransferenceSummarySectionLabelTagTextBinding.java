package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Shows a LabelTagTextSection as title, value, label and hint texts inside one LinearLayout.
 */
public class TransferenceSummarySectionLabelTagTextBinding extends ReceiptLabelBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // 0x1: receipt model changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public TransferenceSummarySectionLabelTagTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five views are mapped with no id lookup. Index 4 is the title owned by the parent, and
        // indexes 0 to 3 are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransferenceSummarySectionLabelTagTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The first pass has no model, so all four texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough, since both bits lead to the same full refresh.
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
    public void setReceiptModel(es.dalbevik.unicajamovil.form.item.LabelTagTextSection ReceiptModel) {
        // Slot 0 is the single observed field, matching the count of 1 passed to the parent.
        updateRegistration(0, ReceiptModel);
        this.mReceiptModel = ReceiptModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the receipt model variable
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any slot other than 0 is ignored.
                return onChangeSummary((es.dalbevik.unicajamovil.form.item.LabelTagTextSection) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a concurrent change is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String receiptModelValue = null;
        es.dalbevik.unicajamovil.form.item.LabelTagTextSection receiptModel = mReceiptModel;
        java.lang.String receiptModelHint = null;
        java.lang.String receiptModelLabel = null;
        java.lang.String receiptModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all four strings null, which clears every text view.
                if (receiptModel != null) {
                    receiptModelValue = receiptModel.getValue();
                    receiptModelHint = receiptModel.getTooltip();
                    receiptModelTitle = receiptModel.getText();
                    receiptModelLabel = receiptModel.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Value, label and hint go to the views at indexes 1, 2 and 3 in that order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, receiptModelValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, receiptModelLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, receiptModelHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, receiptModelTitle);
        }
    }

    private boolean onChangeSummary(es.dalbevik.unicajamovil.form.item.LabelTagTextSection Summary, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            // Any property change refreshes all four texts.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
