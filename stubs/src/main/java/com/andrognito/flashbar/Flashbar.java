/*
 * Replaces the Flashbar library (com.andrognito.flashbar:flashbar), which no registry here serves: a message bar
 * laid over the top (or bottom) of the activity's window, with an icon, colours and font, show/dismiss listeners,
 * dismissed by a tap (on it, or outside it when asked: that tap still reaches the view under it) or by dismiss().
 */
package com.andrognito.flashbar;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Flashbar {

    public enum Gravity {
        TOP, BOTTOM
    }

    public enum DismissEvent {
        TIMEOUT, MANUAL, TAP_OUTSIDE, SWIPE
    }

    public interface OnBarShowListener {
        void onShowing(Flashbar bar);

        void onShowProgress(Flashbar bar, float progress);

        void onShown(Flashbar bar);
    }

    public interface OnBarDismissListener {
        void onDismissing(Flashbar bar, boolean isSwiping);

        void onDismissProgress(Flashbar bar, float progress);

        void onDismissed(Flashbar bar, DismissEvent event);
    }

    private final Builder builder;
    private View view;
    private View outside;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    public boolean isShown() {
        return view != null && view.getParent() != null;
    }

    public void show() {
        Activity activity = builder.activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(android.view.Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        if (builder.backgroundColorRes != 0) {
            bar.setBackgroundColor(ContextCompat.getColor(activity, builder.backgroundColorRes));
        }
        if (builder.iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(builder.iconRes);
            if (builder.iconScaleType != null) {
                icon.setScaleType(builder.iconScaleType);
            }
            if (builder.iconColorFilterRes != 0) {
                icon.setColorFilter(ContextCompat.getColor(activity, builder.iconColorFilterRes), PorterDuff.Mode.SRC_IN);
            }
            int size = (int) (24 * builder.iconScale * activity.getResources().getDisplayMetrics().density);
            bar.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        TextView text = new TextView(activity);
        text.setText(builder.message);
        if (builder.messageSizeInSp > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.messageSizeInSp);
        }
        if (builder.messageTypeface != null) {
            text.setTypeface(builder.messageTypeface);
        }
        if (builder.messageColor != null) {
            text.setTextColor(builder.messageColor);
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart(padding / 2);
        bar.addView(text, textParams);
        bar.setOnClickListener(v -> dismiss(builder.swipeToDismiss ? DismissEvent.SWIPE : DismissEvent.MANUAL));

        if (builder.dismissOnTapOutside) {
            outside = new View(activity);
            outside.setOnTouchListener((v, event) -> {
                dismiss(DismissEvent.TAP_OUTSIDE);
                return false; // the tap goes on to the view under it
            });
            decor.addView(outside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.gravity == Gravity.BOTTOM ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP);
        view = bar;
        if (builder.showListener != null) {
            builder.showListener.onShowing(this);
        }
        decor.addView(bar, params);
        if (builder.showListener != null) {
            builder.showListener.onShowProgress(this, 1f);
            builder.showListener.onShown(this);
        }
    }

    public void dismiss() {
        dismiss(DismissEvent.MANUAL);
    }

    private void dismiss(DismissEvent event) {
        if (!isShown()) {
            return;
        }
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismissing(this, event == DismissEvent.SWIPE);
            builder.dismissListener.onDismissProgress(this, 1f);
        }
        ((ViewGroup) view.getParent()).removeView(view);
        if (outside != null && outside.getParent() != null) {
            ((ViewGroup) outside.getParent()).removeView(outside);
        }
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismissed(this, event);
        }
    }

    public static class Builder {
        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private String message;
        private int backgroundColorRes;
        private float messageSizeInSp;
        private Typeface messageTypeface;
        private Integer messageColor;
        private int iconRes;
        private float iconScale = 1f;
        private ImageView.ScaleType iconScaleType;
        private int iconColorFilterRes;
        private int titleColorRes;
        private boolean swipeToDismiss;
        private boolean dismissOnTapOutside;
        private boolean castShadow;
        private OnBarShowListener showListener;
        private OnBarDismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder messageSizeInSp(float size) {
            this.messageSizeInSp = size;
            return this;
        }

        public Builder messageTypeface(Typeface typeface) {
            this.messageTypeface = typeface;
            return this;
        }

        public Builder messageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder showIcon(float scale, ImageView.ScaleType scaleType) {
            this.iconScale = scale;
            this.iconScaleType = scaleType;
            return this;
        }

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder iconColorFilterRes(int colorRes) {
            this.iconColorFilterRes = colorRes;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColorRes = colorRes;
            return this;
        }

        public Builder enableSwipeToDismiss() {
            this.swipeToDismiss = true;
            return this;
        }

        public Builder dismissOnTapOutside() {
            this.dismissOnTapOutside = true;
            return this;
        }

        public Builder castShadow() {
            this.castShadow = true;
            return this;
        }

        public Builder barShowListener(OnBarShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder barDismissListener(OnBarDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
