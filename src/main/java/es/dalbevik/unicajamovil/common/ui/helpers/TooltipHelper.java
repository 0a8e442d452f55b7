package es.dalbevik.unicajamovil.common.ui.helpers;

import android.graphics.Typeface;
import android.view.View;

import androidx.fragment.app.Fragment;

import d.b.a.a.a_2;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

/**
 * Utilidad para mostrar tooltips.
 */
public class TooltipHelper {

    /**
     * Tipos de posicionamiento de las puntas.
     */
    public static final a_2.i DRAW_HEAD_TOP = a_2.i.TOP;
    /**
     * Values for the drawHeadXBegin argument of the methods below.
     */
    public static final a_2.i DRAW_HEAD_BOTTOM = a_2.i.BOTTOM;

    /**
     * Uses fixed defaults: margin 120, paddings 80/120/80, bold font at size 13, corner 17,
     * cancelXY true and a 4000 ms duration. No listeners are attached.
     */
    public static a_2 showTooltip(Fragment context, View alignCenter, a_2.i drawHeadXBegin, int trecheView, int backgroundId, int textColorId, String text) {
        return createTooltip(context, alignCenter, 120, 80, 120, 80, drawHeadXBegin, trecheView, text, R.font.barlow_bold, 13, backgroundId, textColorId, 17, true, 4000L, null, null);
    }

    /**
     * A null action gives a null listener. The clicked view is ignored.
     */
    private static a_2.g toClickListener(Runnable onClick) {
        if (onClick != null) {
            return view -> onClick.run();
        }
        return null;
    }

    public static a_2 showTooltipWithActions(Fragment context, View alignCenter, a_2.i drawHeadXBegin, int trecheView, int backgroundId, int textColorId, String text, Runnable onDismissClick, Runnable onTTClick) {
        return createTooltip(context, alignCenter, 120, 80, 120, 80, drawHeadXBegin, trecheView, text, R.font.barlow_bold, 13, backgroundId, textColorId, 17, true, 4000L, onDismissClick, onTTClick);
    }

    /**
     * The fragment's activity must be a BaseActivity, or the cast on the font lookup throws.
     */
    public static a_2 createTooltip(Fragment context, View alignCenter, int margin, int mPadding,
                                    int maxMpadding, int minMpadding, a_2.i drawHeadXBegin, int trecheView, String text,
                                    int fontId, int textSize, int backgroundId, int textColor, int cornerRadius,
                                    boolean cancelXY, long duration, Runnable onDismissClick, Runnable onTTClick) {
        a_2 mToolTip = a_2.a(context, alignCenter);
        mToolTip.a(margin, mPadding, maxMpadding, minMpadding);
        mToolTip.a(drawHeadXBegin);
        mToolTip.c(trecheView);
        mToolTip.a(text);
        final Typeface typeface = ((BaseActivity) context.getActivity()).getFont(fontId);
        mToolTip.a(typeface);
        mToolTip.a(1, textSize);
        mToolTip.d(cornerRadius);
        mToolTip.a(cancelXY, duration);
        mToolTip.b(0);
        // Dismiss listener
        mToolTip.a(toDismissListener(onDismissClick));
        // Click listener
        mToolTip.a(toClickListener(onTTClick));
        // Colors
        if (context.getContext() != null) {
            // Colours are applied only while the fragment has a context; when detached, they are
            // left as the tooltip's own.
            mToolTip.e(androidx.core.content.a_2.a(context.getContext(), backgroundId));
            mToolTip.a(androidx.core.content.a_2.a(context.getContext(), textColor));
        }
        return mToolTip;
    }

    /**
     * Same as createAnchoredTooltip without dismiss or click actions.
     */
    public static a_2 showAnchoredTooltip(Fragment context, View alignCenter, View anchor, int margin, int mPadding, int maxMpadding, int minMpadding, a_2.i drawHeadXBegin, int trecheView, boolean cancelXY, long duration) {
        return createAnchoredTooltip(context, alignCenter, anchor, margin, mPadding, maxMpadding, minMpadding, drawHeadXBegin, trecheView, cancelXY, duration, null, null);
    }

    /**
     * Unlike createTooltip, this sets no text, font, size or corner radius. The only colour it
     * sets comes from alignCenter's resources.
     */
    public static a_2 createAnchoredTooltip(Fragment context, View alignCenter, View anchor, int margin, int mPadding, int maxMpadding, int minMpadding, a_2.i drawHeadXBegin, int trecheView, boolean cancelXY, long duration, Runnable onDismissClick, Runnable onTTClick) {
        a_2 mToolTip = a_2.a(context, alignCenter);
        mToolTip.a(margin, mPadding, maxMpadding, minMpadding);
        mToolTip.a(drawHeadXBegin);
        mToolTip.a(anchor);
        mToolTip.a(alignCenter.getResources().getColor(R.color.verdeOscuro));
        mToolTip.c(trecheView);
        mToolTip.a(cancelXY, duration);
        mToolTip.b(0);
        // Dismiss listener
        mToolTip.a(toDismissListener(onDismissClick));
        // Click listener
        mToolTip.a(toClickListener(onTTClick));
        return mToolTip;
    }

    /**
     * A null action gives a null listener. The view argument is ignored.
     */
    private static a_2.f_2 toDismissListener(Runnable onDismissClick) {
        if (onDismissClick != null) {
            return view -> onDismissClick.run();
        }
        return null;
    }
}
