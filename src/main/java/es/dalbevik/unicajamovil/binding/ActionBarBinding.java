/*
 * Abstract data-binding base for a dialog-like view with a title, a message, an icon and three
 * buttons. The constructor takes the inflated child views and stores each one in a public final
 * field so callers can reach them directly. Two variables, an AlertDialogInfo and a ViewBinder
 * click listener, are held in protected fields and set through abstract setters that a concrete
 * subclass implements.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class ActionBarBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton continueButton;

    public final android.widget.TextView titleText;

    public final androidx.appcompat.widget.AppCompatButton negativeButton;

    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    public final android.widget.RelativeLayout neutralPanel;

    /**
     * The neutral action is an AppCompatTextView, not an AppCompatButton like continueButton and
     * negativeButton.
     */
    public final androidx.appcompat.widget.AppCompatTextView neutralButton;

    public final androidx.appcompat.widget.AppCompatTextView messageText;

    protected es.dalbevik.unicajamovil.common.model.AlertDialogInfo mContactModel;

    public abstract void setContactModel(es.dalbevik.unicajamovil.common.model.AlertDialogInfo ContactModel);

    /**
     * Written through setClickListener, which is declared after the constructor.
     */
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder mClickListener;

    /**
     * Every final field must be assigned here. The order of the view arguments decides which view
     * lands in which field.
     */
    protected ActionBarBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatButton continueButton, android.widget.TextView titleText, androidx.appcompat.widget.AppCompatButton negativeButton, androidx.appcompat.widget.AppCompatImageView iconImage, android.widget.RelativeLayout neutralPanel, androidx.appcompat.widget.AppCompatTextView neutralButton, androidx.appcompat.widget.AppCompatTextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.continueButton = continueButton;
        this.titleText = titleText;
        this.negativeButton = negativeButton;
        this.iconImage = iconImage;
        this.neutralPanel = neutralPanel;
        this.neutralButton = neutralButton;
        this.messageText = messageText;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);
}
