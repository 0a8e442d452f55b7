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
    public final androidx.appcompat.widget.AppCompatImageButton firstButton;
    public final es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton thirdButton;
    public final androidx.appcompat.widget.AppCompatButton secondButton;
    public final androidx.appcompat.widget.AppCompatTextView labelView;
    public final android.widget.RelativeLayout topLayout;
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
     * @param firstButton {@link AppCompatImageButton}
     * @param thirdButton {@link UnicajaBancoImageButton}
     * @param secondButton {@link AppCompatButton}
     * @param topLayout {@link RelativeLayout}
     * @param labelView {@link AppCompatTextView}
     */
    protected ActionRowBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageButton firstButton
        , es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton thirdButton
        , androidx.appcompat.widget.AppCompatButton secondButton
        , android.widget.RelativeLayout topLayout
        , androidx.appcompat.widget.AppCompatTextView labelView
    ) {
        // The views are stored as given.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.thirdButton = thirdButton;
        this.secondButton = secondButton;
        this.labelView = labelView;
        this.topLayout = topLayout;
    }
}
