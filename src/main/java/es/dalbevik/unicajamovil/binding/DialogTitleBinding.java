/*
 * Exposes a dialog title layout's icon and label views to data binding, plus two nullable
 * variables, a dialog-arguments model and a click handler, whose abstract setters a concrete
 * subclass implements.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogTitleBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView iconView;
    public final androidx.appcompat.widget.AppCompatTextView labelView;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments itemModel;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    /**
     * Hands the binding component, root view and local field count to ViewDataBinding, then keeps
     * both child views in final fields.
     */
    protected DialogTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
                               , android.widget.ImageView iconView
                               , androidx.appcompat.widget.AppCompatTextView labelView

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelView = labelView;
    }
    /**
     * Accepts null; the concrete subclass decides how the value is stored and applied.
     */
    public abstract void setDialogArguments(@Nullable es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments ItemModel);

    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);
}
