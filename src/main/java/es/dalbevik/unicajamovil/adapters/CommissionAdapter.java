/*
 * Lists commission options in a checkable list whose selection state lives in
 * CheckableListAdapter. This class only supplies the row view through inflateViewHolder and fills
 * each row through bindItem, building a fresh option model from the item on every bind.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemCommissionBinding;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.transfer.view.TextOptionModel;

import java.util.List;

public class CommissionAdapter extends CheckableListAdapter<MenuItem, String> {

	public CommissionAdapter(List<MenuItem> commissions, Integer selectedPosition) {
		super(commissions, selectedPosition);
	}

	@Override
	public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemCommissionBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_commission, parent, false);
		return new CommissionViewHolder(binding);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position, MenuItem item) {
		if (holder instanceof CommissionViewHolder) {
			BindingRecyclerViewHolder commissionHolder = (CommissionViewHolder) holder;
			// Only an ItemCommissionBinding gets its model set, while the update call below runs for
			// any CommissionViewHolder.
			if (commissionHolder.binding instanceof ItemCommissionBinding) {
				ItemCommissionBinding viewBinding = (ItemCommissionBinding) commissionHolder.binding;
				// Set binder model
				TextOptionModel optionModel = new TextOptionModel();
				// The item's id is the title; isDescriptionKey decides whether the subtitle is a
				// string resource looked up with the description as its name, or the description
				// text itself.
				optionModel.setTitle(item.getId());

				if (item.isDescriptionKey()) {
					optionModel.setSubtitle(
							ResourceUtils.getStringByName(holder.itemView.getResources(),
									item.getDescription()));
				} else {
					optionModel.setSubtitle(item.getDescription());
				}
				// Highlighting follows isChecked from the base adapter, and the base adapter's
				// listener becomes the click listener, so a row keeps no state of its own between
				// binds.
				optionModel.setHighlighted(isChecked(position));
				optionModel.onItemSelected(position);
				viewBinding.setSummaryModel(optionModel);
				viewBinding.setClickListener(listener);
			}

			// Update binding
			commissionHolder.binding.executePendingBindings();
		}
	}

	protected class CommissionViewHolder extends BindingRecyclerViewHolder<ItemCommissionBinding> {

		protected CommissionViewHolder(ItemCommissionBinding binding) {
			super(binding);
		}

	}
}
