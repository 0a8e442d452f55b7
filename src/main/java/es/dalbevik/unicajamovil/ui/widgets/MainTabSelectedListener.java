/*
 * Styles a two-kind tab bar and keeps a ViewPager in step with it. Position 0 uses the access
 * icons and every other position uses the services icons. A selected tab gets the semibold
 * typeface and the "on" icon; an unselected tab gets the bold typeface and the "off" icon.
 * Selecting a tab also moves the pager to the same index, and selecting or reselecting a non-zero
 * tab switches the status bar to light. All drawables and fonts are loaded once in the
 * constructor.
 */
package es.dalbevik.unicajamovil.ui.widgets;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.login.TabItemStyler;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;

public class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * Passed unchanged to every TabItemStyler.updateTabState call.
     */
    private int tabIndex = 0;
    private ViewPager viewPager = null;
    private Typeface selectedTypeface = null;
    private Typeface unselectedTypeface = null;

    private Drawable accessOnIcon = null;
    private Drawable accessOffIcon = null;

    private Drawable servicesOnIcon = null;
    private Drawable servicesOffIcon = null;


    public MainTabSelectedListener(Activity activity, int paginaId, int tabIndex, int tabList) {
        // Null when the id is not in the layout; tabs are then restyled but the pager never moves.
        viewPager = (ViewPager) activity.findViewById(paginaId);
        this.tabIndex = tabIndex;
        selectedTypeface = ResourcesCompat.getFont(activity, R.font.barlow_semibold);
        unselectedTypeface = ResourcesCompat.getFont(activity, R.font.barlow_bold);

        accessOnIcon = ResourceUtils.getDrawableById(activity, R.drawable.va_tabitem_access_on);
        accessOffIcon = ResourceUtils.getDrawableById(activity, R.drawable.va_tabitem_access_off);

        servicesOnIcon = ResourceUtils.getDrawableById(activity, R.drawable.va_tabitem_services_on);
        servicesOffIcon = ResourceUtils.getDrawableById(activity, R.drawable.va_tabitem_services_off);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if(tab != null) {
            if (tab.getPosition() == 0) {
                TabItemStyler.updateTabState(tab, accessOnIcon, tabIndex, selectedTypeface, true);
            } else {
                TabItemStyler.updateTabState(tab, servicesOnIcon, tabIndex, selectedTypeface, true);
                StatusBarUtils.setLightStatusBar(tab.parent.getRootView());
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(tab != null) {
            if (tab.getPosition() == 0) {
                TabItemStyler.updateTabState(tab, accessOnIcon, tabIndex, selectedTypeface, true);
            } else {
                TabItemStyler.updateTabState(tab, servicesOnIcon, tabIndex, selectedTypeface, true);
                StatusBarUtils.setLightStatusBar(tab.parent.getRootView());
            }
            if(viewPager!=null){
                // Passing false switches the page without a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if(tab != null) {
            if (tab.getPosition() == 0) {
                TabItemStyler.updateTabState(tab, accessOffIcon, tabIndex, unselectedTypeface, false);
            } else {
                // Unselecting never touches the status bar, so it stays as the last selection left
                // it.
                TabItemStyler.updateTabState(tab, servicesOffIcon, tabIndex, unselectedTypeface, false);
            }
        }
    }
}
