/*
 * Declares an abstract data-binding base for an item layout bound to a PeriodicitySection model;
 * subclasses implement setModel, and the constructor passes its arguments unchanged to
 * ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding extends ViewDataBinding {


    protected es.dalbevik.unicajamovil.form.item.PeriodicitySection model;

    protected BaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(es.dalbevik.unicajamovil.form.item.PeriodicitySection model);
}
