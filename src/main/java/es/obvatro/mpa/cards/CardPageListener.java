package es.obvatro.mpa.cards;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the card chooser: the centred card is shown full size and its neighbours
 * smaller and faded when the pages are enlarged.
 */
public class CardPageListener implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private final ViewPager pager;
    private final CardPagerAdapter adapter;
    private boolean enlarged;

    public CardPageListener(ViewPager pager, CardPagerAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;
    }

    public void setEnlarged(boolean enlarged) {
        this.enlarged = enlarged;
    }

    @Override
    public void transformPage(View page, float position) {
        if (!enlarged) {
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
            return;
        }
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
