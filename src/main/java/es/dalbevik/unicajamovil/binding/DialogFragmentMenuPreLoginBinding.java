/*
 * Links eleven buttons to one ViewBinder, so a click on any of them calls bind with the clicked
 * view and null. The seventeen-slot array from mapBindings feeds the superclass constructor. Slots
 * 12 to 16 are found by view id, slots 1 to 11 by their binding tags, and slot 0 is the root. Each
 * button gets its own PositionClickListener carrying a number from 1 to 11, and onItemClick
 * switches on that number. Every branch does the same thing, so the ViewBinder can tell buttons
 * apart only by the view it receives. Bit 0x2 of the dirty mask attaches listeners, while bit 0x1
 * only records a new ViewBinder.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import es.unicajabanco.app.R;

/**
 * Implements ItemClickCallback so the listeners can be built with this object as their target.
 */
public class DialogFragmentMenuPreLoginBinding extends SettingsToolbarBinding implements es.dalbevik.unicajamovil.listeners.PositionClickListener.ItemClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These five ids fill slots 12 to 16. None of these views receives a listener or has its
        // tag cleared.
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.separator, 13);
        sViewsWithIds.put(R.id.versionInfoWrapper, 14);
        sViewsWithIds.put(R.id.versionInfo, 15);
        sViewsWithIds.put(R.id.switchFeature, 16);
    }

    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mRoot;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    /**
     * There is one listener per button, each fixed at construction. What matters is the number
     * each is built with, not the order of these fields.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback11;

    public DialogFragmentMenuPreLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 covers slots 0 to 16.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogFragmentMenuPreLoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pins a slot to a widget type. A layout whose views differ fails here with
        // ClassCastException, before any listener exists.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Switch) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            );
        // Clears the binding tags on the eleven tag-found buttons and on the root, the views that
        // appear in no id table.
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        this.backButton.setTag(null);
        this.deleteButton.setTag(null);
        this.closeButton.setTag(null);
        this.editButton.setTag(null);
        this.shareButton.setTag(null);
        this.mRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        this.helpButton.setTag(null);
        this.resetButton.setTag(null);
        this.menuButton.setTag(null);
        this.infoButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback8 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 8);
        mCallback6 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 6);
        mCallback4 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 4);
        mCallback2 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 2);
        mCallback10 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 10);
        mCallback9 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 9);
        mCallback7 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 7);
        mCallback5 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 5);
        mCallback3 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 3);
        mCallback1 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 1);
        mCallback11 = new es.dalbevik.unicajamovil.listeners.PositionClickListener(this, 11);
        // Sets only bit 0x2, so the first executeBindings attaches all eleven listeners. It
        // overwrites any 0x1 bit, which executeBindings never tests.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending: 0x1 from setViewModel or 0x2 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing here ever triggers a rebind.
        return false;
    }

    /**
     * The field set here is the one onItemClick reads on every click.
     */
    @Override
    public void setViewModel(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 63 is the property id handed to observers and is not used anywhere else in this class.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and clearing them under the lock means a setViewModel call made
            // during the listener work sets bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs only after invalidateAll. A ViewBinder change alone leaves the attached
        // listeners in place, since they look up viewModel when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            // Pairing: save 2, cancel 4, back 8, delete 1, close 9, edit 5, share 11, help 3,
            // reset 6, menu 7, info 10. Swapping callbacks here changes only which case runs, not
            // the result, because every case calls bind the same way.
            this.saveButton.setOnClickListener(mCallback2);
            this.cancelButton.setOnClickListener(mCallback4);
            this.backButton.setOnClickListener(mCallback8);
            this.deleteButton.setOnClickListener(mCallback1);
            this.closeButton.setOnClickListener(mCallback9);
            this.editButton.setOnClickListener(mCallback5);
            this.shareButton.setOnClickListener(mCallback11);
            this.helpButton.setOnClickListener(mCallback3);
            this.resetButton.setOnClickListener(mCallback6);
            this.menuButton.setOnClickListener(mCallback7);
            this.infoButton.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Example: a tap on shareButton goes through mCallback11, built with 11, so case 11 runs
        // with that button as callbackArg_0 and bind gets that view and null. A sourceId outside 1
        // to 11 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                // Without a ViewBinder the tap is dropped, and nothing is kept for later.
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
            case 4: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            // Case 9 belongs to the close button's listener and, like the others, does nothing
            // button-specific.
            case 9: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
            // This is the last case, the share button's number. Adding a twelfth button needs a
            // new listener field, its construction, a line in executeBindings and a case here.
            case 11: {
                // localize variables for thread safety
                boolean viewModelMethodModelJavaLangObjectNull = false;
                es.dalbevik.unicajamovil.common.callbacks.ViewBinder viewModel = this.viewModel;

                viewModelMethodModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelMethodModelJavaLangObjectNull) {
                    // bind receives null as its second argument in every case of this class.
                    viewModel.bind(callbackArg_0, null);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
