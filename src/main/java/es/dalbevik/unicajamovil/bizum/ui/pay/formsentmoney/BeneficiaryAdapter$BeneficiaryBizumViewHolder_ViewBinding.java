/*
 * Looks up each of the eight row views of a beneficiary holder by id in the inflated row and
 * assigns it to the matching holder field; findRequiredViewAsType fails with an error naming the
 * field when a view is missing.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class BeneficiaryAdapter$BeneficiaryBizumViewHolder_ViewBinding implements Unbinder {
    /**
     * Run through ButterKnife.bind() in the holder constructor, before any click listener is
     * attached.
     */
    public BeneficiaryAdapter$BeneficiaryBizumViewHolder_ViewBinding(final BeneficiaryAdapter.BeneficiaryBizumViewHolder app, View source) {
        app.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
        app.ivContactToSentMoney = Utils.findRequiredViewAsType(source, R.id.ivContactToSentMoney, "field 'ivContactToSentMoney'", ImageView.class);
        app.ivBizumContact = Utils.findRequiredViewAsType(source, R.id.ivBizumContact, "field 'ivBizumContact'", ImageView.class);
        app.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        app.tvNamePhone = Utils.findRequiredViewAsType(source, R.id.tvNamePhone, "field 'tvNamePhone'", TextView.class);
        app.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        app.ivCross = Utils.findRequiredViewAsType(source, R.id.ivCross, "field 'ivCross'", ImageView.class);
        app.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    }

    /**
     * Empty, so unbinding leaves the holder's view fields set.
     */
    @Override
    public void unbind() {

    }
}
