/*
 * Base data-binding class for a security-key dialog layout that holds final references to six
 * views and two protected binding variables, which concrete subclasses set through the two
 * abstract setters. The constructor hands the binding component, root and local field count to
 * ViewDataBinding, then stores each view.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class DialogSecurityKeyBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView message;

    public final android.widget.Button positiveButton;

    public final android.widget.Button negativeButton;

    public final android.widget.ImageView icon;

    public final android.widget.TextView phone;

    public final android.widget.TextView whatsapp;

    /**
     * Its ViewBinder type matches the parameter of setActionHandler, not setDialogArguments.
     */
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickListener;

    protected es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments mActionHandler;

    protected DialogSecurityKeyBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView message, android.widget.Button positiveButton, android.widget.Button negativeButton, android.widget.ImageView icon, android.widget.TextView phone, android.widget.TextView whatsapp) {
        // Java requires the super call first, so the view fields are assigned only afterward.
        super(bindingComponent, root, localFieldCount);
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.icon = icon;
        this.phone = phone;
        this.whatsapp = whatsapp;
    }
    public abstract void setActionHandler(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    /**
     * Takes the DialogArguments type held by mActionHandler.
     */
    public abstract void setDialogArguments(es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment.DialogArguments ActionHandler);
}
