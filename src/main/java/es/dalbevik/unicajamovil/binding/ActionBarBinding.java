package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for a layout with accept and cancel buttons, an icon, title, subtitle, description
 * and a content layout. An AlertDialogInfo model and a click listener are its variables, and
 * subclasses implement their setters.
 */
public abstract class ActionBarBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatButton acceptButton;

    public final android.widget.TextView titleText;

    public final androidx.appcompat.widget.AppCompatButton cancelButton;

    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    public final android.widget.RelativeLayout contentLayout;

    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    protected es.dalbevik.unicajamovil.common.model.AlertDialogInfo contactModel;

    public abstract void setContactModel(es.dalbevik.unicajamovil.common.model.AlertDialogInfo ContactModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    /**
     * Every view passed in is exposed as a final field, fixed for the binding's lifetime.
     */
    protected ActionBarBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatButton acceptButton, android.widget.TextView titleText, androidx.appcompat.widget.AppCompatButton cancelButton, androidx.appcompat.widget.AppCompatImageView iconImage, android.widget.RelativeLayout contentLayout, androidx.appcompat.widget.AppCompatTextView subtitleText, androidx.appcompat.widget.AppCompatTextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.acceptButton = acceptButton;
        this.titleText = titleText;
        this.cancelButton = cancelButton;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);
}
