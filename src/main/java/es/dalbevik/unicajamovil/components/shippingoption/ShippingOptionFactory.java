/*
 * Builds ShippingOptionModel instances and refreshes them when their state changes. createOption
 * starts from default icons, tints and text colours and formats the amount into a commission
 * string and the end date into a short date. It also stores the templates and the currency that
 * updateOption needs later to rebuild the texts for new flags and a new end date. Both methods set
 * the subtitle through setPrimaryText. Available options get their description from
 * setSecondaryText, while unavailable ones show the stored empty description.
 */
package es.dalbevik.unicajamovil.components.shippingoption;

import android.content.res.Resources;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;

import java.util.Date;

public class ShippingOptionFactory {

	public static ShippingOptionModel createOption(Resources resources, boolean selected, boolean available, boolean enabled,
												   int icon,
												   Double amount, String descriptionAmount,
												   Date endDate,
												   String title, String descriptionTitle, String emptyDescription) {

		// A null amount leaves the commission null, which later becomes an empty subtitle.
		String commission = null;
		if (amount == null) {
			commission = null;
		} else {
			String symbolAccountCurrency = TextViewHelper.getSymbol(resources, descriptionAmount);
			// descriptionAmount is the currency value passed to TextViewHelper, both to get the
			// symbol and to format the amount.
			commission = TextViewHelper.formatAmountText(symbolAccountCurrency, "%,.2f %s", "",
					amount, descriptionAmount, false, true);

			// Only an amount strictly above 0 gets a leading plus sign; zero and negative amounts
			// do not.
			if (amount > 0) {
				commission = "+" + commission;
			}
		}

		String endDateString = null;
		if (endDate != null) {
			endDateString = DateUtils.formatShortDate(endDate);
		}

		ShippingOptionModel optionModel = createDefaultOption();
		optionModel.setSelected(selected);
		optionModel.setAvailable(available);
		optionModel.setEnabled(enabled);
		optionModel.setTitle(title);
		optionModel.setAmount(amount);
		optionModel.setCurrency(descriptionAmount);
		// descriptionTitle is kept as amountText and emptyDescription as detailText, so
		// updateOption can rebuild the description later.
		optionModel.setAmountText(descriptionTitle);
		optionModel.setDetailText(emptyDescription);
		optionModel.setIcon(icon);
		setPrimaryText(optionModel, commission);
		if (!available) {
			optionModel.setDescription(emptyDescription);
		} else {
			setSecondaryText(optionModel, descriptionTitle, commission, endDateString);
		}

		return optionModel;
	}

	public static void updateOption(ShippingOptionModel option, Resources resources, boolean selected, boolean available, boolean enabled, Date endDate) {
		String commission = null;
		String endDateString = null;
		// The commission and the date are formatted only when both the amount and endDate exist.
		// Otherwise both stay null, and an available option gets an empty description.
		if (option.getAmount() != null && endDate != null) {
			Double amount = option.getAmount();
			// POSITIVE is used for amounts above 0; otherwise null is passed as the sign mode.
			AmountFormatter.SignMode signMode;
			if (amount > 0) {
				signMode = AmountFormatter.SignMode.POSITIVE;
			} else {
				signMode = null;
			}
			// Unlike in createOption, the currency symbol is appended after a space instead of
			// going through TextViewHelper's formatting.
			commission = AmountFormatter.formatAmountWithSign(amount, resources, signMode)
					+ " " + TextViewHelper.getSymbol(resources, option.getCurrency());
			endDateString = DateUtils.formatShortDate(endDate);
		}

		option.setSelected(selected);
		option.setAvailable(available);
		option.setEnabled(enabled);
		setPrimaryText(option, commission);
		if (!available) {
			option.setDescription(option.getDetailText());
		} else {
			setSecondaryText(option, option.getAmountText(), commission, endDateString);
		}
	}

	/**
	 * Selected and unselected states share the same tint and text colour; only the unavailable
	 * state differs.
	 */
	private static ShippingOptionModel createDefaultOption() {
		ShippingOptionModel optionModel = new ShippingOptionModel();

		optionModel.setSelectedEnabledIcon(R.drawable.on);
		optionModel.setUnselectedEnabledIcon(R.drawable.off);
		optionModel.setUnselectedDisabledIcon(R.drawable.off);
		optionModel.setSelectedDisabledIcon(R.drawable.on_disabled);
		optionModel.setSelectedTint(R.color.verdeUnicaja);
		optionModel.setUnselectedTint(R.color.verdeUnicaja);
		optionModel.setUnavailableTint(R.color.grisMedio);
		optionModel.setSelectedTextColor(R.color.negro);
		optionModel.setUnselectedTextColor(R.color.negro);
		optionModel.setUnavailableTextColor(R.color.grisMedio);
		return optionModel;
	}

	protected static void setPrimaryText(ShippingOptionModel optionModel, String commission) {
		if (commission == null) {
			// Makes sure the subtitle is never null.
			optionModel.setSubtitle("");
		} else {
			optionModel.setSubtitle(commission);
		}
	}

	protected static void setSecondaryText(ShippingOptionModel optionModel, String descriptionTitle, String commission, String endDate) {
		// descriptionTitle is a format template. With an end date it receives (endDate,
		// commission), so "%s, %s" with X and +Y gives "X, +Y"; without an end date it receives
		// only the commission.
		if (commission == null && endDate == null) {
			optionModel.setDescription("");
		} else if (endDate != null) {
			optionModel.setDescription(String.format(descriptionTitle, endDate, commission));
		} else {
			optionModel.setDescription(String.format(descriptionTitle, commission));
		}
	}
}
