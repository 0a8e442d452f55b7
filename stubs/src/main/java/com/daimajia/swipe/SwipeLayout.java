/*
 * Replaces the AndroidSwipeLayout library (com.daimajia.swipe), which the registries do not serve: a row whose top
 * child (the surface) can be dragged sideways to uncover the views behind it (the bottom views: actions such as
 * delete). A bottom view is put on the left or right edge by addDrag() or, from a layout, by its layout_gravity.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum Status { Middle, Open, Close }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ViewDragHelper dragHelper;
    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);
    private final Map<DragEdge, Boolean> swipesEnabled = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private DragEdge currentDragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        for (DragEdge e : DragEdge.values()) swipesEnabled.put(e, true);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Puts child (a child of this layout, or added here) behind the surface on the given edge. */
    public void addDrag(DragEdge edge, View child) {
        if (child.getParent() == null) addView(child, 0);
        dragEdges.put(edge, child);
        if (dragEdges.size() == 1) currentDragEdge = edge;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        swipesEnabled.put(DragEdge.Left, enabled);
    }

    public void setRightSwipeEnabled(boolean enabled) {
        swipesEnabled.put(DragEdge.Right, enabled);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        collectEdges();
        return dragEdges.get(currentDragEdge);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) return Status.Close;
        int left = surface.getLeft();
        if (left == getPaddingLeft()) return Status.Close;
        if (left == openLeft()) return Status.Open;
        return Status.Middle;
    }

    public void open(boolean smooth) {
        moveSurfaceTo(openLeft(), smooth);
    }

    public void close(boolean smooth) {
        moveSurfaceTo(getPaddingLeft(), smooth);
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        collectEdges();
        View surface = getSurfaceView();
        if (surface == null) return;
        int offset = surface.getLeft() - getPaddingLeft();
        super.onLayout(changed, l, t, r, b);
        // The surface keeps its position through a relayout; the bottom views sit at their edge.
        surface.offsetLeftAndRight(offset);
        layoutBottomViews();
    }

    private void layoutBottomViews() {
        View surface = getSurfaceView();
        for (Map.Entry<DragEdge, View> e : dragEdges.entrySet()) {
            View v = e.getValue();
            v.setVisibility(e.getKey() == currentDragEdge || surface.getLeft() == getPaddingLeft() ? VISIBLE : INVISIBLE);
            int w = v.getMeasuredWidth();
            int top = getPaddingTop();
            int bottom = top + v.getMeasuredHeight();
            if (e.getKey() == DragEdge.Left) {
                int left = showMode == ShowMode.PullOut ? surface.getLeft() - w : getPaddingLeft();
                v.layout(left, top, left + w, bottom);
            } else if (e.getKey() == DragEdge.Right) {
                int left = showMode == ShowMode.PullOut ? surface.getRight() : getWidth() - getPaddingRight() - w;
                v.layout(left, top, left + w, bottom);
            }
        }
    }

    /** Bottom views not given by addDrag() take their edge from their layout_gravity (right when none). */
    private void collectEdges() {
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (dragEdges.containsValue(child)) continue;
            int gravity = Gravity.END;
            if (child.getLayoutParams() instanceof LayoutParams) {
                int g = ((LayoutParams) child.getLayoutParams()).gravity;
                if (g != -1) gravity = g;
            }
            int absolute = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
            DragEdge edge = (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? DragEdge.Left : DragEdge.Right;
            if (!dragEdges.containsKey(edge)) dragEdges.put(edge, child);
        }
        if (!dragEdges.containsKey(currentDragEdge) && !dragEdges.isEmpty()) {
            currentDragEdge = dragEdges.keySet().iterator().next();
        }
    }

    private int openLeft() {
        View bottom = getCurrentBottomView();
        int width = bottom == null ? 0 : bottom.getMeasuredWidth();
        return currentDragEdge == DragEdge.Left ? getPaddingLeft() + width : getPaddingLeft() - width;
    }

    private void moveSurfaceTo(int left, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (smooth && dragHelper.smoothSlideViewTo(surface, left, getPaddingTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort(); // ends a slide still under way, so that the next touch is not taken as catching it
            surface.offsetLeftAndRight(left - surface.getLeft());
            layoutBottomViews();
            dispatchStatus();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dispatchStatus();
        }
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == lastStatus) return;
        if (lastStatus == Status.Close && status != Status.Close) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        } else if (lastStatus == Status.Open && status != Status.Open) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        }
        if (status == Status.Open) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
        } else if (status == Status.Close) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
        }
        lastStatus = status;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) return false;
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            View bottom = getCurrentBottomView();
            return bottom == null ? 0 : bottom.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int start = getPaddingLeft();
            if (left > start) {
                View b = dragEdges.get(DragEdge.Left);
                if (b == null || !swipesEnabled.get(DragEdge.Left)) return start;
                currentDragEdge = DragEdge.Left;
                return Math.min(left, start + b.getMeasuredWidth());
            }
            View b = dragEdges.get(DragEdge.Right);
            if (b == null || !swipesEnabled.get(DragEdge.Right)) return start;
            currentDragEdge = DragEdge.Right;
            return Math.max(left, start - b.getMeasuredWidth());
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return getPaddingTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            layoutBottomViews();
            for (SwipeListener l : new ArrayList<>(listeners)) {
                l.onUpdate(SwipeLayout.this, left - getPaddingLeft(), top - getPaddingTop());
            }
            dispatchStatus();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(SwipeLayout.this, xvel, yvel);
            int travelled = Math.abs(releasedChild.getLeft() - getPaddingLeft());
            View bottom = getCurrentBottomView();
            int width = bottom == null ? 0 : bottom.getMeasuredWidth();
            boolean towardsOpen = currentDragEdge == DragEdge.Left ? xvel > 0 : xvel < 0;
            if (width > 0 && (towardsOpen || (xvel == 0 && travelled > width / 2))) {
                dragHelper.settleCapturedViewAt(openLeft(), getPaddingTop());
            } else {
                dragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
            }
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
