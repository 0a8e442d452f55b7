package es.dalbevik.unicajamovil.common.views.holders;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Clase base de ViewHolders, que usan las librerias Data Binding
 */
public abstract class BindingRecyclerViewHolder<DB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    /**
     * The field is typed as ViewDataBinding, so callers need a cast to reach the views specific to
     * DB.
     */
    public final ViewDataBinding binding;

    public BindingRecyclerViewHolder(DB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
