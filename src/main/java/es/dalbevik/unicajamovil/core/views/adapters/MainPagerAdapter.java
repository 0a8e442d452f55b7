/*
 * Supplies the two pages of a FragmentPagerAdapter: AccessFragment at position 0 and
 * ServicesFragment at position 1, both created by class name with the activity's base context.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.core.views.fragments.AccessFragment;
import es.dalbevik.unicajamovil.core.views.fragments.ServicesFragment;

import java.lang.ref.WeakReference;

public class MainPagerAdapter extends FragmentPagerAdapter {

    final WeakReference<BaseActivity> activityRef;

    public MainPagerAdapter(androidx.fragment.app.FragmentManager fm, BaseActivity activity) {
        super(fm);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        BaseActivity activity = activityRef.get();
        // Returns null when the activity has been collected or destroyed, and for any position
        // other than 0 or 1.
        if (activity != null && !activity.isDestroyed()) {
            switch (position) {
                case 0:
                    fragment = Fragment.instantiate(activity.getBaseContext(), AccessFragment.class.getName());
                    break;
                case 1:
                    fragment = Fragment.instantiate(activity.getBaseContext(), ServicesFragment.class.getName());
                    break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Neither page has a title.
        return null;
    }
}
