/*
 * Adapts a list of CountryInfo entries to checkable country-prefix rows. Each row gets a fresh
 * CountryPrefixItem built in bindItem from one CountryInfo, and that item becomes the row
 * binding's presenter. Selection state and the row listener come from CheckableListAdapter. The
 * display name is resolved through the Context passed at construction.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.formsentmoney.countryprefix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.SentMoneyBinding;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.network.dto.contacts.CountryInfo;

import java.util.List;
import java.util.Locale;

public class CountryPrefixAdapter extends CheckableListAdapter<CountryInfo, String> {

	/**
	 * Used only by formatPhone to resolve the country name string.
	 */
	private Context context;

	/**
	 * selected is handed to CheckableListAdapter as the initially checked row, which
	 * isChecked(position) later reports.
	 */
	public CountryPrefixAdapter(List<CountryInfo> items, Integer selected, Context context) {
		super(items, selected);
		this.context = context;
	}

	protected class PrefixViewHolder extends BindingRecyclerViewHolder<SentMoneyBinding> {
		protected PrefixViewHolder(SentMoneyBinding binding) {
			super(binding);
		}
	}

	@Override
	public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
		// Inflates item_country_prefix without attaching it to parent, because RecyclerView
		// attaches row views itself.
		SentMoneyBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(parent.getContext()),
				R.layout.item_country_prefix,
				parent,
				false
		);
		return new PrefixViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

	/**
	 * Rows whose holder is not a PrefixViewHolder are left untouched.
	 */
	@Override
	public void bindItem(RecyclerView.ViewHolder holder, int position, CountryInfo item) {
		if (holder instanceof PrefixViewHolder) {
			PrefixViewHolder h = (PrefixViewHolder) holder;
			if (h.binding instanceof SentMoneyBinding) {
				SentMoneyBinding binding = (SentMoneyBinding) h.binding;
				CountryPrefixItem data = new CountryPrefixItem();
				data.setCode(item.getPrefix());
				if (item.getCountryCode() != null) {
					// A country code of "ES" yields "es_flag". A null code leaves the flag unset.
					data.setFlag(item.getCountryCode().toLowerCase(Locale.ROOT) + "_flag");
				}
				data.setText(formatPhone(item));
				// Checked state comes from the base adapter, so each rebind reflects the current
				// selection.
				data.setSelected(isChecked(position));
				data.setPosition(position);
				binding.setPresenter(data);
				// listener is inherited from CheckableListAdapter, so every row reports to the
				// same handler.
				binding.setListener(listener);
			}
			// Forces the new presenter onto the views during this bind pass, not on a later frame,
			// so recycled rows never briefly show the previous row's data.
			h.binding.executePendingBindings();
		}
	}

	/**
	 * With prefix "34" the text is "+(34) " followed by the string that getStringByName finds for
	 * the item's name.
	 */
	private String formatPhone(CountryInfo item) {
		return "+".concat("(" + item.getPrefix() + ")")
				.concat(" " + TextFormatUtils.getStringByName(context, item.getName()));
	}

}
