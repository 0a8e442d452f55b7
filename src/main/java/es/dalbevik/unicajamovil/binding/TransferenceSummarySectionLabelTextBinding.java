package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.LabelTextSection;

/**
 * Declares only the LabelTextSection variable and exposes no view fields.
 */
public abstract class TransferenceSummarySectionLabelTextBinding extends ViewDataBinding {

    protected LabelTextSection model;

    /**
     * The layout passes no view arguments.
     */
    protected TransferenceSummarySectionLabelTextBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(es.dalbevik.unicajamovil.form.item.LabelTextSection Model);
}
