/*
 * Supplies the two pages of the distributive menu pager. Position 1 gets the second-page fragment
 * and every other position gets the first. Each new fragment receives the PageSelectedListener
 * passed to the constructor, so clicks on either page reach one handler.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.pages.MenuDistributiveFirstPageFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.pages.MenuDistributiveSecondPageFragment;

public class MenuDistributivePagerAdapter extends FragmentPagerAdapter {

    PageSelectedListener listener;

    public MenuDistributivePagerAdapter(FragmentManager fm, PageSelectedListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // This count must match the positions handled in getItem, which builds pages for 0 and 1
        // only.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        //create the fragment for the given page and pass it the listener

        BizumBaseViewFragment fragmentForPage = null;

        switch (position) {
            case 1:
                fragmentForPage = new MenuDistributiveSecondPageFragment();
                break;
            // Any position other than 1, including out-of-range values, falls back to the first
            // page.
            default:
                fragmentForPage = new MenuDistributiveFirstPageFragment();
        }

        // The casts hold because the switch creates only these two classes, and setListener is
        // called on the concrete type rather than on the BizumBaseViewFragment base.
        if (fragmentForPage instanceof MenuDistributiveSecondPageFragment){

            MenuDistributiveSecondPageFragment fra = (MenuDistributiveSecondPageFragment) fragmentForPage;
            fra.setListener(listener);
        }else {
            MenuDistributiveFirstPageFragment fra = (MenuDistributiveFirstPageFragment) fragmentForPage;
            fra.setListener(listener);
        }
        return fragmentForPage;
    }
}
