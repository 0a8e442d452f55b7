/*
 * Binding base for a two-button dialog layout holding a title text, accept and cancel buttons and
 * an icon. It also declares a bindable click listener and dialog arguments, and subclasses
 * implement both setters.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public abstract class BaseTwoButtonBinding extends ViewDataBinding {

    public final TextView titleView;
    public final Button acceptButton, cancelButton;
    public final ImageView iconView;

    @Bindable protected ViewBinder clickListener;
    @Bindable protected AlertDialogFragment.DialogArguments buttonModel;

    /**
     * The argument named descriptionText is stored as titleView; the other three views are stored
     * under their own names.
     */
    protected BaseTwoButtonBinding(Object o, View view, int i, TextView descriptionText, Button acceptButton, Button cancelButton, ImageView iconView) {
        super(o, view, i);

        this.titleView = descriptionText;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.iconView = iconView;
    }

    /**
     * Takes a ViewBinder, the type of clickListener; the DialogArguments value is passed through
     * setDialogArguments instead.
     */
    public abstract void setButtonModel(ViewBinder clickListener);
    public abstract  void setDialogArguments(AlertDialogFragment.DialogArguments buttonModel);
}
