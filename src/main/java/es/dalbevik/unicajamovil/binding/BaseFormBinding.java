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

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

/**
 * Base for form bindings. It holds the views shared by subclasses and declares the click handler
 * and presenter variables they bind.
 */
public abstract class BaseFormBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor. The field order differs from the
     * parameter order, so match by name, not position.
     */
    public final android.widget.ToggleButton securityKeyProblemToggle;
    public final android.widget.Button firstButton;
    public final androidx.appcompat.widget.AppCompatButton positiveButton;
    public final androidx.appcompat.widget.AppCompatButton negativeButton;
    public final android.widget.Button fourthButton;
    public final android.widget.TextView fifthButton;
    public final android.widget.TextView sixthButton;
    public final android.widget.ImageButton coordinateEye;
    public final android.widget.LinearLayout coordinateLayout;
    public final es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText coordinateInput;
    public final android.widget.EditText securityKeyInput;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.LinearLayout securityKeyLayout;
    public final android.widget.LinearLayout helpLayout;
    public final android.widget.TextView messageText;
    public final es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar toolbar;
    // variables
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;
    protected es.dalbevik.unicajamovil.form.state.ValidatedField mPresenter;

    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);
    public abstract void setField(es.dalbevik.unicajamovil.form.state.ValidatedField Presenter);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param securityKeyProblemToggle {@link ToggleButton}
     * @param firstButton {@link Button}
     * @param positiveButton {@link AppCompatButton}
     * @param negativeButton {@link AppCompatButton}
     * @param fourthButton {@link Button}
     * @param fifthButton {@link TextView}
     * @param sixthButton {@link TextView}
     * @param headerLayout {@link LinearLayout}
     * @param coordinateEye {@link ImageButton}
     * @param coordinateLayout {@link LinearLayout}
     * @param coordinateInput {@link UnicajaBancoEditText}
     * @param securityKeyInput {@link EditText}
     * @param includeComplexFrame {@link FrameLayout}
     * @param includeImageView {@link ImageView}
     * @param scrollView {@link NestedScrollView}
     * @param securityKeyLayout {@link LinearLayout}
     * @param helpLayout {@link LinearLayout}
     * @param messageText {@link TextView}
     * @param toolbar {@link UnicajaBancoToolBar}
     */
    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ToggleButton securityKeyProblemToggle
        , android.widget.Button firstButton
        , androidx.appcompat.widget.AppCompatButton positiveButton
        , androidx.appcompat.widget.AppCompatButton negativeButton
        , android.widget.Button fourthButton
        , android.widget.TextView fifthButton
        , android.widget.TextView sixthButton
        , android.widget.LinearLayout headerLayout
        , android.widget.ImageButton coordinateEye
        , android.widget.LinearLayout coordinateLayout
        , es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText coordinateInput
        , android.widget.EditText securityKeyInput
        , android.widget.FrameLayout includeComplexFrame
        , android.widget.ImageView includeImageView
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.LinearLayout securityKeyLayout
        , android.widget.LinearLayout helpLayout
        , android.widget.TextView messageText
        , es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar toolbar
    ) {
        // headerLayout, includeComplexFrame and includeImageView are accepted but kept in no
        // field, so code holding this type cannot reach them. Subclasses must pass the views in
        // exactly this parameter order, since every one of them shares a declared type with
        // another parameter.
        super(bindingComponent, root, localFieldCount);
        this.securityKeyProblemToggle = securityKeyProblemToggle;
        this.firstButton = firstButton;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.coordinateEye = coordinateEye;
        this.coordinateLayout = coordinateLayout;
        this.coordinateInput = coordinateInput;
        this.securityKeyInput = securityKeyInput;
        this.scrollView = scrollView;
        this.securityKeyLayout = securityKeyLayout;
        this.helpLayout = helpLayout;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }
}
