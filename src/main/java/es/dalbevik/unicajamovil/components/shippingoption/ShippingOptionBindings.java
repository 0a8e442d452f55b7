/*
 * Static helpers that style a shipping option row and its parts from a ShippingOptionModel. The
 * model's three flags drive every choice. Selected picks the background and the icon variant,
 * enabled sets the alpha and the enabled or disabled icon, and available decides between the
 * model's own texts and colours and the unavailable ones. The per-part helpers test cases in the
 * same order: available and selected, available and not selected, then not available. Every helper
 * does nothing when the model is null.
 */
package es.dalbevik.unicajamovil.components.shippingoption;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;

public class ShippingOptionBindings {
	
	/**
	 * Besides styling the row, this rebinds the model into it; unlike bindEnabledState, it does
	 * not call setEnabled.
	 */
	public static void bindSelectedState(ShippingOption shippingOption, ShippingOptionModel optionModel) {
		if (optionModel != null) {
			shippingOption.setData(optionModel);
			if (optionModel.isSelected()) {
				shippingOption.setBackground(
						ResourceUtils.getDrawableById(shippingOption.getContext(),
								R.drawable.shape_shipping_option_selected)
				);
			} else {
				shippingOption.setBackground(
						ResourceUtils.getDrawableById(shippingOption.getContext(),
								R.drawable.shape_shipping_option_non_selected)
				);
			}
			
			// Disabled rows are drawn at half opacity and enabled rows fully opaque.
			shippingOption.setAlpha(optionModel.isEnabled() ? 1.0F : 0.5F);
		}
	}
	
	/**
	 * Same styling as bindSelectedState, but it sets the row's enabled state instead of rebinding
	 * the model.
	 */
	public static void bindEnabledState(ShippingOption shippingOption, ShippingOptionModel optionModel) {
		if (optionModel != null) {
			shippingOption.setEnabled(optionModel.isEnabled());
			if (optionModel.isSelected()) {
				shippingOption.setBackground(
						ResourceUtils.getDrawableById(shippingOption.getContext(),
								R.drawable.shape_shipping_option_selected)
				);
			} else {
				shippingOption.setBackground(
						ResourceUtils.getDrawableById(shippingOption.getContext(),
								R.drawable.shape_shipping_option_non_selected)
				);
			}

			shippingOption.setAlpha(optionModel.isEnabled() ? 1.0F : 0.5F);
		}
	}
	
	public static void bindCommissionText(AppCompatTextView textView, ShippingOptionModel optionModel) {
		if (optionModel != null) {
			if (optionModel.isAvailable() && optionModel.isSelected()) {
				textView.setText(optionModel.getSubtitle());
				// A null, zero or negative amount falls through to the zero-commission colours;
				// only an amount above 0 gets the non-zero ones.
				if (optionModel.getAmount() != null && optionModel.getAmount() > 0) {
					textView.setBackgroundResource(R.color.transference_method_option_commission_non_zero_selected_background);
					textView.setTextColor(ContextCompat.getColor(
							textView.getContext(),
							R.color.transference_method_option_commission_non_zero_selected_text
					));

				} else {
					textView.setBackgroundResource(R.color.transference_method_option_commission_0_selected_background);
					textView.setTextColor(ContextCompat.getColor(
							textView.getContext(),
							R.color.transference_method_option_commission_0_selected_text
					));

				}
			} else if (optionModel.isAvailable() && !optionModel.isSelected()) {
				textView.setText(optionModel.getSubtitle());
				textView.setBackgroundResource(R.color.transference_method_option_commission_non_selected_non_available_background);
				textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.negro));

			} else if (!optionModel.isAvailable()) {
				// Unavailable rows ignore the subtitle and show the not_available string,
				// upper-cased in the device's default locale.
				textView.setText(textView.getResources().getText(R.string.not_available).toString().toUpperCase());
				textView.setBackgroundResource(R.color.transference_method_option_commission_non_selected_non_available_background);
				textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.negro));
			}
		}
	}
	
	public static void bindIcon(AppCompatImageView iconOption, ShippingOptionModel optionModel) {
		if (optionModel != null) {
			if (optionModel.isSelected()) {
				// Both icons of the pair must be set; if either is null, the current image is left
				// unchanged.
				if (optionModel.getSelectedEnabledIcon() != null && optionModel.getSelectedDisabledIcon() != null) {
					Integer icon = optionModel.isEnabled() ? optionModel.getSelectedEnabledIcon() : optionModel.getSelectedDisabledIcon();
					iconOption.setImageDrawable(
							ResourceUtils.getDrawableById(iconOption.getContext(), icon));
				}
			} else {
				if (optionModel.getUnselectedEnabledIcon() != null && optionModel.getUnselectedDisabledIcon() != null) {
					Integer icon = optionModel.isEnabled() ? optionModel.getUnselectedEnabledIcon() : optionModel.getUnselectedDisabledIcon();
					iconOption.setImageDrawable(
							ResourceUtils.getDrawableById(iconOption.getContext(), icon));
				}
			}
		}
	}

	public static void bindIconTint(AppCompatImageView iconOption, ShippingOptionModel optionModel) {

		if (optionModel != null) {

			// Without a base icon id there is nothing to tint, so the view is left as it is.
			if (optionModel.getIcon() == null) {
				return;
			}

			Integer tint = null;
			if (optionModel.isAvailable() && optionModel.isSelected()) {
				tint = optionModel.getSelectedTint();
			} else if (optionModel.isAvailable() && !optionModel.isSelected()) {
				tint = optionModel.getUnselectedTint();
			} else if (!optionModel.isAvailable()) {
				tint = optionModel.getUnavailableTint();
			}

			// A null tint from the model skips the update. Both this method and bindIcon call
			// setImageDrawable, so on the same view whichever runs last decides the image.
			if (tint != null) {
				Drawable drawable = StatusBarUtils.getTintedDrawable(
						iconOption.getContext(),
						optionModel.getIcon(),
						tint
				);

				iconOption.setImageDrawable(drawable);
			}
		}
	}

	public static void bindDescription(AppCompatTextView textView, ShippingOptionModel optionModel) {
		if (optionModel != null) {
			textView.setText(optionModel.getDescription());

			// The three branches cover every flag combination, so a colour is always chosen;
			// selection does not change it.
			Integer colorResource = null;
			if (optionModel.isAvailable() && optionModel.isSelected()) {
				colorResource = R.color.grisOscuro;
			} else if (optionModel.isAvailable() && !optionModel.isSelected()) {
				colorResource = R.color.grisOscuro;
			} else if (!optionModel.isAvailable()) {
				colorResource = R.color.mediumGrey;
			}

			if (colorResource != null) {
				textView.setTextColor(
						ContextCompat.getColor(textView.getContext(), colorResource));
			}
		}
	}

	public static void bindTitle(AppCompatTextView textView, ShippingOptionModel optionModel) {
		if (optionModel != null) {
			textView.setText(optionModel.getTitle());

			// The colour ids come from the model. With the factory defaults, available rows get
			// negro and unavailable rows get grisMedio.
			Integer textColor = null;
			if (optionModel.isAvailable() && optionModel.isSelected()) {
				textColor = optionModel.getSelectedTextColor();
			} else if (optionModel.isAvailable() && !optionModel.isSelected()) {
				textColor = optionModel.getUnselectedTextColor();
			} else if (!optionModel.isAvailable()) {
				textColor = optionModel.getUnavailableTextColor();
			}

			if (textColor != null) {
				textView.setTextColor(ContextCompat.getColor(textView.getContext(), textColor));
			}
		}
	}
}
