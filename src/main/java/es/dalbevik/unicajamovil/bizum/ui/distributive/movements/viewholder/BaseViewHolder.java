/*
 * Base class for the movement-list row holders. Its constructor has ButterKnife fill the view
 * fields of the holder's runtime class from the row view, and stores the adapter's action listener
 * so subclasses can report taps and actions.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.movements.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.dalbevik.unicajamovil.bizum.ui.distributive.adapter.MovementsAdapter;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    MovementsAdapter.OnItemActionListener listener;

    public BaseViewHolder(View view, MovementsAdapter.OnItemActionListener itemListener) {
        super(view);
        ButterKnife.bind(this, view);
        listener = itemListener;
    }
}
