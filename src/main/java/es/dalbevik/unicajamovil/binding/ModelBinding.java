/*
 * Abstract data-binding base with no views of its own, bound to a TextSection through a subclass
 * setViewModel.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.TextSection;

public abstract class ModelBinding extends ViewDataBinding {

    protected TextSection viewModel;

    protected ModelBinding(Object component, View view, int count) {
        super(component, view, count);
    }

    public abstract void setViewModel(TextSection viewModel);

}
