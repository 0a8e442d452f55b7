package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Shows a label and a content text. The separator is hidden, but keeps its space, when the view
 * model is not enabled.
 */
public class TransferenceSummaryLabelValueBinding extends ContainerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 hold the three container layouts. Slots 0 to 3 are found by binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyContainer, 4);
        sViewsWithIds.put(R.id.cnslLabel, 5);
        sViewsWithIds.put(R.id.cnslValue, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;

    public TransferenceSummaryLabelValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransferenceSummaryLabelValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: slot 0, the view model registered in setViewModel. The
        // separator takes slot 1, so the label and content views sit in slots 2 and 3 despite
        // their field names.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[3];
        this.mboundView2.setTag(null);
        this.separatorView.setTag(null);
        setRootTag(root);
        // initialize mDirtyFlags
        invalidateAll();
    }

    /**
     * Flag 0x2 is the full-rebind flag. executeBindings tests it together with the view model flag
     * 0x1 as mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Registering under local id 0 moves observation from the previous view model to this one, so
     * changes on the old object no longer reach this binding.
     */
    @Override
    public void setItem(es.dalbevik.unicajamovil.common.views.details.LabelValueItem ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((es.dalbevik.unicajamovil.common.views.details.LabelValueItem) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object notification, marks the row dirty. A change to a single
     * property returns false and requests no rebind.
     */
    private boolean onChangeViewModel(es.dalbevik.unicajamovil.common.views.details.LabelValueItem ViewModel, int fieldId) {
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
        // Flags are copied and cleared under the lock, so a change arriving during binding is kept
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        java.lang.String viewModelContent = null;
        int viewModelEnabledViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean viewModelEnabled = null;
        boolean safeUnboxViewModelEnabled = false;
        es.dalbevik.unicajamovil.common.views.details.LabelValueItem viewModel = mViewModel;

        // A null view model gives null texts and counts as disabled, because safeUnbox maps a null
        // Boolean to false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContent();
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                }
            // read ViewDataBinding.safeUnbox(viewModel.enabled)
            safeUnboxViewModelEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabled);
            // The branch flags go only into the local copy and are not read again.
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxViewModelEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ViewDataBinding.safeUnbox(viewModel.enabled) ? View.VISIBLE : View.INVISIBLE
                viewModelEnabledViewVISIBLEViewINVISIBLE = safeUnboxViewModelEnabled ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelContent);
            // INVISIBLE rather than GONE, so a disabled row keeps the separator's space and the
            // layout does not shift.
            this.separatorView.setVisibility(viewModelEnabledViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): ViewDataBinding.safeUnbox(viewModel.enabled) ? View.VISIBLE : View.INVISIBLE (false)
        flag 3 (0x8L): ViewDataBinding.safeUnbox(viewModel.enabled) ? View.VISIBLE : View.INVISIBLE (true)
    flag mapping end*/
}
