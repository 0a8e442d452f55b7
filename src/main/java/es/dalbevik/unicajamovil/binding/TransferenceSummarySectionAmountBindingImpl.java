package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.AmountSection;

/**
 * Row with a title and a formatted amount from an AmountSection. The model is observed at local
 * field 0, so a notification from it can trigger a rebind.
 */
public class TransferenceSummarySectionAmountBindingImpl extends TransferenceSummarySectionAmountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView title;
    @NonNull
    private final TextView amount;
    private long dirtyFlags;

    public TransferenceSummarySectionAmountBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // All three views carry binding tags in the layout, so no id map is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TransferenceSummarySectionAmountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by updateRegistration(0, model) in setModel.
        super(bindingComponent, root, 1
        );
        this.dirtyFlags = -1L;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title = (TextView) bindings[1];
        this.title.setTag(null);
        this.amount = (TextView) bindings[2];
        this.amount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(@Nullable AmountSection model) {
        // Registering before storing moves change notifications from the old model to the new one
        // on slot 0. onFieldChange routes that slot to onAmountChanged.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onAmountChanged((AmountSection) object, fieldId);
        }
        return false;
    }

    /**
     * Only whole-object changes (field id 0) mark the model dirty. A single-property change
     * returns false and schedules nothing.
     */
    private boolean onAmountChanged(AmountSection model, int fieldId) {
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
        double nullableAmount = 0;
        Boolean modelVisible = null;
        AmountSection model = this.model;
        Double modelAmount = null;
        java.lang.String modelTooltip = null;
        java.lang.String modelText = null;
        boolean nullableModelVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {
                // read model.tooltip
                modelTooltip = model.getTooltip();
                // read model.text
                modelText = model.getText();
                // read model.amount
                modelAmount = model.getAmount();
                // read model.visible
                modelVisible = model.getVisible();
            }

            // safeUnbox turns a null amount into 0.0 and a null visible flag into false. So a
            // missing model still yields valid primitives below.
            nullableAmount = ViewDataBinding.safeUnbox(modelAmount);
            nullableModelVisible = ViewDataBinding.safeUnbox(modelVisible);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelText);
            ViewBindings.setGoneVisible(this.amount, nullableModelVisible);
            // Both pattern strings are looked up through the amount view's resources on every
            // pass.
            ViewBindings.setTextCurrencyAmount(this.amount,
                    amount.getResources().getString(R.string.amount_pattern_visible),
                    amount.getResources().getString(R.string.amount_pattern_gone),
                    nullableAmount,
                    modelTooltip,
                    false,
                    true);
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
            // Flag 2 is inside the 0x3 mask, so the first pass formats 0.0 with visible false when
            // no model is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
