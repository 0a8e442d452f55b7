package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.listeners.PositionClickListener;
import es.unicajabanco.app.R;

/**
 * Binds the alias dialog: the field shows the account's current alias (its number property, 135),
 * and the close and save buttons hand their clicks to the handler. Dirty bits: 0x1 edit model,
 * 0x2 handler, 0x4 full rebind.
 */
public class FragmentModifyAliasBinding extends EditTextBinding implements PositionClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.btnSaved, 2);
        sViewsWithIds.put(R.id.queryField, 3);
        sViewsWithIds.put(R.id.queryLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public FragmentModifyAliasBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 views are indexed, 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentModifyAliasBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.EditText) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public void setEditModel(@Nullable Account editModel) {
        // Slot 0 observes the account, so a new alias written with setNumber shows in the field.
        updateRegistration(0, editModel);
        this.editModel = editModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setItemClickListener(@Nullable ViewBinder handler) {
        // Read only when a button is clicked, so bit 0x2 updates no view.
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEditModel((Account) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEditModel(Account editModel, int fieldId) {
        if (fieldId == 0 || fieldId == 135) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Account editModel = this.editModel;
        String editModelNumber = null;

        if ((dirtyFlags & 0x5L) != 0) {
            if (editModel != null) {
                // read editModel.number
                editModelNumber = editModel.getNumber();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.clearButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, editModelNumber);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Both buttons go to the same handler, which tells them apart by the view id.
        ViewBinder handler = this.handler;
        if (handler != null) {
            handler.bind(view, null);
        }
    }
}
