/*
 * Lists countries in a checkable list whose selection is held by CheckableListAdapter.
 * inflateViewHolder supplies the row, and bindItem builds a new section model on every bind from
 * the item's country code and name key.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemCountryBinding;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.transfer.view.SectionModel;

import java.util.List;
import java.util.Locale;

public class CountryAdapter extends CheckableListAdapter<BankInfo, String> {

	public CountryAdapter(List<BankInfo> countries, Integer selectedPosition) {
		super(countries, selectedPosition);
	}

	@Override
	public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		ItemCountryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_country, parent, false);
		return new CountryViewHolder(binding);
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position, BankInfo item) {
		if (holder instanceof CountryViewHolder) {
			BindingRecyclerViewHolder countryHolder = (CountryViewHolder) holder;
			// Only an ItemCountryBinding gets its model, while the update call below runs for any
			// CountryViewHolder.
			if (countryHolder.binding instanceof ItemCountryBinding) {
				ItemCountryBinding viewBinding = (ItemCountryBinding) countryHolder.binding;
				// Set binder model
				SectionModel rowModel = new SectionModel();
				// The country code becomes the title and, lower-cased with a "_flag" suffix, the
				// subtitle, so "ES" gives "es_flag". Locale.ROOT keeps the lower-casing
				// independent of the device language, which for some languages would change
				// letters such as 'I'.
				rowModel.setTitle(item.getCountryCode());
				// With a null code the subtitle stays unset on the fresh model instead of failing.
				if (item.getCountryCode() != null) {
					rowModel.setSubtitle(
							item.getCountryCode().toLowerCase(Locale.ROOT) + "_flag");
				}
				rowModel.setHint(item.getNameKey());
				// The checked state from the base adapter decides visibility, and the base
				// adapter's listener becomes the click handler.
				rowModel.setVisible(isChecked(position));
				rowModel.onItemSelected(position);
				viewBinding.setAccountModel(rowModel);
				viewBinding.setClickHandler(listener);
			}

			// Update binding
			countryHolder.binding.executePendingBindings();
		}
	}

	protected class CountryViewHolder extends BindingRecyclerViewHolder<ItemCountryBinding> {

		protected CountryViewHolder(ItemCountryBinding binding) {
			super(binding);
		}

	}
}
