/*
 * Lists payment methods as rows matched by name: the selection is a name string, not a position,
 * so every row whose name equals it is drawn as selected. Each bind builds an OptionHolder with a
 * label made from the name and IBAN. When the address text is present, it also holds an amount
 * parsed from that text, which sets the row colours. A tap through bind reports the method, stores
 * its name and redraws all rows, and setItems swaps the whole list and the selection at once.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.IconRowBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.LabelUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.view.OptionHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodCardAdapter extends RecyclerView.Adapter<PaymentMethodCardAdapter.PaymentMethodViewHolder>
		implements ViewBinder<Integer> {

	private OnPaymentMethodSelectedListener listener;
	/**
	 * The adapter owns this list; callers' lists are copied into it and never kept.
	 */
	private List<Beneficiary> beneficiaries = new ArrayList<>();
	private String currency;
	private String selectedValue;

	/**
	 * It is reached only through this() from the public constructor, so the list starts empty
	 * before the copy.
	 */
	private PaymentMethodCardAdapter() {
		super();
	}

	public PaymentMethodCardAdapter(List<Beneficiary> methods, OnPaymentMethodSelectedListener listener,
			String currency, String initialSelection) {
		this();
		this.beneficiaries.addAll(methods);
		this.listener = listener;
		this.currency = currency;
		this.selectedValue = initialSelection;
	}

	@Override
	public int getItemCount() {
		return beneficiaries.size();
	}

	@Override
	public void onBindViewHolder(PaymentMethodViewHolder holder, int position) {
		Beneficiary method = beneficiaries.get(position);
		if (holder.binding instanceof IconRowBinding) {
			IconRowBinding viewBinding = (IconRowBinding) holder.binding;

			OptionHolder optionModel = new OptionHolder();
			// getName must not be null here; a null selectedValue selects no row.
			boolean isSelected = method.getName().equals(selectedValue);
			optionModel.setSelected(isSelected);
			optionModel.setLabel(LabelUtils
					.getCardPaymentMethodLabel(viewBinding.getRoot().getResources(), method.getName(),
							method.getIban()));
			double amount = 0.0;
			// Amount text and row colours are only set when the address holds text. Otherwise the row
			// gets its label and the layout's own colours (those the subtitle keeps), which a
			// recycled row gets back.
			if (method.getAddress() != null && !method.getAddress().isEmpty()) {
				try {
					// Unparsable text falls back to 0.0, and the finally block formats whatever
					// amount resulted; for example "12.5" with currency "EUR" passes 12.5 and
					// "EUR" to the "%,.2f %s" pattern.
					amount = Double.parseDouble(method.getAddress());
				} catch (NumberFormatException e) {
					amount = 0.0;
				} finally {
					optionModel.setValue(
							TextViewHelper.formatAmount(viewBinding.getRoot().getResources(), "%,.2f %s",
									null, amount, this.currency, false, true));
				}
				// Unselected rows use the grid and black colours, while a selected row turns red
				// for a positive amount and green for zero, negative or unparsable ones.
				int bgColor = R.color.grid_color;
				int textColor = R.color.negro;
				if (isSelected) {
					if (amount > 0) {
						bgColor = R.color.rojoBackground;
						textColor = R.color.redText;
					} else {
						bgColor = R.color.verde_claro;
						textColor = R.color.verdeOscuro;
					}
				}
				((IconRowBinding) holder.binding).titleText.setBackgroundResource(bgColor);
				((IconRowBinding) holder.binding).titleText.setTextColor(
						ContextCompat.getColor(((IconRowBinding) holder.binding).titleText.getContext(),
								textColor));
			} else {
				viewBinding.titleText.setBackground(null);
				viewBinding.titleText.setTextColor(viewBinding.subtitleText.getTextColors());
			}
			// Set binder model
			viewBinding.setCount(position);
			viewBinding.setRowItem(optionModel);
			viewBinding.setItemClickListener(this);

			// Update binding
			holder.binding.executePendingBindings();
		}
	}

	@Override
	public PaymentMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		IconRowBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_transferences_card_payment_method,
				parent, false);

		return new PaymentMethodViewHolder(binding);
	}

	@Override
	public void bind(View view, Integer item) {
		// The listener has no null check, so one must be supplied; it is told before selectedValue
		// changes.
		Beneficiary method = beneficiaries.get(item);
		listener.onPaymentMethodSelected(method);
		selectedValue = method.getName();
		notifyDataSetChanged();
	}

	public void setItems(List<Beneficiary> beneficiaries, String name) {
		this.beneficiaries.clear();
		// A null list clears the rows instead of failing, and the new selection name applies to
		// the new rows.
		if (beneficiaries != null) {
			this.beneficiaries.addAll(beneficiaries);
		}

		this.selectedValue = name;
		notifyDataSetChanged();
	}

	public interface OnPaymentMethodSelectedListener {
		void onPaymentMethodSelected(Beneficiary method);
	}

	protected class PaymentMethodViewHolder extends BindingRecyclerViewHolder<IconRowBinding> {
		protected PaymentMethodViewHolder(IconRowBinding binding) {
			super(binding);
		}
	}
}
