package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items.SelectableAccountItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;

/**
 * Binds a SelectableAccountItem row: the label goes into titleView, the amount into subtitleView,
 * and a click hands the item's account to the click listener. Bit 0x1 marks the presenter, 0x2 the
 * listener and 0x4 a full rebind.
 */
public class ItemAccountSelectableBinding extends BaseTwoTextBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // bindings waiting to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout container;
    // listeners
    private final View.OnClickListener clickListener21;

    public ItemAccountSelectableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setItem(@Nullable SelectableAccountItem Presenter) {
        // Registers the presenter as observed field 0. This matches the one local field passed to
        // the base constructor and case 0 in onFieldChange.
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SelectableAccountItem presenter = this.presenter;
        String presenterLabel = null;
        long presenterDirty = dirtyFlags & 0x5L;
        String presenterAmount;
        // Label and amount stay null when the presenter is null, which clears both texts.
        if (presenterDirty != 0L && presenter != null) {
            // read presenter.label
            presenterLabel = presenter.getLabel();
            // read presenter.amount
            presenterAmount = presenter.getAmount();
        } else {
            presenterAmount = null;
        }
        // Bit 0x4 is set only by invalidateAll, so the fixed listener is attached once per full
        // rebind.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.container.setOnClickListener(clickListener21);
        }
        if (presenterDirty != 0L) {
            this.titleView.setText(presenterLabel);
            this.subtitleView.setText(presenterAmount);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private ItemAccountSelectableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed presenter.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener21 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable ViewBinder ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePayConcept((SelectableAccountItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change rebinds. A change reported for a single property returns false
     * and leaves the texts as they are.
     */
    private boolean onChangePayConcept(SelectableAccountItem PayConcept, int fieldId) {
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

    // callback impls
    @Override
    public final void onItemClick(int callbackId, View view) {
        // localize variables for thread safety
        SelectableAccountItem presenter = this.presenter;
        ViewBinder clickListener = this.clickListener;
        // Nothing is sent until both the listener and the presenter are set.
        if (clickListener != null && presenter != null) {
            clickListener.bind(view, presenter.getAccount());
        }
    }
}
