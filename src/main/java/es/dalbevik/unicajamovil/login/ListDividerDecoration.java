/*
 * Draws thin tinted dividers between RecyclerView rows and adds bottom spacing after the last row.
 * It works from an item count fixed at construction and does not read the adapter. getItemOffsets
 * reserves room only under the last row. onDrawOver walks the visible children and hands each one,
 * with its adapter position, to drawItemDividers. That method picks the divider layout from the
 * position and paints through drawDivider, which reuses one shared Drawable.
 */
package es.dalbevik.unicajamovil.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.util.StatusBarUtils;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    /**
     * Compared against adapter positions, so it must equal the number of rows the decoration
     * treats as the list; it is not refreshed when the adapter changes.
     */
    private final int itemCount;
    private final int bottomSpacing;
    private final int indentWidth;
    private final int insetWidth;
    private boolean drawLast = false;

    public ListDividerDecoration(Context context, int itemCount, boolean drawLast) {
        this.itemCount = itemCount;
        // Sizes are converted from dp once, here: 20dp bottom spacing, a 40dp indent and a 10dp
        // inset at each end.
        bottomSpacing = StatusBarUtils.dpToPx(context.getResources(), 20);
        indentWidth = StatusBarUtils.dpToPx(context.getResources(), 40);
        insetWidth = StatusBarUtils.dpToPx(context.getResources(), 10);
        divider = StatusBarUtils.applyTint(context, ResourceUtils.getDrawableById(context, R.drawable.shape_line_divide), R.color.grisMedio);
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the row at position itemCount - 1 gets the extra bottom space; for itemCount 5 that
        // is position 4.
        if (position == itemCount - 1) {
            outRect.bottom = bottomSpacing;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // The index passed on is the child's adapter position, not its index among laid-out views.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Children without RecyclerView.LayoutParams are skipped, because their margins are
            // read when placing the dividers.
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams)
                drawItemDividers(canvas, child, (RecyclerView.LayoutParams) child.getLayoutParams(), parent.getChildAdapterPosition(child), left, right);
        }
    }

    /**
     * pos is the adapter position; l and r are the padded left and right edges computed in
     * onDrawOver.
     */
    private void drawItemDividers(Canvas canvas, View view, RecyclerView.LayoutParams lp, int pos, int l, int r) {
        // Margins are added so the dividers sit outside the row's margin box rather than on its
        // edge.
        int top = view.getTop() - lp.topMargin;
        int bottom = view.getBottom() + lp.bottomMargin;
        if (pos == itemCount - 1) {
            if (drawLast) {
                drawDivider(divider, canvas, l, bottom, r, bottom + divider.getIntrinsicHeight());
            }
        } else if (pos == itemCount) {
            drawDivider(divider, canvas, l, top - divider.getIntrinsicHeight(), r, top);
            drawDivider(divider, canvas, l + indentWidth, bottom, r, bottom + divider.getIntrinsicHeight());
        } else {
            // No offset is reserved for these dividers, and onDrawOver paints after the rows, so
            // each line is drawn over the top edge of whatever lies below. Example: with the 40dp
            // indent and 10dp inset, the line starts 50dp after the left padding and ends 10dp
            // before the right padding.
            drawDivider(divider, canvas, l + indentWidth, bottom, r, bottom + divider.getIntrinsicHeight());
        }
    }

    private void drawDivider(Drawable divider, Canvas canvas, int left, int top, int right, int bottom) {
        // The single Drawable is given new bounds before every draw, so the draws must happen one
        // after another. The inset applies at both ends, on top of any indent already in left.
        divider.setBounds(left + insetWidth, top, right - insetWidth, bottom);
        divider.draw(canvas);
    }
}
