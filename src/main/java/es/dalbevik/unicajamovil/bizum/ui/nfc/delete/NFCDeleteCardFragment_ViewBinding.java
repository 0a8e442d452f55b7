/*
 * Binds the fragment's three view fields to views found by id in the inflated layout and clears
 * them on unbind. findRequiredViewAsType throws if an id is missing or has another view type.
 * unbind drops its target reference first, so a second call returns at once.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.delete;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCDeleteCardFragment_ViewBinding implements Unbinder {
  private NFCDeleteCardFragment target;

  public NFCDeleteCardFragment_ViewBinding(NFCDeleteCardFragment target, View source) {
    this.target = target;
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
    target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
    target.tvMessageNoCards = Utils.findRequiredViewAsType(source, R.id.tvMessageNoCards, "field 'tvMessageNoCards'", TextView.class);
  }

  /**
   * Clears the bound view fields so the fragment does not keep the destroyed views.
   */
  @Override
  public void unbind() {
    NFCDeleteCardFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.rvCards = null;
    target.btPositive = null;
    target.tvMessageNoCards = null;
  }
}
