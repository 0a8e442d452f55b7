/*
 * Builds ViewTooltip popups attached to a view of a fragment and returns them configured; none of
 * these methods calls show, so the caller does. The text variants go through createTooltip, and
 * the two short entry points fix its styling: padding 120/80/120/80, bold font at size 13, corner
 * 17, and auto-hide after 4000 ms. The anchored variants place a supplied view inside the tooltip
 * instead of text. Optional runnables become hide and display listeners through two small
 * converters, and a null runnable gives a null listener.
 */
package es.dalbevik.unicajamovil.common.ui.helpers;

import android.graphics.Typeface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.florent37.viewtooltip.ViewTooltip;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

/**
 * Utilidad para mostrar tooltips.
 */
public class TooltipHelper {

    /**
     * Tipos de posicionamiento de las puntas.
     */
    public static final ViewTooltip.Position TOP_POSITION = ViewTooltip.Position.TOP;
    public static final ViewTooltip.Position BOTTOM_POSITION = ViewTooltip.Position.BOTTOM;

    /**
     * Same as showTooltipWithActions but with no hide or display callbacks.
     */
    public static ViewTooltip showTooltip(Fragment context, View alignCenter, ViewTooltip.Position drawHeadXBegin, int trecheView, int backgroundId, int textColorId, String text) {
        return createTooltip(context, alignCenter, 120, 80, 120, 80, drawHeadXBegin, trecheView, text, R.font.barlow_bold, 13, backgroundId, textColorId, 17, true, 4000L, null, null);
    }

    /**
     * The listener goes to onDisplay, so the runnable runs when the tooltip is displayed, not on a
     * tap.
     */
    private static ViewTooltip.ListenerDisplay toClickListener(Runnable onClick) {
        if (onClick != null) {
            return view -> onClick.run();
        }
        return null;
    }

    public static ViewTooltip showTooltipWithActions(Fragment context, View alignCenter, ViewTooltip.Position drawHeadXBegin, int trecheView, int backgroundId, int textColorId, String text, Runnable onDismissClick, Runnable onTTClick) {
        return createTooltip(context, alignCenter, 120, 80, 120, 80, drawHeadXBegin, trecheView, text, R.font.barlow_bold, 13, backgroundId, textColorId, 17, true, 4000L, onDismissClick, onTTClick);
    }

    /**
     * The fragment must be attached to a BaseActivity, because the font is loaded through it.
     */
    public static ViewTooltip createTooltip(Fragment context, View alignCenter, int margin, int mPadding,
                                    int maxMpadding, int minMpadding, ViewTooltip.Position drawHeadXBegin, int trecheView, String text,
                                    int fontId, int textSize, int backgroundId, int textColor, int cornerRadius,
                                    boolean cancelXY, long duration, Runnable onDismissClick, Runnable onTTClick) {
        ViewTooltip mToolTip = ViewTooltip.on(context, alignCenter);
        mToolTip.padding(margin, mPadding, maxMpadding, minMpadding);
        mToolTip.position(drawHeadXBegin);
        mToolTip.distanceWithView(trecheView);
        mToolTip.text(text);
        // A detached fragment makes getActivity return null here, and a host that is not a
        // BaseActivity fails the cast.
        final Typeface typeface = ((BaseActivity) context.getActivity()).getFont(fontId);
        mToolTip.textTypeFace(typeface);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so textSize is read as dp rather than sp or
        // pixels.
        mToolTip.textSize(1, textSize);
        mToolTip.corner(cornerRadius);
        // When cancelXY is true, the tooltip hides itself after duration milliseconds, for example
        // 4000 ms from the short entry points.
        mToolTip.autoHide(cancelXY, duration);
        mToolTip.arrowSourceMargin(0);
        // Dismiss listener
        mToolTip.onHide(toDismissListener(onDismissClick));
        // Click listener
        mToolTip.onDisplay(toClickListener(onTTClick));
        // Colors
        if (context.getContext() != null) {
            // Colours are resolved only while the fragment has a context; otherwise the tooltip
            // keeps the library's default colours.
            mToolTip.color(androidx.core.content.ContextCompat.getColor(context.getContext(), backgroundId));
            mToolTip.textColor(androidx.core.content.ContextCompat.getColor(context.getContext(), textColor));
        }
        return mToolTip;
    }

    public static ViewTooltip showAnchoredTooltip(Fragment context, View alignCenter, View anchor, int margin, int mPadding, int maxMpadding, int minMpadding, ViewTooltip.Position drawHeadXBegin, int trecheView, boolean cancelXY, long duration) {
        return createAnchoredTooltip(context, alignCenter, anchor, margin, mPadding, maxMpadding, minMpadding, drawHeadXBegin, trecheView, cancelXY, duration, null, null);
    }

    /**
     * No font, text size or corner is set here, so the anchored tooltip keeps the library defaults
     * for those.
     */
    public static ViewTooltip createAnchoredTooltip(Fragment context, View alignCenter, View anchor, int margin, int mPadding, int maxMpadding, int minMpadding, ViewTooltip.Position drawHeadXBegin, int trecheView, boolean cancelXY, long duration, Runnable onDismissClick, Runnable onTTClick) {
        ViewTooltip mToolTip = ViewTooltip.on(context, alignCenter);
        mToolTip.padding(margin, mPadding, maxMpadding, minMpadding);
        mToolTip.position(drawHeadXBegin);
        mToolTip.customView(anchor);
        // The text colour is fixed to verdeOscuro and read from the resources of alignCenter, not
        // from the fragment.
        mToolTip.textColor(alignCenter.getResources().getColor(R.color.verdeOscuro));
        mToolTip.distanceWithView(trecheView);
        mToolTip.autoHide(cancelXY, duration);
        mToolTip.arrowSourceMargin(0);
        // Dismiss listener
        mToolTip.onHide(toDismissListener(onDismissClick));
        // Click listener
        mToolTip.onDisplay(toClickListener(onTTClick));
        return mToolTip;
    }

    private static ViewTooltip.ListenerHide toDismissListener(Runnable onDismissClick) {
        if (onDismissClick != null) {
            return view -> onDismissClick.run();
        }
        return null;
    }
}
