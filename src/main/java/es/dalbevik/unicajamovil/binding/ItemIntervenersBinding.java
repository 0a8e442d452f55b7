package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.transfer.view.SelectableItemModel;

public class ItemIntervenersBinding extends IconTextBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id map, every view in the layout is found by its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ItemIntervenersBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setModel(SelectableItemModel model) {
        // The item model is observed as local field 0 and marks bit 0x1.
        updateRegistration(0, model);
        this.itemModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectableItemModel itemModel = this.itemModel;
        int iconVisibility = 0;

        int backgroundColor = 0;
        String itemModelDetailName = null;

        AccountCharge itemModelDetail = null;
        boolean itemModelIsSelected = false;
        // 0x5 covers a replaced item model (0x1) or a full refresh (0x4). A null model or detail
        // leaves the item unselected with no label.
        if ((dirtyFlags & 0x5L) != 0) {

            if (itemModel != null) {
                itemModelDetail = itemModel.getDetail();
                itemModelIsSelected = itemModel.isSelected();
            }

            if (itemModelDetail != null) {
                itemModelDetailName = itemModelDetail.getHolderName();
            }
            final boolean itemModelIsSelectedB = ViewDataBinding.safeUnbox(Boolean.valueOf(itemModelIsSelected));
            if((dirtyFlags & 0x5L) != 0) {
                if(itemModelIsSelectedB) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // 0 is View.VISIBLE: the icon shows only on a selected item.
            iconVisibility = (itemModelIsSelectedB) ? 0 : View.GONE;

            // The background color follows the selection state and is recomputed whenever the
            // model bit is set.
            backgroundColor = ViewDataBinding.getColorFromResource(this.rootLayout, itemModelIsSelectedB ? R.color.item_selected : R.color.item_non_selected);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
            this.iconView.setVisibility(iconVisibility);
            TextViewBindingAdapter.setText(this.labelView, itemModelDetailName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The click listener is final, so it is attached only on a full refresh.
            this.rootLayout.setOnClickListener(this.onRootClick);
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
            // This replaces the flags with the full-refresh bit, which both masks in
            // executeBindings include.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((SelectableItemModel) object, fieldId);
        }
        return false;
    }

    /**
     * Handles the item model registered in setModel, not the ViewBinder; only field id 0, all
     * properties, marks it dirty.
     */
    private boolean onViewModelChanged(SelectableItemModel viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ViewBinder viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Nothing in executeBindings reads 0x2; onItemClick reads viewModel at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    private ItemIntervenersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        this.onRootClick = new PositionClickListener(this, 1);
        invalidateAll();
    }
    private final View.OnClickListener onRootClick;

    @Override
    public final void onItemClick(int position, View item) {
        // localize variables for thread safety.
        ViewBinder viewModel = this.viewModel;
        SelectableItemModel itemModel = this.itemModel;

        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);
        // A click does nothing unless both models are set; the item's detail is passed on even
        // when it is null.
        if (viewModelNotNull) {
            // itemModel != null
            boolean itemModelNotNull = (itemModel) != (null);
            if (itemModelNotNull) {

                    viewModel.bind(item, itemModel.getDetail());
            }
        }
    }
}
