/*
 * Abstract data-binding base that exposes four views of a layout: two of the project's own
 * image-button type, a platform ImageButton and a plain ImageView. Subclasses receive a ViewBinder
 * and an AccountMovement model through setPresenter and setButtonModel.
 */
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
 * Base for a layout with two image buttons, a close button and an fourthButton, bound to an
 * AccountMovement.
 */
public abstract class AbstractImageButtonBinding extends ViewDataBinding {
    public final ImageButton thirdButton;
    public final UnicajaBancoImageButton firstButton;
    public final ImageView fourthButton;
    public final UnicajaBancoImageButton secondButton;
    /**
     * listener and account start as null because this class never assigns them, so any value comes
     * from a subclass whose setters take the matching types.
     */
    protected ViewBinder listener;
    protected AccountMovement account;

    /**
     * Arguments are positional: firstButton and secondButton come before thirdButton and fourthButton.
     */
    protected AbstractImageButtonBinding(Object bindingComponent, View root, int localFieldCount, UnicajaBancoImageButton firstButton, UnicajaBancoImageButton secondButton, ImageButton thirdButton, ImageView fourthButton, AppCompatTextView amount, TextView description) {
        // fourthButton is declared and stored as an ImageView, not a button type, so code that
        // reads the field gets only ImageView methods.
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    public abstract void setPresenter(ViewBinder handler);

    public abstract void setButtonModel(AccountMovement account);
}
