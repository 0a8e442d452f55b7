/*
 * Binds the four view fields of the card-list view holder by finding each id in the inflated row
 * and casting it to the field's type. ButterKnife.bind in the holder's constructor runs it.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCCardsRecyclerViewAdapter$NFCRegisterCardsViewHolder_ViewBinding implements Unbinder {
    public NFCCardsRecyclerViewAdapter$NFCRegisterCardsViewHolder_ViewBinding(NFCCardsRecyclerViewAdapter.NFCRegisterCardsViewHolder target, View source) {
        // findRequiredViewAsType throws when an id is missing or has another view type. The quoted
        // text names the field in that error.
        target.ctCardItem = Utils.findRequiredViewAsType(source, R.id.ctCardItem, "field 'ctCardItem'", ConstraintLayout.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", ImageView.class);
        target.tvCardAlias = Utils.findRequiredViewAsType(source, R.id.tvCardAlias, "field 'tvCardAlias'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    }

    /**
     * Nothing is released here, so the holder's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
