/*
 * Holds typed references to the views of a code-entry form, so callers reach them without looking
 * them up by id. It also declares the presenter setter that a concrete subclass implements to
 * receive a CodeInputState. The constructor hands the root view and binding component to
 * ViewDataBinding, then keeps the views it needs as final fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class CodeFormBinding extends ViewDataBinding {
    // views
    public final android.widget.Button nextButton;
    public final android.widget.ToggleButton toggleButton;
    public final android.widget.EditText codeInput;
    public final android.widget.LinearLayout containerLayout;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability.CodeInputState viewModel;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. The two Button
     * and two LinearLayout parameters share a type, so swapping them still compiles but binds the
     * wrong view.
     */
    protected CodeFormBinding(Object _bindingComponent, View _root, int _localFieldCount
                              , android.widget.Button nextButton
                              , android.widget.Button infoButton
                              , android.widget.ToggleButton toggleButton
                              , android.widget.EditText codeInput
                              , androidx.core.widget.NestedScrollView scrollView
                              , android.widget.LinearLayout bottomLayout
                              , android.widget.LinearLayout containerLayout
                              , android.widget.TextView textView
                              , android.widget.TextView infoText

) {
        // The local field count tells ViewDataBinding how many observable fields this layout
        // tracks. Java requires this call before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
        this.toggleButton = toggleButton;
        this.codeInput = codeInput;
        this.containerLayout = containerLayout;
    }
    /**
     * Accepts null.
     */
    public abstract void setPresenter(@Nullable es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability.CodeInputState Presenter);
}
