/*
 * Creates one FirstAccessItemFragment per SessionState, passing three of its values in a Bundle:
 * the token as title, the reference as message and the step as imageId.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import es.dalbevik.unicajamovil.core.views.fragments.FirstAccessItemFragment;
import es.dalbevik.unicajamovil.core.directaccess.SessionState;

import java.util.List;

public class SlidesPagerAdapter extends FragmentPagerAdapter {

    private final List<SessionState> pages;

    public SlidesPagerAdapter(androidx.fragment.app.FragmentManager fm, List<SessionState> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return this.pages != null ? this.pages.size() : 0;
    }

    @Override
    public Fragment getItem(int index) {
        Bundle bundle = new Bundle();
        // These keys must match the ones FirstAccessItemFragment reads from its arguments.
        bundle.putString("title", this.pages.get(index).getToken());
        bundle.putString("message", this.pages.get(index).getReference());
        bundle.putInt("imageId", this.pages.get(index).getStep());
        return FirstAccessItemFragment.newInstance(bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
