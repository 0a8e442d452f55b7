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
import es.dalbevik.unicajamovil.common.views.details.TitledLevelItem;

/**
 * Binds a TitledLevelItem into a container with two texts; level and sort order drive ViewBindings
 * helpers. Bit 0x1 marks the item and 0x2 a full rebind.
 */
public class LayoutTitleDescriptionTooltipBinding extends TitleDescriptionTooltipBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // bindings waiting to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout container;

    public LayoutTitleDescriptionTooltipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setTooltip(@Nullable TitledLevelItem Item) {
        // Observed as local field 0, so a whole-object change reported by the item rebinds through
        // onChangeItem.
        updateRegistration(0, Item);
        this.tooltip = Item;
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
        TitledLevelItem tooltip = this.tooltip;
        java.lang.String tooltipSubtitle = null;
        int tooltipLevel = 0;
        long tooltipDirty = dirtyFlags & 0x3L;
        int tooltipSortOrder;
        java.lang.String tooltipTitle;
        // A null item binds level 0, sort order 0 and null texts, which clears both views.
        if (tooltipDirty != 0L && tooltip != null) {
            // read tooltip.level
            tooltipLevel = tooltip.getLevel();
            // read tooltip.subtitle
            tooltipSubtitle = tooltip.getSubtitle();
            // read tooltip.sortOrder
            tooltipSortOrder = tooltip.getSortOrder();
            // read tooltip.title
            tooltipTitle = tooltip.getTitle();
        } else {
            tooltipTitle = null;
            tooltipSortOrder = 0;
        }
        if (tooltipDirty != 0L) {
            // Sort order goes to the container and level to both texts, so all three update
            // together on any item change.
            ViewBindings.setCustomBackground(this.container, tooltipSortOrder);
            ViewBindings.setTextColorResource(this.title, tooltipLevel);
            TextViewBindingAdapter.setText(this.title, tooltipSubtitle);
            ViewBindings.setTextColorResource(this.description, tooltipLevel);
            TextViewBindingAdapter.setText(this.description, tooltipTitle);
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

    private LayoutTitleDescriptionTooltipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed item. Title is slot 2 and description is slot 1.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.title.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((TitledLevelItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(TitledLevelItem Item, int fieldId) {
        // Only a whole-object change (field id 0) rebinds; other property ids return false.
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
