/*
 * Abstract data-binding holder for a screen made of a scroll view, a container LinearLayout, an
 * action button, a greeting view and three included layouts that come with their own bindings. The
 * constructor stores every part in a final public field and links the three included bindings to
 * this one as children. Subclasses supply setPresenter, whose ViewBinder type matches the
 * protected presenter field.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class GreetingBinding extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatButton actionButton;
    /**
     * headerView, bodyView and footerView are binding objects, not View instances. Code that needs
     * one of their views goes one level deeper through them.
     */
    public final es.dalbevik.unicajamovil.binding.IncludeAccessFingerPrintFormBinding headerView;
    public final android.widget.LinearLayout container;
    public final es.dalbevik.unicajamovil.binding.FormButtonsBinding bodyView;
    public final es.dalbevik.unicajamovil.binding.LottieActionBinding footerView;
    public final es.dalbevik.unicajamovil.components.UnicajaBancoGreetingView greetingView;
    public final android.widget.ScrollView scrollView;
    protected ViewBinder presenter;

    protected GreetingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout LinearLayout, androidx.appcompat.widget.AppCompatButton AppCompatButton, es.dalbevik.unicajamovil.binding.IncludeAccessFingerPrintFormBinding IncludeAccessFingerPrintFormBinding, es.dalbevik.unicajamovil.binding.FormButtonsBinding FormButtonsBinding, es.dalbevik.unicajamovil.components.UnicajaBancoGreetingView UnicajaBancoGreetingView, es.dalbevik.unicajamovil.binding.LottieActionBinding LottieActionBinding, android.widget.ScrollView ScrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final, so each is assigned exactly once here, before any subclass
        // constructor code runs.
        this.container = LinearLayout;
        this.actionButton = AppCompatButton;
        this.headerView = IncludeAccessFingerPrintFormBinding;
        // Registering each included binding makes it rebind and follow the lifecycle along with
        // this one. greetingView is a plain view, so it is not registered.
        setContainedBinding(this.headerView);
        this.bodyView = FormButtonsBinding;
        setContainedBinding(this.bodyView);
        this.greetingView = UnicajaBancoGreetingView;
        this.footerView = LottieActionBinding;
        setContainedBinding(this.footerView);
        this.scrollView = ScrollView;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);
}
