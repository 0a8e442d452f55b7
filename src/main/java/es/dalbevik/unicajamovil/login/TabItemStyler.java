/*
 * Styles TabLayout tabs built on the custom_tabitem_access layout. configureTab sets that layout
 * as the tab's custom view and fills in its text, colour, icon and content description.
 * updateTabState later swaps the icon, text colour, typeface and underline visibility.
 * updateTabState only looks for views inside the custom view, so configureTab must run on the tab
 * first.
 */
package es.dalbevik.unicajamovil.login;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;

public class TabItemStyler {

    /**
     * titleRes, descriptionRes and iconRes are resource ids, while titleColor is an already
     * resolved colour int passed straight to setTextColor.
     */
    public static void configureTab(TabLayout.Tab tab, Context context, int titleRes, int descriptionRes, int titleColor, int iconRes) {
        tab.setCustomView(R.layout.custom_tabitem_access);
        tab.setContentDescription(context.getString(descriptionRes));

        if (tab.getCustomView() != null) {
            // The text view is looked up by butterknife.R.id.text, so the layout must use that id;
            // a missing view is skipped rather than failing.
            AppCompatTextView titleView = tab.getCustomView().findViewById(butterknife.R.id.text);
            if (titleView != null) {
                titleView.setText(context.getString(titleRes));
                titleView.setTextColor(titleColor);
            }

            AppCompatImageView iconView = tab.getCustomView().findViewById(R.id.logo);
            if (iconView != null) {
                iconView.setImageDrawable(ResourceUtils.getDrawableById(context, iconRes));
            }
        }
    }

    public static void updateTabState(TabLayout.Tab tab,
                                      Drawable iconDrawable,
                                      int textColor,
                                      Typeface typeface,
                                      boolean underlineVisible) {
        View customView = tab.getCustomView();
        if (customView != null) {
            View icon = customView.findViewById(R.id.logo);
            View text = customView.findViewById(butterknife.R.id.text);
            View underline = customView.findViewById(R.id.underline);

            // The instanceof checks also skip views that are missing or of another type, so a
            // changed layout leaves the tab unstyled without any error.
            if (icon instanceof AppCompatImageView) {
                ((AppCompatImageView) icon).setImageDrawable(iconDrawable);
            }

            if (text instanceof AppCompatTextView) {
                applyTextStyle((AppCompatTextView) text, textColor, typeface);
            }

            if (underline != null) {
                // GONE takes the underline out of the layout entirely instead of only hiding it,
                // so it holds no space while unselected.
                underline.setVisibility(underlineVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static void applyTextStyle(AppCompatTextView textView, int textColor, Typeface typeface) {
        textView.setTextColor(textColor);
        textView.setTypeface(typeface);
    }
}
