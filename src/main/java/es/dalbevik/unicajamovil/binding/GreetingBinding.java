package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

/**
 * Dialog layout with three nested bindings, a greeting view and a scroll area.
 */
public abstract class GreetingBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton action;
    public final es.dalbevik.unicajamovil.binding.ButtonGroupBinding actionGroup;
    public final android.widget.LinearLayout container;
    public final es.dalbevik.unicajamovil.binding.FormButtonsBinding footerBar;
    public final es.dalbevik.unicajamovil.binding.LottieActionBinding greeting;
    public final es.dalbevik.unicajamovil.components.UnicajaBancoGreetingView greetingLayout;
    public final android.widget.ScrollView scroller;
    protected ViewBinder mPresenter;

    protected GreetingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout LinearLayout, androidx.appcompat.widget.AppCompatButton AppCompatButton, es.dalbevik.unicajamovil.binding.ButtonGroupBinding ButtonGroupBinding, es.dalbevik.unicajamovil.binding.FormButtonsBinding FormButtonsBinding, es.dalbevik.unicajamovil.components.UnicajaBancoGreetingView UnicajaBancoGreetingView, es.dalbevik.unicajamovil.binding.LottieActionBinding LottieActionBinding, android.widget.ScrollView ScrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = LinearLayout;
        this.action = AppCompatButton;
        this.actionGroup = ButtonGroupBinding;
        // Registering each included binding makes it rebind and follow the lifecycle along with
        // this one. greetingLayout is a plain view, so it is not registered.
        setContainedBinding(this.actionGroup);
        this.footerBar = FormButtonsBinding;
        setContainedBinding(this.footerBar);
        this.greetingLayout = UnicajaBancoGreetingView;
        this.greeting = LottieActionBinding;
        setContainedBinding(this.greeting);
        this.scroller = ScrollView;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);
}
