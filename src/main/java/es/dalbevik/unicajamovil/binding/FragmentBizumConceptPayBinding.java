package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items.SelectableAccountItem;
import es.unicajabanco.app.R;

/**
 * Binds a layout with no binding expressions. Every child is found by id, so a binding pass only
 * clears the dirty flags.
 */
public class FragmentBizumConceptPayBinding extends PayConceptBinding {

    /**
     * No includes, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray includedViewIds;

    private long dirtyFlags = -1;
    static {
        // Indices 1 to 22 are the os[] positions read by the private constructor. Index 0 is the
        // root frame, found by its binding tag.
        includedViewIds = new SparseIntArray();
        // clContainer;
        includedViewIds.put(R.id.clContainer, 1);
        // tvConcept;
        includedViewIds.put(R.id.tvConcept, 2);
        // ivConcept;
        includedViewIds.put(R.id.ivConcept, 3);
        // tvTotalCharacters;
        includedViewIds.put(R.id.tvTotalCharacters, 4);
        // etConcept;
        includedViewIds.put(R.id.etConcept, 5);
        // tvMessageConceptError;
        includedViewIds.put(R.id.tvMessageConceptError, 6);
        // tvMessageCharacterError;
        includedViewIds.put(R.id.tvMessageCharacterError, 7);
        // groupSelectorAccount;
        includedViewIds.put(R.id.groupSelectorAccount, 8);
        // tvSelectAccountTitle;
        includedViewIds.put(R.id.tvSelectAccountTitle, 9);
        // ctSelectorAccount;
        includedViewIds.put(R.id.ctSelectorAccount, 10);
        // tvAccountAlias;
        includedViewIds.put(R.id.tvAccountAlias, 11);
        // tvAccountIban;
        includedViewIds.put(R.id.tvAccountIban, 12);
        // tvAmountAccount;
        includedViewIds.put(R.id.tvAmountAccount, 13);
        // ivArrowSelector;
        includedViewIds.put(R.id.ivArrowSelector, 14);
        // tvMessageImportError;
        includedViewIds.put(R.id.tvMessageImportError, 15);
        // ivAddPhoto;
        includedViewIds.put(R.id.ivAddPhoto, 16);
        // tvAddPhoto;
        includedViewIds.put(R.id.tvAddPhoto, 17);
        // groupAddPhoto;
        includedViewIds.put(R.id.groupAddPhoto, 18);
        // groupPhoto;
        includedViewIds.put(R.id.groupPhoto, 19);
        // ivImageAdded;
        includedViewIds.put(R.id.ivImageAdded, 20);
        // ivQuitImageAdded;
        includedViewIds.put(R.id.ivQuitImageAdded, 21);
        // btPositive;
        includedViewIds.put(R.id.btPositive, 22);
    }

    public FragmentBizumConceptPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, includedViewIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is a SelectableAccountItem. A change sets 0x1 and requests a rebind, but
        // executeBindings reads no value, so the only effect is clearing the flag.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((SelectableAccountItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SelectableAccountItem viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads nothing from the flags before clearing them, so hasPendingBindings is false after
        // every pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 marks a full invalidation. No view depends on it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private FragmentBizumConceptPayBinding(DataBindingComponent bindingComponent, View root, Object[] os) {
        // Slot count 1 is the observed item. Arguments follow the base constructor's parameter
        // order, not index order.
        super(bindingComponent, root, 1
            ,(AppCompatButton) os[22]
            ,(ConstraintLayout) os[1]
            ,(ConstraintLayout) os[10]
            ,(EditText) os[5]
            ,(FrameLayout) os[0]
            ,(Group) os[18]
            ,(Group) os[19]
            ,(Group) os[8]
            ,(ImageView) os[16]
            ,(ImageView) os[14]
            ,(ImageView) os[3]
            ,(ImageView) os[20]
            ,(ImageView) os[21]
            ,(TextView) os[11]
            ,(TextView) os[12]
            ,(TextView) os[17]
            ,(TextView) os[13]
            ,(TextView) os[2]
            ,(TextView) os[7]
            ,(TextView) os[6]
            ,(TextView) os[15]
            ,(TextView) os[9]
            ,(TextView) os[4]
            );
        // Only the root frame carries a binding tag to clear.
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
