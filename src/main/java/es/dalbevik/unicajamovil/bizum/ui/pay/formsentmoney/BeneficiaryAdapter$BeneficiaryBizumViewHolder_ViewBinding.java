package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import es.unicajabanco.app.R;

/**
 * Fills every view field of the holder by id from the sent_money_contact_item view. The holder
 * constructor uses ivCross straight away, and onBindViewHolder uses all the others.
 */
public class BeneficiaryAdapter$BeneficiaryBizumViewHolder_ViewBinding implements Unbinder {
    public BeneficiaryAdapter$BeneficiaryBizumViewHolder_ViewBinding(final BeneficiaryAdapter.BeneficiaryBizumViewHolder app, View source) {
        app.tvContact = c_2.c(source, R.id.tvContact, "field 'tvContact'", TextView.class);
        app.ivContactToSentMoney = c_2.c(source, R.id.ivContactToSentMoney, "field 'ivContactToSentMoney'", ImageView.class);
        app.ivBizumContact = c_2.c(source, R.id.ivBizumContact, "field 'ivBizumContact'", ImageView.class);
        app.tvName = c_2.c(source, R.id.tvName, "field 'tvName'", TextView.class);
        app.tvNamePhone = c_2.c(source, R.id.tvNamePhone, "field 'tvNamePhone'", TextView.class);
        app.tvPhone = c_2.c(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        app.ivCross = c_2.c(source, R.id.ivCross, "field 'ivCross'", ImageView.class);
        app.ivContact = c_2.c(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    }
}
