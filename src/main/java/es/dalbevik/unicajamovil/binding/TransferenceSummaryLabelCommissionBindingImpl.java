package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.CommissionLabel;
import es.unicajabanco.app.R;

/**
 * Binds a CommissionLabel presenter to a label, an amount and a divider. Dirty bit 0x1 marks a
 * presenter change and 0x2 a full invalidation. executeBindings rebinds everything when either bit
 * is set.
 */
public class TransferenceSummaryLabelCommissionBindingImpl  extends TransferenceSummaryLabelCommissionBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {

        // These views are found by id rather than by binding tag, each keyed to its slot in the
        // bindings array. Slots 0 to 3 come from tagged views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lyContainer, 4);
        viewsWithIds.put(R.id.cnslLabel, 5);
        viewsWithIds.put(R.id.cnslValue, 6);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    private final android.widget.TextView labelText;
    private final android.widget.TextView valueText;

    // dirtyFlags
    private long dirtyFlags = -1L;


    public TransferenceSummaryLabelCommissionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, so every index cast below must stay under 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private TransferenceSummaryLabelCommissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, holds the presenter registration.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.view.View) bindings[1]
                );
        this.containerLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag once the view has been captured.
        this.containerLayout.setTag(null);
        this.labelText = (android.widget.TextView) bindings[2];
        this.labelText.setTag(null);
        this.valueText = (android.widget.TextView) bindings[3];
        this.valueText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // dirtyFlags starts at -1L (all bits set), so the first pass binds everything. This call
        // schedules that pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, including the initial all-bits value before the
        // first pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x2 alone already falls inside the 0x3 mask, so earlier
            // bits add nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the presenter registered in setPresenter.
                return onDetailChanged((CommissionLabel) variable, fieldId);
        }
        return false;
    }
    private boolean onDetailChanged(CommissionLabel Detail, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the presenter dirty. Any other id returns false and schedules
            // no pass.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable CommissionLabel Presenter) {
        // Moves observation to the new presenter, so changes on the previous one no longer dirty
        // this binding.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A change that arrives during binding sets fresh
            // bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field variables
        es.dalbevik.unicajamovil.form.item.CommissionLabel presenter = this.presenter;
        // presenter != null
        boolean presenterFlag = presenter != null;
        // presenter.flag
        java.lang.Boolean presenterFlagJavaLangBoolean = null;
        // presenter.flag ? VISIBLE : INVISIBLE
        int flagViewInvisible = 0;
        // presenter.text
        java.lang.String presenterText = null;
        // presenter.flag unboxed
        boolean presenterBooleanValue = false;
        // presenter.amount
        java.lang.Double presenterAmount = null;
        // presenter.tooltip
        java.lang.String presenterTooltip = null;
        // presenter.amount unboxed
        double presenterDoubleValue = 0.0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter every value keeps its default. safeUnbox turns a null flag
                // into false and a null amount into 0.0, so the label text is null, the amount is
                // 0.0 and the divider is INVISIBLE.
                if (presenterFlag) {
                    // read presenter.tooltip
                    presenterTooltip = presenter.getTooltip();
                    // read presenter.flag
                    presenterFlagJavaLangBoolean = presenter.getEnabled();
                    // read presenter.text
                    presenterText = presenter.getText();
                    // read presenter.amount
                    presenterAmount = presenter.getAmount();
                }


                // unbox presenter.flag
                presenterBooleanValue = ViewDataBinding.safeUnbox(presenterFlagJavaLangBoolean);
                // unbox presenter.amount
                presenterDoubleValue = ViewDataBinding.safeUnbox(presenterAmount);
            if((dirtyFlags & 0x3L) != 0) {
                if(presenterBooleanValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read presenter.flag ? VISIBLE : INVISIBLE
                flagViewInvisible = (presenterBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, presenterText);
            ViewBindings.setSignAmountDouble(this.valueText, presenterDoubleValue);
            // Both pattern strings are read from resources on every pass, together with the
            // unboxed amount and the tooltip.
            ViewBindings.setTextCurrencyAmount(this.valueText, this.valueText.getResources().getString(R.string.amount_pattern_visible), this.valueText.getResources().getString(R.string.amount_pattern_gone), presenterDoubleValue, presenterTooltip, false, true);
            // INVISIBLE, unlike GONE, keeps the divider's layout space when the flag is false or
            // null.
            this.divider.setVisibility(flagViewInvisible);
        }
    }
}
