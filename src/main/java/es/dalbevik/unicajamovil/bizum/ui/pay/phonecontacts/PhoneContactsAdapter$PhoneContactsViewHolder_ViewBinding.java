/*
 * Binds one contact row's views into the fields of a PhoneContactsAdapter view holder. The
 * constructor looks up seven views by resource id in the row view and assigns them to the holder.
 * It runs once for each holder the adapter creates, so every field is set before the holder is
 * first bound to data.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class PhoneContactsAdapter$PhoneContactsViewHolder_ViewBinding implements Unbinder {
   /**
    * Each lookup throws if the row layout lacks the id or the view has another class, so the
    * holder never gets a null or wrongly typed field.
    */
   public PhoneContactsAdapter$PhoneContactsViewHolder_ViewBinding(PhoneContactsAdapter.PhoneContactsViewHolder target, View source) {
      target.ctItemContact = Utils.findRequiredViewAsType(source, R.id.ctItemContact, "field 'ctItemContact'", ConstraintLayout.class);
      target.tvContactInitials = Utils.findRequiredViewAsType(source, R.id.tvContactInitials, "field 'tvContactInitials'", TextView.class);
      target.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
      target.ivBizumContact = Utils.findRequiredViewAsType(source, R.id.ivBizumContact, "field 'ivBizumContact'", ImageView.class);
      target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
      target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tvContactPhone, "field 'tvContactPhone'", TextView.class);
      // The checkbox is bound even where the NGO flow hides it, since the adapter always sets its
      // visibility and checked state.
      target.chkSelectContact = Utils.findRequiredViewAsType(source, R.id.chkSelectContact, "field 'chkSelectContact'", CheckBox.class);
   }

    @Override
    public void unbind() {

    }
}
