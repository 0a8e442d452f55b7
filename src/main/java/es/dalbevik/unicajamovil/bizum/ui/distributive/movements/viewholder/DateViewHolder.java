/*
 * Row holder for a date header in the movement list: after construction binds tvDateTransaction,
 * bind(Movement) writes the movement's date text into it.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.dalbevik.unicajamovil.bizum.ui.distributive.adapter.MovementsAdapter;
import es.dalbevik.unicajamovil.bizum.domain.model.operation.Movement;

public class DateViewHolder extends BaseViewHolder {

    TextView tvDateTransaction;
    public DateViewHolder(View itemView, MovementsAdapter.OnItemActionListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only the date text is read. This holder registers no click handlers, so header rows report
     * nothing to the listener.
     */
    public void bind(Movement movement) {
        tvDateTransaction.setText(movement.getDateText());
    }
}
