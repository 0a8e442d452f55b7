/*
 * Abstract data-binding base with no view fields and one bindable variable, a
 * DoubleAsteriskAmountSection model, whose setter a concrete binding class implements. The
 * constructor only forwards its arguments to ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.DoubleAsteriskAmountSection;

public abstract class SimpleBinding extends ViewDataBinding {

    @Bindable
    protected DoubleAsteriskAmountSection model;

    protected SimpleBinding(Object bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(@Nullable DoubleAsteriskAmountSection model);

}
