package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.unicajabanco.app.R;

/**
 * Binds one SimpleFormViewModel to two text fields, a 0-50 character counter, a pending row and
 * three buttons whose clicks all go to the click handler. Item changes arrive through the
 * observable registration made in setItem.
 */
public class FragmentEditContactAliasBinding extends ActionRowBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // topLayout is the only view found by id, at index 9, so the array size 10 passed to
        // mapBindings must stay above it.
        sViewsWithIds.put(R.id.topLayout, 9);
    }

    private OutputTextWatcher mOutputTextWatcher;

    private InputTextWatcher mInputTextWatcher;
    
    /**
     * Dirty bits: 0x1 item swapped, 0x2 click handler, 0x4/0x8/0x10 item field ids 97/147/4, 0x20
     * full rebind. Bits from 0x40 up are set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    
    private final android.widget.LinearLayout mboundView0;
    
    private final android.widget.EditText mboundView2;
    
    private final android.view.View.OnClickListener mCallback3;
    
    private final android.widget.TextView mboundView4;
    
    private final android.view.View.OnClickListener mCallback1;
    
    private final android.widget.EditText mboundView5;
    
    private final android.widget.LinearLayout mboundView7;
    
    private final android.view.View.OnClickListener mCallback2;

    public FragmentEditContactAliasBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEditContactAliasBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.firstButton.setTag(null);
        this.thirdButton.setTag(null);
        this.secondButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(view);
        // listeners
        this.mCallback2 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        this.mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        this.mCallback3 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        // Queues the first full pass so listeners and all item-derived values are applied even if
        // setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is in every mask executeBindings tests, so
                // any earlier bits would be redundant.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel Item) {
        // Subscribes to the item's property notifications under local id 0; onFieldChange routes
        // them to onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the item registered in setItem; no other observable is registered
                // here.
                return onChangeItem((es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true schedules a rebind. Field ids without a case are ignored and change nothing
     * on screen.
     */
    private boolean onChangeItem(es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 97: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 147: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // 0x10 is only in masks 0x3d and 0x35, so this change recomputes the second button's
            // enabled state but not the name text or topLayout visibility.
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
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
            // Snapshot and clear under the lock, so a change made during this pass sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel Item = mItem;
        OutputTextWatcher itemOutputWatcher;
        InputTextWatcher itemInputWatcher;
        int itemPendingVisibility;
        int itemDisplayNameLongVisibility;
        boolean itemDisplayNameLong;
        java.lang.String itemDisplayName;
        java.lang.String itemRawValueLength50;
        java.lang.String itemRawValue;

        // 0x3d covers everything except 0x2; the click handler is read at click time, so replacing
        // it needs no view updates.
        if ((dirtyFlags & 0x3dL) != 0) {
            long itemFlags = dirtyFlags & 0x21L;
            if (itemFlags != 0) {
                java.lang.Boolean itemPending;
                if (Item != null) {
                    OutputTextWatcher outputWatcher = mOutputTextWatcher;
                    if (outputWatcher == null) {
                        outputWatcher = new OutputTextWatcher();
                        mOutputTextWatcher = outputWatcher;
                    }
                    itemOutputWatcher = outputWatcher.setValue(Item);
                    InputTextWatcher inputWatcher = mInputTextWatcher;
                    if (inputWatcher == null) {
                        inputWatcher = new InputTextWatcher();
                        mInputTextWatcher = inputWatcher;
                    }
                    itemInputWatcher = inputWatcher.setValue(Item);
                    // Pending has no field case in onChangeItem, so its visibility refreshes only
                    // on an item swap or a full rebind.
                    itemPending = Item.getPending();
                }
                else {
                    itemOutputWatcher = null;
                    itemInputWatcher = null;
                    itemPending = null;
                }
                // A null Boolean or a null item unboxes to false, which hides mboundView7 with
                // GONE.
                boolean itemPendingValue = safeUnbox(itemPending);
                if (itemFlags != 0) {
                    dirtyFlags |= itemPendingValue ? 0x800L : 0x400L;
                }
                if (!itemPendingValue) {
                    itemPendingVisibility = android.view.View.GONE;
                }
                else {
                    itemPendingVisibility = android.view.View.VISIBLE;
                }
            }
            else {
                itemOutputWatcher = null;
                itemInputWatcher = null;
                itemPendingVisibility = 0;
            }
            long nameFlags = dirtyFlags & 0x35L;
            if (nameFlags != 0) {
                if (Item != null) {
                    itemDisplayName = Item.getDisplayName();
                }
                else {
                    itemDisplayName = null;
                }
                // Length 10 or more counts as long: a 9-character name keeps topLayout VISIBLE, a
                // 10-character one makes it INVISIBLE, which keeps its space. A null name counts
                // as 0.
                itemDisplayNameLong = (itemDisplayName != null ? itemDisplayName.length() : 0) >= 10;
                if (nameFlags != 0) {
                    if (itemDisplayNameLong) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    dirtyFlags |= itemDisplayNameLong ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    itemDisplayNameLongVisibility = itemDisplayNameLong ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                }
                else {
                    itemDisplayNameLongVisibility = 0;
                }
            }
            else {
                itemDisplayName = null;
                itemDisplayNameLongVisibility = 0;
                itemDisplayNameLong = false;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (Item != null) {
                    itemRawValue = Item.getRawValue();
                }
                else {
                    itemRawValue = null;
                }
                // character counter shown under the text field
                itemRawValueLength50 = (itemRawValue != null ? itemRawValue.length() : 0) + "/50";
            }
            else {
                itemRawValueLength50 = null;
                itemRawValue = null;
            }
        }
        else {
            itemOutputWatcher = null;
            itemInputWatcher = null;
            itemDisplayName = null;
            itemPendingVisibility = 0;
            itemRawValueLength50 = null;
            itemRawValue = null;
            itemDisplayNameLongVisibility = 0;
            itemDisplayNameLong = false;
        }
        // 0x80 is set only in this pass when the name is long, so getInitialValue is read only
        // when its value can matter.
        java.lang.Boolean itemInitialValue = (dirtyFlags & 0x80L) != 0 && Item != null ? Item.getInitialValue() : null;
        // Enabled also needs getInitialValue to be true: a long name with initial value false
        // still disables the button.
        long enabledFlags = dirtyFlags & 0x35L;
        // the second button is enabled only for a name of at least 10 characters
        boolean secondButtonEnabled = enabledFlags != 0 ? safeUnbox(java.lang.Boolean.valueOf(itemDisplayNameLong ? itemInitialValue.booleanValue() : false)) : false;

        // Listeners are attached only on a full rebind; they read mClickHandler when clicked, so
        // later handler changes need no rebinding.
        if ((dirtyFlags & 0x20L) != 0) {
            this.firstButton.setOnClickListener(mCallback1);
            this.thirdButton.setOnClickListener(mCallback3);
            this.secondButton.setOnClickListener(mCallback2);
        }
        if (enabledFlags != 0) {
            this.secondButton.setEnabled(secondButtonEnabled);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, itemDisplayName);
            this.topLayout.setVisibility(itemDisplayNameLongVisibility);
        }
        // The watcher goes on mboundView5 before its text is written below, so the raw value write
        // at 290 passes through the current item's output watcher unless the text is unchanged.
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, itemInputWatcher, null, null);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, itemOutputWatcher, null, null);
            this.mboundView7.setVisibility(itemPendingVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Counter example: raw value "1234" shows "4/50"; a null value shows "0/50".
            TextViewBindingAdapter.setText(this.mboundView4, itemRawValueLength50);
            TextViewBindingAdapter.setText(this.mboundView5, itemRawValue);
        }
    }

    @Override
    public final void onItemClick(int setItemIndex, android.view.View view) {
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler = mClickHandler;
        boolean clickHandlerJavaLangObjectNull = false;

        // All three positions behave the same: with no click handler set, the click is dropped.
        switch(setItemIndex) {
            case 1: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 2: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
            case 3: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.bind(view, null);
                }
                break;
            }
        }
    }

    public static class InputTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel model;
        /**
         * Passing null both clears the model and returns null, so the view gets no watcher and
         * onTextChanged is never reached with a null model.
         */
        public InputTextWatcher setValue(es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel value) {
            this.model = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            model.onInputTextChanged(s, start, before, count);
        }
    }
    /**
     * Same contract as InputTextWatcher, but forwards to onOutputTextChanged; one instance is
     * reused and repointed on every item swap.
     */
    public static class OutputTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel model;
        public OutputTextWatcher setValue(es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel value) {
            this.model = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            model.onOutputTextChanged(s, start, before, count);
        }
    }
}
