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

/**
 * Each field of the fragment is assigned from source by its resource id. The quoted text names the
 * field being filled, so keep it in step when a field is renamed.
 */
public class FormSentMoneyFragment_ViewBinding implements Unbinder {
  /**
   * The class argument on each line matches the declared type of the field it fills. Change both
   * together if a widget type changes in the layout.
   */
  public FormSentMoneyFragment_ViewBinding(FormSentMoneyFragment target, View source) {
    target.tvFormSentMoneyHeader = Utils.c(source, R.id.tvFormSentMoneyHeader, "field 'tvFormSentMoneyHeader'", TextView.class);
    target.rvRecentsContacts = Utils.c(source, R.id.rvRecentsContacts, "field 'rvRecentsContacts'", RecyclerView.class);
    target.rvContactsToSentMoney = Utils.c(source, R.id.rvContactsToSentMoney, "field 'rvContactsToSentMoney'", RecyclerView.class);
    target.ivAgenda = Utils.c(source, R.id.ivAgenda, "field 'ivAgenda'", ImageView.class);
    target.btPositive = Utils.c(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
    target.etAddBeneficiary = Utils.c(source, R.id.etAddBeneficiary, "field 'etAddBeneficiary'", EditText.class);
    target.tvAddBeneficiary = Utils.c(source, R.id.tvAddBeneficiary, "field 'tvAddBeneficiary'", TextView.class);
    target.tvPrefix = Utils.c(source, R.id.tvPrefix, "field 'tvPrefix'", TextView.class);
    target.tvTitleOngAdded = Utils.c(source, R.id.tvTitleOngAdded, "field 'tvTitleOngAdded'", TextView.class);
    target.tvImportTitle = Utils.c(source, R.id.tvImportTitle, "field 'tvImportTitle'", TextView.class);
    target.ivImportTitle = Utils.c(source, R.id.ivImportTitle, "field 'ivImportTitle'", ImageView.class);
    target.chkImportDivider = Utils.c(source, R.id.chkImportDivider, "field 'chkImportDivider'", CheckBox.class);
    // Both Group fields come from ConstraintLayout. They let the fragment show or hide the amount
    // views and the ONG views as one block.
    target.groupImportePeople = Utils.c(source, R.id.groupImportePeople, "field 'groupImportePeople'", Group.class);
    target.etImportBizum = Utils.c(source, R.id.etImportBizum, "field 'etImportBizum'", EditText.class);
    target.ivEuro = Utils.c(source, R.id.ivEuro, "field 'ivEuro'", ImageView.class);
    target.tvMessageAmountPeople = Utils.c(source, R.id.tvMessageAmountPeople, "field 'tvMessageAmountPeople'", TextView.class);
    target.tvTotalAmount = Utils.c(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvMessageImportError = Utils.c(source, R.id.tvMessageImportError, "field 'tvMessageImportError'", TextView.class);
    target.groupAddOng = Utils.c(source, R.id.groupAddOng, "field 'groupAddOng'", Group.class);
    target.tvMessageCodeOngError = Utils.c(source, R.id.tvMessageCodeOngError, "field 'tvMessageCodeOngError'", TextView.class);
    target.clContactToSentMoney = Utils.c(source, R.id.clContactToSentMoney, "field 'clContactToSentMoney'", ConstraintLayout.class);
  }

  /**
   * The body is empty, so every field still holds its view after unbind returns.
   */
  @Override
  public void unbind() {
  }
}
