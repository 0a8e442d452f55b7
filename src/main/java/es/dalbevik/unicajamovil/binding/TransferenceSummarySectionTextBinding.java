package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.form.item.TextSection;

/**
 * Binds a TextSection's label and text into two TextViews inside a LinearLayout root.
 */
public class TransferenceSummarySectionTextBinding extends ModelBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;
    public TransferenceSummarySectionTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three view slots are mapped: 0 is the root and 1 and 2 are the TextViews. There are no
        // includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransferenceSummarySectionTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, so the view model can be observed as field 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setViewModel(TextSection ViewModel) {
        // Registering the model as field 0 routes its change notifications to onFieldChange. A
        // later call replaces the previous registration.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetText = null;
        java.lang.String viewModelGetLabel = null;
        TextSection viewModel = this.viewModel;

        // Mask 0x3 covers a new or changed model (bit 0) and a full rebind (bit 1). With a null
        // model both strings stay null, and both views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelGetLabel = viewModel.getLabel();
                    viewModelGetText = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, viewModelGetLabel);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelGetText);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The starting value of -1 counts as pending, so a fresh binding always reports work
            // until its first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it drops bit 0. Bit 1 alone still passes the
                // 0x3 mask and refreshes every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TextSection) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TextSection ViewModel, int fieldId) {
        // field id 0 means every property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the data binding base class schedule a rebind. Any other field
            // id is ignored.
            return true;
        }
        return false;
    }
}
