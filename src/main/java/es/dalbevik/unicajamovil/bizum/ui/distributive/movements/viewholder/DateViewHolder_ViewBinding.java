/*
 * Sets DateViewHolder's tvDateTransaction from the row view by resource id. ButterKnife.bind in
 * the holder's constructors runs this class.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Clase DateViewHolder_ViewBinding
 * Clase que gestiona el binding entre java y xml
 */
public class DateViewHolder_ViewBinding implements Unbinder {

    public DateViewHolder_ViewBinding(DateViewHolder target, View source) {

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
        // wrong layout fails when the holder is built.
        target.tvDateTransaction = Utils.findRequiredViewAsType(source, R.id.tvDateTransaction, "field 'tvDateTransaction'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
