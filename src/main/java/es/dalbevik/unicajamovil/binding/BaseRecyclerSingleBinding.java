/*
 * Binding base exposing a single RecyclerView, plus a bindable Boolean enabledFlag that has no
 * setter declared here and is null until set, since it is a boxed type.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerSingleBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    @Bindable protected Boolean enabledFlag;

    /**
     * Only the RecyclerView is stored; the icons, the root layout and the cancel button are not
     * kept.
     */
    protected BaseRecyclerSingleBinding(Object o, View view, int i, RecyclerView recyclerView, ImageView primaryIcon, ImageView acceptButton, RelativeLayout rootLayout, Button cancelButton) {
        super(o, view, i);

        this.recyclerView = recyclerView;
    }
}
