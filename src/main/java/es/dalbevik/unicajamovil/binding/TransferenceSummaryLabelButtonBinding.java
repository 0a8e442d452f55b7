package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.ButtonLabel;
import es.unicajabanco.app.R;

/**
 * Binds a ButtonLabel. Its text and label fill two text views, and its visible flag drives the
 * indicator. A click passes the whole model to the listener.
 */
public class TransferenceSummaryLabelButtonBinding extends ProductBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener24;
    // Bit 0: product model, bit 1: click listener, bit 2: full rebind.
    private long dirtyFlags;
    private final ConstraintLayout container;
    private final TextView labelView;

    static {
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views take slots 5 to 7. Slots 0 to 4 are the views given tags in the
        // constructor.
        sViewsWithIds.put(R.id.lyContainer, 5);
        sViewsWithIds.put(R.id.cnslLabel, 6);
        sViewsWithIds.put(R.id.imgArrowRight, 7);
    }

    public TransferenceSummaryLabelButtonBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void setProductModel(ButtonLabel productModel) {
        // Registers the model as observed local field 0, which routes to onMoneyChanged.
        updateRegistration(0, productModel);
        this.productModel = productModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean containerVisible = true;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ButtonLabel productModel = this.productModel;
        String itemTitle = null;
        String itemLabel = null;
        int containerVisibility = 0;
        // Mask 5 covers a model change (bit 0) or a full rebind (bit 2).
        if ((dirtyFlags & 5) != 0) {
            // A null model hides the indicator. A null visible flag hides it as well, because
            // safeUnbox turns null into false.
            if (productModel != null) {
                itemTitle = productModel.getText();
                Boolean itemVisible = productModel.getEnabled();
                itemLabel = productModel.getLabel();
                containerVisible = ViewDataBinding.safeUnbox(itemVisible);
            } else {
                containerVisible = false;
            }
            if ((dirtyFlags & 5) != 0) {
                if (containerVisible) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 4 is View.INVISIBLE, so the hidden indicator keeps its space and the row does not
            // reflow.
            if (containerVisible) {
                containerVisibility = 0;
            } else {
                containerVisibility = 4;
            }
        }
        // Attached only on a full rebind. onItemClick reads the model and listener at click time.
        if ((dirtyFlags & 4) != 0) {
            this.clickableLayout.setOnClickListener(this.clickListener24);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.labelView, itemLabel);
            TextViewBindingAdapter.setText(this.textView, itemTitle);
            this.indicatorView.setVisibility(containerVisibility);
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
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    private TransferenceSummaryLabelButtonBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the view type at that slot of the mapped array.
        super(bindingComponent, view, 1, (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[3], (ImageView) bindings[7], (ConstraintLayout) bindings[5], (TextView) bindings[4], (View) bindings[1]);
        this.dirtyFlags = -1;
        this.clickableLayout.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.textView.setTag(null);
        this.indicatorView.setTag(null);
        this.setRootTag(view);
        this.clickListener24 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(ViewBinder clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onMoneyChanged((ButtonLabel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 (the whole object) marks the model dirty.
     */
    private boolean onMoneyChanged(ButtonLabel productModel, int fieldId) {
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

    @Override
    public final void onItemClick(int eventId, View viewId) {
        // The model is not checked. With a listener set but no model, the listener is called with
        // null.
        boolean clickListenerNotNull = true;
        ButtonLabel productModel = this.productModel;
        ViewBinder clickListener = this.clickListener;
        if (!(clickListener != null)) {
            clickListenerNotNull = false;
        }
        if (clickListenerNotNull) {
            clickListener.bind(viewId, productModel);
        }
    }
}
