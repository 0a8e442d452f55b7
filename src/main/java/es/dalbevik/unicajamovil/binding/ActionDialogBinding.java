package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

/**
 * Holds the views and variables of a dialog with a message, an iconView and two buttons. Subclasses
 * bind the listener and presenter.
 */
public abstract class ActionDialogBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button confirmButton;
    public final ImageView iconView;
    public final TextView titleView;
    protected AlertDialogFragment.DialogArguments listener;
    protected ViewBinder presenter;

    protected ActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView TextView, android.widget.Button Button, android.widget.Button Button2, android.widget.ImageView ImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameter order differs from the field order. The second button is cancelButton and the first
        // is confirmButton.
        this.cancelButton = Button2;
        this.confirmButton = Button;
        this.iconView = ImageView;
        this.titleView = TextView;
    }

    public abstract void setListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder Presenter);

    public abstract void setDialogArguments(es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments Listener);
}
