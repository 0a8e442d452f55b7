package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.imagebutton.UnicajaBancoImageButton;
import es.dalbevik.unicajamovil.model.AccountMovement;

/**
 * Base for a layout with two image buttons, a close button and an icon, bound to an
 * AccountMovement.
 */
public abstract class AbstractImageButtonBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final UnicajaBancoImageButton firstButton;
    public final ImageView icon;
    public final UnicajaBancoImageButton secondButton;
    protected ViewBinder listener;
    protected AccountMovement viewModel;

    /**
     * Arguments are positional: firstButton and secondButton come before closeButton and icon.
     */
    protected AbstractImageButtonBinding(Object bindingComponent, View root, int localFieldCount, UnicajaBancoImageButton firstButton, UnicajaBancoImageButton secondButton, ImageButton closeButton, ImageView icon, AppCompatTextView amount, TextView description) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.closeButton = closeButton;
        this.icon = icon;
    }

    /**
     * Receives the click handler, a ViewBinder, not a model.
     */
    public abstract void setButtonModel(ViewBinder handler);

    public abstract void setViewModel(AccountMovement viewModel);
}
