/*
 * Binding base for a screen with a list layout and a separate empty-state layout, exposing both of
 * them and the RecyclerView to callers.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerBinding extends ViewDataBinding {

    public final LinearLayout listLayout;
    public final RelativeLayout emptyLayout;
    public final RecyclerView recyclerView;

    /**
     * Only listLayout, emptyLayout and recyclerView are kept; the root layout, the image view and
     * both text views are passed in but not stored.
     */
    protected BaseRecyclerBinding(Object o, View view, int i, ConstraintLayout rootLayout, ImageView imageView, LinearLayout listLayout, RelativeLayout emptyLayout, RecyclerView recyclerView, TextView titleView, TextView emptyText) {
        super(o, view, i);

        this.listLayout = listLayout;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }
}
