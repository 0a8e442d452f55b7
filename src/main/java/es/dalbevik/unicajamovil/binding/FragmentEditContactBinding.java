package es.dalbevik.unicajamovil.binding;

import android.view.View;

import es.unicajabanco.app.R;

/**
 * Binds the contact screen. A toolbar and a title frame come from included layouts, and the alias
 * line either shows the alias or offers to add one.
 */
public class FragmentEditContactBinding extends RecyclerButtonsBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The array has twelve slots. The toolbar layout is included inside the view in slot 1 at
        // slot 7, and the initials layout inside slot 2 at slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"customizable_toolbar"}
            , new int[]{7}
            , new int[]{R.layout.customizable_toolbar});
        sIncludes.setIncludes(2, new String[]{"item_my_contact_initials_with_border_editable"}
            , new int[]{8}
            , new int[]{R.layout.item_my_contact_initials_with_border_editable});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 9);
        sViewsWithIds.put(R.id.nameLayout, 10);
        sViewsWithIds.put(R.id.accountList, 11);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private final android.widget.LinearLayout mboundView2;
    private final es.dalbevik.unicajamovil.binding.TitleFrameBinding mboundView8;
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public FragmentEditContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentEditContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Field 0 is the toolbar, which is handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (es.dalbevik.unicajamovil.binding.ImageButtonsBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (es.dalbevik.unicajamovil.binding.TitleFrameBinding) bindings[8];
        // Registers this binding as the parent of the included one, so the two rebind together.
        setContainedBinding(this.mboundView8);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.buttonBar.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        mCallback3 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but it is part of every mask below (0x14, 0x12, 0x18). A
                // full invalidate therefore reapplies every value, and the included bindings are
                // invalidated too.
                mDirtyFlags = 16;
        }
        toolbar.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((es.dalbevik.unicajamovil.binding.ImageButtonsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(es.dalbevik.unicajamovil.binding.ImageButtonsBinding Toolbar, int fieldId) {
        // Only field id 0, the whole-object change, marks this binding dirty. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCustomView(es.dalbevik.unicajamovil.common.views.ToolbarConfig CustomView) {
        this.customView = CustomView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setPresenterModel(es.dalbevik.unicajamovil.transfer.model.Statement PresenterModel) {
        this.presenterModel = PresenterModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setViewModel(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        es.dalbevik.unicajamovil.common.views.ToolbarConfig customView = this.customView;
        es.dalbevik.unicajamovil.transfer.model.Statement presenterModel = this.presenterModel;
        es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;
        boolean presenterModelAliasTrimLengthInt0 = false;
        java.lang.String aliasOrAddAliasText = null;
        java.lang.String presenterModelGetName = null;
        java.lang.String presenterModelGetAlias = null;
        java.lang.String presenterModelGetAliasTrim = null;
        int aliasTextColor = 0;

        // Mask 0x14 is the presenter model bit 0x4 plus the invalidate bit 0x10.
        if ((dirtyFlags & 0x14L) != 0) {
            if (presenterModel != null) {
                presenterModelGetName = presenterModel.getToDate();
                presenterModelGetAlias = presenterModel.getAccountNumber();
            }
            if (presenterModelGetAlias != null) {
                presenterModelGetAliasTrim = presenterModelGetAlias.trim();
            }
            // an alias counts as set only when it is not blank
            if ((presenterModelGetAliasTrim != null ? presenterModelGetAliasTrim.length() : 0) > 0) {
                presenterModelAliasTrimLengthInt0 = true;
            }
            if ((dirtyFlags & 0x14L) != 0) {
                // These branch bits change only the local copy, because mDirtyFlags was already
                // cleared above.
                if (presenterModelAliasTrimLengthInt0) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            // A set alias is drawn in mediumGrey, and a missing one in rojoInteraccion.
            aliasTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(this.messageText, presenterModelAliasTrimLengthInt0 ? R.color.mediumGrey : R.color.rojoInteraccion);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The alias is shown untrimmed, so " Home " keeps its spaces. "  " trims to empty and
            // shows the add-alias text, as does a null model.
            aliasOrAddAliasText = !presenterModelAliasTrimLengthInt0 ? this.messageText.getResources().getString(R.string.edit_contact_add_alias) : presenterModelGetAlias;
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The alias line is itself clickable with id 1, alongside the two buttons with ids 2
            // and 3.
            this.primaryButton.setOnClickListener(mCallback2);
            this.secondaryButton.setOnClickListener(mCallback3);
            this.messageText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.toolbar.setViewHandler(customView);
        }
        // Mask 0x18 is the view model bit 0x8 plus invalidate. Both included bindings get the same
        // handler.
        if ((dirtyFlags & 0x18L) != 0) {
            this.toolbar.setClickListener(viewModel);
            this.mboundView8.setClickHandler(viewModel);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView8.setTitle(presenterModelGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterModelGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, aliasOrAddAliasText);
            this.messageText.setTextColor(aliasTextColor);
        }
        // The included bindings run after this one has pushed their new values, so they show those
        // values in the same pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(mboundView8);
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Every case sends the clicked view to bind with a null second argument, so the receiver
        // tells the alias line and the two buttons apart by the view.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                // Read once into a local, so a concurrent setViewModel cannot null it between the
                // check and the call. With no view model set, the click is ignored.
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
