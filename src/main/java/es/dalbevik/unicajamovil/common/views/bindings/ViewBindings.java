package es.dalbevik.unicajamovil.common.views.bindings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.chips.MovementActions;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;
import es.dalbevik.unicajamovil.common.ui.helpers.TextViewHelper;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.transfer.model.FeeOption;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transfer.summary.AmountInputFormatter;
import es.dalbevik.unicajamovil.transfer.view.ConceptFormState;
import es.dalbevik.unicajamovil.transfer.view.TransferFormState;

import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers that bind plain values to views. Most return silently when the view, its
 * Resources or the value is null, leaving earlier content in place.
 */
public class ViewBindings {

    /**
     * Assign flag and chevron  icons to the drawable elements of the EditText
     * View.
     *
     * @param view EditText on which the binding is applied
     * @param iso  Corresponding iso of the element to display
     */
    public static void setIsoDrawables(EditText view, String iso) {

        Resources res = view.getResources();
        if (res != null) {
            if (iso != null) {
                // Only the first two characters are used, lowercased. Example: "ESP" becomes
                // "es_flag". The iso must have at least two characters, or substring throws.
                String strIcon = iso.substring(0, 2).toLowerCase(Locale.ROOT).concat("_flag");
                int flag = ResourceUtils.getDrawableId(res, strIcon);
                Drawable flagDrawable = res.getDrawable(flag);
                int small = R.drawable.va_angle_down_small;
                Drawable arrowDrawable = res.getDrawable(small);
                // The flag goes at the start and the down chevron at the end; the top and bottom
                // slots are cleared.
                view.setCompoundDrawablesWithIntrinsicBounds(
                        flagDrawable,
                        null,
                        arrowDrawable,
                        null);
            }
        }
    }

    /**
     * Assign flag icon associated to isoCode, to the drawable element of the ImageView.
     *
     * @param view ImageView on which the binding is applied
     * @param iso  Corresponding iso of the element to display
     */
    public static void setIsoFlagImage(ImageView view, String iso) {

        Resources res = view.getResources();
        if (res != null) {
            if (iso != null) {
                // Same name rule as setIsoDrawables: "ESP" becomes "es_flag", and fewer than two
                // characters throws.
                String strIcon = iso.substring(0, 2).toLowerCase(Locale.ROOT).concat("_flag");
                view.setImageResource(ResourceUtils.getDrawableId(res, strIcon));
            }
        }
    }

    /**
     * Assign the flag icon layered with the flag background to the ImageView.
     *
     * @param view   ImageView on which the binding is applied.
     * @param isoImg Image of the corresponding iso.
     */
    public static void setIsoFlagLayered(ImageView view, String isoImg) {

        Resources res = view.getResources();
        if (res != null) {
            if (isoImg != null) {
                // Same name rule: the first two characters, lowercased, plus "_flag".
                String strIcon = isoImg.substring(0, 2).toLowerCase(Locale.ROOT).concat("_flag");
                Drawable flagDrawable = res.getDrawable(ResourceUtils.getDrawableId(res, strIcon));
                int drawableResource = R.drawable.layer_flag;
                Drawable bgDrawable = res.getDrawable(drawableResource);
                // LayerDrawable draws index 0 first, so layer_flag is painted over the flag.
                Drawable[] layers = {
                        flagDrawable,
                        bgDrawable
                };
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                view.setImageDrawable(layerDrawable);
            }
        }
    }

    /**
     * Assign icon associated to icon name, to the drawable element of the ImageView.
     *
     * @param view     ImageView on which the binding is applied
     * @param iconName Name of the corresponding icon.
     */
    public static void setIconName(ImageView view, String iconName) {

        Resources res = view.getResources();
        if (res != null) {
            if (iconName != null) {
                view.setImageResource(ResourceUtils.getDrawableId(res, iconName));
            }
        }
    }

    /**
     * Assign the corresponding category icon to the drawable element of the ImageView.
     *
     * @param view     ImageView on which the binding is applied.
     * @param category Category of the movement to display.
     */
    public static void setCategoryImage(ImageView view, String category) {

        Resources res = view.getResources();
        if (res != null) {
            String strIcon;
            if (category == null || category.isEmpty()) {
                strIcon = res.getString(R.string.category_default_imageview);
            } else {
                strIcon = res.getString(R.string.category_imageview, category.toLowerCase(Locale.ROOT));
            }

            // A zero id means no drawable with that name. Example: category "FOOD" is lowercased
            // and formatted into the category_imageview pattern, then falls back to the default
            // icon if no such drawable exists.
            int resource = ResourceUtils.getDrawableId(res, strIcon);
            if (resource == 0) {
                resource = ResourceUtils.getDrawableId(res,
                        res.getString(R.string.category_default_imageview));
            }

            view.setImageResource(resource);

        }
    }

    /**
     * Assign the corresponding movement actions icon to the drawable element of the ImageView.
     *
     * @param view ImageView on which the binding is applied.
     * @param code Code of the movement action.
     */
    public static void setActionIcon(ImageView view, String code) {

        Resources res = view.getResources();
        if (res != null) {
            // There is no fallback here. An icon name with no drawable reaches setImageResource as
            // whatever id getDrawableId returns.
            String strIcon = MovementActions.getActionIcon(code);
            int resource = ResourceUtils.getDrawableId(res, strIcon);
            view.setImageResource(resource);
        }
    }

    /**
     * Set AppCompatTextView visible when the account's state is neither canceled nor defeated.
     *
     * @param uOView          TextView on which the binding is applied.
     * @param contractedState String that represents the current ContractedAccount's State.
     */
    public static void setStateVisibility(AppCompatTextView uOView, String contractedState) {
        if (uOView != null) {
            // Only CANCELED and DEFEATED hide the view. Any other value, including null, shows it.
            if (Account.Status.CANCELED.getValue().equals(contractedState)
                    || Account.Status.DEFEATED.getValue().equals(contractedState)) {
                uOView.setVisibility(View.GONE);
            } else {
                uOView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Assign to the view the account interveners in view format.
     *
     * @param view          The View where the binding will be done.
     * @param accountCharge AccountCharge object, with the account's interveners.
     */
    public static void setAccountInterveners(AppCompatEditText view, AccountCharge accountCharge) {
        if (accountCharge != null) {
            // The interveners text is set as returned. A missing AccountCharge shows the
            // empty-interveners message.
            view.setText(accountCharge.getHolderName());
        } else {
            Resources res = view.getResources();
            if (res != null) {
                view.setText(res.getString(R.string.fragment_transferences_summary_empty_interveners));
            }
        }
    }

    /**
     * Assign tab name for amount bottomSheet currency
     *
     * @param textView TextView on which the binding is applied.
     * @param res      Tab id.
     */
    public static void setCurrencyTabName(TextView textView, int res) {
        Resources resources = textView.getResources();
        if (resources != null) {
            // Tab 0 is the popular list; every other value shows the full list label.
            switch (res) {
                case 0: {
                    textView.setText(resources.getString(R.string.fragment_transferences_amount_bottom_sheet_currency_populars));
                    break;
                }
                default: {
                    textView.setText(resources.getString(R.string.fragment_transferences_amount_bottom_sheet_currency_alls));
                    break;
                }
            }
        }
    }


    /**
     * Assign the corresponding category text to the EditText.
     *
     * @param view     EditText on which the binding is applied.
     * @param category Category of the movement to display.
     */
    public static void setCategoryEditText(EditText view, String category) {

        Resources res = view.getResources();
        if (res != null) {
            String strIcon;
            if (category == null || category.isEmpty()) {
                // Non-empty categories use the same category_textview name pattern as
                // setCategoryText. Only the empty-category and fallback string differ.
                strIcon = res.getString(R.string.category_default_edittext);
            } else {
                strIcon = res.getString(R.string.category_textview, category.toLowerCase(Locale.ROOT));
            }

            // When no string has the derived name, the default edit-text label is used instead.
            int resource = ResourceUtils.getStringId(res, strIcon);
            if (resource == 0) {
                resource = ResourceUtils.getStringId(res,
                        res.getString(R.string.category_default_edittext));
            }

            view.setText(resource);

        }
    }


    /**
     * Assign the corresponding category text to the TextView.
     *
     * @param view     TextView on which the binding is applied.
     * @param category Category of the movement to display.
     */
    public static void setCategoryText(TextView view, String category) {

        Resources res = view.getResources();
        if (res != null) {
            String strIcon;
            if (category == null || category.isEmpty()) {
                strIcon = res.getString(R.string.category_default_textview);
            } else {
                strIcon = res.getString(R.string.category_textview, category.toLowerCase(Locale.ROOT));
            }

            // When no string has the derived name, the default text-view label is used instead.
            int resource = ResourceUtils.getStringId(res, strIcon);
            if (resource == 0) {
                resource = ResourceUtils.getStringId(res,
                        res.getString(R.string.category_default_textview));
            }

            view.setText(resource);

        }
    }

    /**
     * Assign the corresponding description text to the TextView.
     *
     * @param textView    TextView on which the binding is applied.
     * @param description Description of the currency to display
     */
    public static void setCurrencyName(TextView textView, String description) {

        Resources resources = textView.getResources();
        if (resources == null || description == null || description.isEmpty()) {
            return;
        }

        // Example: description "EUR" looks up the string named description_EUR.
        String resIdName = "description_".concat(description);

        try {
            textView.setText(ResourceUtils.getStringByNameOrDefault(resources, resIdName, description));
        } catch (Resources.NotFoundException e) {
            textView.setText(description);
            Log.w("currencyName", String.format("String resource '%s' not found", resIdName));
        }
    }

    /**
     * Assign the corresponding summary message title.
     *
     * @param textView TextView on which the binding is applied.
     * @param strName  Description of the section to display
     */
    public static void setSummaryTitle(TextView textView, String strName) {

        Resources resources = textView.getResources();
        if (resources != null) {
            if (strName != null) {
                textView.setText(ResourceUtils.getStringId(resources, strName));
            }
        }
    }

    /**
     * Assign the corresponding color to the text of the TextView.
     *
     * @param textView TextView on which the binding is applied.
     * @param mode     Color resource identifier.
     */
    public static void setTextColorResource(TextView textView, int mode) {
        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                textView.setTextColor(resources.getColor(mode));
            }
        }
    }

    /**
     * Assign the text of section filters button.
     *
     * @param textView  Button on which the binding is applied.
     * @param strName   Section filters button name
     */
    public static void setButtonTextName(AppCompatButton textView, String strName) {

        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (strName != null && !strName.isEmpty()) {
                    textView.setText(ResourceUtils.getStringId(resources, strName));
                }
            }
        }
    }

    /**
     * Assign the corresponding summary message title.
     *
     * @param textView TextView on which the binding is applied.
     * @param strName  Description of the section to display
     */
    public static void setSectionTitle(AppCompatTextView textView, String strName) {

        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (strName != null && !strName.isEmpty()) {
                    textView.setText(ResourceUtils.getStringId(resources, strName));
                }
            }
        }
    }

    /**
     * Assign the text of the widget filters button.
     *
     * @param textButton    UnicajaBancoImageButton on which the binding is applied.
     * @param widgetTextButton  Description of the filter button
     */
   public static void setWidgetButtonText(UnicajaBancoImageButton textButton, String widgetTextButton) {

       if (textButton != null) {
        Resources resources = textButton.getResources();
        if (resources != null) {
            if (widgetTextButton != null) {
                textButton.setText(ResourceUtils.getStringByName(resources, widgetTextButton));
            }
        }
    }
}

    /**
     * Set the button enabled when the account's state is neither canceled nor defeated.
     *
     * @param uOView          UnicajaBancoImageButton on which the binding is applied.
     * @param contractedState String that represents the current ContractedAccount's State.
     */
    public static void setStateEnabled(UnicajaBancoImageButton uOView, String contractedState) {
        if (uOView != null) {
            // Same states as setStateVisibility: only CANCELED and DEFEATED disable the button.
            if (Account.Status.CANCELED.getValue().equals(contractedState)
                    || Account.Status.DEFEATED.getValue().equals(contractedState)) {
                uOView.setEnabled(false);
            } else {
                uOView.setEnabled(true);
            }
        }
    }

    /**
     * Assign the corresponding concept description message title.
     *
     * @param textView               TextView on which the binding is applied.
     * @param resourceMandatoryField Resource identifier of the message to display
     */
    public static void setMandatoryFieldText(TextView textView, Integer resourceMandatoryField) {

        // The Integer is unboxed, so null throws NullPointerException. Zero clears the text,
        // View.NO_ID (-1) leaves it unchanged, and any other value is read as a string resource
        // id.
        if (resourceMandatoryField != 0) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (resourceMandatoryField != View.NO_ID) {
                    textView.setText(resources.getString(resourceMandatoryField));
                }
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * Assign the corresponding suscription account message title.
     *
     * @param textView TextView on which the binding is applied.
     * @param strName  Description of the account to display
     */
    public static void setAccountName(AppCompatTextView textView, String strName) {
        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (strName != null) {
                    int res = ResourceUtils.getStringId(resources, strName);
                    // Zero means no match, and the previous text is kept.
                    if (res != 0) {
                        textView.setText(res);
                    }
                }

            }
        }
    }

    /**
     * Assing the text format the amountValue
     *
     * @param amountView  TextView on which the binding is applied.
     * @param amountValue The amount to display
     */
    public static void setAmountText(TextView amountView, String amountValue) {

        Resources resources = amountView.getResources();
        if (resources != null) {
            // amountValue goes into the pattern as given; no number formatting is done here.
            String text = resources.getString(R.string.amount_pattern_one_currency_name, amountValue);
            amountView.setText(text);
        }
    }


    /**
     * Assign the image resource to the ImageView.
     *
     * @param imageView        ImageView on which the binding is applied.
     * @param bindResourceName Identifier of the image resource to display
     */
    public static void setImageResourceId(AppCompatImageView imageView, Integer bindResourceName) {
                // The Integer is unboxed, so null throws NullPointerException.
                imageView.setImageResource(bindResourceName);
    }

    /**
     * Assign the corresponding begin icon to the ImageView.
     *
     * @param imageView        ImageView on which the binding is applied.
     * @param androidDrawable  Name of the resource for the icon to display
     */
    public static void setBeginIcon(AppCompatImageView imageView, String androidDrawable) {
        if (imageView != null) {
            Resources resources = imageView.getResources();
            if (resources != null) {
                if (androidDrawable != null) {
                    imageView.setImageResource(ResourceUtils.getDrawableId(resources, androidDrawable));
                }
            }
        }
    }

    /**
     * Assign the corresponding image to the ImageButton.
     *
     * @param imageButton       ImageButton on which the binding is applied.
     * @param androidDrawable   Name of the resource for the image to display
     */
    public static void setImageButtonResource(AppCompatImageButton imageButton, String androidDrawable) {
        if (imageButton != null) {
            Resources resources = imageButton.getResources();
            if (resources != null) {
                if (androidDrawable != null) {
                    imageButton.setImageResource(ResourceUtils.getDrawableId(resources, androidDrawable));
                }
            }
        }
    }

    /**
     * Assign the corresponding background to the layout.
     *
     * @param constraintLayout  ConstraintLayout on which the binding is applied.
     * @param background        Identifier of the resource for the background to display
     */
    public static void setCustomBackground(ConstraintLayout constraintLayout, int background) {
        if (constraintLayout != null) {
            Resources resources = constraintLayout.getResources();
            if (resources != null) {
                // background is a resource id; 0 removes the background.
                constraintLayout.setBackgroundResource(background);
            }
        }
    }

    /**
     * Assign the right drawable to the UnicajaBancoImageButton.
     *
     * @param imageView        UnicajaBancoImageButton on which the binding is applied.
     * @param bindResourceName Name of the resource for the image to display
     */
    public static void setRightImageResource(UnicajaBancoImageButton imageView, String bindResourceName) {
        if (imageView != null) {
            Resources resources = imageView.getResources();
            if (resources != null) {
                if (bindResourceName != null) {
                    imageView.setDrawableRight(ResourceUtils.getDrawableByName(resources, bindResourceName));
                }
            }
        }
    }

    /**
     * Assign the currency and currencyNum to the AppCompatTextView.
     *
     * @param textView      AppCompatTextView on which the binding is applied.
     * @param currency      Name of the resource for the currency to display
     * @param currencyNum   Name of the number format for the currency to display
     * @param amount        number of the amount to format
     * @param currencyTheme Alias of the resource for the currency to display
     * @param inverse       Boolean that determines the returned string to display
     * @param decimal       Boolean that determines the decimal part format
     */
    public static void setCurrencyAmount(AppCompatTextView textView, String currency, String currencyNum, double amount, String currencyTheme, boolean inverse, boolean decimal) {
        if (textView != null) {
            // Nothing is applied when currencyTheme is null, unlike setTextCurrencyAmount, which
            // passes it on.
            if (currencyTheme != null) {
                TextViewHelper.setCurrency(textView, currency, currencyNum, amount, currencyTheme, inverse, decimal);
                TextViewHelper.setCurrencyTheme(textView, currency, amount, currencyTheme);
            }
        }
    }

    /**
     * Assign the currency and currencyNum to the TextView.
     *
     * @param textView      TextView on which the binding is applied.
     * @param currency      Name of the resource for the currency to display
     * @param currencyNum   Name of the number format for the currency to display
     * @param amount        number of the amount to format
     * @param currencyTheme Alias of the resource for the currency to display
     * @param inverse       Boolean that determines the returned string to display
     * @param decimal       Boolean that determines the decimal part format
     */
    public static void setTextCurrencyAmount(TextView textView, String currency, String currencyNum, double amount, String currencyTheme, boolean inverse, boolean decimal) {
        if (textView != null) {
            TextViewHelper.setCurrency(textView, currency, currencyNum, amount, currencyTheme, inverse, decimal);
            TextViewHelper.setCurrencyTheme(textView, currency, amount, currencyTheme);
        }
    }


    /**
     * Assign the currency and currencyNum to the TextView
     * with the currency Sup format.
     *
     * @param textView      TextView on which the binding is applied.
     * @param currency      Name of the resource for the currency to display
     * @param currencyNum   Name of the number format for the currency to display
     * @param amount        number of the amount to format
     * @param currencyTheme Alias of the resource for the currency to display
     * @param inverse       Boolean that determines the returned string to display
     * @param decimal       Boolean that determines the decimal part format
     * @param currencySup   String for the currency Sup format
     */
    public static void setCurrencyAmountSup(TextView textView, String currency, String currencyNum, double amount, String currencyTheme, boolean inverse, boolean decimal, String currencySup) {
        if (textView != null) {
            TextViewHelper.setCurrencyWithSup(textView, currency, currencyNum, amount, currencyTheme, inverse, decimal, currencySup);
            TextViewHelper.setCurrencyTheme(textView, currency, amount, currencyTheme);
        }
    }

    /**
     * Assign the currency and currencyNum to the TextView.
     * If the ContractedAccount's state is canceled, defeated or desisted the text gets a faded color.
     *
     * @param textView      AppCompatTextView on which the binding is applied.
     * @param currency      Name of the resource for the currency to display
     * @param currencyNum   Name of the number format for the currency to display
     * @param amount        number of the amount to format
     * @param currencyTheme Alias of the resource for the currency to display
     * @param inverse       Boolean that determines the returned string to display
     * @param decimal       Boolean that determines the decimal part format
     * @param contractedState String that represents the current ContractedAccount's State.
     */
    public static void setCurrencyAmountWithState(AppCompatTextView textView, String currency, String currencyNum, double amount, String currencyTheme, boolean inverse, boolean decimal, String contractedState) {
        if (textView != null) {
            TextViewHelper.setCurrency(textView, currency, currencyNum, amount, currencyTheme, inverse, decimal);
            TextViewHelper.setCurrencyTheme(textView, currency, amount, currencyTheme);

            // Fading also covers DESISTED, while the visibility and enabled checks test only
            // CANCELED and DEFEATED.
            if ((Account.Status.CANCELED.getValue().equals(contractedState)
                    || Account.Status.DEFEATED.getValue().equals(contractedState)
                    || Account.Status.DESISTED.getValue().equals(contractedState))
                    && textView.getResources() != null) {
                // This runs after setCurrencyTheme, so the faded color is the last color applied.
                textView.setTextColor(textView.getResources().getColor(R.color.opacity_20));
            }
        }
    }

    /**
     * Assign the top drawable to the Button with the bindResourceName and disable it
     * when the contractedState is canceled or defeated.
     *
     * @param button           AppCompatButton on which the binding is applied.
     * @param bindResourceName Name of the resource for the icon to display
     * @param contractedState  String that represents the current ContractedAccount's State.
     */
    public static void setStartTopDrawable(AppCompatButton button, String bindResourceName, String contractedState) {
        if (button != null) {
            Resources resources = button.getResources();
            if (resources != null) {
                if (bindResourceName != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(null,
                            ResourceUtils.getDrawable(button.getContext(), bindResourceName),
                            null, null);

                    if (Account.Status.CANCELED.getValue().equals(contractedState)
                            || Account.Status.DEFEATED.getValue().equals(contractedState)) {
                        // Index 1 is the top compound drawable
                        button.getCompoundDrawables()[1].mutate().
                                setColorFilter(resources.getColor(R.color.opacity_20),
                                        PorterDuff.Mode.MULTIPLY);
                        button.setTextColor(resources.getColor(R.color.opacity_20));
                        // This only disables. An active state never re-enables the button, so
                        // enabling must come from elsewhere.
                        button.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Assign the text to the ButtonView.
     *
     * @param textView   Button on which the binding is applied.
     * @param resourceId Id of the resource for the text to display
     */
    public static void setTextId(AppCompatButton textView, String resourceId) {

        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (resourceId != null) {
                    textView.setText(ResourceUtils.getStringId(resources, resourceId));
                }
            }
        }
    }

    /**
     * Assign the number of retentions to the TextView.
     *
     * @param textView   TextView on which the binding is applied.
     * @param retentions retention count to display
     */
    public static void setRetentionsTitle(TextView textView, int retentions) {
        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                String text = resources.getString(R.string.fragment_last_movements_retentions_title, retentions);
                textView.setText(text);
            }
        }
    }

    /**
     * Assign the formatted date to the TextView.
     *
     * @param textView        TextView on which the binding is applied.
     * @param involvedAmounts date to format
     * @param liquidationDate liquidation date
     */
    public static void setMovementDetailDate(TextView textView, Date involvedAmounts, String liquidationDate) {
        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (involvedAmounts != null) {
                    String text = resources.getString(R.string.fragment_detail_movement_date_oper,
                            DateUtils.formatIsoDate(involvedAmounts), liquidationDate);
                    textView.setText(text);
                }
            }
        }
    }

    /**
     * Assign the formatted date to the TextView.
     *
     * @param textView        TextView on which the binding is applied.
     * @param involvedAmounts date to format
     */
    public static void setMovementDetailAmountDate(TextView textView, Date involvedAmounts) {
        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (involvedAmounts != null) {
                    String text = DateUtils.formatIsoDate(involvedAmounts);
                    textView.setText(text);
                }
            }
        }
    }

    /**
     * Assign the drawable for the movement type to the TextView.
     *
     * @param textView        TextView on which the binding is applied.
     * @param movementType    MovementSubtype used
     */
    public static void setMovementTypeIcon(AppCompatTextView textView, String movementType) {
        if (textView != null) {
            TextViewHelper.setMovementTypeDrawable(textView, movementType);
        }
    }

    /**
     * Assign the state label to the TextView and show it when the account is uncovered,
     * canceled or defeated.
     *
     * @param textView        TextView on which the binding is applied.
     * @param contractedState String that represents the current ContractedAccount's State.
     * @param strIban         Name of the status text resource to display.
     * @param primary         True if the account is primary, else false.
     */
    public static void setStateLabel(AppCompatTextView textView, String contractedState, String strIban, Boolean primary) {
        if (textView != null) {
            Resources resources = textView.getResources();
            if (resources != null) {
                if (primary != null) {
                    // A primary account whose status is ACTIVED is relabelled UNCOVERED, and the
                    // check below then forces it visible.
                    if (Account.Status.ACTIVED.getValue().equals(strIban) && primary) {
                        strIban = Account.Status.UNCOVERED.getValue();
                    }
                }
                // Text and red styling are applied only when contractedState is non-null.
                // Visibility is decided below either way.
                if (contractedState != null) {
                    textView.setText(ResourceUtils.getStringId(resources, strIban));
                    textView.setBackgroundColor(resources.getColor(R.color.rojoInteraccion));
                    textView.setTextColor(resources.getColor(R.color.white));
                }
                // The label is shown for UNCOVERED status text or a CANCELED or DEFEATED contract,
                // and hidden otherwise.
                if (Account.Status.UNCOVERED.getValue().equals(strIban)
                        || Account.Status.CANCELED.getValue().equals(contractedState)
                        || Account.Status.DEFEATED.getValue().equals(contractedState)) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Prepend the mandatory symbol if needed to the string of the TextView.
     *
     * @param textView  TextView on which the binding is applied.
     * @param mandatory If the mandatory symbol has to be shown or not.
     */
    public static void setMandatoryText(AppCompatTextView textView, boolean mandatory) {

        if (textView != null) {
            CharSequence text = textView.getText();

            if (text != null) {
                String str = text.toString();

                // The prefix check keeps repeated bindings from stacking markers. Example: "Name"
                // becomes "* Name", and with mandatory false "* Name" goes back to "Name".
                if (!str.startsWith("* ") && mandatory) {
                    textView.setText("* " + str);
                }
                if (str.startsWith("* ") && !mandatory) {
                    str = str.substring(2);
                    textView.setText(str);
                }
            }

        }
    }

    /**
     * Assign the setOnFocusChangeListener to the View.
     *
     * @param view     EditText on which the binding is applied.
     * @param listener View.OnFocusChangeListener to apply.
     */
    public static void setFocusChangeListener(EditText view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    /**
     * Set visible the layout if the compared values are different
     *
     * @param view     ConstraintLayout on which the binding is applied.
     * @param key      String key to compare
     * @param valueKey String value to compare in key
     */
    public static void setKeyValueGone(ConstraintLayout view, String key, String valueKey) {

        // A null key leaves visibility as it was. A non-null key with a null valueKey shows the
        // view.
        if (key != null) {
            view.setVisibility(key.equals(valueKey) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Set visible the layout if the compared values are different
     *
     * @param view     TextView on which the binding is applied.
     * @param key      String key to compare
     * @param valueKey String value to compare in key
     */
    public static void setTextKeyValueGone(TextView view, String key, String valueKey) {

        if (view != null) {
            if (key != null) {
                // Same rule as setKeyValueGone: a null key changes nothing, and equal values hide
                // the view.
                view.setVisibility(key.equals(valueKey) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Set the background and text colors depending on the sign of the amount.
     *
     * @param textView      TextView on which the binding is applied.
     * @param amountDouble  amount whose sign is checked
     */
    public static void setSignAmountDouble(TextView textView, Double amountDouble) {
        Resources resources = textView.getResources();
        if (resources != null && amountDouble != null) {
            // Only strictly positive amounts get the red styling. Zero and negatives get the light
            // green background and black text.
            boolean sign = amountDouble > 0;
            textView.setBackgroundColor(
                    resources.getColor(sign ? R.color.rojoBackground : R.color.verde_claro));

            textView.setTextColor(
                    resources.getColor(sign ? R.color.redText : R.color.negro));
        }
    }

    /**
     * Set a custom format depending if the fee is optional or mandatory.
     *
     * @param textView  TextView on which the binding is applied.
     * @param feeOption Feeoption to display.
     */
    public static void setChangesFeeFormat(TextView textView, FeeOption feeOption) {
        Resources resources = textView.getResources();
        Context context = textView.getContext();

        if (resources != null && context != null) {

            // feeOption must be non-null, and its mandatory flag is unboxed here.
            boolean mandatory = feeOption.getMandatory();
            Typeface typeface = ResourcesCompat.getFont(context,
                    mandatory ? R.font.barlow_semibold : R.font.barlow_regular);
            textView.setTypeface(typeface);
            textView.setText(mandatory ? "* " + feeOption.getFeeCode() : feeOption.getFeeCode());

            // The cast requires the TextView's parent to be a ConstraintLayout; otherwise it
            // throws ClassCastException.
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) textView.getLayoutParams();

            params.topMargin = 0;
            // Example: mandatory fees get a 13dp left margin and a "* " prefix, optional fees 20dp
            // and no prefix. The top and right margins are reset to 0.
            params.leftMargin = StatusBarUtils.dpToPx(resources, (mandatory ? 13 : 20));
            params.rightMargin = 0;

            textView.setLayoutParams(params);
        }
    }

    /**
     * Asign an image icon to ImageView element depending on the status.
     *
     * @param img      The ImageView element to set the image.
     * @param selected True to show the tick icon, false to show the tinted time icon.
     */
    public static void setSignatureStatus(ImageView img, Boolean selected) {

        Resources resources = img.getResources();
        if (resources != null) {

            Drawable imgDisabled = DrawableCompat.wrap(
                    resources.getDrawable(R.drawable.va_time));
            DrawableCompat.setTint(imgDisabled,
                    resources.getColor(R.color.transference_signer_time_yellow));

            // selected is unboxed, so null throws. The tinted time icon is built even when the
            // tick is shown.
            Drawable imgEnabled = selected ? resources.getDrawable(R.drawable.ic_tick_green) : imgDisabled;
            img.setImageDrawable(imgEnabled);
        }
    }

    /**
     * Assign automatically the amount format for a pattern introduced.
     * @param editText The edittext of the amount.
     * @param showSymbolEuro If the showSymbol_Euro flag is enabled or not.
     * @param fixedSymbolWithEuro If fixed or not the symbol with the euro currency.
     */
    public static void setAmountFormat(EditText editText, boolean showSymbolEuro, boolean fixedSymbolWithEuro) {
        if(editText != null) {
            if(showSymbolEuro) {
                // The watcher is added only when showSymbolEuro is true. Repeated calls add one
                // more watcher each time.
                editText.addTextChangedListener(AmountInputFormatter.getInstance(editText, fixedSymbolWithEuro)
                        .getWatcher());
            }
        }
    }

    /**
     * Apply a mask to amount automatically.
     *
     * @param editText The edittext of the amount.
     * @param fixedSymbolWithEuro Whether the mask is applied.
     */
    public static void setAmountMask(final EditText editText, boolean fixedSymbolWithEuro) {
        // The separators come from the default locale once, when the watcher is bound, not on each
        // keystroke.
        char separatorDecimal = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        final char separatorDecimalFinal = separatorDecimal;

        char separatorGroup = DecimalFormatSymbols.getInstance().getGroupingSeparator();
        final char separatorGroupFinal = separatorGroup;

        String patternRegular;
        if (separatorDecimal == '.') {
            // The pattern allows 1 to 13 integer digits, then an optional separator and at most
            // two decimals. With a '.' decimal separator, both ',' and '.' are accepted. Grouping
            // separators never match, so "1.234,5" is rejected while "1234,5" passes.
            patternRegular = "(\\d{1,13})((,|\\.)\\d{0,2})?";
        } else {
            // For every other locale, only ',' is accepted as the separator; the alternation lists
            // the comma twice.
            patternRegular = "(\\d{1,13})((,|\\,)\\d{0,2})?";
        }
        final String patronFinal = patternRegular;

        // Without fixedSymbolWithEuro no mask is installed. Each call adds another watcher, so
        // binding twice runs the mask twice per edit.
        if (fixedSymbolWithEuro) {
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is skipped because reading the last character needs at least one
                    // character.
                    if (s.toString().length() > 0) {
                        String cadena = s.toString();
                        String lastCharacterString = cadena.substring(cadena.length() - 1);

                        // A trailing grouping separator is rewritten as the decimal separator.
                        // Example: in a locale with '.' grouping and ',' decimals, typing "12."
                        // becomes "12,".
                        if (separatorGroupFinal == lastCharacterString.charAt(0)) {
                            String newStringAmount =
                                    cadena.substring(0, cadena.length() - 1) + separatorDecimalFinal;
                            // Editing the Editable inside afterTextChanged calls the watcher
                            // again. The new last character is the decimal separator, so the
                            // rewrite does not repeat.
                            s.replace(0, s.length(), newStringAmount);
                        }

                        // Only the last character is removed. The delete triggers the watcher
                        // again, so characters keep being stripped from the end until the text
                        // matches or is empty. Example: a 14th integer digit is dropped, and
                        // "1,234" loses its "4".
                        if (s.length() > 0 && !s.toString().matches(patronFinal)) {
                            s.delete(s.toString().length() - 1, s.toString().length());
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }


    /**
     * Writes a leading text followed by a bold part.
     *
     * @param textView   The TextView.
     * @param boldSpan   The leading text of the string.
     * @param plainText  The text set in bold after the leading text.
     * @param scheduleType  The scheduleType of the transfer.
     */
    public static void setBoldSpanText(TextView textView, String boldSpan, String plainText, TransferContext.ScheduleType scheduleType) {
        // Nothing is set when either part is null or empty, so the view keeps its previous text.
        if(boldSpan!=null && !boldSpan.isEmpty() && plainText!=null && !plainText.isEmpty()) {
            if (TransferContext.ScheduleType.PERIODIC.equals(scheduleType)){
                int startPlain = boldSpan.length();
                String resulted=boldSpan + " "+plainText;
                // Periodic schedules expect plainText to hold a {…} part. Only the last '{' and
                // the last '}' are used, and the '{' must come before the '}'. If either brace is
                // missing, lastIndexOf gives -1 and deleteCharAt throws
                // StringIndexOutOfBoundsException.
                int startSpan2 = resulted.lastIndexOf('{');
                int endSpan2 = resulted.lastIndexOf('}');
                StringBuilder noCurlsBuilder = new StringBuilder(resulted);
                noCurlsBuilder.deleteCharAt(startSpan2);
                // Deleting '{' first moves every later character one place left, so the closing
                // brace now sits at endSpan2 - 1. Example: boldSpan "Pay" and plainText "monthly
                // {5}" give "Pay monthly {5}" with braces at 12 and 14. After both deletions the
                // text is "Pay monthly 5" and the braced text spans 12..13.
                noCurlsBuilder.deleteCharAt(endSpan2 - 1);
                resulted = noCurlsBuilder.toString();

                int endPlain = resulted.length();
                SpannableStringBuilder str = new SpannableStringBuilder(resulted);
                // The bold range starts at boldSpan.length(), which is the separating space, and
                // runs to the end of the text. boldSpan itself stays plain; the space and all of
                // plainText are bold. In the example this is 3..13.
                str.setSpan(new StyleSpan(Typeface.BOLD),
                        startPlain, endPlain,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both braces were removed, so the braced text ends one position before the old closing brace
                str.setSpan(new StyleSpan(Typeface.BOLD),
                        startSpan2, endSpan2 - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(str);
            }else{
                // Same layout as the periodic branch but without brace handling: bold covers the
                // space and plainText, and any braces stay in the text.
                int startPlain = boldSpan.length();
                String resulted=boldSpan + " "+plainText;
                int endPlain = resulted.length();
                SpannableStringBuilder str = new SpannableStringBuilder(resulted);
                str.setSpan(new StyleSpan(Typeface.BOLD),
                        startPlain, endPlain,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(str);
            }
        }
    }

    /**
     * Setting background for online tab
     *
     * @param constraintLayout  ConstraintLayout on which the binding is applied.
     * @param online            Online status for background to display
     */
    public static void setOnlineBackground(ConstraintLayout constraintLayout, boolean online) {
        Resources resources = constraintLayout.getResources();
        if (resources != null) {
            if (online) {
                // The background switches between two color resources.
                constraintLayout.setBackgroundResource(R.color.item_selected);
            } else {
                constraintLayout.setBackgroundResource(R.color.item_non_selected);
            }
        }
    }

    /**
     * Setting legend text, icon and enabled state of the contact button depending on the state code.
     *
     * @param contactButton UnicajaBancoImageButton on which the binding is applied.
     * @param codeState     Corresponding state button (0 to 3).
     */
    public static void setContactLegend(UnicajaBancoImageButton contactButton, int codeState) {
        Resources resources = contactButton.getResources();
        if (resources != null) {
            // Codes outside 0..3 leave the button unchanged. Codes 0 and 2 enable it; 1 and 3
            // disable it.
            switch (codeState) {
                case 0:
                    contactButton.setEnabled(true);
                    contactButton.setText(resources.getString(R.string.fragment_new_destination_txt_saved_contact));
                    contactButton.setDrawableLeft(resources.getDrawable(R.drawable.va_oval_contact_grey));
                    break;
                case 1:
                    contactButton.setEnabled(false);
                    contactButton.setText(resources.getString(R.string.fragment_new_destination_txt_saved_contact));
                    contactButton.setDrawableLeft(resources.getDrawable(R.drawable.va_oval_contact_grey));
                    break;
                case 2:
                    contactButton.setEnabled(true);
                    contactButton.setText(resources.getString(R.string.fragment_new_destination_txt_saved_contact_exists));
                    contactButton.setDrawableLeft(resources.getDrawable(R.drawable.ic_user_solid));
                    break;
                case 3:
                    contactButton.setEnabled(false);
                    contactButton.setText(resources.getString(R.string.fragment_new_destination_txt_saved_contact_ok));
                    contactButton.setDrawableLeft(resources.getDrawable(R.drawable.ic_user_solid));
                    break;
            }
        }
    }

    /**
     * Setting visibility depending on boolean value
     *
     * @param view          View on which the binding is applied.
     * @param flagVisible   Visible or Gone setting depending on boolean value
     */
    public static void setGoneVisible(View view, boolean flagVisible) {
        view.setVisibility(flagVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Bind the correct value per summary item in his custom counter element.
     *
     * @param textView       TextView on which th binding is applied.
     * @param bindSummary    Generic view state object with the values for summary item.
     */
    public static void bindSummaryData(TextView textView, BaseBinding bindSummary) {
        // Any other BaseBinding subtype leaves every flag false, so the view is hidden.
        Resources resources = textView.getResources();

        boolean mandatory = false, emptyValue = false, signed = false;
        String summaryGroup = "";

        if (bindSummary instanceof TransferFormState) {
            TransferFormState tfState = ((TransferFormState) bindSummary);
            // The flag that enables the counter text comes from getOptional() for
            // TransferFormState and from getRequired() for ConceptFormState.
            mandatory = tfState.getOptional();
            // getSummary() and getPlaceholder() must not be null, because isEmpty() is called on
            // them.
            emptyValue = tfState.getSummary().isEmpty();

            if (!emptyValue) {
                // The plural label is looked up by name. Example: summary "x" reads the string
                // named description_plurals_x.
                String identifier = "description_plurals_" + tfState.getSummary();
                summaryGroup = ResourceUtils.getStringByName(resources, identifier);
                signed = tfState.getConfirmed();
            }
        } else if (bindSummary instanceof ConceptFormState) {
            ConceptFormState cfState = ((ConceptFormState) bindSummary);
            mandatory = cfState.getRequired();
            emptyValue = cfState.getPlaceholder().isEmpty();

            if (!emptyValue) {
                String identifier = "description_plurals_" + cfState.getPlaceholder();
                summaryGroup = ResourceUtils.getStringByName(resources, identifier);
                signed = cfState.getFixed();
            }
        }

        // The default pattern is amount_pattern_double_suffix. It switches to
        // amount_pattern_suffix only when signed, which comes from getConfirmed() or getFixed().
        int stringId = R.string.amount_pattern_double_suffix;
        if (!emptyValue && mandatory) {
            if (signed) {
                stringId = R.string.amount_pattern_suffix;
            }

            String authCountRsc = resources.getString(stringId);
            // The footer resource must hold one %s-style slot for the plural label. Formatting
            // uses the default locale.
            String authCountTxt = String.format(resources.getString(R.string.summary_counter_values_sub_section_footter),
                    summaryGroup);

            textView.setText(authCountRsc + " " + authCountTxt);
            textView.setVisibility(View.VISIBLE);
        } else {
            // The view is hidden here and shown again when a later binding has a value to
            // display.
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Display card image based on its code.
     *
     * @param imageView       ImageView on which th binding is applied.
     * @param code            image card.
     */
    public static void setCardImage(ImageView imageView, String code) {

        final String imgUrlDamPre = "https://www.bank.example/content/dam/bank/privada/tarjetas/IMG_";
        final String imgUrl_2x = "_2x.jpg";
        Context context = imageView.getContext();

        // The URL is the fixed prefix, then code, then "_2x.jpg". A null code becomes the literal
        // "null". Glide ties the request to this view's context.
        RequestBuilder<Drawable> r = Glide.with(context).load(imgUrlDamPre + code + imgUrl_2x);
        // The default credit card image is used as the placeholder.
        r.apply(new RequestOptions().placeholder(R.drawable.card_default_credit));
        r.into(imageView);
    }

    //font
    //style normal - 0
    //style bold - 1
    /**
     * Assign style bold or normal to the text.
     *
     * @param textView TextView on which the binding is applied.
     * @param style true - style bold, false - style normal.
    */
    public static void setStyleBold(TextView textView, boolean style) {
        if (textView != null) {
            Typeface typeface = textView.getTypeface();
            int typefaceStyle = style ? Typeface.BOLD : Typeface.NORMAL;
            // The typeface is first derived with the requested style, so NORMAL also drops a
            // bold style taken from an earlier binding.
            textView.setTypeface(Typeface.create(typeface, typefaceStyle), typefaceStyle);
        }
    }

}
