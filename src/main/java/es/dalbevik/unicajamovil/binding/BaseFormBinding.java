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
    public final android.widget.ToggleButton toggleButton;
    public final android.widget.Button firstButton;
    public final androidx.appcompat.widget.AppCompatButton secondButton;
    public final androidx.appcompat.widget.AppCompatButton thirdButton;
    public final android.widget.Button fourthButton;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageButton closeButton;
    public final android.widget.LinearLayout contentLayout;
    public final es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText inputText;
    public final android.widget.EditText plainInput;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout buttonLayout;
    public final android.widget.TextView messageView;
    public final es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar toolBar;
    // variables
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickHandler;
    protected es.dalbevik.unicajamovil.form.state.ValidatedField mPresenter;

    public abstract void setClickHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);
    public abstract void setPresenter(es.dalbevik.unicajamovil.form.state.ValidatedField Presenter);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param toggleButton {@link ToggleButton}
     * @param firstButton {@link Button}
     * @param secondButton {@link AppCompatButton}
     * @param thirdButton {@link AppCompatButton}
     * @param fourthButton {@link Button}
     * @param titleView {@link TextView}
     * @param subtitleView {@link TextView}
     * @param headerLayout {@link LinearLayout}
     * @param closeButton {@link ImageButton}
     * @param contentLayout {@link LinearLayout}
     * @param inputText {@link UnicajaBancoEditText}
     * @param plainInput {@link EditText}
     * @param includeComplexFrame {@link FrameLayout}
     * @param includeImageView {@link ImageView}
     * @param scrollView {@link NestedScrollView}
     * @param footerLayout {@link LinearLayout}
     * @param buttonLayout {@link LinearLayout}
     * @param messageView {@link TextView}
     * @param toolBar {@link UnicajaBancoToolBar}
     */
    protected BaseFormBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ToggleButton toggleButton
        , android.widget.Button firstButton
        , androidx.appcompat.widget.AppCompatButton secondButton
        , androidx.appcompat.widget.AppCompatButton thirdButton
        , android.widget.Button fourthButton
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.LinearLayout headerLayout
        , android.widget.ImageButton closeButton
        , android.widget.LinearLayout contentLayout
        , es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText inputText
        , android.widget.EditText plainInput
        , android.widget.FrameLayout includeComplexFrame
        , android.widget.ImageView includeImageView
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.LinearLayout footerLayout
        , android.widget.LinearLayout buttonLayout
        , android.widget.TextView messageView
        , es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar toolBar
    ) {
        // headerLayout, includeComplexFrame and includeImageView are accepted but kept in no
        // field, so code holding this type cannot reach them. Subclasses must pass the views in
        // exactly this parameter order, since every one of them shares a declared type with
        // another parameter.
        super(bindingComponent, root, localFieldCount);
        this.toggleButton = toggleButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.inputText = inputText;
        this.plainInput = plainInput;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
        this.buttonLayout = buttonLayout;
        this.messageView = messageView;
        this.toolBar = toolBar;
    }
}
