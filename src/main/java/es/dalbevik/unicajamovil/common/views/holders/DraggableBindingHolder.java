/*
 * Base holder for draggable recycler rows. It keeps the row's data binding and looks up the view
 * with id drag_handle in the bound layout, so the handle is null when the layout lacks that id.
 */
package es.dalbevik.unicajamovil.common.views.holders;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import es.unicajabanco.app.R;

public abstract class DraggableBindingHolder<DB extends ViewDataBinding> extends AbstractDraggableItemViewHolder {

    public final ViewDataBinding binding;
    private View dragHandle;

    public DraggableBindingHolder(DB binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.dragHandle = binding.getRoot().findViewById(R.id.drag_handle);
    }

    public View getDragHandle() {
        return dragHandle;
    }
}
