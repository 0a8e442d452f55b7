package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with an action button.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {

    /**
     * Only the button and the list are kept. The title view passed to the constructor has no
     * field.
     */
    public final androidx.appcompat.widget.AppCompatButton continueButton;
    public final androidx.recyclerview.widget.RecyclerView paymentList;
    // variables
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;

    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param continueButton {@link AppCompatButton}
     * @param paymentList {@link RecyclerView}
     * @param titleView {@link TextView}
     */
    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton continueButton
        , androidx.recyclerview.widget.RecyclerView paymentList
        , android.widget.TextView titleView
    ) {
        // titleView is accepted but not stored.
        super(bindingComponent, root, localFieldCount);
        this.continueButton = continueButton;
        this.paymentList = paymentList;
    }
}
