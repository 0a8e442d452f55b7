package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.views.details.BoldLabelValueItem;
import es.unicajabanco.app.R;

/**
 * Shows the label and value of a BoldLabelValueItem and redraws when the item reports a change.
 */
public class TransferenceSummaryBoldLabelValueBinding extends ConstraintLayoutsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are the id-mapped containers given to the superclass. Slots 1 and 2 are the
        // tagged label and value texts kept here.
        sViewsWithIds.put(R.id.lyContainer, 3);
        sViewsWithIds.put(R.id.cnslLabel, 4);
        sViewsWithIds.put(R.id.cnslValue, 5);
    }

    // views
    private final ConstraintLayout mRootLayout;
    private final TextView mLabelView;
    private final TextView mValueView;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TransferenceSummaryBoldLabelValueBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setItemData(BoldLabelValueItem itemData) {
        // The item is registered as observable field 0, so its property changes reach
        // onChangeLabeledValue.
        updateRegistration(0, itemData);
        this.itemData = itemData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field itemData.label
        String itemDataLabel = null;
        // field itemData
        BoldLabelValueItem itemData = this.itemData;
        // field itemData.value
        String itemDataValue = null;

        // 0x3 combines the item bit 0x1 with the invalidateAll bit 0x2. A null item clears both
        // texts.
        if ((dirtyFlags & 0x3L) != 0) {

            if (itemData != null) {
                // read itemData.value
                itemDataValue = itemData.getValue();
                // read itemData.label
                itemDataLabel = itemData.getLabel();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mLabelView, itemDataLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mValueView, itemDataValue);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    //region constructor
    private TransferenceSummaryBoldLabelValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes cnslLabel (4), cnslValue (5) and lyContainer (3) in that order, not
        // in slot order.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[3]
        );
        // initialize components
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mLabelView = (TextView) bindings[1];
        this.mLabelView.setTag(null);
        this.mValueView = (TextView) bindings[2];
        this.mValueView.setTag(null);
        // initialize listeners
        setRootTag(root);
        // rebind if needed
        invalidateAll();
    }
    //endregion

    //region callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLabeledValue((BoldLabelValueItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLabeledValue(BoldLabelValueItem itemData, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the item dirty. Any other property id returns false and
            // triggers no rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    //endregion
}
