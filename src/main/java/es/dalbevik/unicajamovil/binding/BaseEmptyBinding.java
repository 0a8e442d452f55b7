/*
 * Binding base with no views or variables of its own; it only forwards its arguments to
 * ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseEmptyBinding extends ViewDataBinding {

    protected BaseEmptyBinding(Object o, View view, int i) {
        super(o, view, i);
    }
}
