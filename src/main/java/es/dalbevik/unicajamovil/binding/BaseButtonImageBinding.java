/*
 * Abstract data-binding base for a layout with a label, a button and an icon. The constructor
 * receives the three inflated views and exposes them as final fields. Two bindable variables, a
 * dialog-arguments object and a ViewBinder, are set through abstract setters that a concrete
 * binding class implements.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;

public abstract class BaseButtonImageBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView iconImage;
    @Bindable
    protected AlertDialogFragment.DialogArguments callbacks;
    @Bindable
    protected ViewBinder handler;

    protected BaseButtonImageBinding(Object bindingComponent, View root, int localFieldCount
            , TextView elementText
            , Button actionButton
            , ImageView iconImage
    ) {
        super(bindingComponent, root, localFieldCount);
        // The view passed as elementText is stored as labelText.
        this.labelText = elementText;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
    }

    /**
     * The parameter type matches the bindable callbacks field. setCallbacks below takes the
     * ViewBinder type of the handler field.
     */
    public abstract void setDialogArguments(@Nullable AlertDialogFragment.DialogArguments callbacks);

    public abstract void setCallbacks(@Nullable ViewBinder handler);

}
