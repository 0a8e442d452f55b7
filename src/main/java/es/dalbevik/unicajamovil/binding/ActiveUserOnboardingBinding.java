/*
 * Abstract data-binding base for an onboarding form layout, exposing a toggle, a main button, a
 * back button, an input field, a hint field and three LinearLayout containers as public views. Its
 * single model, an ActiveUserFormModel, reaches subclasses through setViewModel and starts as null
 * in this class.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser.ActiveUserFormModel;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

public abstract class ActiveUserOnboardingBinding extends ViewDataBinding {
    public final Button button;
    public final ImageButton backButton;
    public final LinearLayout formContainer;
    public final UnicajaBancoEditText inputField;
    public final ToggleButton toggle;
    public final EditText hintField;
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    protected ActiveUserFormModel viewModel;

    /**
     * Arguments are positional and many share a type: toggle comes first, button is the third
     * argument after another Button, and the LinearLayouts for formContainer, firstContainer and
     * secondContainer must arrive in that order, since mixing them up compiles but binds the wrong
     * view.
     */
    protected ActiveUserOnboardingBinding(Object bindingComponent, View root, int localFieldCount, ToggleButton toggle, Button sharedIphoneButton, Button button, TextView titleTextView, TextView subTitleTextView, ImageButton backButton, LinearLayout formContainer, UnicajaBancoEditText inputField, EditText hintField, FrameLayout sendSecret, ImageView secondary, NestedScrollView scrollView, LinearLayout firstContainer, LinearLayout secondContainer, TextView titleCheck) {
        super(bindingComponent, root, localFieldCount);
        this.toggle = toggle;
        this.button = button;
        this.backButton = backButton;
        this.formContainer = formContainer;
        this.inputField = inputField;
        this.hintField = hintField;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }

    public abstract void setViewModel(ActiveUserFormModel viewModel);
}
