package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for a dialog layout with a title, subtitle, message, icon, and accept and cancel
 * buttons. The click listener and DialogArguments are variables whose setters subclasses
 * implement.
 */
public abstract class DialogBinding2 extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView titleText;

    public final android.widget.Button acceptButton;

    public final android.widget.Button cancelButton;

    public final android.widget.ImageView iconImage;

    public final android.widget.TextView subtitleText;

    public final android.widget.TextView messageText;

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    protected es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments actionHandler;

    protected DialogBinding2(Object bindingComponent, View root, int localFieldCount, android.widget.TextView titleText, android.widget.Button acceptButton, android.widget.Button cancelButton, android.widget.ImageView iconImage, android.widget.TextView subtitleText, android.widget.TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    public abstract void setActionHandler(es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments ActionHandler);
}
