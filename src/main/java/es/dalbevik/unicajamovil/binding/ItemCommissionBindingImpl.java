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
import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.transfer.view.TextOptionModel;

/**
 * Binds a TextOptionModel to a card. The highlighted flag drives the visibility of the container
 * and the image, and the subtitle fills the text. A click passes the model's title to the
 * listener.
 */
public class ItemCommissionBindingImpl extends ItemCommissionBinding implements PositionClickListener.ItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickListener23;
    // Bit 0: summary model, bit 1: click listener, bit 2: full rebind.
    private long dirtyFlags;
    private final ConstraintLayout container;

    public ItemCommissionBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSummaryModel(TextOptionModel summaryModel) {
        // Registers the model as observed local field 0, so its change notifications reach
        // onFieldChange.
        updateRegistration(0, summaryModel);
        this.summaryModel = summaryModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean noUiSize = false;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextOptionModel item = this.summaryModel;
        String containerChildText = null;
        // Mask 5 covers a model change (bit 0) or a full rebind (bit 2).
        if ((dirtyFlags & 5) != 0) {
            boolean highlighted = false;
            // With a null model, the check mark is hidden and the text is set to null; every row stays shown.
            if (item != null) {
                highlighted = item.isHighlighted();
                containerChildText = item.getSubtitle();
            }
            noUiSize = ViewDataBinding.safeUnbox(highlighted);
        }
        if ((dirtyFlags & 5) != 0) {
            ViewBindings.setGoneVisible(this.imageView, noUiSize);
            TextViewBindingAdapter.setText(this.textView, containerChildText);
        }
        // The listener is attached only on a full rebind. onItemClick reads the model and
        // clickListener at click time, so setting them needs no reattach.
        if ((dirtyFlags & 4) != 0) {
            this.container.setOnClickListener(this.clickListener23);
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

    private ItemCommissionBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (ImageView) bindings[2], (TextView) bindings[1]);
        // Replaced by invalidateAll at the end of this constructor, which leaves only the
        // full-rebind bit.
        this.dirtyFlags = -1;
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.setRootTag(view);
        // Event id 1 comes back as eventId in onItemClick.
        this.clickListener23 = new PositionClickListener(this, 1);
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
                return this.onItemChanged((TextOptionModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChanged(TextOptionModel item, int fieldId) {
        switch (fieldId) {
            // Only field id 0 (the whole object) marks the model dirty. Other ids are reported as
            // unhandled.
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
        TextOptionModel summaryModel = this.summaryModel;
        ViewBinder clickListener = this.clickListener;
        // Both must be set; a click that arrives before either is assigned is dropped.
        if (((clickListener != null ? 1 : 0) & (summaryModel != null ? 1 : 0)) != 0) {
            clickListener.bind(viewId, summaryModel.getTitle());
        }
    }
}
