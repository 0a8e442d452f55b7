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

/**
 * Fills the fragment's view fields by id from the inflated layout. Every id here must exist in
 * that layout, or binding fails when the view is created. The quoted field text names the field in
 * that failure's message.
 */
public class PaySummaryBizumFragment_ViewBinding implements Unbinder {
   public PaySummaryBizumFragment_ViewBinding(PaySummaryBizumFragment target, View source) {
      // The fields are assigned directly from this class, so in PaySummaryBizumFragment they
      // cannot be private.
      target.tvAmountHeader = Utils.c(source, R.id.tvAmountHeader, "field 'tvAmountHeader'", TextView.class);
      target.tvMessaHeader = Utils.c(source, R.id.tvMessaHeader, "field 'tvMessaHeader'", TextView.class);
      target.clPayContainer = Utils.c(source, R.id.clPayContainer, "field 'clPayContainer'", ConstraintLayout.class);
      target.tvOriginLabel = Utils.c(source, R.id.tvOriginLabel, "field 'tvOriginLabel'", TextView.class);
      target.tvOriginAccountNumber = Utils.c(source, R.id.tvOriginAccountNumber, "field 'tvOriginAccountNumber'", TextView.class);
      target.tvAccountOwner = Utils.c(source, R.id.tvAccountOwner, "field 'tvAccountOwner'", TextView.class);
      target.tvOriginAccountName = Utils.c(source, R.id.tvOriginAccountName, "field 'tvOriginAccountName'", TextView.class);
      // Separators are bound as plain View, so any view type with this id fits. findRequiredView
      // throws if the id is absent.
      target.vSeparatorOrigin = Utils.findRequiredView(source, R.id.vSeparatorOrigin, "field 'vSeparatorOrigin'");
      target.tvBeneficiariesLabel = Utils.c(source, R.id.tvBeneficiariesLabel, "field 'tvBeneficiariesLabel'", TextView.class);
      target.llBeneficiaries = Utils.c(source, R.id.llBeneficiaries, "field 'llBeneficiaries'", LinearLayout.class);
      target.tvTotalAmountLabel = Utils.c(source, R.id.tvTotalAmountLabel, "field 'tvTotalAmountLabel'", TextView.class);
      target.tvTotalAmountData = Utils.c(source, R.id.tvTotalAmountData, "field 'tvTotalAmountData'", TextView.class);
      target.tvPersonAmountLabel = Utils.c(source, R.id.tvPersonAmountLabel, "field 'tvPersonAmountLabel'", TextView.class);
      target.tvPersonAmountData = Utils.c(source, R.id.tvPersonAmountData, "field 'tvPersonAmountData'", TextView.class);
      target.vSeparatorPersonAmount = Utils.findRequiredView(source, R.id.vSeparatorPersonAmount, "field 'vSeparatorPersonAmount'");
      target.tvTotalConceptData = Utils.c(source, R.id.tvTotalConceptData, "field 'tvTotalConceptData'", TextView.class);
      target.tvReferenceLabel = Utils.c(source, R.id.tvReferenceLabel, "field 'tvReferenceLabel'", TextView.class);
      target.tvReferenceData = Utils.c(source, R.id.tvReferenceData, "field 'tvReferenceData'", TextView.class);
      // A ConstraintLayout Group sets visibility for all the views it references, so the reference
      // rows can be shown or hidden together.
      target.groupReference = Utils.c(source, R.id.groupReference, "field 'groupReference'", Group.class);
      target.groupOrigin = Utils.c(source, R.id.groupOrigin, "field 'groupOrigin'", Group.class);
      // The pay, apply and NGO containers are all bound here, and every view in all three must
      // exist whichever one is shown.
      target.clApplyContainer = Utils.c(source, R.id.clApplyContainer, "field 'clApplyContainer'", ConstraintLayout.class);
      target.tvNumberOfRequestData = Utils.c(source, R.id.tvNumberOfRequestData, "field 'tvNumberOfRequestData'", TextView.class);
      target.tvTotalAmountApplyLabel = Utils.c(source, R.id.tvTotalAmountApplyLabel, "field 'tvTotalAmountApplyLabel'", TextView.class);
      target.tvTotalAmountApplyData = Utils.c(source, R.id.tvTotalAmountApplyData, "field 'tvTotalAmountApplyData'", TextView.class);
      target.tvPersonAmountApplyLabel = Utils.c(source, R.id.tvPersonAmountApplyLabel, "field 'tvPersonAmountApplyLabel'", TextView.class);
      target.tvPersonAmountApplyData = Utils.c(source, R.id.tvPersonAmountApplyData, "field 'tvPersonAmountApplyData'", TextView.class);
      target.vSeparatorPersonAmountApply = Utils.findRequiredView(source, R.id.vSeparatorPersonAmountApply, "field 'vSeparatorPersonAmountApply'");
      target.tvTotalConceptDataApply = Utils.c(source, R.id.tvTotalConceptDataApply, "field 'tvTotalConceptDataApply'", TextView.class);
      target.llRequestToContainer = Utils.c(source, R.id.llRequestToContainer, "field 'llRequestToContainer'", LinearLayout.class);
      target.clNgoContainer = Utils.c(source, R.id.clNgoContainer, "field 'clNgoContainer'", ConstraintLayout.class);
      target.tvOriginNGOLabel = Utils.c(source, R.id.tvOriginNGOLabel, "field 'tvOriginNGOLabel'", TextView.class);
      target.tvOriginNGOAccountName = Utils.c(source, R.id.tvOriginNGOAccountName, "field 'tvOriginNGOAccountName'", TextView.class);
      target.tvAccountOwnerNGO = Utils.c(source, R.id.tvAccountOwnerNGO, "field 'tvAccountOwnerNGO'", TextView.class);
      target.tvOriginNGOAccountNumber = Utils.c(source, R.id.tvOriginNGOAccountNumber, "field 'tvOriginNGOAccountNumber'", TextView.class);
      target.vSeparatorOriginNGO = Utils.findRequiredView(source, R.id.vSeparatorOriginNGO, "field 'vSeparatorOriginNGO'");
      target.llOngBeneficiary = Utils.c(source, R.id.llOngBeneficiary, "field 'llOngBeneficiary'", LinearLayout.class);
      target.tvAmountNGOData = Utils.c(source, R.id.tvAmountNGOData, "field 'tvAmountNGOData'", TextView.class);
      target.tvTotalConceptDataNGO = Utils.c(source, R.id.tvTotalConceptDataNGO, "field 'tvTotalConceptDataNGO'", TextView.class);
      target.btRepeat = Utils.c(source, R.id.btRepeat, "field 'btRepeat'", AppCompatButton.class);
      target.btReturn = Utils.c(source, R.id.btReturn, "field 'btReturn'", AppCompatButton.class);
   }
}
