package es.dalbevik.unicajamovil.binding;

import es.unicajabanco.app.R;

/**
 * Binds an AmountTooltipLabel to a label, a formatted amount, a divider and a clickable icon.
 * Dirty bits: 0x1 is the summary item, 0x2 is the click listener, and 0x4 is full invalidation.
 */
public class TransferenceSummaryLabelAmountTooltipBinding extends es.dalbevik.unicajamovil.binding.ClickableIconBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding expressions. They take indices 5 to 7 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lyContainer, 5);
        sViewsWithIds.put(R.id.cnslLabel, 6);
        sViewsWithIds.put(R.id.cnslValue, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mClickListener;
    private long mDirtyFlags = -1;

    public TransferenceSummaryLabelAmountTooltipBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 8 views are indexed, 0 to 7.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TransferenceSummaryLabelAmountTooltipBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 1
                , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[6])
                , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[7])
                , ((android.widget.ImageView) bindings[4])
                , ((androidx.constraintlayout.widget.ConstraintLayout) bindings[5])
                , ((android.view.View) bindings[1])
        );
        this.iconImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that attaches the click listener. It also matches the 0x5 masks,
            // so all text and visibility setters run too.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (63 == variableId) {
            setClickListener((es.dalbevik.unicajamovil.common.callbacks.ViewBinder) variable);
        }
        else if (132 == variableId) {
            setSummaryItem((es.dalbevik.unicajamovil.form.item.AmountTooltipLabel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener) {
        // The listener is read only when a click happens, so bit 0x2 on its own updates no view.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setSummaryItem(es.dalbevik.unicajamovil.form.item.AmountTooltipLabel summaryItem) {
        // Slot 0 observes the summary item. Replacing the item moves the subscription, and null
        // drops it.
        updateRegistration(0, summaryItem);
        this.summaryItem = summaryItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSummaryItem((es.dalbevik.unicajamovil.form.item.AmountTooltipLabel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryItem(es.dalbevik.unicajamovil.form.item.AmountTooltipLabel SummaryItem, int fieldId) {
        // Only whole-object notifications (field id 0) refresh the views. Property-specific ids
        // return false and change nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean summaryItemVisible = false;
        java.lang.String summaryItemTooltip = null;
        java.lang.String summaryItemText = null;
        es.dalbevik.unicajamovil.form.item.AmountTooltipLabel summaryItem = this.summaryItem;
        int summaryItemVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean summaryItemVisible1 = null;
        double doubleValueOfSummaryItemAmount = 0;
        java.lang.Double summaryItemAmount = null;
        double summaryItemAmount1 = 0;

        if ((dirtyFlags & 0x5L) != 0) {


            if (summaryItem != null) {
                // read summaryItem.visible
                summaryItemVisible1 = summaryItem.getEnabled();
                // read summaryItem.tooltip
                summaryItemTooltip = summaryItem.getTooltip();
                // read summaryItem.amount
                summaryItemAmount = summaryItem.getAmount();
                // read summaryItem.text
                summaryItemText = summaryItem.getText();
            }

            // safeUnbox turns a null Boolean into false and a null Double into 0.0. A missing item
            // therefore hides the divider and formats an amount of 0.
            summaryItemVisible = androidx.databinding.ViewDataBinding.safeUnbox(summaryItemVisible1);
            doubleValueOfSummaryItemAmount = androidx.databinding.ViewDataBinding.safeUnbox(summaryItemAmount);
            if((dirtyFlags & 0x5L) != 0) {
                if(summaryItemVisible) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


            // INVISIBLE rather than GONE keeps the divider's space in the layout while the item is
            // not visible.
            summaryItemVisibleViewVISIBLEViewINVISIBLE = ((summaryItemVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            summaryItemAmount1 = doubleValueOfSummaryItemAmount;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once per full invalidation rather than in setClickListener, because
            // mClickListener never changes and looks up the listener itself.
            this.iconImage.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, summaryItemText);
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setTextCurrencyAmount(this.mboundView3, this.mboundView3.getResources().getString(R.string.amount_pattern_visible), this.mboundView3.getResources().getString(R.string.amount_pattern_gone), summaryItemAmount1, summaryItemTooltip, false, true);
            this.divider.setVisibility(summaryItemVisibleViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View view){
        boolean clickListenerJavaLangObjectNull = false;
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener = this.clickListener;
        es.dalbevik.unicajamovil.form.item.AmountTooltipLabel summaryItem = this.summaryItem;

        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.bind(view, summaryItem);
        }
    }
}
