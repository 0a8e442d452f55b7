package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Base for a button-and-text layout. Only closeButton is kept; the icon and both text views are
 * accepted but not stored.
 */
public abstract class ButtonTextBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton closeButton;

    /**
     * Holds the presenter, which subclasses assign.
     */
    protected ViewBinder viewModel;

    protected ButtonTextBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatButton closeButton
        , android.widget.ImageView imgIcon
        , TextView txtSubtitle
        , TextView txtTitle
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
    }
}
