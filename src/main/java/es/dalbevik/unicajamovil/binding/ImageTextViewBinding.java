package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Image and Text View (No Interactive)
 */
public abstract class ImageTextViewBinding extends ViewDataBinding {

    /**
     * Base for an image and text row bound to a FeeOption item.
     */
    public final android.widget.ImageView icon;
    public final android.widget.TextView titleView;
    // variables
    protected es.dalbevik.unicajamovil.transfer.model.FeeOption mItem;

    public abstract void setItem(es.dalbevik.unicajamovil.transfer.model.FeeOption Item);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param icon {@link ImageView}
     * @param titleView {@link TextView}
     */
    protected ImageTextViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView titleView
    ) {
        // Both views are stored as given, with no other parameters dropped.
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
    }
}
