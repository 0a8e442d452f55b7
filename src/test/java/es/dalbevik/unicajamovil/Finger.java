package es.dalbevik.unicajamovil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/** A user's finger: it taps only what the user can reach on the screen. */
public final class Finger {

    private Finger() {
    }

    /**
     * Scrolls the view into the window as the user would, then taps it: it must be enabled and shown, have a size and
     * lie inside its window, which lies on the screen.
     */
    public static void tap(View view) {
        assertTrue("disabled or hidden: " + view, view.isEnabled());
        see(view);
        view.performClick();
    }

    /**
     * Scrolls the view into the window as the user would and checks that the user can read it: shown, with a size,
     * inside its window, which lies on the screen.
     */
    public static void see(View view) {
        assertTrue("hidden: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        Rect seen = new Rect();
        assertTrue("outside the window: " + view, view.getGlobalVisibleRect(seen) && !seen.isEmpty()
                && window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels
                && seen.intersect(0, 0, window.getWidth(), window.getHeight()));
    }
}
