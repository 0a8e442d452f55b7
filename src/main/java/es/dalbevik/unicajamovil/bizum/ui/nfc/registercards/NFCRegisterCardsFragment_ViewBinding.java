/*
 * Binds the register-cards fragment's list and positive button from the inflated layout and clears
 * them on unbind. The constructor looks up each view by id and throws if it is missing or of
 * another type. Unbind runs its work once, because it clears the stored target before nulling the
 * fields.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.registercards;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCRegisterCardsFragment_ViewBinding implements Unbinder {

    private NFCRegisterCardsFragment target;

    @Override
    public void unbind() {
        NFCRegisterCardsFragment target = this.target;
        // After the first unbind the target is null, so later calls return here.
        if (target == null) return;
        this.target = null;

        target.rvCards = null;
        target.btPositive = null;
    }

    public NFCRegisterCardsFragment_ViewBinding(NFCRegisterCardsFragment target, View source) {
        this.target = target;

        target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'",
                RecyclerView.class);

        target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
    }
}
