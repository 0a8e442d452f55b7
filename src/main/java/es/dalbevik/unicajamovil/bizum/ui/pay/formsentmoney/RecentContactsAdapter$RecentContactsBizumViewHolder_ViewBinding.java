/*
 * Binds the five widgets of one recent-contact row to its view holder's fields: the initials text,
 * the photo, the Bizum badge, the send-money icon and the name. ButterKnife.bind runs it from the
 * holder's constructor, so a missing id makes that constructor throw. unbind resets nothing.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class RecentContactsAdapter$RecentContactsBizumViewHolder_ViewBinding implements Unbinder {
  public RecentContactsAdapter$RecentContactsBizumViewHolder_ViewBinding(RecentContactsAdapter.RecentContactsBizumViewHolder target,
      View source) {
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    target.ivBizumContact = Utils.findRequiredViewAsType(source, R.id.ivBizumContact, "field 'ivBizumContact'", ImageView.class);
    target.ivContactToSentMoney = Utils.findRequiredViewAsType(source, R.id.ivContactToSentMoney, "field 'ivContactToSentMoney'", ImageView.class);
    target.tvNameContact = Utils.findRequiredViewAsType(source, R.id.tvNameContact, "field 'tvNameContact'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
