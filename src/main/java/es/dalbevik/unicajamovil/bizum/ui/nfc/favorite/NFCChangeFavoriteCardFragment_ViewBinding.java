/*
 * Connects the fragment's view fields to the views in its inflated layout and releases them again,
 * using ButterKnife's Unbinder contract.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCChangeFavoriteCardFragment_ViewBinding implements Unbinder {

    private NFCChangeFavoriteCardFragment target;

    public NFCChangeFavoriteCardFragment_ViewBinding(NFCChangeFavoriteCardFragment target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field when the id is missing or the view has
        // a different type.
        target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
        target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
        target.tvMessageNoCards = Utils.findRequiredViewAsType(source, R.id.tvMessageNoCards, "field 'tvMessageNoCards'", TextView.class);
    }

    @Override
    public void unbind() {
        NFCChangeFavoriteCardFragment target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCards = null;
        target.btPositive = null;
        target.tvMessageNoCards = null;
    }
}
