package es.dalbevik.unicajamovil.bizum.ui.nfc.delete;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCDeleteCardFragment_ViewBinding implements Unbinder {
  public NFCDeleteCardFragment_ViewBinding(NFCDeleteCardFragment target, View source) {
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
    target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
    target.tvMessageNoCards = Utils.findRequiredViewAsType(source, R.id.tvMessageNoCards, "field 'tvMessageNoCards'", TextView.class);
  }

  /**
   * Nothing is cleared on unbind, so the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
