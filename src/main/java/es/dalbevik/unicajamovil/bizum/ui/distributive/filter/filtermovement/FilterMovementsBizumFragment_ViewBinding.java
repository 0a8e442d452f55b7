/*
 * Links each view field of FilterMovementsBizumFragment to its view in the fragment layout, using
 * ButterKnife's Utils lookup. Each call finds the id under source, checks that the view has the
 * given class and assigns it to the target field. A missing or mismatched view makes the lookup
 * fail, and the quoted description names the field in the error. unbind does nothing here, so the
 * fields keep their views afterwards.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class FilterMovementsBizumFragment_ViewBinding implements Unbinder {
    /**
     * Lookups run in order, so the first failure stops the constructor and leaves every later
     * field unset. source must be the inflated root that holds all these ids.
     */
    public FilterMovementsBizumFragment_ViewBinding(FilterMovementsBizumFragment target, View source) {
        // The type, date and amount sections are bound as RelativeLayout. Assigning them to fields
        // declared with another type would not compile.
        target.rlTypeMovement = Utils.findRequiredViewAsType(source, R.id.rlTypeMovement, "field 'rlTypeMovement'", RelativeLayout.class);
        target.rlDate = Utils.findRequiredViewAsType(source, R.id.rlDate, "field 'rlDate'", RelativeLayout.class);
        target.rlAmount = Utils.findRequiredViewAsType(source, R.id.rlAmount, "field 'rlAmount'", RelativeLayout.class);
        // Text view for date-range errors, held so the fragment can show or hide it.
        target.tvMessageDatesError = Utils.findRequiredViewAsType(source, R.id.tvMessageDatesError, "field 'tvMessageDatesError'", TextView.class);
        // Contact section: the container, recent contacts, prefix label, beneficiary entry, the
        // list of chosen contacts and the Group that toggles several of these views together.
        target.rlContacts = Utils.findRequiredViewAsType(source, R.id.rlContacts, "field 'rlContacts'", RelativeLayout.class);
        target.rvRecentsContacts = Utils.findRequiredViewAsType(source, R.id.rvRecentsContacts, "field 'rvRecentsContacts'", RecyclerView.class);
        target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tvPrefix, "field 'tvPrefix'", TextView.class);
        target.etAddBeneficiary = Utils.findRequiredViewAsType(source, R.id.etAddBeneficiary, "field 'etAddBeneficiary'", EditText.class);
        target.tvAddBeneficiary = Utils.findRequiredViewAsType(source, R.id.tvAddBeneficiary, "field 'tvAddBeneficiary'", TextView.class);
        target.rvContactsToSentMoney = Utils.findRequiredViewAsType(source, R.id.rvContactsToSentMoney, "field 'rvContactsToSentMoney'", RecyclerView.class);
        target.groupAddContacts = Utils.findRequiredViewAsType(source, R.id.groupAddContacts, "field 'groupAddContacts'", Group.class);
        // The ONG section mirrors the contact section with its own entry, list, group and code
        // error message. It is kept separate so the two can be shown and checked on their own.
        target.rlOngs = Utils.findRequiredViewAsType(source, R.id.rlOngs, "field 'rlOngs'", RelativeLayout.class);
        target.rvRecentsContactsOng = Utils.findRequiredViewAsType(source, R.id.rvRecentsContactsOng, "field 'rvRecentsContactsOng'", RecyclerView.class);
        target.etAddBeneficiaryOng = Utils.findRequiredViewAsType(source, R.id.etAddBeneficiaryOng, "field 'etAddBeneficiaryOng'", EditText.class);
        target.tvAddBeneficiaryOng = Utils.findRequiredViewAsType(source, R.id.tvAddBeneficiaryOng, "field 'tvAddBeneficiaryOng'", TextView.class);
        target.clOngToSentMoney = Utils.findRequiredViewAsType(source, R.id.clOngToSentMoney, "field 'clOngToSentMoney'", ConstraintLayout.class);
        target.tvMessageCodeOngError = Utils.findRequiredViewAsType(source, R.id.tvMessageCodeOngError, "field 'tvMessageCodeOngError'", TextView.class);
        target.groupAddOng = Utils.findRequiredViewAsType(source, R.id.groupAddOng, "field 'groupAddOng'", Group.class);
        target.rvOngToSentMoney = Utils.findRequiredViewAsType(source, R.id.rvOngToSentMoney, "field 'rvOngToSentMoney'", RecyclerView.class);
        // Agenda icons, one for each section, are bound as ImageView so the fragment can attach
        // handlers to them.
        target.ivAgenda = Utils.findRequiredViewAsType(source, R.id.ivAgenda, "field 'ivAgenda'", ImageView.class);
        target.ivAgendaOng = Utils.findRequiredViewAsType(source, R.id.ivAgendaOng, "field 'ivAgendaOng'", ImageView.class);
    }

    /**
     * Clears nothing, so views bound in the constructor stay referenced by the target.
     */
    @Override
    public void unbind() {

    }
}
