package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Add-beneficiary form. All 23 child views are passed to the parent by slot, and no binding
 * expressions are evaluated here.
 */
public class FragmentBizumFormSentMoneyBinding extends FormSentMoneyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.groupAddOng, 1);
        sViewsWithIds.put(R.id.tvFormSentMoneyHeader, 2);
        sViewsWithIds.put(R.id.rvRecentsContacts, 3);
        sViewsWithIds.put(R.id.clContactToSentMoney, 4);
        sViewsWithIds.put(R.id.tvPrefix, 5);
        sViewsWithIds.put(R.id.etAddBeneficiary, 6);
        sViewsWithIds.put(R.id.tvAddBeneficiary, 7);
        sViewsWithIds.put(R.id.ivAgenda, 8);
        sViewsWithIds.put(R.id.tvMessageCodeOngError, 9);
        sViewsWithIds.put(R.id.tvTitleOngAdded, 10);
        sViewsWithIds.put(R.id.rvContactsToSentMoney, 11);
        sViewsWithIds.put(R.id.groupImportePeople, 12);
        sViewsWithIds.put(R.id.tvImportTitle, 13);
        sViewsWithIds.put(R.id.ivImportTitle, 14);
        sViewsWithIds.put(R.id.chkImportDivider, 15);
        sViewsWithIds.put(R.id.etImportBizum, 16);
        sViewsWithIds.put(R.id.ivEuro, 17);
        sViewsWithIds.put(R.id.tvCurrency, 18);
        sViewsWithIds.put(R.id.viewSeparator, 19);
        sViewsWithIds.put(R.id.tvMessageAmountPeople, 20);
        sViewsWithIds.put(R.id.tvMessageImportError, 21);
        sViewsWithIds.put(R.id.tvTotalAmount, 22);
        sViewsWithIds.put(R.id.btPositive, 23);
    }

    // views
    private final FrameLayout rootLayout;

    public FragmentBizumFormSentMoneyBinding(DataBindingComponent bindingComponent, View root) {
        // 24 slots: 0 is the root FrameLayout and 1 to 23 follow sViewsWithIds. Changing the map
        // means updating both this count and the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentBizumFormSentMoneyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves local field 0 for the CountryPrefixItem handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (android.widget.CheckBox) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[19]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means any property of the item changed. Flag 0x1 is set and true requests a
     * rebind; other ids are ignored.
     */
    private boolean onViewModelChanged(es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix.CountryPrefixItem item) {
        // Stores the item only; no flag is set and no rebind is requested.
        this.item = item;
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Only the flags are cleared, because no view in this layout reads a variable.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
