package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Swipe row whose three click targets all pass the secondary statement to the click handler, and
 * whose included initials layout is driven by the item.
 */
public class FragmentListContactsItemBinding extends SwipeItemBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The initials layout sits inside the view at index 2 and takes binding index 4; size 7
        // covers indices 0 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[] {"item_my_contact_initials"},
                                      new int[] {4}, new int[] { R.layout.item_my_contact_initials});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtContactName, 5);
        sViewsWithIds.put(R.id.txtContactAccounts, 6);
    }
    
    /**
     * Dirty bits: 0x1 initials field change, 0x2 secondary item, 0x4 item, 0x8 click handler, 0x10
     * full rebind.
     */
    private long mDirtyFlags = -1L;

    private final android.view.View.OnClickListener mCallback2;

    private final android.view.View.OnClickListener mCallback1;

    private final android.view.View.OnClickListener mCallback3;

    public FragmentListContactsItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private FragmentListContactsItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (es.dalbevik.unicajamovil.binding.AvatarBinding) bindings[4]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.firstButton.setTag(null);
        this.containerLayout.setTag(null);
        this.iconButton.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback2 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        this.mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        this.mCallback3 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags, so it must be invalidated too, or its views
        // would keep stale values.
        initialsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (initialsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setItem(es.dalbevik.unicajamovil.ui.callbacks.FieldModel Item) {
        // No observable registration is made, so only reassigning the item, not changes inside it,
        // refreshes the initials.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setSecondaryItem(es.dalbevik.unicajamovil.transfer.model.Statement SecondaryItem) {
        // The secondary item is read only in onItemClick, so its bit drives no view update.
        this.mSecondaryItem = SecondaryItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInitialsChange((es.dalbevik.unicajamovil.binding.AvatarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onInitialsChange(es.dalbevik.unicajamovil.binding.AvatarBinding Initials, int fieldId) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.ui.callbacks.FieldModel Item = mItem;

        if ((dirtyFlags & 0x10L) != 0) {
            this.firstButton.setOnClickListener(mCallback1);
            this.containerLayout.setOnClickListener(mCallback2);
            this.iconButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // Runs on an item swap (0x4) or a full rebind (0x10).
            this.initialsBinding.setMovementModel(Item);
        }
        // Always flushes the included binding in the same pass, whether or not this binding had
        // dirty bits.
        executeBindingsOn(initialsBinding);
    }

    @Override
    public final void onItemClick(int setItemIndex, android.view.View view) {
        // Both values are read at click time, so a click sends whatever was last set, including
        // null.
        es.dalbevik.unicajamovil.transfer.model.Statement secondaryItem = mSecondaryItem;
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = mClickHandler;
        boolean clickHandlerJavaLangObjectNull = false;

        switch(setItemIndex) {
            case 1: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, secondaryItem);
                }
                break;
            }
            case 2: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, secondaryItem);
                }
                break;
            }
            case 3: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, secondaryItem);
                }
                break;
            }
        }
    }
}
