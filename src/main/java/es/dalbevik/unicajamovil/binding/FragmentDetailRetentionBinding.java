package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.model.OperationDetail;

import java.util.Date;

/**
 * Binds an operation detail screen: amount with currency, operation date, concept, value date, and
 * the code as the title. Dirty bits: 1 view state, 2 full invalidation. Whenever either bit is
 * set, every view is rewritten.
 */
public class FragmentDetailRetentionBinding extends SingleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The header has no binding expression, so it is looked up by id and placed in slot 6.
        sViewsWithIds.put(R.id.txtHeaderDetails, 6);
    }

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final AppCompatTextView amountText;
    @NonNull
    private final AppCompatTextView dateText;
    @NonNull
    private final AppCompatTextView conceptText;
    @NonNull
    private final AppCompatTextView valueDateText;
    // pending dirty flags
    private long mDirtyFlags = -1L;

    public FragmentDetailRetentionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentDetailRetentionBinding(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // No observable fields are registered. Changes made inside an OperationDetail already set
        // are not shown until setViewState is called again.
        super(bindingComponent, root_, 0
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[6]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.amountText = (AppCompatTextView) bindings[1];
        this.amountText.setTag(null);
        this.dateText = (AppCompatTextView) bindings[3];
        this.dateText.setTag(null);
        this.conceptText = (AppCompatTextView) bindings[4];
        this.conceptText.setTag(null);
        this.valueDateText = (AppCompatTextView) bindings[5];
        this.valueDateText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setViewState(@Nullable OperationDetail viewState) {
        this.viewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OperationDetail viewState = this.viewState;
        Double viewStateAmountValue = null;
        long viewStateDirtyFlags = dirtyFlags & 3L;
        Date viewStateOperationDate;
        String viewStateConcept;
        Date viewStateValueDate;
        String viewStateCode;
        String viewStateCurrencyCode;
        double viewStateAmountValueUnboxed;

        if (viewStateDirtyFlags != 0L) {
            Balance viewStateAmount;
            if (viewState != null) {
                viewStateAmount = viewState.getAmount();
                viewStateOperationDate = viewState.getOperationDate();
                viewStateConcept = viewState.getConcept();
                viewStateValueDate = viewState.getValueDate();
                viewStateCode = viewState.getCode();
            } else {
                viewStateCode = null;
                viewStateAmount = null;
                viewStateOperationDate = null;
                viewStateConcept = null;
                viewStateValueDate = null;
            }

            if (viewStateAmount != null) {
                viewStateAmountValue = viewStateAmount.getAmountValue();
                viewStateCurrencyCode = viewStateAmount.getCurrencyCode();
            } else {
                viewStateCurrencyCode = null;
            }
            // A missing balance or amount unboxes to 0.0 with a null currency code. The amount
            // view is still formatted, showing 0.0, rather than left as it was.
            viewStateAmountValueUnboxed = safeUnbox(viewStateAmountValue);
        } else {
            viewStateAmountValueUnboxed = 0.0;
            viewStateCode = null;
            viewStateOperationDate = null;
            viewStateConcept = null;
            viewStateValueDate = null;
            viewStateCurrencyCode = null;
        }

        if (viewStateDirtyFlags != 0L) {
            AppCompatTextView amountText = this.amountText;
            // The same pattern string is passed for both pattern arguments.
            ViewBindings.setCurrencyAmount(amountText, amountText.getResources().getString(R.string.amount_pattern_visible),
                    this.amountText.getResources().getString(R.string.amount_pattern_visible), viewStateAmountValueUnboxed,
                    viewStateCurrencyCode, true, true);
            // A null view state passes null dates straight through to setDate.
            ViewBindings.setMovementDetailAmountDate(this.dateText, viewStateOperationDate);
            TextViewBindingAdapter.setText(this.conceptText, viewStateConcept);
            ViewBindings.setMovementDetailAmountDate(this.valueDateText, viewStateValueDate);
            TextViewBindingAdapter.setText(this.titleText, viewStateCode);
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
            // Bit 2 alone satisfies the mask of 3, so the first pass writes every view even before
            // any view state is set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
