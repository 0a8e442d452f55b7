/*
 * Assigns the fragment's ten bound view fields by looking up each id in the inflated layout.
 * findRequiredViewAsType fails when an id is absent or belongs to another view type. The class
 * keeps no reference to the fragment, and its unbind leaves the fields as they are.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.distributive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;

public class NFCDistributiveFragment_ViewBinding implements Unbinder {
  /**
   * The quoted field name in each call is used in the exception message when that lookup fails.
   * The constructor must run after the fragment's layout is inflated, since source is searched
   * directly.
   */
  public NFCDistributiveFragment_ViewBinding(NFCDistributiveFragment target, View source) {
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.vpCards = Utils.findRequiredViewAsType(source, R.id.vpCards, "field 'vpCards'", ViewPager2.class);
    target.tabLayoutDots = Utils.findRequiredViewAsType(source, R.id.tabLayoutDots, "field 'tabLayoutDots'", TabLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.ivIconFavouriteCard = Utils.findRequiredViewAsType(source, R.id.ivIconFavouriteCard, "field 'ivIconFavouriteCard'", ImageView.class);
    target.clAdjust = Utils.findRequiredViewAsType(source, R.id.clAdjust, "field 'clAdjust'", ConstraintLayout.class);
    target.clStadistics = Utils.findRequiredViewAsType(source, R.id.clStadistics, "field 'clStadistics'", ConstraintLayout.class);
    target.clHelp = Utils.findRequiredViewAsType(source, R.id.clHelp, "field 'clHelp'", ConstraintLayout.class);
    target.tvMessageNoCards = Utils.findRequiredViewAsType(source, R.id.tvMessageNoCards, "field 'tvMessageNoCards'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
