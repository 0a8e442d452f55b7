/*
 * Binds the Bizum pay summary fragment's views from its inflated layout into the fragment's fields
 * and later releases them. The constructor looks up each view by resource id inside the given root
 * view and stores it in the matching fragment field. unbind sets every one of those fields back to
 * null. Code that reads the fields must run after the constructor and before unbind, since the
 * fields are unset outside that window.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.paysummary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class PaySummaryBizumFragment_ViewBinding implements Unbinder {
   /**
    * The bound fragment, kept only so unbind can reach its fields; unbind sets it to null, which
    * also marks the binding as released.
    */
   private PaySummaryBizumFragment target;

   /**
    * The source must be the root of the inflated layout, or a view that contains every id below.
    * Each lookup searches only under that view.
    */
   public PaySummaryBizumFragment_ViewBinding(PaySummaryBizumFragment target, View source) {
      this.target = target;
      // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
      // so a layout change that drops or retypes a view fails here at bind time rather than later.
      // The quoted description is only used in that error message.
      target.tvAmountHeader = Utils.findRequiredViewAsType(source, R.id.tvAmountHeader, "field 'tvAmountHeader'", TextView.class);
      target.tvMessaHeader = Utils.findRequiredViewAsType(source, R.id.tvMessaHeader, "field 'tvMessaHeader'", TextView.class);
      target.clPayContainer = Utils.findRequiredViewAsType(source, R.id.clPayContainer, "field 'clPayContainer'", ConstraintLayout.class);
      target.tvOriginLabel = Utils.findRequiredViewAsType(source, R.id.tvOriginLabel, "field 'tvOriginLabel'", TextView.class);
      target.tvOriginAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvOriginAccountNumber, "field 'tvOriginAccountNumber'", TextView.class);
      target.tvAccountOwner = Utils.findRequiredViewAsType(source, R.id.tvAccountOwner, "field 'tvAccountOwner'", TextView.class);
      target.tvOriginAccountName = Utils.findRequiredViewAsType(source, R.id.tvOriginAccountName, "field 'tvOriginAccountName'", TextView.class);
      // Separators are bound with findRequiredView, with no type check, so the field only needs to
      // be a plain View.
      target.vSeparatorOrigin = Utils.findRequiredView(source, R.id.vSeparatorOrigin, "field 'vSeparatorOrigin'");
      target.tvBeneficiariesLabel = Utils.findRequiredViewAsType(source, R.id.tvBeneficiariesLabel, "field 'tvBeneficiariesLabel'", TextView.class);
      target.llBeneficiaries = Utils.findRequiredViewAsType(source, R.id.llBeneficiaries, "field 'llBeneficiaries'", LinearLayout.class);
      target.tvTotalAmountLabel = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountLabel, "field 'tvTotalAmountLabel'", TextView.class);
      target.tvTotalAmountData = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountData, "field 'tvTotalAmountData'", TextView.class);
      target.tvPersonAmountLabel = Utils.findRequiredViewAsType(source, R.id.tvPersonAmountLabel, "field 'tvPersonAmountLabel'", TextView.class);
      target.tvPersonAmountData = Utils.findRequiredViewAsType(source, R.id.tvPersonAmountData, "field 'tvPersonAmountData'", TextView.class);
      target.vSeparatorPersonAmount = Utils.findRequiredView(source, R.id.vSeparatorPersonAmount, "field 'vSeparatorPersonAmount'");
      target.tvTotalConceptData = Utils.findRequiredViewAsType(source, R.id.tvTotalConceptData, "field 'tvTotalConceptData'", TextView.class);
      target.tvReferenceLabel = Utils.findRequiredViewAsType(source, R.id.tvReferenceLabel, "field 'tvReferenceLabel'", TextView.class);
      target.tvReferenceData = Utils.findRequiredViewAsType(source, R.id.tvReferenceData, "field 'tvReferenceData'", TextView.class);
      // A ConstraintLayout Group sets visibility for a set of referenced views at once, so
      // toggling this one field shows or hides several views together.
      target.groupReference = Utils.findRequiredViewAsType(source, R.id.groupReference, "field 'groupReference'", Group.class);
      target.groupOrigin = Utils.findRequiredViewAsType(source, R.id.groupOrigin, "field 'groupOrigin'", Group.class);
      // Second container of the same screen, with its own amount, concept and recipient list
      // views, kept separate from the clPayContainer views above.
      target.clApplyContainer = Utils.findRequiredViewAsType(source, R.id.clApplyContainer, "field 'clApplyContainer'", ConstraintLayout.class);
      target.tvNumberOfRequestData = Utils.findRequiredViewAsType(source, R.id.tvNumberOfRequestData, "field 'tvNumberOfRequestData'", TextView.class);
      target.tvTotalAmountApplyLabel = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountApplyLabel, "field 'tvTotalAmountApplyLabel'", TextView.class);
      target.tvTotalAmountApplyData = Utils.findRequiredViewAsType(source, R.id.tvTotalAmountApplyData, "field 'tvTotalAmountApplyData'", TextView.class);
      target.tvPersonAmountApplyLabel = Utils.findRequiredViewAsType(source, R.id.tvPersonAmountApplyLabel, "field 'tvPersonAmountApplyLabel'", TextView.class);
      target.tvPersonAmountApplyData = Utils.findRequiredViewAsType(source, R.id.tvPersonAmountApplyData, "field 'tvPersonAmountApplyData'", TextView.class);
      target.vSeparatorPersonAmountApply = Utils.findRequiredView(source, R.id.vSeparatorPersonAmountApply, "field 'vSeparatorPersonAmountApply'");
      target.tvTotalConceptDataApply = Utils.findRequiredViewAsType(source, R.id.tvTotalConceptDataApply, "field 'tvTotalConceptDataApply'", TextView.class);
      target.llRequestToContainer = Utils.findRequiredViewAsType(source, R.id.llRequestToContainer, "field 'llRequestToContainer'", LinearLayout.class);
      // Third container, with its own origin, beneficiary and amount views; all three containers
      // are bound on every bind, whichever one the fragment shows.
      target.clNgoContainer = Utils.findRequiredViewAsType(source, R.id.clNgoContainer, "field 'clNgoContainer'", ConstraintLayout.class);
      target.tvOriginNGOLabel = Utils.findRequiredViewAsType(source, R.id.tvOriginNGOLabel, "field 'tvOriginNGOLabel'", TextView.class);
      target.tvOriginNGOAccountName = Utils.findRequiredViewAsType(source, R.id.tvOriginNGOAccountName, "field 'tvOriginNGOAccountName'", TextView.class);
      target.tvAccountOwnerNGO = Utils.findRequiredViewAsType(source, R.id.tvAccountOwnerNGO, "field 'tvAccountOwnerNGO'", TextView.class);
      target.tvOriginNGOAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvOriginNGOAccountNumber, "field 'tvOriginNGOAccountNumber'", TextView.class);
      target.vSeparatorOriginNGO = Utils.findRequiredView(source, R.id.vSeparatorOriginNGO, "field 'vSeparatorOriginNGO'");
      target.llOngBeneficiary = Utils.findRequiredViewAsType(source, R.id.llOngBeneficiary, "field 'llOngBeneficiary'", LinearLayout.class);
      target.tvAmountNGOData = Utils.findRequiredViewAsType(source, R.id.tvAmountNGOData, "field 'tvAmountNGOData'", TextView.class);
      target.tvTotalConceptDataNGO = Utils.findRequiredViewAsType(source, R.id.tvTotalConceptDataNGO, "field 'tvTotalConceptDataNGO'", TextView.class);
      // Both buttons are only stored here; no click listeners are attached in this binding.
      target.btRepeat = Utils.findRequiredViewAsType(source, R.id.btRepeat, "field 'btRepeat'", AppCompatButton.class);
      target.btReturn = Utils.findRequiredViewAsType(source, R.id.btReturn, "field 'btReturn'", AppCompatButton.class);
   }

    /**
     * Releases the views so the fragment no longer refers to them after its view is gone.
     */
    @Override
    public void unbind() {
      // Copying to a local lets the field be cleared before the fragment's fields are reset.
      PaySummaryBizumFragment target = this.target;
      // A second call finds target already null and returns at once, so unbind can be called more
      // than once without effect.
      if (target == null) return;
      this.target = null;

      // Fields are nulled in the same order they were bound, one for each view found in the
      // constructor.
      target.tvAmountHeader = null;
      target.tvMessaHeader = null;
      target.clPayContainer = null;
      target.tvOriginLabel = null;
      target.tvOriginAccountNumber = null;
      target.tvAccountOwner = null;
      target.tvOriginAccountName = null;
      target.vSeparatorOrigin = null;
      target.tvBeneficiariesLabel = null;
      target.llBeneficiaries = null;
      target.tvTotalAmountLabel = null;
      target.tvTotalAmountData = null;
      target.tvPersonAmountLabel = null;
      target.tvPersonAmountData = null;
      target.vSeparatorPersonAmount = null;
      target.tvTotalConceptData = null;
      target.tvReferenceLabel = null;
      target.tvReferenceData = null;
      target.groupReference = null;
      target.groupOrigin = null;
      target.clApplyContainer = null;
      target.tvNumberOfRequestData = null;
      target.tvTotalAmountApplyLabel = null;
      target.tvTotalAmountApplyData = null;
      target.tvPersonAmountApplyLabel = null;
      target.tvPersonAmountApplyData = null;
      target.vSeparatorPersonAmountApply = null;
      target.tvTotalConceptDataApply = null;
      target.llRequestToContainer = null;
      target.clNgoContainer = null;
      target.tvOriginNGOLabel = null;
      target.tvOriginNGOAccountName = null;
      target.tvAccountOwnerNGO = null;
      target.tvOriginNGOAccountNumber = null;
      target.vSeparatorOriginNGO = null;
      target.llOngBeneficiary = null;
      target.tvAmountNGOData = null;
      target.tvTotalConceptDataNGO = null;
      target.btRepeat = null;
      target.btReturn = null;
    }
}
