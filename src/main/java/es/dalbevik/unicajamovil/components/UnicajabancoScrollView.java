package es.dalbevik.unicajamovil.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView que permite deshabilitar el scroll con el método {@link #setEnableScrolling(boolean)}.
 */
public class UnicajabancoScrollView extends NestedScrollView {

    /**
     * Scrolling starts enabled.
     */
    private boolean scrollingEnabled = true;

    public UnicajabancoScrollView(Context context) {
        super(context);
    }

    public UnicajabancoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnicajabancoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No realiza scroll si no esta activado el scrolling
        if (this.isScrollingEnabled()) {
            return super.onInterceptTouchEvent(event);
        }

        // Not intercepting lets child views keep receiving touches while scrolling is disabled.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No realiza scroll si no esta activado el scrolling
        if (this.isScrollingEnabled()) {
            return super.onTouchEvent(ev);
        }

        // Returning false leaves the event unconsumed, so it is passed back up to the parent.
        return false;
    }

    /**
     * Establece la posibilidad de hacer scroll
     *
     * @param enableScrolling {@code true} si debe estar activado el scroll.
     * @see #onInterceptTouchEvent(MotionEvent)
     * @see #onTouchEvent(MotionEvent)
     */
    public void setEnableScrolling(boolean enableScrolling) {
        // The new value applies from the next touch event.
        this.scrollingEnabled = enableScrolling;
    }
}
