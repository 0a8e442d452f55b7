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

    public final android.widget.ToggleButton btSecurityKeyProblem;
    public final android.widget.Button continueButton;
    public final android.widget.ImageButton coordinateButton;
    public final android.widget.LinearLayout textLayout;
    public final es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText securityKeyInput;
    public final android.widget.EditText coordinateInput;
    public final android.widget.LinearLayout coordinateLayout;
    public final android.widget.LinearLayout sendSecurityKeyLayout;
    // variables
    protected es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.AuthorizationFormState mViewModel;

    public abstract void setViewModel(es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization.AuthorizationFormState ViewModel);

    /**
     * This constructor is called by the child classes.
     *
     * @param bindingComponent The DataBindingComponent for this binding
     * @param root The view to which this binding is attached to
     * @param localFieldCount The number of locally observed fields
     * @param btSecurityKeyProblem {@link ToggleButton}
     * @param cancelButton {@link Button}
     * @param continueButton {@link Button}
     * @param headerView {@link TextView}
     * @param messageView {@link TextView}
     * @param coordinateButton {@link ImageButton}
     * @param textLayout {@link LinearLayout}
     * @param securityKeyInput {@link UnicajaBancoEditText}
     * @param coordinateInput {@link EditText}
     * @param includeComplexFrame {@link FrameLayout}
     * @param includeImageView {@link ImageView}
     * @param scrollView {@link NestedScrollView}
     * @param coordinateLayout {@link LinearLayout}
     * @param sendSecurityKeyLayout {@link LinearLayout}
     * @param titleView {@link TextView}
     */
    protected AuthorizationBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ToggleButton btSecurityKeyProblem
        , android.widget.Button cancelButton
        , android.widget.Button continueButton
        , android.widget.TextView headerView
        , android.widget.TextView messageView
        , android.widget.ImageButton coordinateButton
        , android.widget.LinearLayout textLayout
        , es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText securityKeyInput
        , android.widget.EditText coordinateInput
        , android.widget.FrameLayout includeComplexFrame
        , android.widget.ImageView includeImageView
        , androidx.core.widget.NestedScrollView scrollView
        , android.widget.LinearLayout coordinateLayout
        , android.widget.LinearLayout sendSecurityKeyLayout
        , android.widget.TextView titleView
    ) {
        // Only eight of the fifteen views are kept. cancelButton, headerView, messageView,
        // includeComplexFrame, includeImageView, scrollView and titleView get no field, so code
        // holding this type cannot reach them.
        super(bindingComponent, root, localFieldCount);
        this.btSecurityKeyProblem = btSecurityKeyProblem;
        this.continueButton = continueButton;
        this.coordinateButton = coordinateButton;
        this.textLayout = textLayout;
        this.securityKeyInput = securityKeyInput;
        this.coordinateInput = coordinateInput;
        this.coordinateLayout = coordinateLayout;
        this.sendSecurityKeyLayout = sendSecurityKeyLayout;
    }
}
