package es.dalbevik.unicajamovil.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.unicajabanco.app.R;

/**
 * Maps the transfer authorization layout to views only. No variables are bound, so a binding pass
 * only clears the dirty flag.
 */
public class FragmentBizumSendMoneyAutorizationBinding extends ComplexLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // This layout includes no other layouts.
    sIncludes = null;
    // Each id maps to a fixed slot. Slots 2 to 42 come from ids, while 0 and 1 are the
    // untagged-by-id root and inner layouts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vBarHeader, 2);
    sViewsWithIds.put(R.id.ivHeader, 3);
    sViewsWithIds.put(R.id.scvAuth, 4);
    sViewsWithIds.put(R.id.clData, 5);
    sViewsWithIds.put(R.id.clPayContainer, 6);
    sViewsWithIds.put(R.id.tvHeader, 7);
    sViewsWithIds.put(R.id.tvOriginLabel, 8);
    sViewsWithIds.put(R.id.tvOriginAccountName, 9);
    sViewsWithIds.put(R.id.tvOriginAccountNumber, 10);
    sViewsWithIds.put(R.id.tvAccountOwner, 11);
    sViewsWithIds.put(R.id.vSeparatorOrigin, 12);
    sViewsWithIds.put(R.id.tvBeneficiariesLabel, 13);
    sViewsWithIds.put(R.id.llBeneficiaries, 14);
    sViewsWithIds.put(R.id.vSeparatorBeneficiaries, 15);
    sViewsWithIds.put(R.id.tvTotalAmountLabel, 16);
    sViewsWithIds.put(R.id.tvTotalAmountData, 17);
    sViewsWithIds.put(R.id.vSeparatorTotalAmount, 18);
    sViewsWithIds.put(R.id.tvPersonAmountLabel, 19);
    sViewsWithIds.put(R.id.tvPersonAmountData, 20);
    sViewsWithIds.put(R.id.vSeparatorPersonAmount, 21);
    sViewsWithIds.put(R.id.tvConceptLabel, 22);
    sViewsWithIds.put(R.id.guidelineConcept, 23);
    sViewsWithIds.put(R.id.tvTotalConceptData, 24);
    sViewsWithIds.put(R.id.vSeparatorConcept, 25);
    sViewsWithIds.put(R.id.clNgoContainer, 26);
    sViewsWithIds.put(R.id.tvOriginNGOLabel, 27);
    sViewsWithIds.put(R.id.tvOriginNGOAccountName, 28);
    sViewsWithIds.put(R.id.tvOriginNGOAccountNumber, 29);
    sViewsWithIds.put(R.id.tvAccountOwnerNGO, 30);
    sViewsWithIds.put(R.id.vSeparatorOriginNGO, 31);
    sViewsWithIds.put(R.id.tvNGOBeneficiaryLabel, 32);
    sViewsWithIds.put(R.id.llOngBeneficiary, 33);
    sViewsWithIds.put(R.id.vSeparatorOngBeneficiary, 34);
    sViewsWithIds.put(R.id.tvPersonAmountNGOLabel, 35);
    sViewsWithIds.put(R.id.tvAmountNGOData, 36);
    sViewsWithIds.put(R.id.vSeparatorPersonAmountNGO, 37);
    sViewsWithIds.put(R.id.tvConceptLabelNGO, 38);
    sViewsWithIds.put(R.id.guidelineConceptNGO, 39);
    sViewsWithIds.put(R.id.tvTotalConceptDataNGO, 40);
    sViewsWithIds.put(R.id.vSeparatorConceptNGO, 41);
    sViewsWithIds.put(R.id.btnAuthorize, 42);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

  /**
   * Starts with all bits set so the first check reports pending work.
   */
  private long mDirtyFlags = -1L;

  public FragmentBizumSendMoneyAutorizationBinding(DataBindingComponent bindingComponent, View root) {
    // The count must be the highest slot plus one: 42 + 1 = 43.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes,
        sViewsWithIds));
  }

  private FragmentBizumSendMoneyAutorizationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order (btnAuthorize, slot 42,
    // comes first). Each cast must match that slot's view type.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatButton) bindings[42]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[23]
        , (androidx.constraintlayout.widget.Guideline) bindings[39]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.ScrollView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[36]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[38]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[35]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[40]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[25]
        , (android.view.View) bindings[41]
        , (android.view.View) bindings[34]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[31]
        , (android.view.View) bindings[21]
        , (android.view.View) bindings[37]
        , (android.view.View) bindings[18]
        );
    // Only the two layouts without ids are kept here, with their binding tags cleared.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // invalidate all to refresh interface
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // This is true only between invalidateAll and the next executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit, and it just forces one pass.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, clearing the flags is the whole pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
