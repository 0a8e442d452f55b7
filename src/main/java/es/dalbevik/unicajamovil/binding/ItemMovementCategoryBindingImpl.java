package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.dalbevik.unicajamovil.movements.ui.item.ListItemState;

/**
 * Row showing an icon, a label and a selection state from a ListItemState. A click reports the
 * item's position.
 */
public class ItemMovementCategoryBindingImpl extends ItemMovementCategoryBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings collects only tagged views: the root and three children, four
     * slots in all.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;

    private final ConstraintLayout rootLayout;
    private final View.OnClickListener clickListener;

    public ItemMovementCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setAccountModel(@Nullable ListItemState accountModel) {
        // Registering in slot 0 sends the model's change notifications to onFieldChange with
        // localFieldId 0.
        this.updateRegistration(0, accountModel);
        this.accountModel = accountModel;
        synchronized (this) {
            mDirtyFlags |= 0b1;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItemState accountModel = this.accountModel;
        boolean accountModelIsEnabledBoolean = false;
        java.lang.String accountModelGetText = null;

        // Mask 0b101 covers a model change (bit 0) and a full invalidation (bit 2). A null model
        // leaves enabled false and text null.
        if ((dirtyFlags & 0b101) != 0) {
            if (accountModel != null) {
                // read accountModel.isEnabled()
                accountModelIsEnabledBoolean = accountModel.isEnabled();
                // read accountModel.getText()
                accountModelGetText = accountModel.getText();
            }

            accountModelIsEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(accountModelIsEnabledBoolean);
        }
        if ((dirtyFlags & 0b101) != 0) {
            // getText() drives both the category image and the label. isEnabled() drives the
            // background and the right icon's visibility.
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setCategoryImage(this.leftIcon, accountModelGetText);
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setOnlineBackground(this.rootLayout, accountModelIsEnabledBoolean);
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setGoneVisible(this.rightIcon, accountModelIsEnabledBoolean);
            es.dalbevik.unicajamovil.common.views.bindings.ViewBindings.setCategoryText(this.labelText, accountModelGetText);
        }
        // Only a full invalidation attaches the listener. The listener reads the model and the
        // handler when clicked.
        if ((dirtyFlags & 0b100) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0b100;
        }
        requestRebind();
    }

    private ItemMovementCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1 ,(ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        this.leftIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightIcon.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);

        clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setClickHandler(@Nullable ViewBinder clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            // Bit 1 is in neither mask in executeBindings, so this setter changes no view. The
            // next click uses the new handler.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((ListItemState) object, fieldId);
        }
        return false;
    }

    private boolean onModelChanged(ListItemState modelState, int fieldId) {
        switch (fieldId) {
            // Field id 0 means any property changed and marks the model dirty. Other ids return
            // false, so no rebind is scheduled.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0b1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int flag, View view) {
        ListItemState accountItem = this.accountModel;
        ViewBinder _clickHandler = this.clickHandler;
        boolean clickHandlerNotNull = _clickHandler != null;
        boolean accountItemNotNull = accountItem != null;

        // Needs both a handler and a model. The value passed on is the model's getPosition().
        if (clickHandlerNotNull && accountItemNotNull) {
            _clickHandler.bind(view, accountItem.getPosition());
        }
    }

}
