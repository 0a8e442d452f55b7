/*
 * Extends ViewPager to advance pages automatically every five seconds, wrapping from the last page
 * to the first. startAutoSlide installs a page-change listener whose onPageSelected cancels the
 * pending slide and schedules the next one, so both automatic and manual page changes restart the
 * timer. All delays run on one Handler, which is emptied on detach and rescheduled on reattach.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoSlideViewPager extends ViewPager {

    private SlideChangeListener pageListener = null;
    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the view.
     */
    private final Handler handler = new Handler();

    public AutoSlideViewPager(Context context) {
        this(context, null);
    }

    // Moves to the next page after 5 seconds and keeps sliding on every page change
    public void startAutoSlide() {
        if (pageListener != null) {
            pageListener.cancelTask();
            removeOnPageChangeListener(pageListener);
        }
        // The page count is captured now, so a later change in the adapter's size takes effect
        // only after startAutoSlide is called again.
        pageListener = new SlideChangeListener(getAdapter().getCount());
        addOnPageChangeListener(pageListener);
        handler.postDelayed(new SlideTask((getCurrentItem() + 1) % getAdapter().getCount()), 5000);
    }

    public AutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only when auto-slide was started: drops any stale posts and restarts the five-second
        // timer from the current page.
        if (pageListener != null) {
            handler.removeCallbacksAndMessages(null);
            pageListener.onPageSelected(getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private class SlideChangeListener extends SimpleOnPageChangeListener {

        private int pageCount;
        private SlideTask currentTask = null;

        SlideChangeListener(int pageCount) {
            this.pageCount = pageCount;
        }

        public void cancelTask() {
            if (currentTask != null) {
                currentTask.cancel();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageCount > 0) {
                if (currentTask != null) {
                    currentTask.cancel();
                    handler.removeCallbacks(currentTask);
                }
                // Example with 3 pages: position 2 gives next 3, which equals pageCount and wraps
                // to 0.
                int next = position + 1;
                if (next == pageCount) {
                    next = 0;
                }
                currentTask = new SlideTask(next);
                handler.postDelayed(currentTask, 5000);
            }
        }
    }

    private class SlideTask implements Runnable {

        private int page;
        private boolean cancelled = false;

        SlideTask(int page) {
            this.page = page;
        }

        public void cancel() {
            this.cancelled = true;
        }

        @Override
        public void run() {
            // cancelTask only sets this flag without removing the post from the handler, so this
            // check keeps a cancelled task from moving the pager.
            if (!cancelled) {
                AutoSlideViewPager.this.setCurrentItem(page, true);
            }
        }
    }

}
