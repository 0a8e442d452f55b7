/*
 * Exposes an accounts list and its enclosing linear layout as final public fields, and requires a
 * concrete subclass to accept a listener through setListener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class RecyclerBinding extends ViewDataBinding {

    // views
    public final LinearLayoutCompat accountsContainer;
    public final RecyclerView accountsList;

    protected RecyclerBinding(final Object bindingComponent, final View root, final int localFieldCount, final RecyclerView accountsList, final LinearLayoutCompat accountsContainer) {
        super(bindingComponent, root, localFieldCount);

        // Both references are fixed here because the fields are final and cannot be reassigned
        // later.
        this.accountsList = accountsList;
        this.accountsContainer = accountsContainer;
    }

    public abstract void setListener(ViewBinder listener);
}
