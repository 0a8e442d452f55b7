/*
 * Base binding for a layout with a close image button and a confirm button. The container layout
 * passed in is not kept.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.movements.ui.item.TextInputWatcher;

public abstract class IconButtonBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageButton closeButton;

    public final androidx.appcompat.widget.AppCompatButton confirmButton;

    protected ViewBinder viewModel;
    protected TextInputWatcher formModel;

    protected IconButtonBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.appcompat.widget.AppCompatImageButton closeButton
        , androidx.appcompat.widget.AppCompatButton confirmButton
        , android.widget.RelativeLayout container
        ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Takes a ViewBinder, the type of viewModel, while setTextWatcher takes a TextInputWatcher,
     * the type of formModel. Which field each setter fills is decided by the subclass.
     */
    public abstract void setFormModel(ViewBinder viewModel);

    public abstract void setTextWatcher(TextInputWatcher formModel);
}
