/*
 * Abstract data-binding base for an edit form layout with a submit button, a password field with a
 * show-password toggle and an error text. The constructor keeps those four views as public fields,
 * and the class declares two bindable variables whose setters concrete subclasses must supply.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.LimitedInputField;

public abstract class BaseEditFormBinding extends ViewDataBinding {

    public final Button submitButton;
    public final ImageButton showPasswordButton;
    public final AppCompatEditText passwordInput;
    public final TextView errorText;

    @Bindable protected ViewBinder clickListener;
    @Bindable protected LimitedInputField formPresenter;

    /**
     * Of the views passed in, only the button, the primary icon, the password input and the error
     * text are kept; the rest are accepted but not stored.
     */
    protected BaseEditFormBinding(Object o, View view, int i, Button button, ImageButton primaryIcon, ConstraintLayout rootLayout, AppCompatEditText passwordInput, FrameLayout progressLayout, ScrollView errorDetails, TextView errorText, TextView titleText, TextView descriptionText) {
        super(o, view, i);

        this.submitButton = button;
        this.showPasswordButton = primaryIcon;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
    }

    public abstract void setClickListener(ViewBinder clickListener);
    public abstract void setIntervenersInput(LimitedInputField formPresenter);
}
