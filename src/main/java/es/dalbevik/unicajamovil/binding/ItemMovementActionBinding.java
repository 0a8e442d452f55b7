package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.movements.ui.item.OptionItem;

/**
 * Base for an icon with a description, bound to an OptionItem and a ViewBinder.
 */
public abstract class ItemMovementActionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView descriptionText;
    @Bindable
    protected OptionItem item;
    @Bindable
    protected ViewBinder handler;

    protected ItemMovementActionBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView openAppIcon
            , TextView openAppText
    ) {
        super(bindingComponent, root, localFieldCount);
        // iconView and descriptionText hold the views passed as openAppIcon and openAppText.
        this.iconView = openAppIcon;
        this.descriptionText = openAppText;
    }

    public abstract void setItem(@Nullable OptionItem item);

    public abstract void setItemClickListener(@Nullable ViewBinder handler);

}
