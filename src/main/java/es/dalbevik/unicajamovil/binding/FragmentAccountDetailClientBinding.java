package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.dalbevik.unicajamovil.common.views.bindings.ViewBindings;
import es.dalbevik.unicajamovil.model.ExtraInfo;

/**
 * Binds an ExtraInfo's title, code and description into a RelativeLayout row.
 */
public class FragmentAccountDetailClientBinding extends ReceiptBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout mboundView0;
    
    // bit 0: row data changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;
    public FragmentAccountDetailClientBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAccountDetailClientBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // title comes from slot 1, code from slot 3 and description from slot 2. The arguments
        // follow ReceiptBinding's constructor order, not slot order.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.code.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void setRowData(ExtraInfo RowData) {
        this.mRowData = RowData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExtraInfo rowData = mRowData;
        java.lang.String rowDataCode = null;
        java.lang.String rowDataTitle = null;
        java.lang.String rowDataDescription = null;

        // Mask 0x3 covers new row data (bit 0) or a full rebind (bit 1). Null row data leaves all
        // three strings null, and the texts are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (rowData != null) {
                    rowDataCode = rowData.getCode();
                    rowDataTitle = rowData.getTitle();
                    rowDataDescription = rowData.getDescription();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, rowDataTitle);
            TextViewBindingAdapter.setText(this.code, rowDataCode);
            // The description goes through ViewBindings.setTextByName rather than the plain text
            // adapter used for title and code.
            ViewBindings.setSectionTitle(this.description, rowDataDescription);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone passes the 0x3 mask, so all three views refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so edits inside ExtraInfo appear only after setRowData
        // or invalidateAll.
        return false;
    }
}
