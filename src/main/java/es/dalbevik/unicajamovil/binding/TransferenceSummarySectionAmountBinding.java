package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.AmountSection;

/**
 * A binding with no view fields, holding only an AmountSection model.
 */
public abstract class TransferenceSummarySectionAmountBinding extends ViewDataBinding {

    // variables
    protected AmountSection model;

    protected TransferenceSummarySectionAmountBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

    public abstract void setModel(AmountSection model);
}
