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
import butterknife.b.c_2;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

public class AuthorizationFragment_ViewBinding implements Unbinder {
    /**
     * Each field is assigned directly from this class, so none of the bound fields in
     * AuthorizationFragment may be private. Each id must exist in the layout the fragment
     * inflates.
     */
    public AuthorizationFragment_ViewBinding(AuthorizationFragment authorizationFragment, View view) {
        authorizationFragment.tvHeader = c_2.c(view, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        authorizationFragment.clPayContainer = c_2.c(view, R.id.clPayContainer, "field 'clPayContainer'", ConstraintLayout.class);
        authorizationFragment.tvOriginLabel = c_2.c(view, R.id.tvOriginLabel, "field 'tvOriginLabel'", TextView.class);
        authorizationFragment.tvOriginAccountNumber = c_2.c(view, R.id.tvOriginAccountNumber, "field 'tvOriginAccountNumber'", TextView.class);
        authorizationFragment.tvAccountOwner = c_2.c(view, R.id.tvAccountOwner, "field 'tvAccountOwner'", TextView.class);
        authorizationFragment.tvOriginAccountName = c_2.c(view, R.id.tvOriginAccountName, "field 'tvOriginAccountName'", TextView.class);
        // The three separators are bound without a type argument, unlike every other view here.
        // Their fields therefore need no specific widget type.
        authorizationFragment.vSeparatorOrigin = c_2.a(view, R.id.vSeparatorOrigin, "field 'vSeparatorOrigin'");
        authorizationFragment.tvBeneficiariesLabel = c_2.c(view, R.id.tvBeneficiariesLabel, "field 'tvBeneficiariesLabel'", TextView.class);
        authorizationFragment.llBeneficiaries = c_2.c(view, R.id.llBeneficiaries, "field 'llBeneficiaries'", LinearLayout.class);
        authorizationFragment.tvTotalAmountLabel = c_2.c(view, R.id.tvTotalAmountLabel, "field 'tvTotalAmountLabel'", TextView.class);
        authorizationFragment.tvTotalAmountData = c_2.c(view, R.id.tvTotalAmountData, "field 'tvTotalAmountData'", TextView.class);
        authorizationFragment.tvPersonAmountLabel = c_2.c(view, R.id.tvPersonAmountLabel, "field 'tvPersonAmountLabel'", TextView.class);
        authorizationFragment.tvPersonAmountData = c_2.c(view, R.id.tvPersonAmountData, "field 'tvPersonAmountData'", TextView.class);
        authorizationFragment.vSeparatorPersonAmount = c_2.a(view, R.id.vSeparatorPersonAmount, "field 'vSeparatorPersonAmount'");
        authorizationFragment.tvTotalConceptData = c_2.c(view, R.id.tvTotalConceptData, "field 'tvTotalConceptData'", TextView.class);
        authorizationFragment.clNgoContainer = c_2.c(view, R.id.clNgoContainer, "field 'clNgoContainer'", ConstraintLayout.class);
        authorizationFragment.tvOriginNGOLabel = c_2.c(view, R.id.tvOriginNGOLabel, "field 'tvOriginNGOLabel'", TextView.class);
        authorizationFragment.tvOriginNGOAccountName = c_2.c(view, R.id.tvOriginNGOAccountName, "field 'tvOriginNGOAccountName'", TextView.class);
        authorizationFragment.tvAccountOwnerNGO = c_2.c(view, R.id.tvAccountOwnerNGO, "field 'tvAccountOwnerNGO'", TextView.class);
        authorizationFragment.tvOriginNGOAccountNumber = c_2.c(view, R.id.tvOriginNGOAccountNumber, "field 'tvOriginNGOAccountNumber'", TextView.class);
        authorizationFragment.vSeparatorOriginNGO = c_2.a(view, R.id.vSeparatorOriginNGO, "field 'vSeparatorOriginNGO'");
        authorizationFragment.llOngBeneficiary = c_2.c(view, R.id.llOngBeneficiary, "field 'llOngBeneficiary'", LinearLayout.class);
        authorizationFragment.tvAmountNGOData = c_2.c(view, R.id.tvAmountNGOData, "field 'tvAmountNGOData'", TextView.class);
        authorizationFragment.tvTotalConceptDataNGO = c_2.c(view, R.id.tvTotalConceptDataNGO, "field 'tvTotalConceptDataNGO'", TextView.class);
        // groupKeySecurity and goupCoordinate are constraint Groups. Changing their visibility
        // shows or hides several views at once.
        authorizationFragment.groupKeySecurity = c_2.c(view, R.id.groupKeySecurity, "field 'groupKeySecurity'", Group.class);
        authorizationFragment.tvCoordinateInput = c_2.c(view, R.id.tvCoordinateInput, "field 'tvCoordinateInput'", TextView.class);
        authorizationFragment.etCoordinateInput = c_2.c(view, R.id.etCoordinateInput, "field 'etCoordinateInput'", UnicajaBancoEditText.class);
        authorizationFragment.etPassSecurityInput = c_2.c(view, R.id.etPassSecurityInput, "field 'etPassSecurityInput'", UnicajaBancoEditText.class);
        authorizationFragment.btCoordinateShow = c_2.c(view, R.id.btCoordinateShow, "field 'btCoordinateShow'", ImageButton.class);
        authorizationFragment.tbSecurityKeyProblem = c_2.c(view, R.id.tbSecurityKeyProblem, "field 'tbSecurityKeyProblem'", ToggleButton.class);
        authorizationFragment.scvAuth = c_2.c(view, R.id.scvAuth, "field 'scvAuth'", ScrollView.class);
        authorizationFragment.btSendNewSecurityKey = c_2.c(view, R.id.btSendNewSecurityKey, "field 'btSendNewSecurityKey'", Button.class);
        // Both signature phone entries are bound as TextView even though their names start with
        // btn. Any Button placed under these ids still fits, because Button extends TextView.
        authorizationFragment.btnSignaturePhone1 = c_2.c(view, R.id.btnSignaturePhone1, "field 'btnSignaturePhone1'", TextView.class);
        authorizationFragment.btnSignaturePhone2 = c_2.c(view, R.id.btnSignaturePhone2, "field 'btnSignaturePhone2'", TextView.class);
        // The field name goupCoordinate does not match its view id groupCoordinate. Renaming
        // either side must keep this pairing.
        authorizationFragment.goupCoordinate = c_2.c(view, R.id.groupCoordinate, "field 'goupCoordinate'", Group.class);
        authorizationFragment.btnAuthorize = c_2.c(view, R.id.btnAuthorize, "field 'btnAuthorize'", Button.class);
        authorizationFragment.tvSecurityCodeMessage = c_2.c(view, R.id.tvSecurityCodeMessage, "field 'tvSecurityCodeMessage'", TextView.class);
        authorizationFragment.sendSecurityKeyLayout = c_2.c(view, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
    }
}
