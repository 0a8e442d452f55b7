/*
 * Wraps a checkable row's icon button, checkbox, action button and two text views, and declares
 * abstract setters for a conditions model and a listener that concrete subclasses implement. The
 * views are fixed at construction, while the two protected variables are supplied later through
 * those setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.components.conditions.ConditionsModel;

public abstract class CheckableItemBinding extends ViewDataBinding {

    // views
    public final ImageButton iconButton;
    public final CheckBox checkBox;
    public final Button actionButton;
    public final TextView labelText;
    public final TextView descriptionText;
    // variables
    protected ConditionsModel itemState;
    protected ViewBinder listener;

    protected CheckableItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final Button actionButton, final ImageButton iconButton, final CheckBox checkBox, final ConstraintLayout containerLayout, final ConstraintLayout detailLayout, final TextView labelText, final TextView descriptionText) {
        // The root view and field count go to the ViewDataBinding constructor before the final
        // view fields are assigned, since Java needs the superclass call first and every final
        // field set within the constructor.
        super(bindingComponent, root, localFieldCount);

        this.actionButton = actionButton;
        this.iconButton = iconButton;
        this.checkBox = checkBox;
        this.labelText = labelText;
        this.descriptionText = descriptionText;
    }

    public abstract void setItemState(ConditionsModel itemState);

    public abstract void setListener(ViewBinder listener);
}
