package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.AsteriskAmountSection;
import es.unicajabanco.app.R;

/**
 * Binds an AsteriskAmountSection to an amount row. Dirty bits: 0x1 model set or changed, 0x2 full
 * refresh. executeBindings acts on either bit.
 */
public class TransferenceSummarySectionAmountAsteriskBindingImpl extends TransferenceSummarySectionAmountAsteriskBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All three views come from mapped slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final TextView amountText;
    private final TextView symbolText;
    private final LinearLayout container;
    // state
    private long mDirtyFlags;

    public TransferenceSummarySectionAmountAsteriskBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TransferenceSummarySectionAmountAsteriskBindingImpl(final DataBindingComponent bindingComponent, final View root,
                          final Object[] bindings) {
        // There is one local field: slot 0 observes the model for change notifications.
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        amountText = (TextView) bindings[1];
        amountText.setTag(null);
        symbolText = (TextView) bindings[2];
        symbolText.setTag(null);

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
                return onChangeItem((AsteriskAmountSection) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(final AsteriskAmountSection item, final int fieldId) {
        // Only fieldId 0 marks the row dirty. Any other field id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(final AsteriskAmountSection model) {
        // Registration comes first, so the previous model stops notifying this binding. A null
        // model only drops the observer.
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
        Double modelAmount = null;
        String modelText = null;
        String modelTooltip = null;
        final AsteriskAmountSection model = this.model;
        double modelAmount1 = 0;

        // With a null model or a null amount, safeUnbox gives 0.0, so the formatted amount shows
        // zero instead of failing.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // read model.text
                modelText = model.getText();
                // read model.amount
                modelAmount = model.getAmount();
                // read model.tooltip
                modelTooltip = model.getTooltip();
            }

            // read safeUnbox(model.amount)
            modelAmount1 = ViewDataBinding.safeUnbox(modelAmount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // amountText shows model.text. The amount, with the tooltip, is formatted into
            // symbolText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, modelText);
            ViewBindings.setTextCurrencyAmount(this.symbolText,
                    this.symbolText.getResources().getString(R.string.amount_pattern_visible),
                    this.symbolText.getResources().getString(R.string.amount_pattern_gone),
                    modelAmount1, modelTooltip, false, true);
        }
    }
}
