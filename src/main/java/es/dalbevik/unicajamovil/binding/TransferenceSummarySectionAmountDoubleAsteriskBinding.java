package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.DoubleAsteriskAmountSection;
import es.unicajabanco.app.R;

/**
 * Shows a label and a formatted amount taken from a DoubleAsteriskAmountSection.
 */
public class TransferenceSummarySectionAmountDoubleAsteriskBinding extends SimpleBinding {

    private static final SparseIntArray sViewsWithIds;
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // fields
    private final TextView label;
    private final TextView value;
    // views
    private final LinearLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public TransferenceSummarySectionAmountDoubleAsteriskBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(DoubleAsteriskAmountSection model) {
        // The model is registered as observable field 0, so its changes return through
        // onChangeAmount.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field model
        DoubleAsteriskAmountSection model = this.model;
        // field model.label
        String modelLabel = null;
        // field model.value
        Double modelValue = null;
        // field model.tipMessage
        String modelTipMessage = null;
        double modelValueDouble = 0;

        // 0x3 combines the model bit 0x1 with the invalidateAll bit 0x2. A null model leaves the
        // label and tip null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                // read model.label
                modelLabel = model.getText();
                // read model.value
                modelValue = model.getAmount();
                // read model.tipMessage
                modelTipMessage = model.getTooltip();
            }


            // read safe unbox model.value
            modelValueDouble = ViewDataBinding.safeUnbox(modelValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, modelLabel);
            // Both pattern strings are looked up from the value view's resources on every rebind.
            // They are passed together with the tip message.
            ViewBindings.setTextCurrencyAmount(this.value, value.getResources().getString(R.string.amount_pattern_visible), value.getResources().getString(R.string.amount_pattern_gone), modelValueDouble, modelTipMessage, false, true);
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
    private TransferenceSummarySectionAmountDoubleAsteriskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are handed to the superclass, so label and value are kept as fields here.
        super(bindingComponent, root, 1);
        // initialize components
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.value = (TextView) bindings[2];
        this.value.setTag(null);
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
                return onChangeAmount((DoubleAsteriskAmountSection) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the model dirty. Any other property id returns false.
     */
    private boolean onChangeAmount(DoubleAsteriskAmountSection model, int fieldId) {
        switch (fieldId) {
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
