/*
 * Adds the same horizontal gap on both sides of every RecyclerView item, read from a dimension
 * resource.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    
    private int spacing;

    /**
     *
     * @param context  Context de referencia.
     * @param dimenRes dimension propia.
     */
    public SpacingItemDecoration(Context context, int dimenRes) {
        // getDimension returns pixels as a float, rounded once here; 7.5 becomes 8.
        spacing = Math.round(context.getResources().getDimension(dimenRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom are left as given. Adjacent items end up twice the spacing apart.
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
