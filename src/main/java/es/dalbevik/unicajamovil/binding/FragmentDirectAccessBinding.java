package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes a single list view.
 */
public abstract class FragmentDirectAccessBinding extends ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected FragmentDirectAccessBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView RecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // This is the only view kept from the layout.
        this.recyclerView = RecyclerView;
    }
}
