/*
 * Base binding for a section header row. It keeps the title text view and a divider view, and
 * leaves setModel, which receives the Subsection to show, to a subclass.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.form.item.Subsection;

public abstract class HeaderRowBinding extends ViewDataBinding {

    public final TextView titleText;

    public final View divider;

    protected Subsection model;

    protected HeaderRowBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView title
        , android.view.View divider
        ) {
        super(bindingComponent, root, localFieldCount);
        // The title parameter is stored as titleText.
        this.titleText = title;
        this.divider = divider;
    }

    public abstract void setModel(Subsection model);
}
