/*
 * Keeps the image, label and divider views of a list item, and declares setters through which a
 * concrete subclass receives a tooltip model and a listener.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.item.SubsectionTooltip;

public abstract class ItemViewBinding extends ViewDataBinding {

    // views
    public final View divider;
    public final ImageView imageView;
    public final TextView labelText;
    // variables
    protected SubsectionTooltip model;
    protected ViewBinder listener;

    protected ItemViewBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView imageView, final TextView labelText, final View dividerView) {
        super(bindingComponent, root, localFieldCount);

        this.imageView = imageView;
        this.labelText = labelText;
        // The divider field takes the constructor's dividerView argument, so the two names differ
        // only inside this constructor.
        this.divider = dividerView;
    }

    public abstract void setListener(ViewBinder listener);

    public abstract void setModel(SubsectionTooltip model);
}
