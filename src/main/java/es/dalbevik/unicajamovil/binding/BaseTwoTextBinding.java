/*
 * Binding base for a layout with a title and a subtitle text, bound to a click listener and a
 * SelectableAccountItem.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items.SelectableAccountItem;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;

public abstract class BaseTwoTextBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView subtitleView;

    @Bindable protected ViewBinder clickListener;
    @Bindable protected SelectableAccountItem presenter;

    /**
     * The title argument becomes titleView and the description argument becomes subtitleView.
     */
    protected BaseTwoTextBinding(Object o, View view, int i, TextView title, TextView description) {
        super(o, view, i);

        this.titleView = title;
        this.subtitleView = description;
    }

    public abstract void setClickListener(ViewBinder clickListener);
    /**
     * Takes the same type as the bindable presenter field; how the value is stored and bound is
     * left to subclasses.
     */
    public abstract void setItem(SelectableAccountItem presenter);
}
