/*
 * Abstract binding for a list item with a main icon, a badge icon and a title. The subclass
 * implements setters for an AvatarItem, a ViewBinder listener and a Context, and the three views
 * are kept as final fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.form.state.AvatarItem;

public abstract class ItemIconTextBinding extends ViewDataBinding{

    public final ImageView badgeIcon;

    public final ImageView mainIcon;

    public final TextView titleText;

    protected AvatarItem mItem;

    protected ViewBinder mClickListener;

    /**
     * The Context is supplied as a binding variable through setContext rather than taken from the
     * root view in this class.
     */
    protected Context mContext;

    protected ItemIconTextBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView badgeIcon
        , ImageView mainIcon
        , TextView titleText
    ){
        super(bindingComponent, root, localFieldCount);
        this.badgeIcon = badgeIcon;
        this.mainIcon = mainIcon;
        this.titleText = titleText;
    }

    public abstract void setItem(AvatarItem item);

    public abstract void setClickListener(ViewBinder clickListener);

    public abstract void setContext(Context context);

}
