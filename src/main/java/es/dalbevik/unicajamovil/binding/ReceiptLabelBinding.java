/*
 * Binds a layout with a single title text view. It declares the setter through which a subclass
 * receives a LabelTagTextSection, which may be null, and the constructor stores the title view
 * after building ViewDataBinding.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ReceiptLabelBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView title;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.form.item.LabelTagTextSection mReceiptModel;

    /**
     * The one view parameter must be the layout's title text.
     */
    protected ReceiptLabelBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , android.widget.TextView title

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
    public abstract void setReceiptModel(@Nullable es.dalbevik.unicajamovil.form.item.LabelTagTextSection ReceiptModel);
}
