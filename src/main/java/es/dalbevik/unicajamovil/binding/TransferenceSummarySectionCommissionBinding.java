package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.CommissionSection;

/**
 * Binds a CommissionSection. Its text goes to the title, and its amount and tooltip go to the
 * colored, formatted amount view.
 */
public class TransferenceSummarySectionCommissionBinding extends AccountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView amountView;
    // Bit 0: account model, bit 1: full rebind.
    private long dirtyFlags = -1;
    private final LinearLayout container;
    private final TextView titleView;

    public TransferenceSummarySectionCommissionBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setAccountModel(CommissionSection accountModel) {
        // Registers the model as observed local field 0, which routes to onBalanceChanged.
        updateRegistration(0, accountModel);
        this.accountModel = accountModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        double doubleValue = 0.0d;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommissionSection item = this.accountModel;
        String itemText = null;
        String itemTooltip = null;
        // Mask 3 covers a model change (bit 0) or a full rebind (bit 1).
        if ((dirtyFlags & 3) != 0) {
            Double itemAmount = null;
            if (item != null) {
                itemText = item.getText();
                itemTooltip = item.getTooltip();
                itemAmount = item.getAmount();
            }
            // A null model or a null amount unboxes to 0.0, so the amount view is colored and
            // formatted as zero rather than left unchanged.
            doubleValue = ViewDataBinding.safeUnbox(itemAmount);
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleView, itemText);
            // Colors and text both use the same unboxed value, so they always agree.
            ViewBindings.setSignAmountDouble(this.amountView, Double.valueOf(doubleValue));
            // Both patterns are read from resources on every pass, so they follow the current
            // configuration.
            ViewBindings.setTextCurrencyAmount(this.amountView, this.amountView.getResources().getString(R.string.amount_pattern_visible), this.amountView.getResources().getString(R.string.amount_pattern_gone), doubleValue, itemTooltip, false, true);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    private TransferenceSummarySectionCommissionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // No views are passed up. This class keeps all three itself, from slots 0 to 2.
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.amountView = (TextView) bindings[2];
        this.amountView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onBalanceChanged((CommissionSection) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 (the whole object) marks the model dirty.
     */
    private boolean onBalanceChanged(CommissionSection accountModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }
}
