/*
 * Infers the soft keyboard opening and closing from changes in the window's visible height at each
 * global layout pass. When the height drops by more than 236 since the last pass, it hides the
 * views given to setViews. When the height grows by more than 236, it shows them again after 100
 * ms. It does nothing unless both the decor view and the pager were found at construction.
 */
package es.dalbevik.unicajamovil.ui.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import es.dalbevik.unicajamovil.common.views.NonSwipeableViewPager;

import java.util.List;

public class KeyboardVisibilityListener  implements ViewTreeObserver.OnGlobalLayoutListener   {

    private final Rect visibleRect = new Rect();

    // To detect if keyboard is opened/closed, save the height of the window since
    // last onGlobalLayout() call
    private int previousHeight = 0;

    /**
     * Only checked for null; the listener stays inactive when the id does not resolve.
     */
    private NonSwipeableViewPager pager;
    private List<View> views;

    private View decorView;

    public KeyboardVisibilityListener(Activity activity, int pagerId) {
        previousHeight = 0;
        Window window = activity.getWindow();
        if (window != null) {
            decorView = window.getDecorView();
        }
        pager =  (NonSwipeableViewPager) activity.findViewById(pagerId);
    }

    private void hideViews(List<View> views){
        if(views!=null){
            for (View view:views) {
                if(view!=null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The list passed in is captured, so a later setViews call does not change which views this
     * pending run shows.
     */
    private void showViewsDelayed(final List<View> views){
        if(views!=null){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (View view:views) {
                        if(view!=null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }, 100);
        }
    }

    public void setViews(List<View> views){
        this.views=views;
    }

    @Override
    public void onGlobalLayout()
    {
        if(decorView!=null && pager!=null) {
            decorView.getWindowVisibleDisplayFrame(visibleRect);
            // compare the visible height with the one from the previous call
            int height = visibleRect.height();
            // The first pass only records a height. Example: 1800 then 1000 is a drop of more than
            // 236 and hides the views; 1000 back to 1800 shows them; a change of 200 does neither.
            if(previousHeight != 0) {
                if(previousHeight > (height + 236)) {
                    //Keyboard opened
                    hideViews(views);
                } else if ((previousHeight + 236) < height) {
                    // Keyboard closed
                    showViewsDelayed(views);
                }
            }
            previousHeight = height;
        }
    }
}
