/*
 * Replaces the ViewTooltip library (com.github.florent37:viewtooltip), which no registry here serves: a rounded
 * bubble with a text (or a custom view) shown next to a target view inside the activity's window, placed above or
 * below it, hidden by a tap or after a delay, with display/hide listeners.
 */
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ViewTooltip {

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    public interface ListenerDisplay {
        void onDisplay(View view);
    }

    public interface ListenerHide {
        void onHide(View view);
    }

    private final Activity activity;
    private final View target;
    private Position position = Position.TOP;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int distanceWithView;
    private int arrowSourceMargin;
    private String text;
    private Typeface typeface;
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float textSize = 14;
    private int corner;
    private boolean autoHide;
    private long duration;
    private int color = Color.DKGRAY;
    private int textColor = Color.WHITE;
    private View customView;
    private ListenerDisplay displayListener;
    private ListenerHide hideListener;
    private View shown;
    private boolean clickToHide = true;

    private ViewTooltip(Activity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    public static ViewTooltip on(Fragment fragment, View view) {
        return new ViewTooltip(fragment.getActivity(), view);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip padding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip distanceWithView(int distance) {
        this.distanceWithView = distance;
        return this;
    }

    public ViewTooltip arrowSourceMargin(int margin) {
        this.arrowSourceMargin = margin;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip textTypeFace(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public ViewTooltip textSize(int unit, float size) {
        this.textSizeUnit = unit;
        this.textSize = size;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ViewTooltip customView(View view) {
        this.customView = view;
        return this;
    }

    public ViewTooltip onDisplay(ListenerDisplay listener) {
        this.displayListener = listener;
        return this;
    }

    /** Whether a tap on the bubble hides it (on by default). */
    public ViewTooltip clickToHide(boolean clickToHide) {
        this.clickToHide = clickToHide;
        return this;
    }

    public ViewTooltip onHide(ListenerHide listener) {
        this.hideListener = listener;
        return this;
    }

    /** Shows the bubble next to the target; returns the shown view, whose close() hides it. */
    public TooltipView show() {
        if (activity == null || target == null) {
            return null;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content;
        if (customView != null) {
            content = customView;
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
        } else {
            TextView label = new TextView(activity);
            label.setText(text);
            label.setTextColor(textColor);
            label.setTextSize(textSizeUnit, textSize);
            if (typeface != null) label.setTypeface(typeface);
            content = label;
        }
        content.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        content.setBackground(background);
        TooltipView holder = new TooltipView(activity);
        holder.addView(content);
        if (clickToHide) holder.setOnClickListener(v -> close());

        int[] targetAt = new int[2];
        int[] decorAt = new int[2];
        target.getLocationInWindow(targetAt);
        decor.getLocationInWindow(decorAt);
        content.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int x = targetAt[0] - decorAt[0] + arrowSourceMargin;
        int y = targetAt[1] - decorAt[1];
        switch (position) {
            case BOTTOM:
                y += target.getHeight() + distanceWithView;
                break;
            case LEFT:
                x -= content.getMeasuredWidth() + distanceWithView;
                break;
            case RIGHT:
                x += target.getWidth() + distanceWithView;
                break;
            case TOP:
            default:
                y -= content.getMeasuredHeight() + distanceWithView;
                break;
        }
        params.leftMargin = Math.max(0, x);
        params.topMargin = Math.max(0, y);
        decor.addView(holder, params);
        shown = holder;
        if (displayListener != null) displayListener.onDisplay(holder);
        if (autoHide) {
            new Handler(Looper.getMainLooper()).postDelayed(this::close, duration);
        }
        return holder;
    }

    public void close() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            View view = shown;
            ((ViewGroup) view.getParent()).removeView(view);
            shown = null;
            if (hideListener != null) hideListener.onHide(view);
        }
    }

    /** The shown bubble: the view placed in the window, which can close itself. */
    public class TooltipView extends FrameLayout {

        TooltipView(Context context) {
            super(context);
        }

        public void close() {
            ViewTooltip.this.close();
        }
    }
}
