package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Binds one ShippingOptionModel to two icons and three texts. Any change to the model, or a new
 * model, refreshes all five views together.
 */
public class ShippingOptionBindingImpl extends ShippingOptionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // 0x1: option model changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public ShippingOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six views are mapped. Index 0 is the container, and indexes 1 to 5 go to the icons and
        // texts in the order the parent constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShippingOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        // Clears the tags that mapBindings used to find each view.
        this.iconView.setTag(null);
        this.tintIconView.setTag(null);
        this.container.setTag(null);
        this.commissionText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The field starts at -1 so a pending rebind shows even before this call. invalidateAll
        // then narrows it to 0x2, so the first pass rebinds every view with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 alone already makes executeBindings refresh
                // everything, so dropping a pending 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setOptionModel(es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel OptionModel) {
        // Slot 0 matches the local field count of 1 given to the parent. Registering a new model
        // replaces the listener on the previous one.
        updateRegistration(0, OptionModel);
        this.mOptionModel = OptionModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // property id of the option model variable
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other id returns false and triggers
                // no rebind.
                return onChangeShippingOption((es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change that arrives during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel optionModel = mOptionModel;

        // 0x3 covers both bits, so either a model change or a full rebind updates all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            // optionModel is null until setOptionModel runs, and it is passed through unchanged.
            es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindIcon(this.iconView, optionModel);
            es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindIconTint(this.tintIconView, optionModel);
            es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindCommissionText(this.commissionText, optionModel);
            es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindDescription(this.descriptionText, optionModel);
            es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionBindings.bindTitle(this.titleText, optionModel);
        }
    }

    private boolean onChangeShippingOption(es.dalbevik.unicajamovil.components.shippingoption.ShippingOptionModel OptionModel, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true schedules a rebind for the 0x1 just set.
            return true;
        }
        return false;
    }
}
