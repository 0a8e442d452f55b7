package es.dalbevik.unicajamovil.binding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds two labels, with the second one rendered from HTML markup.
 */
public class ItemPaymentSignatureBinding extends TwoLabelBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdsMap;
    @NonNull
    private final ConstraintLayout container;
    /**
     * Dirty bits are 1 first label, 2 second label and 4 full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemPaymentSignatureBinding(@Nullable DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsMap));
    }

    private ItemPaymentSignatureBinding(DataBindingComponent bindingComponent,
                            View root,
                            Object[] bindings) {
        // There are no observed fields, so onFieldChange always returns false and only the setters
        // trigger rebinds.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.firstLabelView.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.secondLabelView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setFirstLabel(@Nullable String firstLabel) {
        this.firstLabel = firstLabel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        this.notifyPropertyChanged(150);
        super.requestRebind();
    }

    @Override
    public void setSecondLabel(@Nullable String secondLabel) {
        this.secondLabel = secondLabel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        this.notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String firstLabel = null;
        String secondLabel = null;
        Spanned spanned = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        firstLabel = this.firstLabel;
        secondLabel = this.secondLabel;
        // 5 = first (1) | full (4), and 6 = second (2) | full (4). Each label is rewritten only
        // when it changed or everything did.
        boolean firstLabelChanged = (dirtyFlags & 5) != 0;
        boolean secondLabelChanged = (dirtyFlags & 6) != 0;

        if (secondLabelChanged) {
            // HTML is parsed only when the second label is about to be rewritten.
            spanned = secondLabel != null ? Html.fromHtml(secondLabel) : null;
        }
        if (firstLabelChanged) {
            TextViewBindingAdapter.setText(this.firstLabelView, firstLabel);
        }
        if (secondLabelChanged) {
            TextViewBindingAdapter.setText(this.secondLabelView, spanned);
        }
    }

    static {
        includedLayouts = null;
        // There is no id map, so every view used here is tagged in the layout.
        viewIdsMap = null;
    }
}
