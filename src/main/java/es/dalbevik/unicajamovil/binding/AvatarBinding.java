/*
 * Abstract data-binding base for a row with a text and an image, tied to a FieldModel variable
 * that a concrete subclass sets through setMovementModel.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;

public abstract class AvatarBinding extends androidx.databinding.ViewDataBinding {
    protected es.dalbevik.unicajamovil.ui.callbacks.FieldModel movementModel;

    public abstract void setMovementModel(es.dalbevik.unicajamovil.ui.callbacks.FieldModel MovementModel);

    public final android.widget.TextView textView;

    public final android.widget.ImageView imageView;

    /**
     * The divider argument is accepted but not kept; only textView and imageView are stored.
     */
    protected AvatarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView divider, android.widget.TextView textView, android.widget.ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
        this.imageView = imageView;
    }
}
