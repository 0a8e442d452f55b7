package es.dalbevik.unicajamovil.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.unicajabanco.app.R;

/**
 * Binds a terms screen. ConditionsModel supplies the texts. Accept and cancel send clicks to the
 * listener, and the checkbox is two-way bound to continueEnabled.
 */
public class FragmentConditionsServiceBinding extends CheckableItemBinding
        implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cnslToolbar, 6);
        sViewsWithIds.put(R.id.cnslCheckAccept, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener acceptButtonListener;
    private final android.view.View.OnClickListener cancelButtonListener;

        public FragmentConditionsServiceBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        // There are 8 slots: the root at 0, the bound views at 1 to 5, and the id-only layouts at
        // 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentConditionsServiceBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The value 1 is the number of observed local fields. itemState is watched as local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.iconButton.setTag(null);
        this.checkBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        acceptButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        cancelButtonListener = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for a model change, 0x2 for listener, 0x4 for model property 110
                // and 0x8 for a full rebind.
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemState((es.dalbevik.unicajamovil.components.conditions.ConditionsModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemState(es.dalbevik.unicajamovil.components.conditions.ConditionsModel itemState, int fieldId) {
        // fieldId 0 means any property may have changed, so it sets the same bit as replacing the
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setItemState(@Nullable es.dalbevik.unicajamovil.components.conditions.ConditionsModel ItemState) {
        // Moves observation from the previous model to this one under local field 0, so its
        // notifications reach onFieldChange.
        updateRegistration(0, ItemState);
        this.itemState = ItemState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemStateContinueEnabled = false;
        java.lang.String itemStateButtonText = null;
        java.lang.String itemStateConditionsText = null;
        es.dalbevik.unicajamovil.components.conditions.ConditionsModel itemState = this.itemState;
        java.lang.String itemStateCheckText = null;
        java.lang.String itemStateToolbarTitle = null;

        // Mask 0xd (0x1, 0x4 or 0x8) re-reads continueEnabled. The texts use 0x9, so they refresh
        // only on a model change or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {



                if (itemState != null) {
                    // read itemState.continueEnabled
                    itemStateContinueEnabled = itemState.isContinueEnabled();
                }
                if ((dirtyFlags & 0x9L) != 0) {

                        if (itemState != null) {
                            // read itemState.buttonText
                            itemStateButtonText = itemState.getButtonText();
                            // read itemState.conditionsText
                            itemStateConditionsText = itemState.getConditionsText();
                            // read itemState.checkText
                            itemStateCheckText = itemState.getCheckText();
                            // read itemState.toolbarTitle
                            itemStateToolbarTitle = itemState.getToolbarTitle();
                        }
                }
        }
            if ((dirtyFlags & 0x9L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, itemStateButtonText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkBox, itemStateCheckText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, itemStateConditionsText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemStateToolbarTitle);
            }
            if ((dirtyFlags & 0x8L) != 0) {

                this.actionButton.setOnClickListener(acceptButtonListener);
                this.iconButton.setOnClickListener(cancelButtonListener);
                // Attached only on a full rebind. User toggles flow back into the model through
                // checkedChangeListener.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                // One value drives both the button's enabled state and the checkbox. Ticking the
                // box enables continue once the model reports property 110.
                this.actionButton.setEnabled(itemStateContinueEnabled);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemStateContinueEnabled);
            }
    }
    // callback impls
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {

            // Inverse of checked
            // is itemState != null
            boolean itemStateJavaLangObjectNull = false;
            es.dalbevik.unicajamovil.components.conditions.ConditionsModel itemState = FragmentConditionsServiceBinding.this.itemState;
            boolean checked = false;



            // checked = (checkBox.isChecked);
            checked = FragmentConditionsServiceBinding.this.checkBox.isChecked();
            // itemState != null
            itemStateJavaLangObjectNull = (itemState) != (null);
            if (itemStateJavaLangObjectNull) {


                // itemState.setContinueEnabled(checked)
                itemState.setContinueEnabled(checked);
            }
        }
    };
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int pos, android.view.View view) {
        // The field is read once, so the check and the call use the same reference.
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder listenerJavaLangObjectNull = listener;
        switch (pos) {
            case 1:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
            case 2:
                if ((listenerJavaLangObjectNull != null) ? true : false) {
                    listenerJavaLangObjectNull.bind(view, null);
                }
            break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;

}
