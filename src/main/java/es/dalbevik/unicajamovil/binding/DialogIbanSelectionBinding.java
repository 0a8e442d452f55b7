/*
 * Declares the base binding for a dialog layout: seven views passed in by a subclass constructor
 * and exposed as final fields, plus two variables that the abstract setters leave to the subclass
 * to store.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public abstract class DialogIbanSelectionBinding extends ViewDataBinding {

    // views
    public final Button actionButton;
    public final TextView detailText;
    public final TextView hintText;
    public final TextView labelText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    // variables
    protected AlertDialogFragment.DialogArguments itemSelector;
    protected ViewBinder listener;

    /**
     * Views arrive in title, subtitle, value, detail, label, hint, button order and are assigned
     * by position, so a subclass must pass them in exactly that order.
     */
    protected DialogIbanSelectionBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleText, final TextView subtitleText, final TextView valueText, final TextView detailText, final TextView labelText, final TextView hintText, final Button actionButton) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.actionButton = actionButton;
    }

    /**
     * Takes the dialog arguments of the type the itemSelector field holds.
     */
    public abstract void setDialogArguments(AlertDialogFragment.DialogArguments itemSelector);

    public abstract void setItemSelector(ViewBinder listener);
}
