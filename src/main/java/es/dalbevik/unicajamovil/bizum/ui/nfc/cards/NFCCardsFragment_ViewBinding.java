/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Utils.findRequiredView throws when an id is missing, naming the
 * field in its message; the AsType variant also checks the view's class. The target reference is
 * held from construction until unbind, and a repeated unbind returns early because target is then
 * null.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.cards;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;

public class NFCCardsFragment_ViewBinding implements Unbinder {

    private NFCCardsFragment target;

    public NFCCardsFragment_ViewBinding(NFCCardsFragment target, View source) {
        this.target = target;
        target.tvTabDebit = Utils.findRequiredViewAsType(source, R.id.tvTabDebit, "field 'tvTabDebit'", TextView.class);
        // The focus markers are bound as plain View with no type check; the fragment only reads
        // and sets their visibility.
        target.vwTabDebitFocus = Utils.findRequiredView(source, R.id.vwTabDebitFocus, "field 'vwTabDebitFocus'");
        target.tvTabCredit = Utils.findRequiredViewAsType(source, R.id.tvTabCredit, "field 'tvTabCredit'", TextView.class);
        target.vwTabCreditFocus = Utils.findRequiredView(source, R.id.vwTabCreditFocus, "field 'vwTabCreditFocus'");
        target.tvTabPrepaid = Utils.findRequiredViewAsType(source, R.id.tvTabPrepaid, "field 'tvTabPrepaid'", TextView.class);
        target.vwTabPrepaidFocus = Utils.findRequiredView(source, R.id.vwTabPrepaidFocus, "field 'vwTabPrepaidFocus'");
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
        target.vpCards = Utils.findRequiredViewAsType(source, R.id.vpCards, "field 'vpCards'", ViewPager2.class);
        target.tabLayoutDots = Utils.findRequiredViewAsType(source, R.id.tabLayoutDots, "field 'tabLayoutDots'", TabLayout.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
        target.tvNoCards = Utils.findRequiredViewAsType(source, R.id.tvNoCards, "field 'tvNoCards'", TextView.class);
    }

    /**
     * Clears the bound view fields, so the fragment drops its view references after unbind.
     */
    @Override
    public void unbind() {
        NFCCardsFragment target = this.target;
        if (target == null) {
            return;
        }
        // Cleared before the fields, so a second unbind call stops at the null check above.
        this.target = null;

        target.tvTabDebit = null;
        target.vwTabDebitFocus = null;
        target.tvTabCredit = null;
        target.vwTabCreditFocus = null;
        target.tvTabPrepaid = null;
        target.vwTabPrepaidFocus = null;
        target.tvCardName = null;
        target.tvCardNumber = null;
        target.vpCards = null;
        target.tabLayoutDots = null;
        target.btnPositive = null;
        target.tvNoCards = null;
    }
}
