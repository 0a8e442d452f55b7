/*
 * Abstract data-binding holder for a card layout. The constructor keeps four of the six views it
 * receives in final public fields. Subclasses implement setters for a DropdownLabel model and a
 * ViewBinder presenter, matching the types of the protected fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.DropdownLabel;

/**
 * Dropdown label card with an icon, a titleView and a divider.
 */
public abstract class InfoCardBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView titleView;
    public final android.view.View separatorView;
    protected DropdownLabel model;
    protected ViewBinder presenter;

    protected InfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout ConstraintLayout, androidx.constraintlayout.widget.ConstraintLayout ConstraintLayout2, android.widget.ImageView ImageView, androidx.constraintlayout.widget.ConstraintLayout ConstraintLayout3, android.widget.TextView TextView, android.view.View View
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Of the three ConstraintLayout arguments, only the second becomes container. The first
        // and third are not stored, so this class gives no handle to them.
        this.container = ConstraintLayout2;
        this.iconView = ImageView;
        this.titleView = TextView;
        this.separatorView = View;
    }

    public abstract void setPresenter(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setModel(es.dalbevik.unicajamovil.form.item.DropdownLabel Model);
}
