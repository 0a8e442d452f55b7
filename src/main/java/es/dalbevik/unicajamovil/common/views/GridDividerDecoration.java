package es.dalbevik.unicajamovil.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;

/**
 * Separadores de una lista en rejilla: una línea fina bajo cada celda y entre columnas.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;

    public GridDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.grisClaro));
        thickness = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int columns = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            canvas.drawRect(child.getLeft(), child.getBottom() - thickness, child.getRight(), child.getBottom(), paint);
            if (position != RecyclerView.NO_POSITION && (position % columns) < columns - 1) {
                canvas.drawRect(child.getRight() - thickness, child.getTop(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
