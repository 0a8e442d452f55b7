/*
 * Wires the authorization screen's views into the fragment's fields and later releases them. The
 * constructor looks up each view by id inside the given root view, checks its type and stores it
 * in the matching fragment field. unbind clears those same fields and drops the fragment
 * reference. The constructor needs a root view whose layout already holds every listed id. unbind
 * should be called once that view is gone, so the fragment stops pointing at views of a destroyed
 * layout. The fields cover a pay block, an NGO block, the security key and coordinate inputs, and
 * the authorize button.
 */
package es.dalbevik.unicajamovil.bizum.ui.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

/**
 * Holds the fragment only between binding and unbinding; the binding owns no views itself and only
 * fills and clears the fragment's fields.
 */
public class AuthorizationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind call, which makes any later unbind
     * call a no-op.
     */
    private AuthorizationFragment target;
    /**
     * Runs every lookup in a fixed order. The first id that is missing, or whose view has the
     * wrong type, makes the library throw with the quoted "field '...'" text in its message, so no
     * partly bound fragment is ever returned.
     */
    public AuthorizationFragment_ViewBinding(AuthorizationFragment authorizationFragment, View view) {
        this.target = authorizationFragment;
        // findRequiredViewAsType fails if the id is absent or if the view cannot be cast to the
        // given class. The class therefore has to match, or be a supertype of, the widget declared
        // in the layout.
        authorizationFragment.tvHeader = Utils.findRequiredViewAsType(view, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        authorizationFragment.clPayContainer = Utils.findRequiredViewAsType(view, R.id.clPayContainer, "field 'clPayContainer'", ConstraintLayout.class);
        authorizationFragment.tvOriginLabel = Utils.findRequiredViewAsType(view, R.id.tvOriginLabel, "field 'tvOriginLabel'", TextView.class);
        authorizationFragment.tvOriginAccountNumber = Utils.findRequiredViewAsType(view, R.id.tvOriginAccountNumber, "field 'tvOriginAccountNumber'", TextView.class);
        authorizationFragment.tvAccountOwner = Utils.findRequiredViewAsType(view, R.id.tvAccountOwner, "field 'tvAccountOwner'", TextView.class);
        authorizationFragment.tvOriginAccountName = Utils.findRequiredViewAsType(view, R.id.tvOriginAccountName, "field 'tvOriginAccountName'", TextView.class);
        // Separators are fetched with findRequiredView, which only checks that the view exists;
        // the field gets a plain View and no cast is made.
        authorizationFragment.vSeparatorOrigin = Utils.findRequiredView(view, R.id.vSeparatorOrigin, "field 'vSeparatorOrigin'");
        authorizationFragment.tvBeneficiariesLabel = Utils.findRequiredViewAsType(view, R.id.tvBeneficiariesLabel, "field 'tvBeneficiariesLabel'", TextView.class);
        // The beneficiaries container is bound as a LinearLayout, so the layout must declare one
        // there or binding fails.
        authorizationFragment.llBeneficiaries = Utils.findRequiredViewAsType(view, R.id.llBeneficiaries, "field 'llBeneficiaries'", LinearLayout.class);
        authorizationFragment.tvTotalAmountLabel = Utils.findRequiredViewAsType(view, R.id.tvTotalAmountLabel, "field 'tvTotalAmountLabel'", TextView.class);
        authorizationFragment.tvTotalAmountData = Utils.findRequiredViewAsType(view, R.id.tvTotalAmountData, "field 'tvTotalAmountData'", TextView.class);
        authorizationFragment.tvPersonAmountLabel = Utils.findRequiredViewAsType(view, R.id.tvPersonAmountLabel, "field 'tvPersonAmountLabel'", TextView.class);
        authorizationFragment.tvPersonAmountData = Utils.findRequiredViewAsType(view, R.id.tvPersonAmountData, "field 'tvPersonAmountData'", TextView.class);
        authorizationFragment.vSeparatorPersonAmount = Utils.findRequiredView(view, R.id.vSeparatorPersonAmount, "field 'vSeparatorPersonAmount'");
        authorizationFragment.tvTotalConceptData = Utils.findRequiredViewAsType(view, R.id.tvTotalConceptData, "field 'tvTotalConceptData'", TextView.class);
        authorizationFragment.clNgoContainer = Utils.findRequiredViewAsType(view, R.id.clNgoContainer, "field 'clNgoContainer'", ConstraintLayout.class);
        authorizationFragment.tvOriginNGOLabel = Utils.findRequiredViewAsType(view, R.id.tvOriginNGOLabel, "field 'tvOriginNGOLabel'", TextView.class);
        authorizationFragment.tvOriginNGOAccountName = Utils.findRequiredViewAsType(view, R.id.tvOriginNGOAccountName, "field 'tvOriginNGOAccountName'", TextView.class);
        authorizationFragment.tvAccountOwnerNGO = Utils.findRequiredViewAsType(view, R.id.tvAccountOwnerNGO, "field 'tvAccountOwnerNGO'", TextView.class);
        authorizationFragment.tvOriginNGOAccountNumber = Utils.findRequiredViewAsType(view, R.id.tvOriginNGOAccountNumber, "field 'tvOriginNGOAccountNumber'", TextView.class);
        authorizationFragment.vSeparatorOriginNGO = Utils.findRequiredView(view, R.id.vSeparatorOriginNGO, "field 'vSeparatorOriginNGO'");
        authorizationFragment.llOngBeneficiary = Utils.findRequiredViewAsType(view, R.id.llOngBeneficiary, "field 'llOngBeneficiary'", LinearLayout.class);
        authorizationFragment.tvAmountNGOData = Utils.findRequiredViewAsType(view, R.id.tvAmountNGOData, "field 'tvAmountNGOData'", TextView.class);
        authorizationFragment.tvTotalConceptDataNGO = Utils.findRequiredViewAsType(view, R.id.tvTotalConceptDataNGO, "field 'tvTotalConceptDataNGO'", TextView.class);
        // A ConstraintLayout Group lets a single visibility change show or hide all the views it
        // references, here the key security inputs.
        authorizationFragment.groupKeySecurity = Utils.findRequiredViewAsType(view, R.id.groupKeySecurity, "field 'groupKeySecurity'", Group.class);
        authorizationFragment.tvCoordinateInput = Utils.findRequiredViewAsType(view, R.id.tvCoordinateInput, "field 'tvCoordinateInput'", TextView.class);
        // Both input fields must be the custom edit text class in the layout, because the cast
        // targets that exact type.
        authorizationFragment.etCoordinateInput = Utils.findRequiredViewAsType(view, R.id.etCoordinateInput, "field 'etCoordinateInput'", UnicajaBancoEditText.class);
        authorizationFragment.etPassSecurityInput = Utils.findRequiredViewAsType(view, R.id.etPassSecurityInput, "field 'etPassSecurityInput'", UnicajaBancoEditText.class);
        authorizationFragment.btCoordinateShow = Utils.findRequiredViewAsType(view, R.id.btCoordinateShow, "field 'btCoordinateShow'", ImageButton.class);
        authorizationFragment.tbSecurityKeyProblem = Utils.findRequiredViewAsType(view, R.id.tbSecurityKeyProblem, "field 'tbSecurityKeyProblem'", ToggleButton.class);
        authorizationFragment.scvAuth = Utils.findRequiredViewAsType(view, R.id.scvAuth, "field 'scvAuth'", ScrollView.class);
        authorizationFragment.btSendNewSecurityKey = Utils.findRequiredViewAsType(view, R.id.btSendNewSecurityKey, "field 'btSendNewSecurityKey'", Button.class);
        // Although named as buttons, both signature phone views are only required to be TextViews;
        // a Button also passes, since it extends TextView.
        authorizationFragment.btnSignaturePhone1 = Utils.findRequiredViewAsType(view, R.id.btnSignaturePhone1, "field 'btnSignaturePhone1'", TextView.class);
        authorizationFragment.btnSignaturePhone2 = Utils.findRequiredViewAsType(view, R.id.btnSignaturePhone2, "field 'btnSignaturePhone2'", TextView.class);
        // The field name and the view id are spelled differently here; only the id drives the
        // lookup, so renaming one does not change the other.
        authorizationFragment.goupCoordinate = Utils.findRequiredViewAsType(view, R.id.groupCoordinate, "field 'goupCoordinate'", Group.class);
        authorizationFragment.btnAuthorize = Utils.findRequiredViewAsType(view, R.id.btnAuthorize, "field 'btnAuthorize'", Button.class);
        authorizationFragment.tvSecurityCodeMessage = Utils.findRequiredViewAsType(view, R.id.tvSecurityCodeMessage, "field 'tvSecurityCodeMessage'", TextView.class);
        authorizationFragment.sendSecurityKeyLayout = Utils.findRequiredViewAsType(view, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
    }

    /**
     * Must be called after the fragment's view is destroyed. Until then the cleared fields are
     * still in use.
     */
    @Override
    public void unbind() {
        AuthorizationFragment authorizationFragment = this.target;
        // A second call, or a call after the target was already released, returns here without
        // touching the fragment.
        if (authorizationFragment == null) {
            return;
        }
        // The target is dropped before the fields are cleared, so a re-entrant call returns early
        // instead of clearing twice.
        this.target = null;
        authorizationFragment.tvHeader = null;
        authorizationFragment.clPayContainer = null;
        authorizationFragment.tvOriginLabel = null;
        authorizationFragment.tvOriginAccountNumber = null;
        authorizationFragment.tvAccountOwner = null;
        authorizationFragment.tvOriginAccountName = null;
        authorizationFragment.vSeparatorOrigin = null;
        authorizationFragment.tvBeneficiariesLabel = null;
        authorizationFragment.llBeneficiaries = null;
        authorizationFragment.tvTotalAmountLabel = null;
        authorizationFragment.tvTotalAmountData = null;
        authorizationFragment.tvPersonAmountLabel = null;
        authorizationFragment.tvPersonAmountData = null;
        authorizationFragment.vSeparatorPersonAmount = null;
        authorizationFragment.tvTotalConceptData = null;
        authorizationFragment.clNgoContainer = null;
        authorizationFragment.tvOriginNGOLabel = null;
        authorizationFragment.tvOriginNGOAccountName = null;
        authorizationFragment.tvAccountOwnerNGO = null;
        authorizationFragment.tvOriginNGOAccountNumber = null;
        authorizationFragment.vSeparatorOriginNGO = null;
        authorizationFragment.llOngBeneficiary = null;
        authorizationFragment.tvAmountNGOData = null;
        authorizationFragment.tvTotalConceptDataNGO = null;
        authorizationFragment.groupKeySecurity = null;
        authorizationFragment.tvCoordinateInput = null;
        authorizationFragment.etCoordinateInput = null;
        authorizationFragment.etPassSecurityInput = null;
        authorizationFragment.btCoordinateShow = null;
        authorizationFragment.tbSecurityKeyProblem = null;
        authorizationFragment.scvAuth = null;
        authorizationFragment.btSendNewSecurityKey = null;
        authorizationFragment.btnSignaturePhone1 = null;
        authorizationFragment.btnSignaturePhone2 = null;
        authorizationFragment.goupCoordinate = null;
        authorizationFragment.btnAuthorize = null;
        authorizationFragment.tvSecurityCodeMessage = null;
        authorizationFragment.sendSecurityKeyLayout = null;
    }
}
