/*
 * Pages between two send-method fragments: position 0 creates a NonScheduledSendMethodFragment and
 * position 1 a ScheduledSendMethodFragment. getItem keeps a reference to each fragment it creates
 * so callers can reach the current pages through the getters. getItemPosition makes every
 * notifyDataSetChanged rebuild both pages, which in turn replaces those references.
 */
package es.dalbevik.unicajamovil.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod.NonScheduledSendMethodFragment;
import es.dalbevik.unicajamovil.transferences.view.fragments.sendmethod.ScheduledSendMethodFragment;

import java.lang.ref.WeakReference;

public class SendMethodPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held weakly so the adapter does not keep the activity alive, and checked again on every
     * getItem call.
     */
    final WeakReference<BaseActivity> activityRef;
    /**
     * Stays null until getItem first creates page 0, and is replaced each time that page is
     * recreated.
     */
    private NonScheduledSendMethodFragment todayFragment;
    private ScheduledSendMethodFragment scheduledFragment;

    public SendMethodPagerAdapter(FragmentManager fm, BaseActivity activity) {
        super(fm);
        this.activityRef = new WeakReference<>(activity);
    }

    public NonScheduledSendMethodFragment getTodayFragment() {
        return todayFragment;
    }

    public ScheduledSendMethodFragment getScheduledFragment() {
        return scheduledFragment;
    }

    @Override
    public Fragment getItem(int position) {
        Activity activity = this.activityRef.get();
        // Without a live activity there is no context to build a fragment from, so no page is
        // created.
        if (activity == null || activity.isDestroyed()) {
            return null;
        }

        if (position == 0) {
            // Fragment.instantiate builds the class by name through its no-argument constructor.
            Fragment sendMethod = Fragment.instantiate(activity.getBaseContext(), NonScheduledSendMethodFragment.class.getName());
            todayFragment= ((NonScheduledSendMethodFragment) sendMethod);
            return sendMethod;
        }
        else if (position == 1) {
            Fragment sendMethod = Fragment.instantiate(activity.getBaseContext(), ScheduledSendMethodFragment.class.getName());
            scheduledFragment = ((ScheduledSendMethodFragment) sendMethod);
            return sendMethod;
        }

        // Only positions 0 and 1 exist, matching getCount.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }


    // Obliga a recrear las páginas en cada notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0, including out-of-range values, gets the second title.
        return position == 0 ? "HOY" : "PROGRAMAR";
    }

}
