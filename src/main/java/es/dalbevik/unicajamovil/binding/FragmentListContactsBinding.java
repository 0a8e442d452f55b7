package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.ToolbarConfig;

/**
 * The toolbar is an included customizable_toolbar binding. It is observed as local field 0, so its
 * changes schedule a pass here.
 */
public class FragmentListContactsBinding extends RecyclerScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentListContactsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 is the root, 1 the included toolbar, 2 txtTitle and 3 rvContacts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentListContactsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed field, the toolbar include. This matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[3]
                , (ImageButtonsBinding) bindings[1]
                , (AppCompatTextView) bindings[2]
        );

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits under the root at index 0 and fills slot 1.
        sIncludes.setIncludes(0
                , new String[]{"customizable_toolbar"}
                , new int[]{1}
                , new int[]{R.layout.customizable_toolbar});
        sViewsWithIds = new SparseIntArray();
        // views
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.rvContacts, 3);
    }
    // methods

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the included toolbar still has work of its own.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-invalidation bit. Both masks in executeBindings, 0x000a (8|2) and
            // 0x000c (8|4), contain it.
            this.mDirtyFlags = 8L;
        }

        // The child is invalidated as well, so it redraws even if no setter here changes.
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setToolbar(@Nullable ToolbarConfig ContactsViewModel) {
        this.contactsViewModel = ContactsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    public void setListPresenter(@Nullable ViewBinder ListPresenter) {
        // The value is stored in the viewModel field. Bit 2 passes it to the toolbar as its click
        // handler.
        this.viewModel = ListPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeToolbar((ImageButtonsBinding) object, fieldId);
            }
        }
        return false;
    }


    private boolean onChangeToolbar(ImageButtonsBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 is in neither mask, so a toolbar change only leads to the child pass
                    // at the end of executeBindings.
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ViewBinder viewModel = this.viewModel;
        ToolbarConfig contactsViewModel = this.contactsViewModel;
        if ((dirtyFlags & 0x000a) != 0) {
            this.toolbar.setClickListener(viewModel);
        }
        if ((dirtyFlags & 0x000c) != 0) {
            this.toolbar.setViewHandler(contactsViewModel);
        }
        // Runs every pass, after the setters above, so the toolbar applies the new handler and
        // config in the same pass.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

}
