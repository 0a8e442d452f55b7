/*
 * Finds each widget of the send-money form in an inflated layout and stores it in the matching
 * fragment field, so the fragment can use those fields once the constructor returns. The lookups
 * cover the header, both contact lists, the beneficiary and amount inputs with their error and
 * total texts, and the Groups that show or hide whole sections together.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class FormSentMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Runs every lookup in declaration order against source, which must be the fragment's inflated
   * root view. Each call finds the view by id and casts it to the given class. A missing id or a
   * view of another type makes Butterknife throw an IllegalStateException whose message quotes the
   * field name, so a layout lacking one of these ids fails here rather than when the field is
   * first used.
   */
  public FormSentMoneyFragment_ViewBinding(FormSentMoneyFragment target, View source) {
    target.tvFormSentMoneyHeader = Utils.findRequiredViewAsType(source, R.id.tvFormSentMoneyHeader, "field 'tvFormSentMoneyHeader'", TextView.class);
    target.rvRecentsContacts = Utils.findRequiredViewAsType(source, R.id.rvRecentsContacts, "field 'rvRecentsContacts'", RecyclerView.class);
    target.rvContactsToSentMoney = Utils.findRequiredViewAsType(source, R.id.rvContactsToSentMoney, "field 'rvContactsToSentMoney'", RecyclerView.class);
    target.ivAgenda = Utils.findRequiredViewAsType(source, R.id.ivAgenda, "field 'ivAgenda'", ImageView.class);
    target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
    target.etAddBeneficiary = Utils.findRequiredViewAsType(source, R.id.etAddBeneficiary, "field 'etAddBeneficiary'", EditText.class);
    target.tvAddBeneficiary = Utils.findRequiredViewAsType(source, R.id.tvAddBeneficiary, "field 'tvAddBeneficiary'", TextView.class);
    target.tvPrefix = Utils.findRequiredViewAsType(source, R.id.tvPrefix, "field 'tvPrefix'", TextView.class);
    target.tvTitleOngAdded = Utils.findRequiredViewAsType(source, R.id.tvTitleOngAdded, "field 'tvTitleOngAdded'", TextView.class);
    target.tvImportTitle = Utils.findRequiredViewAsType(source, R.id.tvImportTitle, "field 'tvImportTitle'", TextView.class);
    target.ivImportTitle = Utils.findRequiredViewAsType(source, R.id.ivImportTitle, "field 'ivImportTitle'", ImageView.class);
    target.chkImportDivider = Utils.findRequiredViewAsType(source, R.id.chkImportDivider, "field 'chkImportDivider'", CheckBox.class);
    // A ConstraintLayout Group sets the visibility of all the views it references at once, so one
    // call on this field shows or hides that whole set.
    target.groupImportePeople = Utils.findRequiredViewAsType(source, R.id.groupImportePeople, "field 'groupImportePeople'", Group.class);
    target.etImportBizum = Utils.findRequiredViewAsType(source, R.id.etImportBizum, "field 'etImportBizum'", EditText.class);
    target.ivEuro = Utils.findRequiredViewAsType(source, R.id.ivEuro, "field 'ivEuro'", ImageView.class);
    target.tvMessageAmountPeople = Utils.findRequiredViewAsType(source, R.id.tvMessageAmountPeople, "field 'tvMessageAmountPeople'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvMessageImportError = Utils.findRequiredViewAsType(source, R.id.tvMessageImportError, "field 'tvMessageImportError'", TextView.class);
    target.groupAddOng = Utils.findRequiredViewAsType(source, R.id.groupAddOng, "field 'groupAddOng'", Group.class);
    target.tvMessageCodeOngError = Utils.findRequiredViewAsType(source, R.id.tvMessageCodeOngError, "field 'tvMessageCodeOngError'", TextView.class);
    target.clContactToSentMoney = Utils.findRequiredViewAsType(source, R.id.clContactToSentMoney, "field 'clContactToSentMoney'", ConstraintLayout.class);
  }

  /**
   * Empty, so no field on the target is reset and the fragment keeps its view references after
   * unbinding.
   */
  @Override
  public void unbind() {
  }
}
