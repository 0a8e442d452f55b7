package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.form.item.AmountLabel;
import es.unicajabanco.app.R;

/**
 * Binds an AmountLabel: the label text, a formatted amount with tooltip and currency, and a
 * divider whose visibility follows visible. Bit 0x1 marks the summary and 0x2 a full rebind.
 */
public class TransferenceSummaryLabelAmountBindingImpl extends TransferenceSummaryLabelAmountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-only views go in slots 4 to 6 of the seven-entry bindings array. Slots 0 to 3 are the
        // tagged container, divider, label and value.
        sViewsWithIds.put(R.id.lyContainer, 4);
        sViewsWithIds.put(R.id.cnslLabel, 5);
        sViewsWithIds.put(R.id.cnslValue, 6);
    }
    // bindings waiting to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout container;

    public TransferenceSummaryLabelAmountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSummary(@Nullable AmountLabel Model) {
        // Observed as local field 0, the one slot given to the base constructor.
        updateRegistration(0, Model);
        this.summary = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AmountLabel summary = this.summary;
        java.lang.Boolean summaryModelVisible = null;
        long summaryDirty = dirtyFlags & 0x3L;
        java.lang.String summaryModelText;
        java.lang.String summaryModelCurrency;
        double DynamicUtilSafeUnboxSummaryModelAmount;
        java.lang.String summaryModelTooltip;
        int summaryModelVisible0;
        if (summaryDirty != 0L) {
            java.lang.Double summaryModelAmount;
            // With no summary, text, tooltip and currency become null and the amount becomes 0.0.
            if (summary != null) {
                // read model.visible
                summaryModelVisible = summary.getEnabled();
                summaryModelTooltip = summary.getTooltip();
                summaryModelAmount = summary.getAmount();
                summaryModelCurrency = summary.getCurrency();
                // read model.text
                summaryModelText = summary.getText();
            } else {
                summaryModelText = null;
                summaryModelTooltip = null;
                summaryModelAmount = null;
                summaryModelCurrency = null;
            }
            // read model.visible != null ? safeUnbox(model.visible) : false
            boolean summaryModelVisibleJavaLangObjectNull = ViewDataBinding.safeUnbox(summaryModelVisible);
            // A null amount unboxes to 0.0, so a zero amount is bound. Likewise a null visible
            // counts as false, which makes the divider INVISIBLE (4) but keeps its space; true
            // gives VISIBLE (0).
            DynamicUtilSafeUnboxSummaryModelAmount = ViewDataBinding.safeUnbox(summaryModelAmount);
            if (summaryDirty != 0L) {
                // Branch bits stay in the local snapshot only.
                dirtyFlags |= summaryModelVisibleJavaLangObjectNull ? 0x8L : 0x4L;
            }
            // read model.visible ? 0 : 4
            summaryModelVisible0 = summaryModelVisibleJavaLangObjectNull ? View.VISIBLE : View.INVISIBLE;
        } else {
            summaryModelText = null;
            summaryModelTooltip = null;
            summaryModelCurrency = null;
            DynamicUtilSafeUnboxSummaryModelAmount = 0.0;
            // Placeholders: with 0x1 and 0x2 clear, the block below is skipped.
            summaryModelVisible0 = View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(this.label, summaryModelText);
            // Both pattern strings are resolved from resources on every pass and handed to
            // bindAmount together with the amount, tooltip and currency.
            ViewBindings.setCurrencyAmountSup(this.value, (value.getResources().getString(R.string.amount_pattern_visible)), (value.getResources().getString(R.string.amount_pattern_gone)), DynamicUtilSafeUnboxSummaryModelAmount, summaryModelTooltip, false, true, summaryModelCurrency);
            this.divider.setVisibility(summaryModelVisible0);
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
            // Overwrites pending bits; 0x2 alone satisfies the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private TransferenceSummaryLabelAmountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[1]
            );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.label.setTag(null);
        this.value.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAmount((AmountLabel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAmount(AmountLabel Amount, int fieldId) {
        // Only a whole-object change rebinds; single-property ids return false.
        switch (fieldId) {
            // the whole observed object changed
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
