package es.dalbevik.unicajamovil.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a row with an icon on each side and a label, fed by a SectionModel and a click
 * handler.
 */
public abstract class ItemCountryBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView leftIcon;
    public final android.widget.ImageView rightIcon;
    public final android.widget.TextView labelText;
    // variables
    @Nullable
    protected es.dalbevik.unicajamovil.transfer.view.SectionModel accountModel;

    @Nullable
    protected es.dalbevik.unicajamovil.common.callbacks.ViewBinder clickHandler;

    /**
     * leftIcon and rightIcon share a type, so swapping them in a subclass call compiles but
     * mirrors the row.
     */
    protected ItemCountryBinding(Object _bindingComponent, View _root, int _localFieldCount
                                  , android.widget.ImageView leftIcon
                                  , android.widget.ImageView rightIcon
                                  , android.widget.TextView labelText

) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelText = labelText;
    }
    public abstract void setClickHandler(@Nullable es.dalbevik.unicajamovil.common.callbacks.ViewBinder ClickHandler);

    public abstract void setAccountModel(@Nullable es.dalbevik.unicajamovil.transfer.view.SectionModel AccountModel);
}
