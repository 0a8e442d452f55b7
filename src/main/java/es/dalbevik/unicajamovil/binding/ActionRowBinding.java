package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;

/**
 * Row item with icon, label and action button
 */
public abstract class ActionRowBinding extends ViewDataBinding {

    /**
     * Base for a row with icon, label and action button, bound to a SimpleFormViewModel item and a
     * click handler.
     */
    public final androidx.appcompat.widget.AppCompatImageButton iconButton;
    public final es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton imageButton;
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    public final androidx.appcompat.widget.AppCompatTextView labelView;
    // variables
    protected es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel mItem;
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;

    public abstract void setItem(es.dalbevik.unicajamovil.transfer.view.SimpleFormViewModel Item);
    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param iconButton {@link AppCompatImageButton}
     * @param imageButton {@link UnicajaBancoImageButton}
     * @param actionButton {@link AppCompatButton}
     * @param containerLayout {@link RelativeLayout}
     * @param labelView {@link AppCompatTextView}
     */
    protected ActionRowBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageButton iconButton
        , es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton imageButton
        , androidx.appcompat.widget.AppCompatButton actionButton
        , android.widget.RelativeLayout containerLayout
        , androidx.appcompat.widget.AppCompatTextView labelView
    ) {
        // containerLayout is accepted but not kept in a field. The four remaining views are stored
        // as given.
        super(bindingComponent, root, localFieldCount);
        this.iconButton = iconButton;
        this.imageButton = imageButton;
        this.actionButton = actionButton;
        this.labelView = labelView;
    }
}
