/*
 * Base binding for a row showing an icon and a label, with a view model and a SelectableItemModel
 * that a subclass fills through its two setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.transfer.view.SelectableItemModel;

public abstract class IconTextBinding extends ViewDataBinding {

    public final android.widget.ImageView iconView;

    public final android.widget.TextView labelView;

    protected ViewBinder viewModel;
    /**
     * Null until setModel runs. Its setter's name differs from the field name.
     */
    protected SelectableItemModel itemModel;

    protected IconTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView labelView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
    public abstract void setViewModel(ViewBinder viewModel);

    public abstract void setModel(SelectableItemModel itemModel);

}
