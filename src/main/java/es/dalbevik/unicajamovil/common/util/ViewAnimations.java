/*
 * Height and fade animations for views. resizeHeight and the expand and collapse helpers act only
 * when the layout params are MarginLayoutParams; they measure the view, then an Animation rewrites
 * layoutParams.height on each frame and requests a layout. expandView, expandViewThen and
 * collapseView all go through animateHeight, which also fades alpha over the same duration. fadeIn
 * and fadeOut change only alpha and visibility through the view's property animator.
 */
package es.dalbevik.unicajamovil.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {

    /**
     * The measured height, bounded by the current size less margins, is the start point, and the
     * final height is that plus delta, so a negative delta shrinks the view.
     */
    public static void resizeHeight(final View view, final int duration, final int delta) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int width = view.getWidth() - margin.leftMargin - margin.rightMargin;
            int height = view.getHeight() - margin.topMargin - margin.bottomMargin;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height,
                            View.MeasureSpec.AT_MOST));
            final int endHeight = view.getMeasuredHeight();
            if (duration > 0) {
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // With endHeight 200 and delta -50, the height is 175 at the halfway frame
                        // and 150 at the end.
                        view.getLayoutParams().height = endHeight + Math.round(delta * interpolatedTime);
                        view.requestLayout();
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };

                a.setDuration(duration);
                view.startAnimation(a);
            } else {
                // A duration of zero or less sets the final height at once, with no animation.
                view.getLayoutParams().height = endHeight + Math.round(delta);
            }
        }
    }

    public static void collapseView(final View view, int duration) {

        animateHeight(view, false, duration, null);
    }

    public static void expandViewThen(final View view, final int duration, final Runnable then) {

        animateHeight(view, true, duration, then);

    }

    public static void expandView(final View view, int duration) {

        animateHeight(view, true, duration, null);

    }

    private static void animateHeight(final View view, final boolean expand, final int duration, final Runnable then) {

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int width = view.getWidth() - margin.leftMargin - margin.rightMargin;
            // The UNSPECIFIED height spec lets the measured height be the full content height, not
            // bounded by the current height.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            final int endHeight = view.getMeasuredHeight();
            // The height starts at zero; for a collapse, the first frame sets it back to
            // endHeight.
            view.getLayoutParams().height = 0;

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // With endHeight 300, the halfway frame gives 150 in either direction; an
                    // expand ends at 300 and a collapse at 0.
                    if (expand) {
                        view.getLayoutParams().height = Math.round(endHeight * interpolatedTime);
                    } else {
                        view.getLayoutParams().height = endHeight - Math.round(endHeight * interpolatedTime);
                    }
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The follow-up is posted to the view's message queue, so it runs after the
                    // final frame rather than inside this callback.
                    if (then != null)
                        view.post(then);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            a.setDuration(duration);
            view.startAnimation(a);
            view.animate().alpha(expand ? 1 : 0).setDuration(duration);
            ((View) view.getParent()).invalidate();
        }

    }

    public static void fadeIn(final View view, long duration) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null);
    }

    public static void fadeOut(final View view, long duration) {
        // The view is made visible and opaque first so that even a hidden view shows the fade; at
        // the end it becomes GONE and stops taking layout space.
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);

        view.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.GONE);
                    }
                });
    }
}
