package es.dalbevik.unicajamovil.bizum.ui.nfc.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Binds the three views by id straight into the fragment's fields, so those fields cannot be
 * private.
 */
public class NFCChangeFavoriteCardFragment_ViewBinding implements Unbinder {

    public NFCChangeFavoriteCardFragment_ViewBinding(NFCChangeFavoriteCardFragment target, View source) {
        target.rvCards = Utils.c(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
        target.btPositive = Utils.c(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
        target.tvMessageNoCards = Utils.c(source, R.id.tvMessageNoCards, "field 'tvMessageNoCards'", TextView.class);
    }

}
