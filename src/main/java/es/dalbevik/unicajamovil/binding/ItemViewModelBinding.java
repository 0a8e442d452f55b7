/*
 * Abstract data-binding base for a text label with a separator line, bound to a TagTextLabel
 * through setViewModel.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.TagTextLabel;

public abstract class ItemViewModelBinding extends ViewDataBinding {

    public final TextView labelText;

    public final View separatorView;

    protected TagTextLabel viewModel;

    /**
     * Both ConstraintLayout arguments are dropped, and only labelText and separatorView are kept.
     */
    protected ItemViewModelBinding(Object component, View view, int count, ConstraintLayout rootLayout, ConstraintLayout contentLayout, TextView labelText, View separatorView) {
        super(component, view, count);

        this.labelText = labelText;
        this.separatorView = separatorView;
    }

    public abstract void setViewModel(TagTextLabel viewModel);

}
