/*
 * Shows payment cards in a list and keeps one selected by position. Each row's binding gets the
 * card, this adapter, its own position and the selected position. A tap reported through bind
 * informs the listener, stores the new position and redraws every row, so each row is bound again
 * against the new selection.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemTransferencesCardBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder>
		implements ViewBinder<Integer> {

	List<Card> cards;
	OnCardSelectedListener listener;
	Integer selectedPosition;

	public CardAdapter(List<Card> cards, OnCardSelectedListener listener,
			Integer selectedPosition) {
		super();
		this.cards = cards;
		this.listener = listener;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getItemCount() {
		// There is no null check, so the card list must be set before the list shows.
		return cards.size();
	}

	@Override
	public void onBindViewHolder(CardViewHolder holder, int position) {
		Card card = cards.get(position);

		if (holder.binding instanceof ItemTransferencesCardBinding) {
			ItemTransferencesCardBinding commandViewBinding = (ItemTransferencesCardBinding) holder.binding;
			// Set binder model
			commandViewBinding.setConfig(card);
			commandViewBinding.setListener(this);
			commandViewBinding.setMinValue(position);
			// setMinValue carries the row position and setMaxValue the selected position, as the
			// setter names stand.
			commandViewBinding.setMaxValue(selectedPosition);

			// Update binding
			holder.binding.executePendingBindings();
		}

	}

	@Override
	public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemTransferencesCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_transferences_card, parent, false);
		return new CardViewHolder(binding);
	}

	@Override
	public void bind(View view, Integer item) {
		// Unlike AccountSelectionAdapter there is no null check, so a listener must be given; it
		// is called before the selection moves.
		listener.onCardSelected(cards.get(item));
		selectedPosition = item;
		notifyDataSetChanged();
	}

	public interface OnCardSelectedListener {
		void onCardSelected(Card t);
	}

	protected class CardViewHolder extends BindingRecyclerViewHolder<ItemTransferencesCardBinding> {
		protected CardViewHolder(ItemTransferencesCardBinding binding) {
			super(binding);
		}
	}
}
