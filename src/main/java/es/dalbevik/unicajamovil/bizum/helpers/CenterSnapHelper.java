/*
 * Snaps a linear RecyclerView so that the chosen item's leading edge lines up with the list's
 * padded start. findSnapView picks the item, using a lazily created horizontal or vertical
 * OrientationHelper that matches the scroll direction, and calculateDistanceToFinalSnap returns
 * the remaining scroll as an x, y pair. Other layout managers fall back to LinearSnapHelper.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends androidx.recyclerview.widget.LinearSnapHelper {

    /**
     * Created on first use and cached, so each helper stays bound to the first layout manager it
     * was given.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally())
                return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
            else
                return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        }

        return super.findSnapView(layoutManager);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Only the axes the layout can scroll get a distance; the other stays 0.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    /**
     * Measures from the child's decorated start to the start after padding; a child starting 40 px
     * past the padding yields 40, which scrolls it back to the padding.
     */
    private int distanceToCenter(View targetView, OrientationHelper helper) {
        int childCenter = helper.getDecoratedStart(targetView);

        int containerCenter = helper.getStartAfterPadding();

        return childCenter - containerCenter;
    }

    /**
     * Returns null when nothing is visible or when the last item is already fully shown, so no
     * snap happens at the end of the list. Otherwise it keeps the first visible child if at least
     * half of it is still on screen, or else moves to the next one: with a 200 px child whose
     * decorated end is at 120, 120 >= 100 keeps it, and at 80 the next child is chosen.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int firstChildPosition = linearLayoutManager.findFirstVisibleItemPosition();
            boolean lastItemIsFullyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;

            if (firstChildPosition == RecyclerView.NO_POSITION || lastItemIsFullyVisible) {
                return null;
            }

            View child = layoutManager.findViewByPosition(firstChildPosition);

            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                return child;
            } else {
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    return layoutManager.findViewByPosition(firstChildPosition + 1);
                }
            }
        }

        return super.findSnapView(layoutManager);
    }
}
