/*
 * Holds direct references to a list screen's recycler, two buttons and title text, and leaves the
 * listener variable to a concrete subclass through the abstract setter.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class ActionsListBinding extends ViewDataBinding {

    // views
    public final RecyclerView itemList;
    public final Button firstButton;
    public final Button secondButton;
    public final TextView titleText;
    // variables
    protected ViewBinder listener;

    protected ActionsListBinding(final Object bindingComponent, final View root, final int localFieldCount, final Button firstButton, final Button secondButton, final TextView titleText, final RecyclerView itemList) {
        // Java requires the superclass call to come first, and the root view and local field count
        // pass through to it unchanged.
        super(bindingComponent, root, localFieldCount);

        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.itemList = itemList;
    }

    public abstract void setListener(ViewBinder listener);
}
