package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for a toolbar with a back button, profile image, title, subtitle and right text. A
 * Movement model, a click listener and a visible flag are set through abstract setters.
 */
public abstract class FragmentContratosItemBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatImageButton backButton;

    public final androidx.appcompat.widget.AppCompatImageView profileImage;

    public final android.widget.TextView titleText;

    public final android.widget.TextView subtitleText;

    public final android.widget.TextView rightText;

    protected es.dalbevik.unicajamovil.common.model.Movement profileModel;

    public abstract void setProfileModel(es.dalbevik.unicajamovil.common.model.Movement ProfileModel);

    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickListener;

    /**
     * profileLayout is accepted but not stored as a field.
     */
    protected FragmentContratosItemBinding(Object bindingComponent, View root, int localFieldCount, androidx.appcompat.widget.AppCompatImageButton backButton, androidx.appcompat.widget.AppCompatImageView profileImage, android.widget.LinearLayout profileLayout, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView rightText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.profileImage = profileImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rightText = rightText;
    }
    public abstract void setClickListener(es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickListener);

    /**
     * Boxed, so it can be null as well as true or false.
     */
    protected Boolean visibleFlag;

    public abstract void setVisibleFlag(Boolean VisibleFlag);
}
