/*
 * Abstract data-binding base for a layout driven by one string, which subclasses receive through
 * setTitle.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractStringBinding extends ViewDataBinding {
    /**
     * Stays null until a subclass assigns it.
     */
    protected String text;

    protected AbstractStringBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTitle(String title);
}
