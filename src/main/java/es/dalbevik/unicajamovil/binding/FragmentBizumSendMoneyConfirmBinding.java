package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Holds references to the views of a layout with no variables. It has no values to push into
 * views, so its dirty flag only records that a pass is pending.
 */
public class FragmentBizumSendMoneyConfirmBinding extends ConstraintScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;


    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentBizumSendMoneyConfirmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 61 slots: index 0 for the root and 1–60 from sViewsWithIds, with
        // btnConfirm as the highest. A new id needs a free index and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }

    private FragmentBizumSendMoneyConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange always returns false. Each
        // cast reads the slot given in the static block, for example bindings[60] is btnConfirm
        // and bindings[3] is clPayContainer. The order must match the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[60]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (androidx.constraintlayout.widget.Group) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[38]
                , (androidx.constraintlayout.widget.Guideline) bindings[57]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[51]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[56]
                , (android.widget.TextView) bindings[50]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[41]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[58]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[26]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[59]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[52]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[49]
                , (android.view.View) bindings[22]
                , (android.view.View) bindings[36]
                , (android.view.View) bindings[55]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[43]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[33]
        );

        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Records this binding on the root view after the array has been read.
        this.setRootTag(root);
        // Sets the only flag and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Indices must be unique and below the
        // count of 61 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vBarHeader, 1);
        sViewsWithIds.put(R.id.ivHeader, 2);
        sViewsWithIds.put(R.id.clPayContainer, 3);
        sViewsWithIds.put(R.id.groupReference, 4);
        sViewsWithIds.put(R.id.groupOrigin, 5);
        sViewsWithIds.put(R.id.tvReferenceLabel, 6);
        sViewsWithIds.put(R.id.tvReferenceData, 7);
        sViewsWithIds.put(R.id.tvOriginLabel, 8);
        sViewsWithIds.put(R.id.tvOriginAccountName, 9);
        sViewsWithIds.put(R.id.tvOriginAccountNumber, 10);
        sViewsWithIds.put(R.id.tvAccountOwner, 11);
        sViewsWithIds.put(R.id.vSeparatorOrigin, 12);
        sViewsWithIds.put(R.id.vSeparatorReference, 13);
        sViewsWithIds.put(R.id.tvBeneficiariesLabel, 14);
        sViewsWithIds.put(R.id.llBeneficiaries, 15);
        sViewsWithIds.put(R.id.vSeparatorBeneficiaries, 16);
        sViewsWithIds.put(R.id.tvTotalAmountLabel, 17);
        sViewsWithIds.put(R.id.tvTotalAmountData, 18);
        sViewsWithIds.put(R.id.vSeparatorTotalAmount, 19);
        sViewsWithIds.put(R.id.tvPersonAmountLabel, 20);
        sViewsWithIds.put(R.id.tvPersonAmountData, 21);
        sViewsWithIds.put(R.id.vSeparatorPersonAmount, 22);
        sViewsWithIds.put(R.id.tvConceptLabel, 23);
        sViewsWithIds.put(R.id.guidelineConcept, 24);
        sViewsWithIds.put(R.id.tvTotalConceptData, 25);
        sViewsWithIds.put(R.id.vSeparatorConcept, 26);
        sViewsWithIds.put(R.id.clApplyContainer, 27);
        sViewsWithIds.put(R.id.tvNumberOfRequestLabel, 28);
        sViewsWithIds.put(R.id.tvNumberOfRequestData, 29);
        sViewsWithIds.put(R.id.vSeparatorNumberOfRequest, 30);
        sViewsWithIds.put(R.id.tvTotalAmountApplyLabel, 31);
        sViewsWithIds.put(R.id.tvTotalAmountApplyData, 32);
        sViewsWithIds.put(R.id.vSeparatorTotalAmountApply, 33);
        sViewsWithIds.put(R.id.tvPersonAmountApplyLabel, 34);
        sViewsWithIds.put(R.id.tvPersonAmountApplyData, 35);
        sViewsWithIds.put(R.id.vSeparatorPersonAmountApply, 36);
        sViewsWithIds.put(R.id.tvConceptLabelApply, 37);
        sViewsWithIds.put(R.id.guidelineConceptApply, 38);
        sViewsWithIds.put(R.id.tvTotalConceptDataApply, 39);
        sViewsWithIds.put(R.id.vSeparatorConceptApply, 40);
        sViewsWithIds.put(R.id.tvRequestToLabel, 41);
        sViewsWithIds.put(R.id.llRequestToContainer, 42);
        sViewsWithIds.put(R.id.vSeparatorRequestTo, 43);
        sViewsWithIds.put(R.id.clNgoContainer, 44);
        sViewsWithIds.put(R.id.tvOriginNGOLabel, 45);
        sViewsWithIds.put(R.id.tvOriginNGOAccountName, 46);
        sViewsWithIds.put(R.id.tvOriginNGOAccountNumber, 47);
        sViewsWithIds.put(R.id.tvAccountOwnerNGO, 48);
        sViewsWithIds.put(R.id.vSeparatorOriginNGO, 49);
        sViewsWithIds.put(R.id.tvNGOBeneficiaryLabel, 50);
        sViewsWithIds.put(R.id.llOngBeneficiary, 51);
        sViewsWithIds.put(R.id.vSeparatorOngBeneficiary, 52);
        sViewsWithIds.put(R.id.tvPersonAmountNGOLabel, 53);
        sViewsWithIds.put(R.id.tvAmountNGOData, 54);
        sViewsWithIds.put(R.id.vSeparatorPersonAmountNGO, 55);
        sViewsWithIds.put(R.id.tvConceptLabelNGO, 56);
        sViewsWithIds.put(R.id.guidelineConceptNGO, 57);
        sViewsWithIds.put(R.id.tvTotalConceptDataNGO, 58);
        sViewsWithIds.put(R.id.vSeparatorConceptNGO, 59);
        sViewsWithIds.put(R.id.btnConfirm, 60);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The starting value -1L has every bit set, so a new instance counts as pending even
            // before invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag. Nothing is bound, so a pass has no effect on the views.
            this.mDirtyFlags = 0;
        }
    }
}
