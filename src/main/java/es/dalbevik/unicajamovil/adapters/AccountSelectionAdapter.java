/*
 * Shows a list of accounts as cards, marks one card as selected and, when elevation is on, raises
 * one card and hides or shows each card's content by comparing its position with the selected and
 * elevated positions. The setters only store values, so the host must refresh the list itself
 * after changing selection or elevation state. A tap reaches bind with a row position; bind tells
 * the listener, moves the selection to that row and redraws every row.
 */
package es.dalbevik.unicajamovil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.CardTextsBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.DensityUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;

import java.util.List;

public class AccountSelectionAdapter extends RecyclerView.Adapter<AccountSelectionAdapter.AccountViewHolder>
		implements ViewBinder<Integer> {

	Context context;
	List<Account> accounts;
	Integer selectedPosition;
	/**
	 * -1 means no card is raised; in that state every card is flat with its content hidden,
	 * whatever the selection.
	 */
	Integer elevatedPosition = -1;
	OnAccountSelectedListener listener;
	boolean elevationEnabled = false;

	public AccountSelectionAdapter(Context context, List<Account> accounts, OnAccountSelectedListener listener,
			Integer initialSelection) {
		super();
		this.context = context;
		this.accounts = accounts;
		this.listener = listener;
		this.selectedPosition = initialSelection;
	}

	public void setSelectedPosition(Integer position) {
		this.selectedPosition = position;
	}

	public Integer getSelectedPosition() {
		return this.selectedPosition;
	}

	public boolean isElevationEnabled() {
		return elevationEnabled;
	}

	@Override
	public int getItemCount() {
		// A null list is shown as zero rows instead of failing.
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public void onBindViewHolder(AccountViewHolder holder, int position) {
		Account account = accounts.get(position);

		if (holder.binding instanceof CardTextsBinding) {
			CardTextsBinding commandViewBinding = (CardTextsBinding) holder.binding;
			// Set binder model
			commandViewBinding.setSummaryModel(account);
			commandViewBinding.setViewModel(this);
			// The binding holds this adapter and the row position, and bind expects that same
			// position as its item.
			commandViewBinding.setCount(position);

			// Update binding
			holder.binding.executePendingBindings();
			// Padding is read before the background is swapped and put back at the end, because
			// setting a background drawable can replace the view's padding with the drawable's
			// own.
			int paddingLeft = holder.itemView.getPaddingLeft();
			int paddingTop = holder.itemView.getPaddingTop();
			int paddingRight = holder.itemView.getPaddingRight();
			int paddingBottom = holder.itemView.getPaddingBottom();
			// Comparing with the Integer field unboxes it, so selectedPosition must hold a number
			// before any row binds.
			if (position == selectedPosition) {
				holder.itemView.setBackgroundResource(R.drawable.drawable_transferences_account_green);
			} else {
				holder.itemView.setBackgroundResource(R.drawable.drawable_transferences_account_white);
			}
			if (!this.elevationEnabled) {
				((CardTextsBinding) holder.binding).cardView.setCardElevation(0);
				((CardTextsBinding) holder.binding).contentContainer.setVisibility(View.INVISIBLE);
			} else {
				if (this.elevatedPosition == -1) {
					((CardTextsBinding) holder.binding).cardView.setCardElevation(0);
					((CardTextsBinding) holder.binding).contentContainer.setVisibility(View.INVISIBLE);
				} else {
					// Example with selected 1 and elevated 3: row 3 is raised with its content
					// hidden, row 1 is flat with its content hidden, and every other row is flat
					// with its content visible.
					if (position == this.elevatedPosition) {
						// If elevated position, add elevation
						((CardTextsBinding) holder.binding).cardView
								.setCardElevation(DensityUtils.dpToPx(context, 2));
						((CardTextsBinding) holder.binding).contentContainer.setVisibility(View.INVISIBLE);
					} else {
						// If not elevated, remove elevation
						((CardTextsBinding) holder.binding).cardView.setCardElevation(0);
						if (position == this.selectedPosition) {
							((CardTextsBinding) holder.binding).contentContainer.setVisibility(View.INVISIBLE);
						} else {
							((CardTextsBinding) holder.binding).contentContainer.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			holder.itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}

	}

	public Integer getElevatedPosition() {
		return this.elevatedPosition;
	}

	@Override
	public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		CardTextsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_transferences_account, parent,
				false);
		return new AccountViewHolder(binding);
	}

	@Override
	public void bind(View view, Integer item) {
		if (listener != null) {
			// The listener is told before selectedPosition changes and before the rows redraw;
			// with no listener a tap changes nothing.
			listener.onAccountSelected(accounts.get(item));
			selectedPosition = item;
			notifyDataSetChanged();
		}
	}

	public void setElevatedPosition(Integer position) {
		this.elevatedPosition = position;
	}

	public void setElevationEnabled(boolean enabled) {
		this.elevationEnabled = enabled;
	}

	public interface OnAccountSelectedListener {
		void onAccountSelected(Account account);
	}

	protected class AccountViewHolder extends BindingRecyclerViewHolder<CardTextsBinding> {

		protected AccountViewHolder(CardTextsBinding binding) {
			super(binding);
		}

	}
}
