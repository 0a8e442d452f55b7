package es.dalbevik.unicajamovil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A user's finger: it taps only what the user can reach on the screen. */
public final class Finger {

    private Finger() {
    }

    /**
     * Scrolls the view into the window as the user would, then taps it: it must be enabled and shown, have a size and
     * lie inside its window, which lies on the screen. The finger touches the view's middle through the window, so a
     * view covered there, or one that takes the first touch as focus, is not clicked.
     */
    public static void tap(View view) {
        assertTrue("disabled or hidden: " + view, view.isEnabled());
        see(view);
        if (view.isClickable() || view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            swipe(view, 0); // the finger touches the view's middle and lifts; the window hands the touch on
        }
    }

    /**
     * Scrolls the view into the window as the user would and checks that the user can read it: shown, not
     * transparent (nor any parent), with a size, inside its window, which lies on the screen.
     */
    public static void see(View view) {
        assertTrue("hidden: " + view, view.isShown());
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            assertTrue("transparent: " + v + " holding " + view, ((View) v).getAlpha() > 0);
        }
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

    /** Whether the user can read the view, scrolled to as the user would (what {@link #see} checks). */
    public static boolean seen(View view) {
        try {
            see(view);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Lays the finger on the middle of the view, drags it dx pixels sideways and lets go. */
    public static void swipe(View view, float dx) {
        see(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
