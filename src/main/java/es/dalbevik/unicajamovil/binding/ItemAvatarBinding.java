/*
 * Abstract binding for an avatar list item showing an image and a name. The subclass implements
 * setters for a NotificationItem model and a ViewBinder listener, and the image and name views are
 * kept as final fields.
 */
package es.dalbevik.unicajamovil.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

public abstract class ItemAvatarBinding extends ViewDataBinding {

    public final AppCompatImageView avatarImage;

    public final AppCompatTextView nameText;

    /**
     * Protected so that the subclass implementing setModel can hold the bound NotificationItem.
     */
    protected NotificationItem model;

    protected ViewBinder clickListener;

    protected ItemAvatarBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView avatarCard
        , AppCompatImageView avatarImage
        , FrameLayout avatarLayout
        , AppCompatTextView nameText
    ){
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setModel(NotificationItem model);

    /**
     * Only the listener is supplied here; which views it is wired to is decided by the subclass.
     */
    public abstract void setClickListener(ViewBinder clickListener);

}
