package es.dalbevik.unicajamovil.binding;

import android.view.View;

/**
 * Base binding for an icon and subtitle fed by a FieldModel. It has no click listener variable.
 */
public abstract class AvatarBinding extends androidx.databinding.ViewDataBinding {
    protected es.dalbevik.unicajamovil.ui.callbacks.FieldModel movementModel;

    public abstract void setMovementModel(es.dalbevik.unicajamovil.ui.callbacks.FieldModel MovementModel);

    public final android.widget.TextView subtitleText;

    public final android.widget.ImageView iconImage;

    /**
     * divider is accepted but not stored.
     */
    protected AvatarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView divider, android.widget.TextView subtitleText, android.widget.ImageView iconImage) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }
}
