package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds an OperationDetail and a ViewBinder handler to a movement row whose whole root is
 * clickable. The dirty bits are 0x1 for the model, 0x2 for the handler and 0x4 for a full rebind.
 */
public class FragmentRetentionMovementsItemBinding extends AbstractTextBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon has no binding expression and is reached by id only, in slot 3.
        sViewsWithIds.put(R.id.imgBtnIconMovement, 3);
    }

    private final ConstraintLayout mRoot;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentRetentionMovementsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRetentionMovementsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public void setModel(OperationDetail Model) {
        this.movement = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setHandler(ViewBinder Handler) {
        this.listener = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OperationDetail model = this.movement;
        Double amountAmountValue = null;
        // Mask 0x5 means the model changed or a full rebind was requested.
        long modelDirtyFlags = 0x5L & dirtyFlags;
        String description;
        String amountCurrencyCode;
        double amountValue;

        if (modelDirtyFlags != 0) {
            Balance modelAmount;
            if (model != null) {
                modelAmount = model.getAmount();
                description = model.getConcept();
            } else {
                description = null;
                modelAmount = null;
            }
            if (modelAmount != null) {
                amountAmountValue = modelAmount.getAmountValue();
                amountCurrencyCode = modelAmount.getCurrencyCode();
            } else {
                amountCurrencyCode = null;
            }
            // A null model or amount gives 0.0 and a null currency code.
            amountValue = safeUnbox(amountAmountValue);
        } else {
            amountValue = 0.0;
            description = null;
            amountCurrencyCode = null;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The root, not a child view, carries the click listener. It is attached only on a
            // full rebind.
            this.mRoot.setOnClickListener(this.mCallback1);
        }
        if (modelDirtyFlags != 0) {
            ViewBindings.setCurrencyAmount(this.valueView,
                    this.valueView.getResources().getString(R.string.amount_pattern_visible),
                    this.valueView.getResources().getString(R.string.amount_pattern_visible),
                    amountValue, amountCurrencyCode, false, true);
            TextViewBindingAdapter.setText(this.labelView, description);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg0) {
        OperationDetail model = this.movement;
        boolean handlerJavaLangObjectNull = (listener) != (null);
        if (handlerJavaLangObjectNull) {
            listener.bind(callbackArg0, model);
        }
    }
}
