/*
 * Declares an abstract data-binding base for a layout with a button, keeping the AppCompatButton
 * view and a ViewBinder presenter that subclasses assign through setPresenter. The constructor
 * passes the binding component, root view and local field count unchanged to ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding extends ViewDataBinding {


    public final AppCompatButton button;

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder presenter;

    protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton button, ImageView imageView, TextView submessage, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder presenter);
}
