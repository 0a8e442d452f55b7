/*
 * Replaces the header-decor library (ca.barrenechea.header-decor), which the registries do not serve: a line of a
 * given height, colour and side padding drawn under every item of a list but the last.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int leftPadding;
    private final int rightPadding;
    private final Paint paint;

    private DividerDecoration(int height, int leftPadding, int rightPadding, int color) {
        this.height = height;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.paint = new Paint();
        this.paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + leftPadding;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        final int count = parent.getChildCount();
        final int items = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= items - 1) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {

        private final Context context;
        private final Resources resources;
        private int height;
        private int leftPadding;
        private int rightPadding;
        private int color;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            this.height = (int) Math.ceil(resources.getDisplayMetrics().density);
            this.color = 0xFFDDDDDD;
        }

        /** Height of the line in dp. */
        public Builder setHeight(float height) {
            this.height = Math.round(height * resources.getDisplayMetrics().density);
            return this;
        }

        public Builder setHeight(int resource) {
            this.height = resources.getDimensionPixelSize(resource);
            return this;
        }

        /** Left and right padding of the line in dp. */
        public Builder setPadding(float padding) {
            setLeftPadding(padding);
            setRightPadding(padding);
            return this;
        }

        public Builder setLeftPadding(float padding) {
            this.leftPadding = Math.round(padding * resources.getDisplayMetrics().density);
            return this;
        }

        public Builder setRightPadding(float padding) {
            this.rightPadding = Math.round(padding * resources.getDisplayMetrics().density);
            return this;
        }

        public Builder setColorResource(int resource) {
            this.color = ContextCompat.getColor(context, resource);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, leftPadding, rightPadding, color);
        }
    }
}
