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

import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

/**
 * Base for an authorization form bound to an AuthorizationFormState view model.
 */
public abstract class AuthorizationBinding extends ViewDataBinding {

    public final android.widget.ToggleButton toggleButton;
    public final android.widget.Button acceptButton;
    public final android.widget.ImageButton closeButton;
    public final android.widget.LinearLayout containerLayout;
    public final es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText inputText;
    public final android.widget.EditText plainInput;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.LinearLayout buttonLayout;
    // variables
    protected es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.AuthorizationFormState mViewModel;

    public abstract void setViewModel(es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.AuthorizationFormState ViewModel);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param toggleButton {@link ToggleButton}
     * @param cancelButton {@link Button}
     * @param acceptButton {@link Button}
     * @param headerView {@link TextView}
     * @param messageView {@link TextView}
     * @param closeButton {@link ImageButton}
     * @param containerLayout {@link LinearLayout}
     * @param inputText {@link UnicajaBancoEditText}
     * @param plainInput {@link EditText}
     * @param includeComplexFrame {@link FrameLayout}
     * @param includeImageView {@link ImageView}
     * @param scrollView {@link NestedScrollView}
     * @param footerLayout {@link LinearLayout}
     * @param buttonLayout {@link LinearLayout}
     * @param titleView {@link TextView}
     */
    protected AuthorizationBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ToggleButton toggleButton
        , android.widget.Button cancelButton
        , android.widget.Button acceptButton
        , android.widget.TextView headerView
        , android.widget.TextView messageView
        , android.widget.ImageButton closeButton
        , android.widget.LinearLayout containerLayout
        , es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText inputText
        , android.widget.EditText plainInput
        , android.widget.FrameLayout includeComplexFrame
        , android.widget.ImageView includeImageView
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.LinearLayout footerLayout
        , android.widget.LinearLayout buttonLayout
        , android.widget.TextView titleView
    ) {
        // Only eight of the fifteen views are kept. cancelButton, headerView, messageView,
        // includeComplexFrame, includeImageView, scrollView and titleView get no field, so code
        // holding this type cannot reach them.
        super(bindingComponent, root, localFieldCount);
        this.toggleButton = toggleButton;
        this.acceptButton = acceptButton;
        this.closeButton = closeButton;
        this.containerLayout = containerLayout;
        this.inputText = inputText;
        this.plainInput = plainInput;
        this.footerLayout = footerLayout;
        this.buttonLayout = buttonLayout;
    }
}
