package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Shows the label, text and tooltip of a section in three text views, in slots 1 to 3.
 */
public class TransferenceSummarySectionTextTextBinding extends SelectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is named by id. All four slots are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;

    public TransferenceSummarySectionTextTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransferenceSummarySectionTextTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the section set in setTransaction. No views are handed to the
        // base class.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // initialize mDirtyFlags
        invalidateAll();
    }

    /**
     * Flag 0x2 is the full-rebind flag. executeBindings tests it together with the section flag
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
     * Registering under local id 0 moves observation from the previous section to this one.
     */
    @Override
    public void setModel(es.dalbevik.unicajamovil.form.item.TextTextSection Transaction) {
        updateRegistration(0, Transaction);
        this.mTransaction = Transaction;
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
                return onChangeTransaction((es.dalbevik.unicajamovil.form.item.TextTextSection) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object notification, marks the row dirty. Single-property changes
     * return false.
     */
    private boolean onChangeTransaction(es.dalbevik.unicajamovil.form.item.TextTextSection Transaction, int fieldId) {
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
        java.lang.String transactionTooltip = null;
        java.lang.String transactionText = null;
        java.lang.String transactionLabel = null;
        es.dalbevik.unicajamovil.form.item.TextTextSection transaction = mTransaction;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null section leaves all three texts null, which empties the views.
                if (transaction != null) {
                    // read transaction.tooltip
                    transactionTooltip = transaction.getTooltip();
                    // read transaction.text
                    transactionText = transaction.getText();
                    // read transaction.label
                    transactionLabel = transaction.getLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, transactionLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, transactionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, transactionTooltip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): transaction
        flag 1 (0x2L): null
    flag mapping end*/
}
