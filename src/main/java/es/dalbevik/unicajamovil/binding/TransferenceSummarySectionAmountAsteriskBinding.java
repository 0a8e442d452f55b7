package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.AsteriskAmountSection;

/**
 * Exposes no views; only the model can be set.
 */
public abstract class TransferenceSummarySectionAmountAsteriskBinding extends ViewDataBinding {

    protected AsteriskAmountSection model;

    protected TransferenceSummarySectionAmountAsteriskBinding(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setModel(AsteriskAmountSection model);

}
